/*
 * Shows a paged block of text under a title image, lets UP and DOWN move between pages, and
 * returns to the menu on the right soft key. onEnter works out the page layout and the number of
 * pages for string 9. onKey keeps selectedIndex inside that range, and paint draws the page that
 * selectedIndex names. onEnter must run before onKey or paint, because itemCount is only set
 * there.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.Strings;
import com.game.UiAssets;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AboutView
        extends Screen {
    private int textWidth;
    private int selectedIndex;
    private int itemCount;

    @Override
    public final void onEnter() {
        super.onEnter();
        this.textWidth = 180;

        // Usable height for text, 250 less 25. With a font height of 13 and spacing 2, 225 / 15
        // gives 15 lines per page.
        int availableHeight = 250 - 25;
        int lineHeight = UiAssets.getFontHeight(1) + UiAssets.lineSpacing;
        // linesPerPage is a static field on UiAssets, so this value stays in effect for anything
        // that reads it after this screen.
        UiAssets.linesPerPage = availableHeight / lineHeight;
        this.itemCount = UiAssets.getPageCount(Strings.getString(9), this.textWidth, 1);
    }

    public final boolean onKey(int event, int key, int gameAction) {
        if (gameAction == GameMidlet.noKeyCode && event == 0 && GameMidlet.isRightSoftKey(key)) {
            new MenuView();
            return true;
        }
        if (event == 0) {
            switch (gameAction) {
                case Canvas.UP: {
                    // Clamped at 0, so UP on the first page is consumed but leaves the page
                    // unchanged.
                    --this.selectedIndex;
                    if (this.selectedIndex < 0) {
                        this.selectedIndex = 0;
                    }
                    return true;
                }
                case Canvas.DOWN: {
                    ++this.selectedIndex;
                    // Clamped to the last page. With 3 pages, DOWN on page 2 keeps selectedIndex
                    // at 2 and still reports the key as handled.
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
        int titleHeight = UiAssets.getImageHeight(6);
        graphics.setClip(0, 0, 240, 300);
        UiAssets.drawImageAnchored(graphics, 1, 0, 0);
        UiAssets.drawImage(graphics, 6, 120, titleHeight / 2, 17);
        // The text starts at twice the title height, is centred on x 120 and shows page
        // selectedIndex.
        UiAssets.drawPagedText(graphics, Strings.getString(9), this.textWidth, 120, titleHeight << 1, this.selectedIndex, 1);
        UiAssets.drawAlignedBarImage(graphics, 9, 2);
    }

    public final void update() {
    }

    public final String toString() {
        return "view About";
    }

    @Override
    public final boolean isInteractive() {
        return false;
    }

    @Override
    public final void onCommand(int n) {
    }
}
