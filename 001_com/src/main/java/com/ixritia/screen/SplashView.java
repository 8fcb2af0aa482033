/*
 * Draws image 0 at the origin as the splash screen and ignores all keys; a drawing error is
 * printed rather than thrown.
 */
package com.ixritia.screen;

import com.ixritia.Gfx;

import javax.microedition.lcdui.Graphics;

public final class SplashView extends BaseScreen {

    @Override
    public void enter() {
        super.enter();
    }

    /**
     * Returns false for every key, so no key is consumed here and callers must handle input
     * themselves.
     */
    public boolean handleKey(int eventType, int keyCode, int gameAction) {
        return false;
    }

    @Override
    public void paint(Graphics g) {
        try {
            Gfx.drawImageAnchored(g, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void leave() {
    }

    @Override
    public String toString() {
        return "view Splash";
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void onNotify(int msgID) {
    }
}
