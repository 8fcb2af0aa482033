/*
 * Runs the new-dog setup as three stacked panels that UP and DOWN move between: a slot pick from 0
 * to 2, a two-way gender toggle, and a third panel whose keys go to a DogSprite. paint() draws the
 * panels from pageIndex, selectedSlot and toggleState, and it creates the DogSprite lazily on its
 * first call. A soft-key Back press builds Game.dog from the current choices, resets item counts,
 * Stats and timers to their starting values, and opens HomeView. A soft-key OK press only
 * constructs a DogListView.
 */
package com.ixritia.screen;

import com.ixritia.DogSprite;
import com.ixritia.Game;
import com.ixritia.Gfx;
import com.ixritia.Point;
import com.ixritia.data.FlaggedTimer;
import com.ixritia.data.Items;
import com.ixritia.data.PlainTimer;
import com.ixritia.data.ScheduledTimer;
import com.ixritia.data.SixHourTimer;
import com.ixritia.trait.Trait;
import com.ixritia.pet.Dog;
import com.ixritia.pet.Stats;
import com.ixritia.menu.HintMenu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DogSetupView extends BaseScreen {
    private int pageIndex;        // 0 = slot, 1 = gender, 2 = name
    private int selectedSlot;
    private int toggleState;      // gender
    /**
     * Holds the width (x) and height (y) of the 93x21 window that paint() cuts out of image 14 for
     * the gender toggle.
     */
    private static final Point SPRITE_SIZE = new Point(93, 21);
    /**
     * Stays null until the first paint(), because its position needs the width of image 15 and the
     * width of font 0; until then, page-2 keys skip the sprite.
     */
    private DogSprite dogSprite;

    @Override
    public void enter() {
        super.enter();
    }

    @Override
    public boolean handleKey(int eventType, int keyCode, int gameAction) {
        // Soft-key presses are checked first, so they never reach the page navigation below.
        if (gameAction == Game.softKeyAction && eventType == 0) {
            if (Game.isOkKey(keyCode)) {
                new DogListView();
                return true;
            }
            if (Game.isBackKey(keyCode)) {
                // Back commits the setup: the selected slot goes to the Dog constructor, and
                // toggleState 0 means setGender(true).
                Game.dog = new Dog(selectedSlot);
                Game.dog.setGender(toggleState == 0);
                Game.dog.setImageId(dogSprite.imageId);

                // Clearing the active dog and room here, together with coins, energy, lastUpdate
                // and history below, starts the new dog from an empty session.
                Stats.activeDog = null;
                Stats.activeRoom = null;

                // Reset items state
                Items.set(22, 1);
                // Together with the line above, only ids 22, 0 and 4 start at 1, and every other
                // id listed here starts at 0.
                Items.set(23, 0);
                Items.set(24, 0);
                Items.set(26, 0);
                Items.set(27, 0);
                Items.set(0, 1);
                Items.set(7, 0);
                Items.set(8, 0);
                Items.set(9, 0);
                Items.set(4, 1);
                Items.set(3, 0);
                Items.set(2, 0);
                Items.set(1, 0);
                Items.set(16, 0);
                Items.set(17, 0);
                Items.set(18, 0);
                Items.set(19, 0);
                Items.set(20, 0);
                Items.set(21, 0);
                Items.set(5, 0);
                Items.set(6, 0);
                Items.set(12, 0);
                Items.set(11, 0);
                Items.set(10, 0);
                Items.set(13, 0);
                Items.set(14, 0);
                Items.set(15, 0);

                // Add traits
                Game.dog.inventory.add(new Trait(2));
                Game.dog.inventory.add(new Trait(3));

                Stats.coins = 0;
                Stats.energy = 0;
                Stats.lastUpdate = 0L;
                Stats.history.removeAllElements();

                // Add flagged timers
                Game.dog.flaggedTimers.add(new FlaggedTimer(30, 0));
                Game.dog.flaggedTimers.add(new FlaggedTimer(5, 1));
                // Add scheduled timers
                Game.dog.scheduledTimers.add(new ScheduledTimer(30, 0));
                // Add plain timers
                Game.dog.plainTimers.add(new PlainTimer(30, 0));
                // Add six-hour timers
                Game.dog.sixHourTimers.add(new SixHourTimer(30, 3));
                Game.dog.scheduledTimers.add(new ScheduledTimer(0, 3));
                Game.dog.flaggedTimers.add(new FlaggedTimer(0, 2));

                // HintMenu.activate() runs after HomeView is constructed and before it is shown.
                HomeView home = new HomeView();
                HintMenu.activate();
                home.show();
                return true;
            }
        }
        if (eventType == 0) {
            // On the third page the DogSprite gets the key first, and only keys it does not
            // consume fall through to navigation.
            if (pageIndex == 2 && dogSprite != null && dogSprite.handleKey(keyCode)) {
                return true;
            }
            switch (gameAction) {
                case Canvas.UP:
                    // UP stops at page 0, and it clears the sprite's selection whenever the
                    // resulting page is not 2.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    if (pageIndex != 2 && dogSprite != null) {
                        dogSprite.selected = false;
                    }
                    return true;

                case Canvas.LEFT:
                    switch (pageIndex) {
                        case 0:
                            // On page 0, LEFT and RIGHT clamp selectedSlot to 0..2; on page 1 they
                            // set toggleState to 0 or 1; on page 2 they break out and the method
                            // returns false.
                            if (selectedSlot > 0) {
                                selectedSlot--;
                            }
                            return true;
                        case 1:
                            if (toggleState != 0) {
                                toggleState = 0;
                            }
                            return true;
                    }
                    break;

                case Canvas.RIGHT:
                    switch (pageIndex) {
                        case 0:
                            if (selectedSlot < 2) {
                                selectedSlot++;
                            }
                            return true;
                        case 1:
                            if (toggleState == 0) {
                                toggleState = 1;
                            }
                            return true;
                    }
                    break;

                case Canvas.DOWN:
                    // DOWN stops at page 2 and marks the sprite selected once that page is
                    // reached, e.g. one DOWN from page 1 gives pageIndex 2 and selected true.
                    if (pageIndex < 2) {
                        pageIndex++;
                    }
                    if (pageIndex == 2 && dogSprite != null) {
                        dogSprite.selected = true;
                    }
                    return true;
            }
        }

        return false;
    }

    @Override
    public void paint(Graphics g) {
        g.setClip(0, 0, 128, 160);
        Gfx.drawImageAnchored(g, 1, 0, 0);
        for (int i = 0; i < 3; i++) {
            // Draws three 40-pixel panels at y 5, 50 and 95, and the panel whose index equals
            // pageIndex gets the second colour.
            Gfx.fillRect(g, 0, 5 + i * 45, 128, 40,
                    pageIndex != i ? 11518932 : 3318527);
        }
        // Each 42x42 clip shows one row of image 13: rows 0, 42 and 84 feed the left, right and
        // middle clips. The drawing shifts 42 pixels left when that clip's slot is selected, e.g.
        // slot 0 is drawn at x -40 instead of 2.
        g.setClip(2, 7, 42, 42);
        Gfx.drawImage(g, 13, 2 - (selectedSlot == 0 ? 42 : 0), 7, Graphics.TOP
                | Graphics.LEFT);
        g.setClip(84, 7, 42, 42);
        Gfx.drawImage(g, 13, 84 - (selectedSlot == 2 ? 42 : 0), -35, Graphics.TOP
                | Graphics.LEFT);
        g.setClip(43, 7, 42, 42);
        Gfx.drawImage(g, 13, 43 - (selectedSlot == 1 ? 42 : 0), -77, Graphics.TOP
                | Graphics.LEFT);
        // The first window sits at x 0 (114 - 93 - 21). With toggleState 0 the image is drawn at x
        // -93, so pixels 93..186 show; with toggleState 1 it is drawn at x 0.
        g.setClip(114 - SPRITE_SIZE.x - SPRITE_SIZE.y, 52, SPRITE_SIZE.x, SPRITE_SIZE.y);
        Gfx.drawImageAnchored(g, 14,
                114 - SPRITE_SIZE.x * (toggleState == 0 ? 2 : 1) - SPRITE_SIZE.y,
                52);
        // The second window at x 29, y 72 shows image 14 from 21 pixels down. It is drawn at x 29
        // for toggleState 0 and at x -64 for 1, so the two windows always show opposite halves.
        g.setClip(8 + SPRITE_SIZE.y, 72, SPRITE_SIZE.x, SPRITE_SIZE.y);
        Gfx.drawImageAnchored(g, 14,
                8 + SPRITE_SIZE.y - SPRITE_SIZE.x * (toggleState == 0 ? 0 : 1),
                72 - SPRITE_SIZE.y);
        g.setClip(0, 0, 128, 160);
        // Image 15 is centred horizontally at y 110, and the sprite starts one "a" width inside
        // its left edge.
        Gfx.drawImageAnchored(g, 15, 64 - Gfx.getImageWidth(15) / 2, 110);
        if (dogSprite == null) {
            dogSprite = new DogSprite(
                    64 - Gfx.getImageWidth(15) / 2 + Gfx.getTextWidth("a", 0),
                    110,
                    Gfx.getFont(0));
        }
        dogSprite.paint(g);
        Gfx.drawBannerAt(g, 9, 2);
        Gfx.drawBannerAt(g, 11, 0);
    }

    @Override
    public String toString() {
        return "view Dog setup";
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
