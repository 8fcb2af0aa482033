/*
 * Draws the main menu as a column of images 3 to 8 with a panel marking the selected entry, and
 * maps UP, DOWN and FIRE to moving and choosing. The first entry exists only while Game.dog is
 * set, so enter(), paint() and the UP limit all skip index 0 when there is no dog. scrollOffset
 * shifts the panel by one spacing per cursor step, and leave() moves it part of the way back
 * toward zero on each call.
 */
package com.ixritia.screen;

import com.ixritia.Game;
import com.ixritia.Gfx;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuView extends BaseScreen {

    private int selectedItem;

    private int scrollOffset;

    /**
     * The height of image 3, used both as the top margin of the list and as the base of
     * itemSpacing.
     */
    private int itemBaseY;

    /**
     * One and a half image heights, e.g. an image 20 pixels tall gives a spacing of 30.
     */
    private int itemSpacing;

    @Override
    public void enter() {
        super.enter();
        itemBaseY = Gfx.getImageHeight(3);
        itemSpacing = itemBaseY * 3 / 2;

        if (Game.dog == null) {
            // With no dog, index 0 is hidden, so the cursor starts on entry 1.
            selectedItem = 1;
        } else {
            selectedItem = 0;
        }
    }

    @Override
    public void paint(Graphics g) {
        try {
            Gfx.clipScreen(g);
            Gfx.drawImageAnchored(g, 1, 0, 0);

            int startY = itemBaseY;
            for (int i = 0; i < 6; i++) {
                // The first entry is only shown while a dog exists
                if (Game.dog != null || i != 0) {
                    Gfx.drawImage(g, i + 3, 64, startY, Graphics.HCENTER
                        | Graphics.TOP);
                    startY += itemSpacing;
                }
            }
            Gfx.drawBannerAt(g, 11, 1);
            // Without a dog the list is drawn one spacing higher, so one spacing is subtracted;
            // e.g. spacing 30, item 1 and offset 0 give yPos 0, level with the first drawn image.
            int yPos = itemSpacing * selectedItem
                + (Game.dog == null ? -itemSpacing : 0) + scrollOffset;
            Gfx.drawPanel(g, 64, itemBaseY + yPos, Gfx.getImageWidth(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleKey(int eventType, int keyCode, int gameAction) {
        boolean handled = false;
        // Cursor keys act on any event except softKeyAction.
        if (gameAction != Game.softKeyAction) {
            if (eventType == 0) {
                switch (gameAction) {
                // Move cursor up
                case Canvas.UP:
                    // UP's lower bound is 1 without a dog and 0 with one. Each step up adds one
                    // spacing to the offset, and each step down to at most entry 5 subtracts one.
                    if (selectedItem > (Game.dog == null ? 1 : 0)) {
                        selectedItem--;
                        scrollOffset += itemSpacing;
                    }
                    handled = true;
                    break;

                // Move cursor down
                case Canvas.DOWN:
                    if (selectedItem < 5) {
                        selectedItem++;
                        scrollOffset -= itemSpacing;
                    }
                    handled = true;
                    break;

                // Confirm selection
                case Canvas.FIRE:
                    // FIRE on entry 0 feeds the dog only if one exists, and entries 1 to 4 each
                    // construct their screen. Entry 5 builds ConfirmationView in mode 0 with this
                    // menu as the screen that OK leads to.
                    switch (selectedItem) {
                    case 0:
                        if (Game.dog != null) {
                            Game.dog.feed();
                        }
                        handled = true;
                        break;

                    case 1:
                        new DogListView();
                        handled = true;
                        break;

                    // Open settings/options
                    case 2:
                        new ViewOptions();
                        handled = true;
                        break;

                    // Show about screen
                    case 3:
                        new ViewAbout();
                        handled = true;
                        break;

                    // Show help/tutorial
                    case 4:
                        new ViewHelp();
                        handled = true;
                        break;

                    // Exit game
                    case 5:
                        ConfirmationView exitConfirm = new ConfirmationView(0);
                        exitConfirm.setNextScreen(this);
                        handled = true;
                        break;
                    }
                    break;
                }
            }
        }
        return handled;
    }

    @Override
    public String toString() {
        return "view Menu";
    }

    @Override
    public void leave() {
        // Smooth return of scrollOffset toward zero
        if (scrollOffset != 0) {
            int abs = Math.abs(scrollOffset);
            // scrollOffset / abs is +1 or -1, and the step is half the distance but at least 1;
            // e.g. 30 goes to 15, then 8, 4, 2, 1 and 0 over successive calls.
            int dir = scrollOffset / abs;
            int step = abs / 2;
            if (step == 0) {
                step = 1;
            }
            scrollOffset -= dir * step;
        }
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void onNotify(int msgID) {
    }
}
