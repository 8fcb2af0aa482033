/*
 * Shows string 8 as paged text with markers for the pages above and below, and moves between pages
 * with UP and DOWN. onEnter sets the shared lines-per-page value and counts the pages, and onKey
 * clamps selectedIndex to that count. The right soft key either hands the index given to
 * setPendingIndex to Progress.select, or opens MenuView when no index was given. onEnter must run
 * before onKey or paint, because itemCount is only set there.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.Strings;
import com.game.UiAssets;
import com.ixritia.scene.Progress;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpView
        extends Screen {
    private int textWidth;
    private int selectedIndex;
    private int itemCount;
    private int pendingIndex;

    public HelpView() {
        // -1 means no index was given, so the right soft key opens MenuView instead of calling
        // Progress.select.
        this.pendingIndex = -1;
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        this.textWidth = 180;

        int availableHeight = 250 - 25;
        int lineHeight = UiAssets.getFontHeight(1) + UiAssets.lineSpacing;
        // Same layout as the other text screens: 225 pixels divided by one line's height, stored
        // in the static UiAssets field.
        UiAssets.linesPerPage = availableHeight / lineHeight;
        this.itemCount = UiAssets.getPageCount(Strings.getString(8), this.textWidth, 1);
    }

    public final void setPendingIndex(int n) {
        this.pendingIndex = n;
    }

    public final boolean onKey(int event, int key, int gameAction) {
        if (gameAction == GameMidlet.noKeyCode && event == 0 && GameMidlet.isRightSoftKey(key)) {
            // The stored index is never reset here, so each later right soft key selects the same
            // index again.
            if (this.pendingIndex != -1) {
                Progress.select(this.pendingIndex);
                return true;
            }
            new MenuView();
            return true;
        }
        if (event == 0) {
            switch (gameAction) {
                case Canvas.UP: {
                    --this.selectedIndex;
                    if (this.selectedIndex < 0) {
                        this.selectedIndex = 0;
                    }
                    return true;
                }
                case Canvas.DOWN: {
                    ++this.selectedIndex;
                    // Clamped to the last page. With 4 pages, DOWN on page 3 keeps selectedIndex
                    // at 3.
                    if (this.selectedIndex >= this.itemCount) {
                        this.selectedIndex = this.itemCount - 1;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public final void paint(Graphics graphics) {
        int titleHeight = UiAssets.getImageHeight(7);
        graphics.setClip(0, 0, 240, 300);
        UiAssets.drawImageAnchored(graphics, 1, 0, 0);
        UiAssets.drawImage(graphics, 7, 120, titleHeight / 2, 17);
        UiAssets.drawPagedText(graphics, Strings.getString(8), this.textWidth, 120, titleHeight << 1, this.selectedIndex, 1);
        UiAssets.drawAlignedBarImage(graphics, 9, 2);
        // The frame at y 288 is shown only while a later page exists, and the one at y 18 only
        // after the first page. With a single page, neither is drawn.
        if (this.selectedIndex < this.itemCount - 1) {
            UiAssets.drawButtonFrame(graphics, 3, 288, 0);
        }
        if (this.selectedIndex > 0) {
            UiAssets.drawButtonFrame(graphics, 3, 18, 1);
        }
    }

    public final void update() {
    }

    public final String toString() {
        return "view Help";
    }

    @Override
    public final boolean isInteractive() {
        return false;
    }

    @Override
    public final void onCommand(int n) {
    }
}
