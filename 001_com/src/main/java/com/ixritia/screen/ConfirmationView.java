/*
 * Shows a two-choice prompt over background image 1. enter() picks the text id from the mode given
 * at construction, and paint() draws that text with two banners. A soft-key OK press hands the
 * screen set through setNextScreen to Game.setScreen, and a soft-key Back press calls
 * destroyApp(false) on the midlet. setNextScreen has to be called before OK is pressed, otherwise
 * null is passed to Game.setScreen.
 */
package com.ixritia.screen;

import com.ixritia.Game;
import com.ixritia.Gfx;
import com.ixritia.TextResources;

import javax.microedition.lcdui.Graphics;

public final class ConfirmationView extends BaseScreen {

    /**
     * The target for the OK key, which stays null until setNextScreen is called.
     */
    private BaseScreen nextScreen;

    private int mode;

    /**
     * This is resolved in enter() rather than in the constructor, so a paint() before enter()
     * draws text id 0.
     */
    private int textId;

    /**
     * Mode 0 shows text 1 and mode 1 text 147.
     */
    public ConfirmationView(int mode) {

        this.mode = mode;
    }

    /**
     * Sets the next screen to navigate to after confirmation.
     * 
     * @param screen the next screen
     */
    public void setNextScreen(BaseScreen screen) {
        this.nextScreen = screen;
    }

    @Override
    public void enter() {
        super.enter();

        // A mode outside 0 and 1 leaves textId at 0.
        switch (mode) {
        case 0:
            textId = 1;
            break;

        case 1:
            textId = 147;
            break;
        }
    }

    @Override
    public boolean handleKey(int eventType, int keyCode, int gameAction) {
        boolean handled = false;
        // Only press events (eventType 0) carrying the soft-key action are acted on, and every
        // other input returns false.
        if (gameAction == Game.softKeyAction && eventType == 0) {
            // Both modes react the same way: OK moves on to nextScreen and Back ends the
            // application through the midlet.
            switch (mode) {
            case 0:
                if (Game.isOkKey(keyCode)) {
                    Game.setScreen(nextScreen);
                    handled = true;
                } else if (Game.isBackKey(keyCode)) {
                    Game.midlet.destroyApp(false);
                    handled = true;
                }
                break;

            case 1:
                if (Game.isOkKey(keyCode)) {
                    Game.setScreen(nextScreen);
                    handled = true;
                } else if (Game.isBackKey(keyCode)) {
                    Game.midlet.destroyApp(false);
                    handled = true;
                }
                break;
            }
        }

        return handled;
    }

    /**
     * Draws the confirmation prompt.
     * 
     * @param g
     */
    public void paint(Graphics g) {
        // The clip is set to the whole 128x160 screen before the background is drawn at the
        // origin.
        g.setClip(0, 0, 128, 160);
        Gfx.drawImageAnchored(g, 1, 0, 0);
        Gfx.drawText(g, TextResources.get(textId), 64, 40, Graphics.HCENTER | Graphics.TOP);
        Gfx.drawBannerAt(g, 9, 2);
        Gfx.drawBannerAt(g, 11, 0);
    }

    @Override
    public String toString() {
        return "view Confirmation";
    }

    @Override
    public void leave() {
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void onNotify(int msgID) {
    }
}
