/*
 * Drives the care bar of one new game through the Play helpers. Each test walks the kitchen walker
 * to index 0, opens the bar, picks an item by its position and checks the game state that item
 * changes. Judging by the test names, positions 0 to 7 are info, pet, comb, cleanup, toilet, walk,
 * wallet and map. Before every test the kitchen is rebuilt if another screen is showing, and its
 * overlay is hidden.
 */
package com.ixritia;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ixritia.cat.SaveManager;
import com.ixritia.kitchen.DogInfoView;
import com.ixritia.kitchen.KitchenView;
import com.ixritia.kitchen.MapView;
import com.ixritia.kitchen.ShopView;
import com.ixritia.menu.SmsMenu;
import com.ixritia.menu.WalkWarningMenu;
import com.ixritia.stats.Need;

/** Jobs 11 (care bar) and 12 (cat info), from the kitchen of a new game. */
public class CareBarTest {

    @BeforeClass
    public static void newGame() throws Exception {
        // The hints stay on (still at stage 1, overlay hidden), so the cat never leaves the scene on its own.
        Play.newGame();
    }

    @Before
    public void backInTheKitchen() throws Exception {
        if (!(Play.screen() instanceof KitchenView)) {
            new KitchenView();
        }
        Play.waitFor(KitchenView.class, 3000).hideOverlay();
    }

    /** Picks the cat with the walker, which opens the care bar, and confirms item i. */
    static void care(int item) throws Exception {
        // Presses left until the walker's index field reads 0, so the walker's starting position
        // does not matter.
        while (((Integer) Play.field(Play.field(Play.screen(), "walker"), "index")).intValue() != 0) {
            Play.press(Play.LEFTARROW);
        }
        Play.press(Play.FIRE);
        // A state field of 1 on the screen shows the care bar opened before the item keys are
        // sent.
        assertEquals(1, ((Integer) Play.field(Play.screen(), "state")).intValue());
        // Seven left presses come before the right presses, so the item reached depends only on
        // the item argument and not on where the bar was left.
        Play.press(Play.LEFTARROW, 7);
        Play.press(Play.RIGHTARROW, item);
        Play.press(Play.FIRE);
    }

    @Test
    public void infoShowsThreePagesAndGoesBack() throws Exception {
        care(0);
        DogInfoView info = (DogInfoView) Play.waitFor(DogInfoView.class, 3000);
        // Starting from page 0, three right presses still leave page 2 selected, so paging stops
        // at the last of three pages; one left press then steps back to 1.
        Play.press(Play.RIGHTARROW, 3);
        assertEquals(2, ((Integer) Play.field(info, "selected")).intValue());
        Play.press(Play.LEFTARROW);
        assertEquals(1, ((Integer) Play.field(info, "selected")).intValue());
        // The right soft key leaves the info screen for the kitchen.
        Play.press(Play.RIGHT);
        Play.waitFor(KitchenView.class, 3000);
    }

    @Test
    public void petAndCombClearTheirNeeds() throws Exception {
        // Needs 4 and 7 are added first so that pet (item 1) clears only 4 and comb (item 2) then
        // clears 7; pendingHit and pendingMiss are checked after each.
        Game.instance.needs.addNeed(new Need(4));
        Game.instance.needs.addNeed(new Need(7));
        care(1);
        assertFalse(Game.instance.needs.hasNeed(4));
        assertTrue(Game.instance.needs.hasNeed(7));
        assertTrue(Game.instance.pendingHit);
        care(2);
        assertFalse(Game.instance.needs.hasNeed(7));
        assertTrue(Game.instance.pendingMiss);
    }

    @Test
    public void cleanupRemovesTheDirtIcons() throws Exception {
        // Relieving with true and then false puts two entries in the scheduler, and cleanup (item
        // 3) must empty it.
        Game.instance.relieve(true);
        Game.instance.relieve(false);
        assertEquals(2, SaveManager.scheduler.size());
        care(3);
        assertEquals(0, SaveManager.scheduler.size());
    }

    @Test
    public void toiletInTheKitchenRelievesTheCat() throws Exception {
        Game.instance.needs.addNeed(new Need(0));
        care(4);
        // Relief happens over time, so the test polls every 50 ms for up to 15 seconds before
        // asserting.
        long end = System.currentTimeMillis() + 15000;
        while (Game.instance.needs.hasNeed(0) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse(Game.instance.needs.hasNeed(0));
    }

    @Test
    public void walkIndoorsWarnsAndWalletAndMapOpenTheirScreens() throws Exception {
        // Walking indoors opens a WalkWarningMenu sub-screen that the left soft key closes.
        care(5);
        assertTrue(Play.field(Play.screen(), "subScreen") instanceof WalkWarningMenu);
        Play.press(Play.LEFT);
        assertNull(Play.field(Play.screen(), "subScreen"));

        care(6);
        ShopView shop = (ShopView) Play.waitFor(ShopView.class, 3000);
        assertTrue(Play.field(shop, "currentPanel") instanceof SmsMenu);

        // The wallet leaves the kitchen for the shop, so a new KitchenView is made before the map
        // item is tried.
        new KitchenView();
        Play.waitFor(KitchenView.class, 3000);
        care(7);
        Play.waitFor(MapView.class, 3000);
    }
}
