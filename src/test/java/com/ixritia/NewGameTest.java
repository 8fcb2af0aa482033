/*
 * Drives the running program from the main menu through the name screen and the cat setup, typing
 * both names with multi-tap digit keys and confirming each screen with the left soft key. It then
 * checks what the new game leaves behind: the player and cat names, the cat's kind, its two
 * starting needs, the save fields and that the hints run with their overlay shown.
 */
package com.ixritia;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixritia.cat.SaveManager;
import com.ixritia.kitchen.CatSetupView;
import com.ixritia.kitchen.KitchenView;
import com.ixritia.kitchen.PlayerNameView;
import com.ixritia.menu.HintMenu;

/** Job 3: New game from the main menu, typing Cyrillic names with the number keys. */
public class NewGameTest {
    /** Taps a digit key the given number of times, then waits out the multi-tap timeout. */
    private static void tap(char digit, int times) throws Exception {
        Play.press(digit, times);
        Thread.sleep(700);
    }

    @Test
    public void newGameReachesTheKitchenWithNameCoatOptionAndNeeds() throws Exception {
        Play.start();
        Play.press(Play.FIRE);
        Play.waitFor(PlayerNameView.class, 2000);
        // A short pause after the screen appears, before the first digit is typed.
        Thread.sleep(300);
        tap('4', 3);
        tap('5', 3);
        // The left soft key accepts the typed name and moves on to the cat setup.
        Play.press(Play.LEFT);
        Play.waitFor(CatSetupView.class, 2000);
        Thread.sleep(300);
        Play.press(Play.RIGHTARROW, 2);
        Play.press(Play.DOWN);
        Play.press(Play.RIGHTARROW);
        Play.press(Play.DOWN);
        tap('6', 4);
        tap('8', 4);
        // Confirms the setup and opens the kitchen.
        Play.press(Play.LEFT);
        KitchenView kitchen = (KitchenView) Play.waitFor(KitchenView.class, 2000);

        assertEquals("\u043a\u043e", SaveManager.playerName);
        assertEquals("\u0443\u044b", Game.instance.getName());
        assertEquals(2, Game.instance.kind);
        assertFalse(Game.instance.isActive());
        assertTrue(Game.instance.needs.hasNeed(2));
        assertTrue(Game.instance.needs.hasNeed(3));
        // A fresh game starts at save version 0 with the trial flag on.
        assertEquals(0, SaveManager.saveVersion);
        assertTrue(SaveManager.trialActive);
        assertTrue(HintMenu.isSimulating());
        assertNotNull(Play.field(kitchen, "overlay"));
    }
}
