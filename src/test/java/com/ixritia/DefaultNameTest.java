/*
 * Starts at the main menu, confirms New game, then leaves both name screens with the left soft key
 * without typing anything, and checks the names the player and the cat end up with.
 */
package com.ixritia;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixritia.cat.SaveManager;
import com.ixritia.kitchen.CatSetupView;
import com.ixritia.kitchen.KitchenView;
import com.ixritia.kitchen.PlayerNameView;

/** Job 3 with nothing typed: the screens put in their default names. */
public class DefaultNameTest {
    @Test
    public void emptyNamesBecomeTheDefaultNames() throws Exception {
        Play.start();
        Play.press(Play.FIRE);
        Play.waitFor(PlayerNameView.class, 2000);
        Thread.sleep(300);
        Play.press(Play.LEFT);
        Play.waitFor(CatSetupView.class, 2000);
        Thread.sleep(300);
        Play.press(Play.LEFT);
        Play.waitFor(KitchenView.class, 2000);

        // The player gets a fixed default string; the cat's name must equal localized string 158
        // and must not be empty.
        assertEquals("\u0425\u043e\u0437\u044f\u0438\u043d", SaveManager.playerName);
        assertEquals(Localization.getString(158), Game.instance.getName());
        assertTrue(Game.instance.getName().length() > 0);
    }
}
