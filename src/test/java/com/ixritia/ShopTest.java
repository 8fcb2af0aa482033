/*
 * Drives the shop by key presses after a fresh game and a map trip. It checks purchases against
 * the coin balance held in SaveManager.saveVersion and the item counts from Project.getLevel,
 * using snapshots from levels to compare before and after. Tests run in name order, and each must
 * end on the main list because the next one asserts that it starts there.
 */
package com.ixritia;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.ixritia.cat.SaveManager;
import com.ixritia.kitchen.MapView;
import com.ixritia.kitchen.ShopView;
import com.ixritia.menu.ItemShopMenu;
import com.ixritia.menu.MapSelector;
import com.ixritia.menu.NoCreditsDialog;
import com.ixritia.menu.OrderDialog;
import com.ixritia.menu.ShopMainMenu;
import com.ixritia.menu.ShopOtherMenu;
import com.ixritia.menu.SmsMenu;
import com.ixritia.menu.ThanksMenu;
import com.ixritia.timers.Project;

/** Job 14: the shop, reached over the map by a new player; each test starts and ends on the shop's main list. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
    /**
     * Set once before all tests and shared by them, so every test acts on the same screen.
     */
    private static ShopView shop;

    @BeforeClass
    public static void toTheShop() throws Exception {
        MapTravelTest.newGame();
        MapView map = MapTravelTest.openMap();
        // Map entry 0 leads to the shop.
        MapTravelTest.select(map, 0);
        shop = (ShopView) Play.waitFor(ShopView.class, 3000);
    }

    static Object panel() throws Exception {
        return Play.field(shop, "currentPanel");
    }

    /** Main list row 1 (browse), then the shelf (0 food, 1 toys, 2 other) and the given row of its list. */
    static void order(int shelf, int row) throws Exception {
        shelf(shelf);
        // Rows count from 1 and the list opens on row 1, so row 2 takes one DOWN press.
        Play.press(Play.DOWN, row - 1);
        Play.press(Play.FIRE);
        assertTrue(panel() instanceof OrderDialog);
    }

    /** Main list row 1 (browse) shows the shelves; opens shelf 0 food, 1 toys, 2 other or 3 top-up. */
    static void shelf(int shelf) throws Exception {
        assertTrue(panel() instanceof ShopMainMenu);
        Play.press(Play.FIRE);
        // No panel is set while the shelf selector is showing.
        assertNull(panel());
        // At most four presses are made, so a shelf index that never matches cannot loop forever;
        // the shelf opened is then whichever one the selector stopped on.
        for (int i = 0; i < 4 && ((MapSelector) Play.field(shop, "navMenu")).getIndex() != shelf; i++) {
            Play.press(Play.RIGHTARROW);
        }
        Play.press(Play.FIRE);
    }

    static int[] levels() {
        // One slot for each item type from 0 to 33.
        int[] l = new int[34];
        for (int i = 0; i < l.length; i++) {
            l[i] = Project.getLevel(i);
        }
        return l;
    }

    @Test
    public void aBuyingWithEnoughCoinsTakesThePriceAndAddsTheItemThenThanks() throws Exception {
        SaveManager.saveVersion = 10;
        int owned = Project.getLevel(1);
        order(1, 2); // toys row 2: type 1, 6 coins
        assertEquals(1, ((OrderDialog) panel()).getProject().getType());
        Play.press(Play.RIGHT); // "no" goes back to the toys and takes nothing
        assertTrue(panel() instanceof ItemShopMenu);
        assertEquals(10, SaveManager.saveVersion);
        Play.press(Play.DOWN);
        Play.press(Play.FIRE);
        // LEFT confirms the order; the asserts then show 6 coins taken (10 down to 4) and one more
        // of type 1.
        Play.press(Play.LEFT);
        assertTrue(panel() instanceof ThanksMenu);
        assertEquals(4, SaveManager.saveVersion);
        assertEquals(owned + 1, Project.getLevel(1));
        // Closes the thanks panel and the toys list so the next test starts on the main list.
        Play.press(Play.LEFT);
        Play.press(Play.RIGHT);
    }

    @Test
    public void bBuyingWithTooFewCoinsGivesTheNoMoneyDialogChangesNothingAndYesOpensTheTopUp() throws Exception {
        SaveManager.saveVersion = 5;
        int[] before = levels();
        order(0, 1); // the week's food bundle, 50 coins
        // LEFT answers yes, but with 5 coins against a price of 50 the no-money dialog appears
        // instead of a sale.
        Play.press(Play.LEFT);
        assertTrue(panel() instanceof NoCreditsDialog);
        assertEquals(5, SaveManager.saveVersion);
        assertArrayEquals(before, levels());
        // Yes in that dialog leads to the top-up menu, and RIGHT then backs out of it.
        Play.press(Play.LEFT);
        assertTrue(panel() instanceof SmsMenu);
        Play.press(Play.RIGHT);
    }

    @Test
    public void cABundleCostingTheWholeBalanceAddsEachOfItsItems() throws Exception {
        SaveManager.saveVersion = 45;
        int[] before = levels();
        order(1, 1); // the toy bundle: types 1-6 and 31
        Play.press(Play.LEFT);
        // A balance of 45 spent on a 45-coin bundle leaves exactly 0.
        assertEquals(0, SaveManager.saveVersion);
        int[] after = levels();
        for (int i = 0; i < after.length; i++) {
            // Types 1 to 6 and type 31 each rise by one, so type 3 goes from n to n+1 while types
            // 0 and 7 stay the same.
            assertEquals("type " + i, before[i] + ((i >= 1 && i <= 6) || i == 31 ? 1 : 0), after[i]);
        }
        Play.press(Play.LEFT);
        Play.press(Play.RIGHT);
    }

    @Test
    public void dTheLongListKeepsTheSelectionOnScreenAndWrapsToTheTop() throws Exception {
        shelf(2);
        ShopOtherMenu list = (ShopOtherMenu) panel();
        for (int row = 2; row <= 17; row++) {
            Play.press(Play.DOWN);
            int offset = ((Integer) Play.field(list, "scrollOffset")).intValue();
            int last = ((Integer) Play.field(list, "scrollLimit")).intValue();
            assertEquals(row, list.getChoice());
            // A limit of 5000 means no bottom bound applies; otherwise the row must lie after the
            // offset and at or before the limit, so an offset of 3 and a limit of 8 allow rows 4
            // to 8.
            assertTrue("row " + row + " below the shown rows", last == 5000 || row <= last);
            assertTrue("row " + row + " above the shown rows", row > offset);
        }
        assertTrue(((Integer) Play.field(list, "scrollOffset")).intValue() > 0);
        // DOWN past row 17 wraps the choice to row 1 and scrolls the list back to the top.
        Play.press(Play.DOWN);
        assertEquals(1, list.getChoice());
        assertEquals(0, ((Integer) Play.field(list, "scrollOffset")).intValue());
        Play.press(Play.RIGHT);
        assertTrue(panel() instanceof ShopMainMenu);
    }
}
