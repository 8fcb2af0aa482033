/*
 * Shows the About screen: a header image over a scrolling block of text that is split into
 * fixed-height pages. init sets the shared line count and measures the page count. paint draws
 * only the page chosen by selection. handleKey moves selection with up and down, and the back soft
 * key leaves for the main menu.
 */
package com.ixritia.view;

import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.StringTable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 关于视图
 */
public final class ViewAbout extends HintListener {
    private int selection;
    private int pageCount;
    private int textWidth;

    @Override
    public void init() {
        super.init();
        textWidth = 99;
        // linesPerPage is a shared static field, so it is set before getPageCount; both the count
        // here and the later drawPagedText calls then use 8 lines per page.
        GameGraphics.linesPerPage = 8;
        // pageCount is the number of pages, so selection is a page index.
        pageCount = GameGraphics.getPageCount(StringTable.get(9), textWidth, 1);
    }

    @Override
    public void paint(Graphics g) {
        int i = GameGraphics.getImageHeight(6);
        // The clip covers the full 132 by 176 screen, and 66 in the calls below is half of that
        // width.
        g.setClip(0, 0, 132, 176);
        GameGraphics.drawImageTopLeft(g, 1, 0, 0);
        GameGraphics.drawImage(g, 6, 66, i / 2, 17);
        // The text starts at twice the image height. For example, with a 20-pixel image, the image
        // is placed around y 10 and the text begins at y 40.
        GameGraphics.drawPagedText(g, StringTable.get(9), textWidth, 66, i << 1, selection, 1);
        GameGraphics.drawMenuBar(g, 9, 2);
    }

    @Override
    public void onAlarm(int id) {
    }

    @Override
    public void update() {
    }

    @Override
    public String toString() {
        return "view About";
    }

    @Override
    public boolean keepsBackground() {
        return false;
    }

    @Override
    public boolean handleKey(int type, int keyCode, int action) {
        if (action == Game.softKeyAction && type == 0) {
            if (Game.isBackKey(keyCode)) {
                // Constructing MenuView is how this screen hands over to the menu; the key is then
                // reported as consumed.
                new MenuView();
                return true;
            }
        }
        if (type == 0) {
            switch (action) {
                // Up and down move one page, clamped to the range 0 to pageCount - 1.
                case Canvas.UP:
                    selection--;
                    if (selection < 0) {
                        selection = 0;
                    }
                    return true;

                case Canvas.DOWN:
                    selection++;
                    if (selection >= pageCount) {
                        selection = pageCount - 1;
                    }
                    return true;
            }
        }
        return false;
    }

}
