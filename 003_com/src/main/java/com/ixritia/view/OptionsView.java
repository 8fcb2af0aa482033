/*
 * Shows a single sound on/off line and flips the setting with LEFT or RIGHT. The right soft key
 * returns to the menu and the left soft key is swallowed. onEnter fixes the line's x position
 * once, and paint then draws the current state at that x.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.Options;
import com.game.Strings;
import com.game.UiAssets;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OptionsView
extends Screen {
    private int titleX;

    public final void onEnter() {
        super.onEnter();
        // The x position is worked out from the label built with string 7 and kept the same
        // whichever state paint later shows. A 100-pixel label starts at x 70.
        this.titleX = 120 - UiAssets.getTextWidth(new StringBuffer().append(Strings.getString(4)).append(" ").append(Strings.getString(7)).toString(), 0) / 2;
    }

    public final boolean onKey(int n, int n2, int n3) {
        if (n3 == GameMidlet.noKeyCode && n == 0) {
            if (GameMidlet.isRightSoftKey(n2)) {
                new MenuView();
                return true;
            }
            if (GameMidlet.isLeftSoftKey(n2)) {
                return true;
            }
        }
        if (n == 0) {
            switch (n3) {
                case Canvas.LEFT:
                // LEFT and RIGHT flip the same setting, so either key turns the sound on when it
                // is off and off when it is on.
                case Canvas.RIGHT: {
                    Options.toggleSound();
                    GameMidlet.music.start();
                    GameMidlet.music.stop();
                    return true;
                }
            }
        }
        return false;
    }

    public final void update() {
    }

    public final void paint(Graphics graphics) {
        graphics.setClip(0, 0, 240, 300);
        UiAssets.drawImageAnchored(graphics, 1, 0, 0);
        UiAssets.drawImage(graphics, 5, 120, UiAssets.getImageHeight(5) / 2, 17);
        // Label is string 4, a space, then string 6 when sound is on or string 7 when it is off.
        UiAssets.drawText(graphics, new StringBuffer().append(Strings.getString(4)).append(" ").append(Options.isSoundOn() ? Strings.getString(6) : Strings.getString(7)).toString(), this.titleX, 100, 20);
        UiAssets.drawAlignedBarImage(graphics, 9, 2);
    }

    public final String toString() {
        return "view Options";
    }

    @Override
    public final boolean isInteractive() {
        return false;
    }

    @Override
    public final void onCommand(int n) {
    }
}
