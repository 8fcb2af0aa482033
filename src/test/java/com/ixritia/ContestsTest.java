/*
 * Each test reaches the map, sets up awards, care timers and SaveManager.saveVersion, and enters a
 * contest through choose. It then steps through the contest's dialogs by polling the scene's
 * subScreen field with waitMenu, pressing a soft key as each expected dialog appears. The tests
 * treat saveVersion as the coin balance: they set a starting value and assert it after entry and
 * after the outcome. The static winsBefore is shared state: enterToLose or the smart-cat loss test
 * sets it, and the assertions that follow compare contestWins with it, so it must be set before
 * they run.
 */
package com.ixritia;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixritia.cat.CatInfo;
import com.ixritia.cat.SaveManager;
import com.ixritia.kitchen.KitchenView;
import com.ixritia.kitchen.MapView;
import com.ixritia.kitchen.ResultView;
import com.ixritia.kitchen.Screen;
import com.ixritia.kitchen.ShowView;
import com.ixritia.kitchen.AgileCatView;
import com.ixritia.menu.CatPickMenu;
import com.ixritia.menu.ContestIntroMenu;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.LostMenu;
import com.ixritia.menu.MapSelector;
import com.ixritia.menu.NoMoneyMenu;
import com.ixritia.menu.RewardMenu;
import com.ixritia.menu.RoundResultMenu;
import com.ixritia.menu.ShowInMenu;
import com.ixritia.menu.SmartCatInMenu;
import com.ixritia.stats.DateStamp;
import com.ixritia.timers.ClaimableTimer;
import com.ixritia.timers.MoodEffect;
import com.ixritia.timers.ScalingTimer;
import com.ixritia.timers.SixHourTimer;

/**
 * Jobs 16-18: the cat show, the agile-cat contest and the smart-cat contest, entered from the map's
 * show chooser (1 show, 2 smart cat, 3 agile cat) as a new player. The cat's result follows
 * Cat.computeScore: with no award yet it is always 24 (second place, +10 coins, award 2); with an
 * award and every care total between 10 and 49 it is 22 (lost) unless the rule's random bonus
 * fires, and then the player declines and enters again.
 */
public class ContestsTest {

    @Test
    public void theShowWithNoAwardYetGivesSecondPlaceTenCoinsAndAWin() throws Exception {
        // Clearing awards makes the no-award rule apply. The show's entry takes 5 from
        // saveVersion, from 5 to 0 here, and second place pays 10, giving the 10 checked at the
        // end.
        MapView map = toMap();
        Game.instance.awards.removeAllElements();
        SaveManager.saveVersion = 5;
        int wins = SaveManager.contestWins;
        Screen show = choose(map, 0, ShowView.class);
        waitMenu(show, ShowInMenu.class);
        Play.press(Play.LEFT);
        waitMenu(show, CatPickMenu.class);
        assertEquals(0, SaveManager.saveVersion);
        // Each of the first four contestants' names must appear in localized string 80, followed
        // by a comma, and must differ from the next name; reading cats[i + 1] needs the array to
        // hold at least five entries.
        CatInfo[] cats = (CatInfo[]) Play.field(show, "cats");
        for (int i = 0; i < 4; i++) {
            assertTrue(Localization.getString(80).indexOf(cats[i].name + ",") >= 0);
            assertFalse(cats[i].name.equals(cats[i + 1].name));
        }
        Play.press(Play.LEFT);
        // The round result gets 60 seconds, far more than the default 3-second wait for the other
        // dialogs.
        waitMenu(show, RoundResultMenu.class, 60000);
        Play.press(Play.LEFT);
        waitMenu(show, RewardMenu.class);
        // The right soft key on the reward returns to the map.
        Play.press(Play.RIGHT);
        Play.waitFor(MapView.class, 3000);
        assertEquals(10, SaveManager.saveVersion);
        assertEquals(wins + 1, SaveManager.contestWins);
        // getRecord(2) counts award stamps of kind 2, so exactly one award 2 was added to the
        // emptied list.
        assertEquals(1, Game.instance.awards.getRecord(2));
    }

    @Test
    public void theShowWithAnAwardAndPoorCareIsLost() throws Exception {
        // enterToLose leaves the show at its intro dialog with a score of 22 and winsBefore set.
        Screen show = enterToLose(0, ShowView.class, ShowInMenu.class, "playerScore");
        Play.press(Play.LEFT);
        waitMenu(show, CatPickMenu.class);
        Play.press(Play.LEFT);
        waitMenu(show, RoundResultMenu.class, 60000);
        Play.press(Play.LEFT);
        waitMenu(show, LostMenu.class);
        Play.press(Play.RIGHT);
        Play.waitFor(MapView.class, 3000);
        // 100 less the show's entry cost of 5; a loss pays nothing and adds no win.
        assertEquals(95, SaveManager.saveVersion);
        assertEquals(0, SaveManager.contestWins - winsBefore);
    }

    @Test
    public void theAgileContestWithNoAwardYetIsRunAndWon() throws Exception {
        MapView map = toMap();
        Game.instance.awards.removeAllElements();
        SaveManager.saveVersion = 5;
        int wins = SaveManager.contestWins;
        Screen run = choose(map, 2, AgileCatView.class);
        waitMenu(run, ContestIntroMenu.class);
        Play.press(Play.LEFT);
        waitMenu(run, CatPickMenu.class);
        Play.press(Play.LEFT);
        // The agile run waits up to 200 seconds for its round result.
        waitMenu(run, RoundResultMenu.class, 200000);
        Play.press(Play.LEFT);
        waitMenu(run, RewardMenu.class);
        Play.press(Play.RIGHT);
        Play.waitFor(MapView.class, 3000);
        assertEquals(10, SaveManager.saveVersion);
        assertEquals(wins + 1, SaveManager.contestWins);
        assertEquals(1, Game.instance.awards.getRecord(2));
    }

    @Test
    public void theAgileContestWithAnAwardAndPoorCareIsLost() throws Exception {
        Screen run = enterToLose(2, AgileCatView.class, ContestIntroMenu.class, "playerScore");
        Play.press(Play.LEFT);
        waitMenu(run, CatPickMenu.class);
        Play.press(Play.LEFT);
        waitMenu(run, RoundResultMenu.class, 200000);
        Play.press(Play.LEFT);
        waitMenu(run, LostMenu.class);
        Play.press(Play.RIGHT);
        Play.waitFor(MapView.class, 3000);
        assertEquals(95, SaveManager.saveVersion);
        assertEquals(0, SaveManager.contestWins - winsBefore);
    }

    @Test
    public void theSmartCatContestTakesTenCoinsAndWithNoAwardYetIsWon() throws Exception {
        MapView map = toMap();
        Game.instance.awards.removeAllElements();
        // Starting at exactly 10 lets the 10-coin entry take saveVersion to 0, which the assert
        // after ResultView checks; the reward then brings it back to 10.
        SaveManager.saveVersion = 10;
        int wins = SaveManager.contestWins;
        smartCat(map);
        Screen quiz = Play.waitFor(ResultView.class, 3000);
        assertEquals(0, SaveManager.saveVersion);
        waitMenu(quiz, RewardMenu.class, 15000);
        Play.press(Play.RIGHT);
        Play.waitFor(MapView.class, 3000);
        assertEquals(10, SaveManager.saveVersion);
        assertEquals(wins + 1, SaveManager.contestWins);
        assertEquals(1, Game.instance.awards.getRecord(2));
    }

    @Test
    public void theSmartCatContestWithAnAwardAndPoorCareIsLost() throws Exception {
        MapView map = toMap();
        poorCareWithAnAward();
        // coins mirrors saveVersion: each entry subtracts 10, and each win caused by the random
        // bonus adds back that win's payout.
        SaveManager.saveVersion = 100;
        winsBefore = SaveManager.contestWins;
        int coins = 100;
        for (int tries = 0; ; tries++) {
            smartCat(map);
            Screen quiz = Play.waitFor(ResultView.class, 3000);
            coins -= 10;
            assertEquals(coins, SaveManager.saveVersion);
            // With a null type, waitMenu returns whichever outcome dialog opens first; only
            // LostMenu ends the loop.
            if (waitMenu(quiz, null, 15000) instanceof LostMenu) {
                break;
            }
            // Fails once the bonus has fired on 31 entries in a row, so the loop cannot run
            // forever.
            assertTrue("the random bonus fired every time", tries < 30);
            // A RewardMenu outcome pays 10 and the other win outcome pays 15; winsBefore grows
            // either way, so the final check counts only those wins.
            coins += Play.field(quiz, "subScreen") instanceof RewardMenu ? 10 : 15;
            winsBefore++;
            Play.press(Play.RIGHT);
            map = (MapView) Play.waitFor(MapView.class, 3000);
        }
        Play.press(Play.RIGHT);
        Play.waitFor(MapView.class, 3000);
        assertEquals(coins, SaveManager.saveVersion);
        assertEquals(winsBefore, SaveManager.contestWins);
    }

    @Test
    public void theSmartCatEntryWithoutTenCoinsStaysOnTheMap() throws Exception {
        MapView map = toMap();
        // 9 is one short of the entry cost, so NoMoneyMenu opens on the map and saveVersion stays
        // 9 both before and after it is closed.
        SaveManager.saveVersion = 9;
        smartCat(map);
        assertTrue(Play.field(map, "activeDialog") instanceof NoMoneyMenu);
        assertEquals(9, SaveManager.saveVersion);
        Play.press(Play.LEFT);
        assertNull(Play.field(Play.waitFor(MapView.class, 3000), "activeDialog"));
        assertEquals(9, SaveManager.saveVersion);
    }

    /**
     * Set just before the first entry and raised by every win caused by the random bonus, so the
     * loss tests can check that the losing entry added no win.
     */
    private static int winsBefore;

    /** Enters a contest whose score comes out as a loss: declines and enters again while the random bonus fires. */
    private static Screen enterToLose(int row, Class view, Class intro, String scoreField) throws Exception {
        MapView map = toMap();
        poorCareWithAnAward();
        SaveManager.saveVersion = 100;
        winsBefore = SaveManager.contestWins;
        for (int tries = 0; ; tries++) {
            Screen s = choose(map, row, view);
            waitMenu(s, intro);
            // The score is read from the named field once the intro dialog is up. Below 24 it must
            // be exactly 22, the poor-care loss; otherwise the right soft key declines and the map
            // is entered again.
            int score = ((Integer) Play.field(s, scoreField)).intValue();
            if (score < 24) {
                assertEquals(22, score);
                return s;
            }
            assertTrue("the random bonus fired every time", tries < 30);
            Play.press(Play.RIGHT);
            map = (MapView) Play.waitFor(MapView.class, 3000);
        }
    }

    /** An award already won and every care total 40: Cat.computeScore's rules give 22. */
    private static void poorCareWithAnAward() {
        // An award is added only when there is none, so repeated calls do not pile up stamps.
        if (Game.instance.awards.size() == 0) {
            Game.instance.awards.addStamp(new DateStamp(1));
        }
        // All four timer lists are emptied and each is given one timer of amount 40 and kind 9, so
        // every care total is 40 whatever earlier tests left.
        Game.instance.claimableTimers.removeAllElements();
        Game.instance.scalingTimers.removeAllElements();
        Game.instance.sixHourTimers.removeAllElements();
        Game.instance.moodEffects.removeAllElements();
        Game.instance.claimableTimers.addOrMerge(new ClaimableTimer(40, 9));
        Game.instance.scalingTimers.addOrMerge(new ScalingTimer(40, 9));
        Game.instance.sixHourTimers.addOrMerge(new SixHourTimer(40, 9));
        Game.instance.moodEffects.addOrMerge(new MoodEffect(40, 9));
    }

    /** A new game (hints off) on the first call; then the map through the pause menu unless it shows. */
    private static MapView toMap() throws Exception {
        // A null Game.instance starts a new game, hides its overlay and stops the hint simulation;
        // later calls reuse the running game.
        if (Game.instance == null) {
            Play.newGame().hideOverlay();
            HintMenu.stopSimulation();
        }
        if (!(Play.screen() instanceof MapView)) {
            // Otherwise the left soft key, three down presses and fire choose the map from the
            // menu that opens.
            Play.press(Play.LEFT);
            Play.press(Play.DOWN, 3);
            Play.press(Play.FIRE);
        }
        return (MapView) Play.waitFor(MapView.class, 3000);
    }

    /** The map's show place, then row 1 + down of the show chooser. */
    private static Screen choose(MapView map, int down, Class view) throws Exception {
        // Presses right until mapMenu's index is 1, the show place, whatever entry was selected
        // before.
        while (((MapSelector) Play.field(map, "mapMenu")).getIndex() != 1) {
            Play.press(Play.RIGHTARROW);
        }
        Play.press(Play.FIRE);
        // down counts rows below the chooser's first row: 0 is the show, 1 the smart cat and 2 the
        // agile cat.
        Play.press(Play.DOWN, down);
        Play.press(Play.FIRE);
        // With a null view the map itself is returned, because the smart-cat entry first asks
        // through a dialog on the map.
        return view == null ? map : Play.waitFor(view, 3000);
    }

    private static void smartCat(MapView map) throws Exception {
        choose(map, 1, null);
        // The smart-cat entry asks through SmartCatInMenu on the map; the left soft key accepts,
        // which the callers see as a 10-coin charge.
        assertTrue(Play.field(map, "activeDialog") instanceof SmartCatInMenu);
        Play.press(Play.LEFT);
    }

    private static Object waitMenu(Screen s, Class type) throws Exception {
        return waitMenu(s, type, 3000);
    }

    /** Waits until the scene's open dialog is of the type (any outcome dialog when null). */
    private static Object waitMenu(Screen s, Class type, long ms) throws Exception {
        // Polls subScreen every 50 ms until the deadline; on timeout, the error names the expected
        // type and the dialog that is open.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Object m = Play.field(s, "subScreen");
            // A null type accepts any of the three outcome dialogs: LostMenu, RewardMenu or
            // WinMenu.
            if (type == null ? m instanceof LostMenu || m instanceof RewardMenu || m instanceof com.ixritia.menu.WinMenu
                    : type.isInstance(m)) {
                return m;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("expected " + type + " but open " + Play.field(s, "subScreen"));
    }
}
