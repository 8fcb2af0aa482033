/*
 * Plays one new game in the kitchen. The first test steps through the hint stages, feeds the cat
 * from the fridge and fills the water bowl from the tap, polling until the cat eats and drinks.
 * The second fills both bowls by hand to reach the busy dialogs and the buy prompt. Both share the
 * static kitchen view made in the class setup, and NAME_ASCENDING order runs the feeding test
 * first. waitUntil polls a Check every 50 ms and fails with its label once the time runs out.
 */
package com.ixritia;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.ixritia.cat.SaveManager;
import com.ixritia.kitchen.KitchenView;
import com.ixritia.kitchen.ShopView;
import com.ixritia.menu.BusyDialog;
import com.ixritia.menu.BuyPromptDialog;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.KitchenMenu;
import com.ixritia.menu.SpecialBusyDialog;
import com.ixritia.timers.Project;

/** Job 8 (kitchen) with the hints of job 22 and the eat/drink behaviour of job 21, as a new player. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KitchenTest {
    private static KitchenView kitchen;

    @BeforeClass
    public static void newGame() throws Exception {
        kitchen = (KitchenView) Play.newGame();
    }


    static void waitUntil(String what, long ms, Check c) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!c.ok()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting: " + what);
            }
            Thread.sleep(50);
        }
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /** Walker index of the fridge is 2, the tap 3, the litter box 4. */
    static void select(int index) throws Exception {
        // Loops on the walker's index rather than a fixed press count, so the walker's starting
        // position does not matter.
        while (((Integer) Play.field(Play.field(Play.screen(), "walker"), "index")).intValue() != index) {
            Play.press(Play.RIGHTARROW);
        }
        Play.press(Play.FIRE);
    }

    @Test
    public void feedingAndWaterFillTheBowlsAndTheCatEatsAndDrinksWhileTheHintsMoveOn() throws Exception {
        // A new cat starts with needs 2 and 3, which eating and drinking clear, and at hint stage
        // 1. Four left presses move the hints to stage 5, and a fifth removes the overlay.
        assertTrue(Game.instance.needs.hasNeed(2) && Game.instance.needs.hasNeed(3));
        assertTrue(HintMenu.isStage(1));
        Play.press(Play.LEFT, 4);
        assertTrue(HintMenu.isStage(5));
        Play.press(Play.LEFT);
        assertNull(Play.field(kitchen, "overlay"));

        select(2);
        assertTrue(Play.sub() instanceof KitchenMenu);
        assertTrue(HintMenu.isStage(6));
        Play.press(Play.LEFT);
        Game.instance.setPosition(0, 0); // away from the bowl, so the food is still in it when checked
        Play.press(Play.FIRE); // row 1, the food a new cat owns
        assertNull(Play.sub());
        // The bowl now holds type 10, while Project's level for 10 still reads 0; the second test
        // raises it to 1 before using the fridge.
        assertEquals(10, SaveManager.foodBowl.getType());
        assertEquals(0, Project.getLevel(10));

        // Eating takes the bowl away and clears need 2 within 20 seconds; hint 7 must then appear
        // within 8 seconds.
        waitUntil("the cat eats", 20000, new Check() {
            public boolean ok() {
                return SaveManager.foodBowl == null && !Game.instance.needs.hasNeed(2);
            }
        });
        waitUntil("hint 7 after eating", 8000, new Check() {
            public boolean ok() {
                return HintMenu.isStage(7);
            }
        });
        // The left soft key answers hint 7 before the tap is used.
        Play.press(Play.LEFT);

        select(3); // the tap fills the water bowl after its countdown
        waitUntil("water in the bowl", 5000, new Check() {
            public boolean ok() {
                return SaveManager.waterBowl != null;
            }
        });
        // Drinking empties the water bowl and clears need 3, after which the hints must reach
        // stage 8.
        waitUntil("the cat drinks", 20000, new Check() {
            public boolean ok() {
                return SaveManager.waterBowl == null && !Game.instance.needs.hasNeed(3);
            }
        });
        waitUntil("hint 8 after drinking", 8000, new Check() {
            public boolean ok() {
                return HintMenu.isStage(8);
            }
        });
    }

    @Test
    public void fullBowlGivesTheBusyDialogAndAnItemNotOwnedOffersTheShop() throws Exception {
        // Hides any overlay, then fills both bowls directly with projects 10 and 13, so the busy
        // paths come up without waiting.
        kitchen.hideOverlay();
        SaveManager.foodBowl = new Project(10);
        SaveManager.waterBowl = new Project(13);
        Project.setLevel(10, 1);

        select(2);
        Play.press(Play.FIRE); // row 1 into the full food bowl
        // With food already in the bowl, choosing row 1 gives BusyDialog instead of a refill.
        assertTrue(Play.sub() instanceof BusyDialog);
        Play.press(Play.LEFT);
        assertNull(Play.sub());

        select(3); // the tap with water already in the bowl
        // With water already in the bowl, the tap opens SpecialBusyDialog at once, with no row to
        // choose.
        assertTrue(Play.sub() instanceof SpecialBusyDialog);
        Play.press(Play.LEFT);
        assertNull(Play.sub());

        // Empties the food bowl so the fridge list opens normally; row 2 is not owned, so it
        // offers BuyPromptDialog, whose yes leads to the shop.
        SaveManager.foodBowl = null;
        select(2);
        Play.press(Play.DOWN);
        Play.press(Play.FIRE); // row 2, not owned by a new cat
        assertTrue(Play.sub() instanceof BuyPromptDialog);
        Play.press(Play.LEFT); // yes
        Play.waitFor(ShopView.class, 3000);
    }
}
