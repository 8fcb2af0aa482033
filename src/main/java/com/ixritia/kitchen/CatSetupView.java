/*
 * Sets up a new cat on three rows, colour, a two-way option and a name, and then starts a fresh
 * game from them. onKey moves selectedRow and changes colorIndex and optionIndex, while paint
 * draws each row and lazily creates the name TextField that onKey and the start step both read.
 * Starting replaces Game.instance, resets SaveManager state, project levels and timers, and opens
 * KitchenView with the hint simulation running.
 */
package com.ixritia.kitchen;

import com.ixritia.TextField;
import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.ScreenDraw;
import com.ixritia.timers.ClaimableTimer;
import com.ixritia.timers.MoodEffect;
import com.ixritia.timers.Project;
import com.ixritia.timers.ScalingTimer;
import com.ixritia.timers.SixHourTimer;
import com.ixritia.stats.Need;
import com.ixritia.menu.HintMenu;
import com.ixritia.cat.Cat;
import com.ixritia.cat.SaveManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class CatSetupView extends Screen {
    /**
     * Row 0 is colour, 1 the option, 2 the name; UP and DOWN clamp it to 0..2.
     */
    private int selectedRow;
    /**
     * Colour choice from 0 to 2, passed to the Cat constructor on start.
     */
    private int colorIndex;
    /**
     * Either 0 or 1; 0 makes the new cat active through setActive.
     */
    private int optionIndex;
    /**
     * Null until the first paint creates it; onKey checks for null before navigation uses it.
     */
    private TextField nameField;

    private static int rowHeight = 20;
    /**
     * Tops from rowHeight 20 are 40, 40 + 80 = 120 and 120 + 70 = 190, leaving the top 40 pixels
     * for the title image drawn at y 10.
     */
    private static int[] rowTops = new int[]{rowHeight << 1, (rowHeight << 1) + 80, (rowHeight << 1) + 80 + 70};
    private static int[] rowHeights = new int[]{70, 60, 60};

    public final void enter() {
        super.enter();
    }

    public final boolean onKey(int type, int keyCode, int gameAction) {
        // Confirm leaves for PlayerNameView and changes nothing; the cancel key builds the new
        // game.
        if(gameAction == Game.selectKey && type == 0) {
            if(Game.isConfirmKey(keyCode)) {
                new PlayerNameView();
                return true;
            }

            if(Game.isCancelKey(keyCode)) {
                // Starting replaces Game.instance and resets saved state and project levels, so any
                // previous game in memory is discarded.
                Game.instance = new Cat(this.colorIndex);
                Game.instance.setActive(this.optionIndex == 0);
                // Reads nameField.text, so paint must have run before this key arrives.
                Game.instance.setName(this.nameField.text);
                SaveManager.foodBowl = null;
                SaveManager.waterBowl = null;
                Project.setLevel(10, 1);
                Project.setLevel(11, 0);
                Project.setLevel(12, 0);
                Project.setLevel(14, 0);
                Project.setLevel(15, 0);
                Project.setLevel(1, 1);
                Project.setLevel(3, 0);
                Project.setLevel(2, 0);
                Project.setLevel(4, 0);
                Project.setLevel(7, 0);
                Project.setLevel(8, 0);
                Project.setLevel(9, 0);
                Project.setLevel(6, 0);
                Project.setLevel(5, 0);
                Project.setLevel(4, 0);
                Project.setLevel(22, 0);
                Project.setLevel(23, 0);
                Project.setLevel(24, 0);
                Project.setLevel(25, 0);
                Project.setLevel(26, 0);
                Project.setLevel(27, 0);
                Project.setLevel(28, 0);
                Project.setLevel(29, 0);
                Project.setLevel(30, 0);
                Project.setLevel(19, 0);
                Project.setLevel(20, 0);
                Project.setLevel(21, 0);
                Project.setLevel(31, 0);
                Project.setLevel(32, 0);
                Project.setLevel(33, 0);
                // The new cat starts with needs 2 and 3, and the currency in
                // SaveManager.saveVersion, contest wins and last contest time are zeroed.
                Game.instance.needs.addNeed(new Need(2));
                Game.instance.needs.addNeed(new Need(3));
                SaveManager.saveVersion = 0;
                SaveManager.contestWins = 0;
                SaveManager.lastContestTime = 0L;
                SaveManager.scheduler.removeAllElements();
                SaveManager.paused = false;
                Game.instance.claimableTimers.addOrMerge(new ClaimableTimer(30, 0));
                Game.instance.claimableTimers.addOrMerge(new ClaimableTimer(5, 1));
                Game.instance.scalingTimers.addOrMerge(new ScalingTimer(30, 0));
                Game.instance.moodEffects.addOrMerge(new MoodEffect(30, 0));
                Game.instance.sixHourTimers.addOrMerge(new SixHourTimer(30, 3));
                Game.instance.scalingTimers.addOrMerge(new ScalingTimer(0, 3));
                Game.instance.claimableTimers.addOrMerge(new ClaimableTimer(0, 2));
                System.out.println(">>>>>>>>>>>>>>COLOR " + Game.instance.kind);
                SaveManager.trialActive = true;
                // reset runs only after name, kind, needs and timers are in place; the simulation
                // starts before the kitchen overlay shows.
                Game.instance.reset();
                KitchenView kitchenView = new KitchenView();
                HintMenu.startSimulation();
                kitchenView.showOverlay();
                return true;
            }
        }

        if(type == 0) {
            // On row 2 the text field sees the key first, and a key it consumes does not move the
            // selection.
            if(this.selectedRow == 2 && this.nameField != null && this.nameField.keyPressed(keyCode)) {
                return true;
            }

            switch(gameAction) {
            case Canvas.UP:
                if(this.selectedRow > 0) {
                    --this.selectedRow;
                }

                // Leaving row 2 drops the field's focus and DOWN into it restores it, so typing is
                // taken only on the name row.
                if(this.selectedRow != 2 && this.nameField != null) {
                    this.nameField.focused = false;
                }

                return true;
            case Canvas.LEFT:
                switch(this.selectedRow) {
                case 0:
                    if(this.colorIndex > 0) {
                        --this.colorIndex;
                    }

                    return true;
                case 1:
                    if(this.optionIndex != 0) {
                        this.optionIndex = 0;
                    }

                    return true;
                }
                // LEFT and RIGHT on the name row fall through and return false.
                break;
            case Canvas.RIGHT:
                switch(this.selectedRow) {
                case 0:
                    if(this.colorIndex < 2) {
                        ++this.colorIndex;
                    }

                    return true;
                case 1:
                    if(this.optionIndex == 0) {
                        this.optionIndex = 1;
                    }

                    return true;
                }
                break;
            case Canvas.DOWN:
                if(this.selectedRow < 2) {
                    ++this.selectedRow;
                }

                if(this.selectedRow == 2 && this.nameField != null) {
                    this.nameField.focused = true;
                }

                return true;
            }
        }
        return false;
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        ScreenDraw.drawImageAnchored(g, 1, 0, 0);

        for(int row = 0; row < 3; ++row) {
            ScreenDraw.fillColorRect(g, 0, rowTops[row], 240, rowHeights[row], this.selectedRow == row ? 11614347 : 15844579);
        }

        ScreenDraw.drawImage(g, 4, 120, rowHeight / 2, 17);
        int rowTop = rowTops[0];
        rowTop = rowTop + 5;
        // Swatches sit at x 34, 120 and 206; the chosen one uses frame 3, 4 or 5 in place of 0, 1
        // or 2.
        ScreenDraw.drawFrame(g, 13, 34, rowTop, ScreenDraw.boxTable, this.colorIndex == 0 ? 3 : 0);
        ScreenDraw.drawImageFrame(g, 13, 206, rowTop, ScreenDraw.boxTable, this.colorIndex == 2 ? 5 : 2, 24);
        ScreenDraw.drawImageFrame(g, 13, 120, rowTop, ScreenDraw.boxTable, this.colorIndex == 1 ? 4 : 1, 17);
        rowTop = rowTops[1];
        g.setClip(0, 0, 240, 320);
        ScreenDraw.drawWrappedText(g, Localization.getString(3), 210, 120, rowTop + 5, 0);
        // Cursor frame 1 marks option 0, frame 0 option 1.
        ScreenDraw.drawImageFrame(g, 14, 120, rowTop + 30, ScreenDraw.cursorTable, this.optionIndex == 0 ? 1 : 0, 17);
        rowTop = rowTops[2];
        g.setClip(0, 0, 240, 320);
        ScreenDraw.drawWrappedText(g, Localization.getString(5), 210, 120, rowTop + 5, 0);
        rowTop += 25;
        ScreenDraw.drawImageAnchored(g, 15, 120 - ScreenDraw.getImageWidth(15) / 2, rowTop);
        if(this.nameField == null) {
            // The field starts one "a" width inside the name box, which is centred at x 120.
            this.nameField = new TextField(120 - ScreenDraw.getImageWidth(15) / 2 + ScreenDraw.getTextWidth("a", 0), rowTop, ScreenDraw.getFont(0));
        }

        this.nameField.paint(g);

        ScreenDraw.drawBottomLabel(g, 9, 2);
        ScreenDraw.drawBottomLabel(g, 11, 0);
    }

    @Override
    public final String toString() {
        return "view Cat setup";
    }

    @Override
    public final void update() {
    }

    @Override
    public final boolean isModal() {
        return false;
    }

    @Override
    public final void onCommand(int command) {
    }
}
