/*
 * Unit checks, run without driving any screen, of the need list, the hunger total, need chances,
 * timer expiry and reservations. The timer and reservation tests put a fresh Cat into the shared
 * static Game.instance first, because expiring timers add their needs to that cat and reservations
 * read its position. The hunger test changes global Project levels and puts them back to 0 at its
 * end, so later tests start with nothing owned.
 */
package com.ixritia;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixritia.cat.Cat;
import com.ixritia.cat.Reservation;
import com.ixritia.cat.SlotOwner;
import com.ixritia.stats.HungerList;
import com.ixritia.stats.Need;
import com.ixritia.stats.NeedList;
import com.ixritia.timers.ClaimableTimer;
import com.ixritia.timers.Project;
import com.ixritia.timers.SixHourTimer;

/** The rules the home scenes rest on: need lists, need chances, timers and reservations. */
public class NeedRulesTest {

    @Test
    public void needListKeepsOneNeedPerKindAndTheOldestIsShown() {
        NeedList list = new NeedList();
        Need old = new Need(3);
        // The start time is pushed a minute back so this need is older than both kind-2 needs, and
        // currentNeed must return it although it was added second.
        old.setStartTime(System.currentTimeMillis() - 60000L);
        list.addNeed(new Need(2));
        list.addNeed(old);
        // A second need of kind 2 does not add an entry: the size stays 2, one per kind.
        list.addNeed(new Need(2));
        assertEquals(2, list.size());
        assertSame(old, list.currentNeed());
        list.removeNeed(3);
        assertFalse(list.hasNeed(3));
        assertTrue(list.hasNeed(2));
        // An empty list has no current need and gives null rather than throwing.
        assertNull(new NeedList().currentNeed());
    }

    @Test
    public void hungerTotalCountsTheHighestOwnedItemOfEachChainOnce() {
        // With item 21 at level 1 the total is 34; owning item 26 as well adds 8, giving 42.
        Project.setLevel(21, 1);
        assertEquals(34, new HungerList().total());
        Project.setLevel(26, 1);
        assertEquals(34 + 8, new HungerList().total());
        Project.setLevel(21, 0);
        Project.setLevel(26, 0);
    }

    @Test
    public void hungerIsCertainAfterTenMinutesAndPlayNeverRolls() {
        Need eat = new Need(2);
        // Ten minutes back makes the eating need certain; 200 rolls would be unlikely to all pass
        // if it were only a chance.
        eat.setStartTime(System.currentTimeMillis() - 10 * 60000L);
        Need play = new Need(6);
        for (int i = 0; i < 200; i++) {
            assertTrue(eat.rollChance());
            assertFalse(play.rollChance());
        }
    }

    @Test
    public void timersExpireAfterTheirDurationAndRaiseTheirNeeds() throws Exception {
        // onExpired adds its need to Game.instance, so a fresh cat must be in place before any
        // timer expires.
        Game.instance = new Cat(0);
        SixHourTimer toyBoredom = new SixHourTimer(30, 3);
        assertFalse(toyBoredom.isExpired());
        // startTime is declared on the Timer base class, so it is read from there by reflection to
        // age both timer kinds.
        java.lang.reflect.Field start = com.ixritia.timers.Timer.class.getDeclaredField("startTime");
        start.setAccessible(true);
        // Six hours plus one second back puts the timer just past its duration.
        start.setLong(toyBoredom, System.currentTimeMillis() - 6 * 3600000L - 1000L);
        assertTrue(toyBoredom.isExpired());
        toyBoredom.onExpired();
        assertTrue(Game.instance.needs.hasNeed(6));

        ClaimableTimer food = new ClaimableTimer(30, 0);
        // Twice the timer's own duration back makes it expired whatever that duration is.
        start.setLong(food, System.currentTimeMillis() - 2 * food.getDuration());
        assertTrue(food.isExpired());
        food.onExpired();
        assertTrue(Game.instance.needs.hasNeed(2));

        // replaceWith restarts the clock, so the timer is no longer expired, and takes the new
        // amount, 40.
        toyBoredom.replaceWith(new SixHourTimer(40, 3));
        assertFalse(toyBoredom.isExpired());
        assertEquals(40, toyBoredom.getAmount());
    }

    @Test
    public void reservationEndsWhenTheCatArrivesOrTimesOutAndFreesItsSlot() throws Exception {
        Game.instance = new Cat(0);
        // A one-slot array lets the anonymous owner record the freed slot; -99 shows that freeSlot
        // was never called.
        final int[] freed = { -99 };
        SlotOwner owner = new SlotOwner() {
            public void freeSlot(int slot) {
                freed[0] = slot;
            }
        };
        Reservation far = new Reservation(owner, 14, 200L, new Point(200, 200), 3);
        Game.instance.setPosition(0, 0);
        // The cat at (0, 0) is far from the target and the 200 ms limit has not yet run out.
        assertFalse(far.isExpired(Game.instance));
        Thread.sleep(250);
        assertTrue(far.isExpired(Game.instance));
        // touch restarts the time limit, so the same reservation is live again.
        far.touch();
        assertFalse(far.isExpired(Game.instance));

        // One step off the target in each direction already counts as arrived; the check also
        // moves the cat onto the target, which the posX of 200 shows.
        Game.instance.setPosition(199, 201);
        assertTrue(far.isExpired(Game.instance));
        assertEquals(200, Game.instance.getPosition().posX);
        // release hands the reserved slot, 14, back to its owner.
        far.release();
        assertEquals(14, freed[0]);
        // A reservation with no owner must release without throwing.
        new Reservation(null, 3, 0L, new Point(0, 0), 0).release();
    }
}
