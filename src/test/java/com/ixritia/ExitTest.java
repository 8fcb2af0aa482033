/*
 * Chooses Exit, the fifth main menu row, answers yes with the left soft key, and checks that both
 * the game thread and the MicroEmulator MIDlet context are gone.
 */
package com.ixritia;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixritia.kitchen.ConfirmationView;

public class ExitTest {
    @Test
    public void exitEndsTheMidletOnYes() throws Exception {
        Play.start();
        Play.press(Play.DOWN, 4);
        Play.press(Play.FIRE);
        Play.waitFor(ConfirmationView.class, 2000);
        Play.press(Play.LEFT);
        assertNull(Game.getGameThread(Game.midlet));
        assertNull(org.microemu.MIDletBridge.getMIDletContext(Game.midlet));
    }
}
