/*
 * Shows a paged help text, optionally followed by a sentence quoting SMS prices read from the
 * application properties, and leaves for a chosen view on confirm. enter reads the prices and
 * counts pages, paint rebuilds the same text and draws the current page, and onKey pages or
 * leaves. setPendingId picks the target: Cat.createView for a set id, MenuView for the default -1.
 */
package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.ScreenDraw;
import com.ixritia.cat.Cat;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpView extends Screen {
    private int pageIndex;
    private int pageCount;
    private int textWidth;
    private int pendingId = -1;

    private String price1;
    private String price2;

    @Override
    public final void enter() {
        super.enter();
        // An exception here is ignored, leaving the prices null and the text without the price
        // sentence.
        try {
            this.price1 = Game.midlet.getAppProperty("SMS-Price1");
            this.price2 = Game.midlet.getAppProperty("SMS-Price2");
        } catch (Exception ignored) {
        }

        this.textWidth = 180;
        // Lines of font 1 that fit in 240 pixels, minus 8; with height 14 and gap 2 that gives 240
        // / 16 - 8 = 7.
        ScreenDraw.linesPerPage = -8 + 240 / (ScreenDraw.getFontHeight(1) + ScreenDraw.lineGap);

        String text;
        // The price sentence needs a non-empty Price1, and Price2 is added only when both are set;
        // paint builds the same text, so pageCount stays valid.
        if(this.price1 != null && this.price1.compareTo("") != 0) {
            if(this.price2 != null && this.price2.compareTo("") != 0) {
                text = Localization.getString(8) + "Цена сообщения для пополнения на 5 монет " + this.price1 + ", на 20 монет - " + this.price2;
            } else {
                text = Localization.getString(8) + "Цена сообщения для пополнения на 5 монет " + this.price1;
            }
        } else {
            text = Localization.getString(8);
        }

        this.pageCount = ScreenDraw.getPageCount(text, this.textWidth, 1);
    }

    public final void setPendingId(int id) {
        this.pendingId = id;
    }

    @Override
    public final boolean onKey(int type, int keyCode, int gameAction) {
        if(gameAction == Game.selectKey && type == 0 && Game.isConfirmKey(keyCode)) {
            if(this.pendingId != -1) {
                Cat.createView(this.pendingId);
            } else {
                new MenuView();
            }

            return true;
        } else if(type == 0) {
            switch(gameAction) {
            case Canvas.UP:
                // Paging clamps at the first and last page.
                --this.pageIndex;
                if(this.pageIndex < 0) {
                    this.pageIndex = 0;
                }

                return true;
            case Canvas.DOWN:
                ++this.pageIndex;
                if(this.pageIndex >= this.pageCount) {
                    this.pageIndex = this.pageCount - 1;
                }

                return true;
            }
        }
        return false;
    }

    public final void paint(Graphics g) {
        int headerHeight = ScreenDraw.getImageHeight(7);
        g.setClip(0, 0, 240, 320);
        ScreenDraw.drawImageAnchored(g, 1, 0, 0);
        ScreenDraw.drawImage(g, 7, 120, headerHeight / 2, 17);
        String text;
        if(this.price1 != null && this.price1.compareTo("") != 0) {
            if(this.price2 != null && this.price2.compareTo("") != 0) {
                text = Localization.getString(8) + "Цена сообщения для пополнения на 5 монет " + this.price1 + ", на 20 монет - " + this.price2;
            } else {
                text = Localization.getString(8) + "Цена сообщения для пополнения на 5 монет " + this.price1;
            }
        } else {
            text = Localization.getString(8);
        }

        ScreenDraw.drawPagedText(g, text, this.textWidth, 120, headerHeight * 2, this.pageIndex, 1);
        ScreenDraw.drawBottomLabel(g, 9, 2);
        // Corner frames mark that pages remain below or above.
        if(this.pageIndex < this.pageCount - 1) {
            ScreenDraw.drawCornerFrame(g, 3, 308, 0);
        }

        if(this.pageIndex > 0) {
            ScreenDraw.drawCornerFrame(g, 3, 18, 1);
        }

    }

    @Override
    public final void update() {
    }

    @Override
    public final String toString() {
        return "view Help";
    }

    @Override
    public final boolean isModal() {
        return false;
    }

    @Override
    public final void onCommand(int command) {
    }
}
