package com.ixritia;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.ixritia.cat.SaveManager;
import com.ixritia.kitchen.ShopView;
import com.ixritia.menu.ShopMainMenu;
import com.ixritia.menu.SmsMenu;

/** Job 15: the SMS top-up from the wallet and from the shop never pays in a run; only the paid callback adds coins. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SmsTopUpTest {
    @BeforeClass
    public static void newGame() throws Exception {
        // The hints stay on, as in CareBarTest, so the cat never leaves the kitchen on its own.
        Play.newGame().hideOverlay();
    }

    static Object panel() throws Exception {
        return Play.field(Play.screen(), "currentPanel");
    }

    @Test
    public void aTopUpInARunLeavesTheCoinsAsTheyWere() throws Exception {
        // Any paid top-up would move this balance off 7.
        SaveManager.saveVersion = 7;
        Play.press('*'); // care bar, then its seventh button: the wallet
        Play.press(Play.RIGHTARROW, 6);
        Play.press(Play.FIRE);
        Play.waitFor(ShopView.class, 3000);
        assertTrue(panel() instanceof SmsMenu);
        Play.press(Play.FIRE); // 5 coins
        // Waits a second so a payment landing late would still show in the check.
        Thread.sleep(1000);
        assertEquals(7, SaveManager.saveVersion);
        assertTrue(panel() instanceof SmsMenu);

        Play.press(Play.RIGHT);
        assertTrue(panel() instanceof ShopMainMenu);
        Play.press(Play.DOWN); // the shop's own top-up row
        Play.press(Play.FIRE);
        assertTrue(panel() instanceof SmsMenu);
        Play.press(Play.DOWN); // 15 coins
        Play.press(Play.FIRE);
        Thread.sleep(1000);
        assertEquals(7, SaveManager.saveVersion);
        assertTrue(Play.screen() instanceof ShopView);
    }

    @Test
    public void bThePaidCallbackAdds5Or15() throws Exception {
        // This test depends on test a leaving the shop on screen. Event 0 adds 5 and event 1 adds
        // 15: 1 + 5 = 6, then 6 + 15 = 21.
        EventCallback shop = (EventCallback) Play.waitFor(ShopView.class, 3000);
        SaveManager.saveVersion = 1;
        shop.onEvent(0);
        assertEquals(6, SaveManager.saveVersion);
        shop.onEvent(1);
        assertEquals(21, SaveManager.saveVersion);
    }
}
