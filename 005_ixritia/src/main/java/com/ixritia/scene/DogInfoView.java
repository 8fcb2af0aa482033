/*
 * Shows one of three status pages for the pet held in GameCanvas.engine, with LEFT and RIGHT
 * moving between them; page 0 holds four stat bars and two item slots, page 1 lists id, sound,
 * level and total score, and page 2 lists visits and roster entries. init takes a snapshot of the
 * four stat values and the row spacing, and paint lays out each page top to bottom by advancing
 * rowY from a fixed start. The select key activates the engine and builds the next view from
 * lastRoomId, so setLastRoomId has to be called before that key is pressed for the choice to
 * apply.
 */
package com.ixritia.scene;

import com.ixritia.GameCanvas;
import com.ixritia.ScreenRenderer;
import com.ixritia.Strings;
import com.ixritia.item.Inventory;
import com.ixritia.menu.Chance;
import com.ixritia.pet.Game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DogInfoView extends BaseScreen {
    /**
     * The four stat values are read once in init, so the bars keep showing those values until init
     * runs again.
     */
    private int hunger;
    private int clean;
    private int energy;
    private int fun;
    /**
     * Page index: 0 for stats and items, 1 for settings and score, 2 for visits and roster;
     * handleKey keeps it within 0 to 2.
     */
    private int selectedRow;
    private int labelX = 12;
    private int rowGap = 0;
    private int rowY = 0;
    /**
     * Vertical step after a page title, set to twice the height of font 1 in init.
     */
    private int rowStep;

    /**
     * Picks the view opened on select; it stays 0 unless setLastRoomId is called, so by default a
     * KitchenView is built.
     */
    private int lastRoomId;

    public final void init() {
    	super.init();
    	
        hunger = GameCanvas.engine.hunger.value();
        energy = GameCanvas.engine.energy.value();
        fun = GameCanvas.engine.fun.value();
        clean = GameCanvas.engine.clean.value();
        
        rowStep = ScreenRenderer.getFontHeight(1) * 2;
        // rowGap equals rowStep (both are twice the font height), so with a 12 pixel font every
        // row below the title sits 24 pixels below the one above it.
        rowGap = ScreenRenderer.getFontHeight(1) * 2;
    }
    public final void setLastRoomId(int roomID)
    {
        lastRoomId = roomID;
    }

    /**
     * @return <code>false</code> always.
     */
    public final boolean isModal() {
        return false;
    }

    public final boolean handleKey(int keyStatus, int keyCode, int action) {
    	// The base screen gets the key first, and anything it consumes never reaches the select or
    	// page handling below.
    	if ( super.handleKey(keyStatus, keyCode, action) ) {
    		return true;
    	}

        if (action == GameCanvas.KEY_FIRE && keyStatus == 0) {
            if ( GameCanvas.isSelectKey( keyCode) )
            {
                if (GameCanvas.engine != null)
                    GameCanvas.engine.activate();
            	// A view is built for 0 and 2, and any other room id falls back to CookingTask.
            	BaseScreen nextView;
            	switch (lastRoomId) {
            	case 0:
            		nextView = new KitchenView();
            		break;
            	case 2:
            		nextView = new RoomView();
            		break;
            	default:
            		nextView = new CookingTask();
            	}
                 // The next view is constructed on every select press, but show is called on it
                 // only when Chance.roll(33) returns true; the key counts as handled either way.
                 if (Chance.roll(33)) nextView.show();
                return true;
            }
        }

        switch (keyStatus) {
        case 0:
            switch (action) {
            case Canvas.LEFT:
                selectedRow--;
                // Paging stops at the ends instead of wrapping, so LEFT on page 0 and RIGHT on
                // page 2 leave the page unchanged.
                if (selectedRow < 0)
                    selectedRow = 0;
                return true;
            case Canvas.RIGHT:
                selectedRow++;
                if (selectedRow > 2)
                    selectedRow = 2;
                return true;
            }
        }
        return false;
    }

    /**
     * Draw the user interface.
     *
     * @param g Graphics area.
     */
    public final void paint(final Graphics g) {
        ScreenRenderer.resetClip(g);

        ScreenRenderer.drawImageTopLeft(g, 1, 0, 0);
        ScreenRenderer.drawScreenBorder(g);

        // Reset on every paint so each page is laid out again from the same top position; without
        // it rowY would keep growing between frames.
        rowY = 10;

        ScreenRenderer.resetClip(g);

        switch (selectedRow) {
        case 0:
            ScreenRenderer.drawTextWithFont(
                    g, Strings.get(24), 88,
                    rowY, 17,
                    0);
            rowY += rowStep;

            ScreenRenderer
                    .drawTextWithFont(g, Strings.get(32), labelX,
                            rowY, 20,
                            1);
            ScreenRenderer.drawOutline(g, labelX + 60, rowY, 80, 12,
                    10313748);
            // The fill width scales a 0 to 100 value onto the 80 pixel outline, multiplying before
            // dividing so integer division does not round it to zero, e.g. fun 50 gives 50 * 80 /
            // 100 = 40 pixels.
            ScreenRenderer.fillRect(g, labelX + 60, rowY, fun * 80 / 100,
                    12, 10313748);
            ScreenRenderer.drawTextWithFont(g, fun + "",
                    labelX + 60 + 40, rowY, 17,
                    1);
            rowY += rowGap;

            ScreenRenderer.drawTextWithFont(g, Strings.get(33),
                    labelX, rowY, 20,
                    1);
            ScreenRenderer.drawOutline(g, labelX + 60, rowY, 80, 12,
                    10313748);
            ScreenRenderer.fillRect(g, labelX + 60, rowY, energy * 80
                    / 100, 12, 10313748);
            // The energy number sits 10 pixels further right than the other three stat numbers
            // (offset 110 rather than 100).
            ScreenRenderer.drawTextWithFont(g, energy + "", labelX + 60
                    + 50, rowY, 17,
                    1);
            rowY += rowGap;

            ScreenRenderer.drawTextWithFont(g, Strings.get(34),
                    labelX, rowY, 20,
                    1);
            ScreenRenderer.drawOutline(g, labelX + 60, rowY, 80, 12,
                    10313748);
            ScreenRenderer.fillRect(g, labelX + 60, rowY,
                    hunger * 80 / 100, 12, 10313748);
            ScreenRenderer.drawTextWithFont(g, hunger + "",
                    labelX + 60 + 40, rowY, 17,
                    1);
            rowY += rowGap;

            ScreenRenderer.drawTextWithFont(g, Strings.get(35),
                    labelX, rowY, 20,
                    1);
            ScreenRenderer.drawOutline(g, labelX + 60, rowY, 80, 12,
                    10313748);
            ScreenRenderer.fillRect(g, labelX + 60, rowY,
                    clean * 80 / 100, 12, 10313748);
            ScreenRenderer.drawTextWithFont(g, clean + "",
                    labelX + 60 + 40, rowY,
                    17,
                    1);
            // The same multiply-then-divide order gives an x of 173 - iconFrames[11] * 3 / 2, e.g.
            // a frame value of 10 gives 173 - 15 = 158.
            ScreenRenderer.drawIcon(
                    g,
                    173
                            - ScreenRenderer.iconFrames[11] * 3
                            / 2,
                    
                    184
                            - ScreenRenderer.iconFrames[2]	* 3 / 2,
                    2);

            rowY += rowGap;

            ScreenRenderer.resetClip(g);

            ScreenRenderer.drawTextWithFont(g, "\u00ce\u00f8\u00e5\u00e9\u00ed\u00e8\u00ea", labelX, rowY,
                    20,
                    1);
             // Only one item is drawn in this slot: counts are checked from 18 down to 16, so the
             // highest-numbered owned item wins and picks frame 16, 15 or 14; if none is owned the
             // slot stays empty.
             if ((Inventory.count(18)) > 0) {
             	ScreenRenderer.drawSpriteFrame(g,
	                42, 138, rowY, ScreenRenderer.itemFrames,
	                16);
	        }
	        else if ((Inventory.count(17)) > 0) {
	            	ScreenRenderer.drawSpriteFrame(g,
		                42, 138, rowY, ScreenRenderer.itemFrames,
		                15);
	        }
	        else if ((Inventory.count(16)) > 0) {
	            	ScreenRenderer.drawSpriteFrame(g,
		                42, 138, rowY, ScreenRenderer.itemFrames,
		                14);
	       }
            rowY += rowGap;

            ScreenRenderer.resetClip(g);

            ScreenRenderer.drawTextWithFont(g, "\u00d1\u00e2\u00e8\u00f2\u00e5\u00f0",
                    labelX, rowY, 20,
                    1);
            // Same pattern as the slot above, for items 15, 14 and 13 mapped to frames 19, 18 and
            // 17.
            if ((Inventory.count(15)) > 0) {
	            
            	ScreenRenderer.drawSpriteFrame(g,
	                42, 138, rowY, ScreenRenderer.itemFrames,
	                19);
            } else if ((Inventory.count(14)) > 0) {
	            	ScreenRenderer.drawSpriteFrame(g,
		                42, 138, rowY, ScreenRenderer.itemFrames,
		                18);
            } else if ((Inventory.count(13)) > 0) {
	            	ScreenRenderer.drawSpriteFrame(g,
		                42, 138, rowY, ScreenRenderer.itemFrames,
		                17);
            }

            break;
            
        case 1:
            ScreenRenderer.drawTextWithFont(
            		g, Strings.get(23), 88,
                    rowY, 17,
                    0);
            rowY += rowStep;
            
            // Page 1 lines are built by joining a label string, ": " and the current value read
            // live from the engine, unlike the stats on page 0, which come from the init snapshot.
            ScreenRenderer.drawTextWithFont(g, Strings.get(26)
                    + ": " + GameCanvas.engine.getId(), labelX, rowY,
                    20,
                    1);
            rowY += rowGap;
            
            // sound
            ScreenRenderer
                    .drawTextWithFont(g, Strings.get(27)
                            + ": "
                            + (GameCanvas.engine.isSoundOn() ? Strings
                                    .get(28) : Strings
                                    .get(29)), labelX, rowY,
                            20,
                            1);
            rowY += rowGap;

            ScreenRenderer.drawTextWithFont(g, Strings.get(30)
                    + ": " + GameCanvas.engine.getLevel(), labelX, rowY,
                    20,
                    1);
            rowY += rowGap;

            // total score
            ScreenRenderer.drawTextWithFont(
                    g,
                    Strings.get(31) + ": "
                            + Game.totalScore, labelX, rowY,
                            20,
                            1);
            
            ScreenRenderer.drawIcon(
                    g,
                    173
                            - ScreenRenderer.iconFrames[11] * 3
                            / 2,
                    
                    184
                            - ScreenRenderer.iconFrames[2]	* 3 / 2,
                    
                    2);
            
            ScreenRenderer.drawIcon(
                    g,
                    2
                            + ScreenRenderer.iconFrames[11] * 3
                                    / 2,
                    184
                            - ScreenRenderer.iconFrames[2]	* 3 / 2,
                    3);
            
            break;

        case 2:
            ScreenRenderer.drawTextWithFont(
            		g, Strings.get(25), 88, rowY,
                    17,
                    0);
            rowY += rowStep;

            ScreenRenderer.drawSpriteFrame(g,
            		55, labelX + 29, rowY, ScreenRenderer.awardFrames,
                    0);
            ScreenRenderer.resetClip(g);
            ScreenRenderer.drawTextWithFont(g, "" + Game.visits,
                    labelX + 58,
                    rowY + ScreenRenderer.getFontHeight(1)
                            / 2, 20,
                    1);
            // The first roster row starts twice awardFrames[3] below the visits row, and each
            // later row is awardFrames[7] * 5 / 4 below the one before.
            rowY += ScreenRenderer.awardFrames[3] << 1;
            // With an empty roster, the loop draws string 86 once and leaves; otherwise it draws
            // three award frames 1 to 3 beside roster entries 1 to 3, so it needs entries at those
            // indexes.
            for (int i = 0; i < 3; i++) {
                if (GameCanvas.engine.roster.size() <= 0) {
                    ScreenRenderer.drawTextWithFont(g,
                            Strings.get(86), labelX, rowY,
                            20,
                            1);
                    break;
                }
                ScreenRenderer.drawSpriteFrame(g,
                		55, labelX + 29, rowY, ScreenRenderer.awardFrames,
                        i + 1);
                ScreenRenderer.resetClip(g);

                ScreenRenderer.resetClip(g);
                ScreenRenderer.drawTextWithFont(g, ""
                        + GameCanvas.engine.roster.get(i + 1), labelX + 58,
                        rowY + ScreenRenderer
                                .getFontHeight(1) / 2,
                        20,
                        1);
                rowY += ScreenRenderer.awardFrames[7] * 5 / 4;
            }

            ScreenRenderer.drawIcon(
                    g,
                    3
                            + ScreenRenderer.iconFrames[11] * 3
                                    / 2,
                    184
                            - ScreenRenderer.iconFrames[2]
                            * 3 / 2,
                    3);
            break;
        }
        // draw command bar

        ScreenRenderer.drawBarButton(g, 9, 2);

            // The base screen paints last, so whatever it draws appears on top of the page.
            super.paint(g);
    }

    public final void onCommand(int command) {
        // Only command 0x21 (33) closes this view; any other command is ignored.
        if (command == 0x21) {
            close();
        }
    }

	public final void update() {

	}

	public final String toString() {
		return "ViewDogInfo";
	}

}
