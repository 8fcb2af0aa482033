/*
 * Checks the saved record three ways: a save and load round trip of the cat and every SaveManager
 * field, the offline catch-up run on a loaded older save, and a damaged or deleted record loading
 * as no cat. Each test makes sure the program is running, then holds the game loop's lock for its
 * whole body, so the loop cannot read or change Game.instance or the SaveManager statics while the
 * test writes and checks them. Reflection ages private start and birth times and swaps the cat's
 * random generator, putting the generator back afterwards.
 */
package com.ixritia;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Random;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import com.ixritia.cat.Cat;
import com.ixritia.cat.SaveManager;
import com.ixritia.stats.DateStamp;
import com.ixritia.stats.Need;
import com.ixritia.stats.TimedIcon;
import com.ixritia.timers.ClaimableTimer;
import com.ixritia.timers.Project;
import com.ixritia.timers.SixHourTimer;

/** Jobs 19 and 20: the "zverolov" record, resume and the offline catch-up that Game runs at start. */
public class SaveTest {
    /**
     * One hour in milliseconds, used to age timers and the birth time.
     */
    private static final long HOUR = 3600000L;

    @Before
    public void started() throws Exception {
        // Play.start boots the emulator only once per run and otherwise just waits for the main
        // menu.
        Play.start();
    }

    /**
     * Looks the field up on the named class only, unlike Play.field, which searches the
     * superclasses; this reaches a private field declared on that exact class.
     */
    private static void set(Object owner, Class type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    private static long startOf(Object o) throws Exception {
        // The start time comes back as a boxed Long and is unboxed for comparison.
        return ((Long) Play.field(o, "startTime")).longValue();
    }

    @Test
    public void saveThenLoadGivesBackCatCoinsBowlsItemsAndIcons() throws Exception {
        // The loop's lock keeps the game thread off Game.instance and the SaveManager statics
        // while they are replaced and read back.
        synchronized (Game.getSyncLock(Game.midlet)) {
            Cat cat = new Cat(1);
            cat.setName("\u041c\u0443\u0440\u043a\u0430");
            cat.claimableTimers.addOrMerge(new ClaimableTimer(30, 0));
            cat.claimableTimers.addOrMerge(new ClaimableTimer(5, 1));
            cat.sixHourTimers.addOrMerge(new SixHourTimer(30, 3));
            cat.needs.addNeed(new Need(2));
            cat.awards.addStamp(new DateStamp(1));
            Game.instance = cat;
            // Each saved static is given a value other than its default, so the reset below shows
            // whether load restores it.
            SaveManager.saveVersion = 37;
            SaveManager.contestWins = 2;
            SaveManager.playerName = "\u0425\u043e\u0437\u044f\u0438\u043d";
            SaveManager.trialActive = false;
            SaveManager.foodBowl = new Project(11);
            SaveManager.waterBowl = new Project(14);
            Project.setLevel(5, 3);
            Project.setLevel(33, 4);
            SaveManager.scheduler.removeAllElements();
            SaveManager.scheduler.addIcon(new TimedIcon(new Point(50, 60), 1, 2));
            SaveManager.paused = true;
            SaveManager.save();

            // Everything is put back to its default, so only the record can bring the saved values
            // back.
            SaveManager.saveVersion = 0;
            SaveManager.contestWins = 0;
            SaveManager.playerName = "";
            SaveManager.trialActive = true;
            SaveManager.foodBowl = null;
            SaveManager.waterBowl = null;
            Project.setLevel(5, 0);
            Project.setLevel(33, 0);
            SaveManager.scheduler.removeAllElements();
            SaveManager.paused = false;
            Cat back = SaveManager.load();

            assertEquals(1, back.kind);
            assertEquals("\u041c\u0443\u0440\u043a\u0430", back.getName());
            // Both birth times are read as boxed values and compared with equals, so the saved
            // time must come back exactly.
            assertEquals(Play.field(cat, "birthTime"), Play.field(back, "birthTime"));
            assertEquals(2, back.claimableTimers.size());
            assertEquals(5, back.claimableTimers.findById(1).getAmount());
            assertEquals(30, back.sixHourTimers.itemAt(0).getAmount());
            assertTrue(back.needs.hasNeed(2));
            assertEquals(1, back.awards.size());
            assertEquals(37, SaveManager.saveVersion);
            assertEquals(2, SaveManager.contestWins);
            assertEquals("\u0425\u043e\u0437\u044f\u0438\u043d", SaveManager.playerName);
            assertFalse(SaveManager.trialActive);
            assertEquals(11, SaveManager.foodBowl.getType());
            assertEquals(14, SaveManager.waterBowl.getType());
            assertEquals(3, Project.getLevel(5));
            assertEquals(4, Project.getLevel(33));
            assertEquals(1, SaveManager.scheduler.size());
            TimedIcon icon = SaveManager.scheduler.iconAt(0);
            assertEquals(2, icon.getLevel());
            assertEquals(50, ((Point) Play.field(icon, "position")).posX);
            assertEquals(1, ((Integer) Play.field(icon, "kind")).intValue());
            assertTrue(SaveManager.paused);
        }
    }

    /** Food bowl out 1 h ago with a refill queued; water bowl out 7 h ago with its refill spent too. */
    @Test
    public void anEarlierSaveGetsTheOfflineResultsAtStart() throws Exception {
        synchronized (Game.getSyncLock(Game.midlet)) {
            // One time captured up front lets the expected start times be compared exactly, as now
            // minus one hour.
            long now = System.currentTimeMillis();
            // This cat's birth time is set five days and an hour back; the catch-up reports that
            // as day 6.
            Cat cat = new Cat(0);
            set(cat, Cat.class, "birthTime", new Long(now - 5 * 24 * HOUR - HOUR));
            ClaimableTimer food = new ClaimableTimer(30, 0);
            food.setStartTime(now - 7 * HOUR);
            ClaimableTimer water = new ClaimableTimer(5, 1);
            water.setStartTime(now - 13 * HOUR);
            cat.claimableTimers.addOrMerge(food);
            cat.claimableTimers.addOrMerge(water);
            cat.needs.addNeed(new Need(0));
            Game.instance = cat;
            SaveManager.trialActive = true;
            // The bowls are saved and then cleared in memory, so only the loaded save can bring
            // them back; the catch-up then uses them up, leaving both null.
            SaveManager.foodBowl = new Project(10);
            SaveManager.waterBowl = new Project(13);
            SaveManager.scheduler.removeAllElements();
            SaveManager.save();
            SaveManager.foodBowl = null;
            SaveManager.waterBowl = null;

            // as Game.run does at start, with the dirt sent to the garden (randomInt gives 1)
            Game.instance = SaveManager.load();
            // The cat's static random generator is swapped for one whose nextInt always gives 1,
            // and the finally block puts the old one back even if the catch-up throws, so later
            // tests get the real generator.
            Field rnd = Cat.class.getDeclaredField("random");
            rnd.setAccessible(true);
            Object old = rnd.get(null);
            rnd.set(null, new Random() {
                public int nextInt() {
                    return 1;
                }
            });
            try {
                SaveManager.checkOffline(Game.instance);
            } finally {
                rnd.set(null, old);
            }
            // The scheduler update follows the catch-up, in the same order Game.run uses at start.
            SaveManager.update();

            Cat back = Game.instance;
            ClaimableTimer refill = back.claimableTimers.findById(0);
            // The queued food refill restarts at the time the bowl ran out, one hour back, holding
            // the amount that cost entry 3 gives for project 10.
            assertEquals(now - HOUR, refill.getStartTime());
            assertEquals(Project.getCost(10)[3], refill.getAmount());
            // The water refill was spent offline as well, so no timer with id 1 is left.
            assertNull(back.claimableTimers.findById(1));
            assertFalse(back.needs.hasNeed(0));
            // Need 0 is gone, and need 3 is dated from when the bowl ran out, one hour back.
            assertEquals(now - HOUR, startOf(back.needs.getNeed(3)));
            assertNull(SaveManager.foodBowl);
            assertNull(SaveManager.waterBowl);
            // food: 1 + 1 for the pending need 0; water: 1 + 1 for the spent refill
            assertEquals(4, SaveManager.scheduler.size());
            // The first two icons are food (kind 0) and the last two water (kind 1), all at level
            // 1 and placed inside a 240 by 320 area.
            for (int i = 0; i < 4; i++) {
                TimedIcon icon = SaveManager.scheduler.iconAt(i);
                assertEquals(1, icon.getLevel());
                assertEquals(i < 2 ? 0 : 1, ((Integer) Play.field(icon, "kind")).intValue());
                Point p = (Point) Play.field(icon, "position");
                assertTrue(p.posX >= 0 && p.posX < 240 && p.posY >= 0 && p.posY < 320);
            }
            assertEquals(6, SaveManager.dayCount);
            assertFalse(SaveManager.trialActive);
            // Daytime holds from hour 7 up to and including hour 19 of the current local time.
            int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
            assertEquals(hour >= 7 && hour <= 19, SaveManager.daytime);
        }
    }

    @Test
    public void aDamagedOrMissingRecordStartsWithoutACat() throws Exception {
        synchronized (Game.getSyncLock(Game.midlet)) {
            Game.instance = new Cat(2);
            SaveManager.save();
            RecordStore rs = RecordStore.openRecordStore("zverolov", false);
            byte[] rec = rs.getRecord(1);
            // Writing back only the first half of the record's bytes damages it, and load then
            // gives null instead of a cat.
            rs.setRecord(1, rec, 0, rec.length / 2);
            rs.closeRecordStore();
            assertNull(SaveManager.load());

            // With the store deleted there is no record at all, and load gives null again.
            SaveManager.deleteStore();
            assertNull(SaveManager.load());
        }
    }
}
