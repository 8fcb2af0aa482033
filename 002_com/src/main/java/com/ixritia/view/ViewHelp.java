/*
 * Shows the help text as pages of 8 lines, 122 pixels wide, under a header image. Up and down move
 * between pages, and arrows mark when earlier or later pages exist. The back soft key either
 * reopens the room stored through setLastRoomId or, when none was stored, opens the main menu.
 */
package com.ixritia.view;

import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.StringTable;
import com.ixritia.dog.Dog;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 该视图用于显示帮助信息
 */
public final class ViewHelp extends HintListener {
    /**
     * selection is a page index kept within 0 to pageCount - 1.
     */
    private int selection;
    private int pageCount;
    private int selectedIndex;
    private int textWidth;

    {
        // -1 marks that no room was stored, which makes back open the menu.
        selectedIndex = -1;
    }

    @Override
    public void init() {
        super.init();
        textWidth = 122;
        GameGraphics.linesPerPage = 8;
        pageCount = GameGraphics.getPageCount(StringTable.get(8), textWidth, 1);
    }

    @Override
    public void paint(Graphics g) {
        int i = GameGraphics.getImageHeight(7);
        g.setClip(0, 0, 132, 176);
        GameGraphics.drawImageTopLeft(g, 1, 0, 0);
        GameGraphics.drawImage(g, 7, 66, i / 2, 17);
        // The text starts 10 pixels below the image height.
        GameGraphics.drawPagedText(g, StringTable.get(8), textWidth, 66, i + 10, selection, 1);
        // The lower arrow at y 164 appears only before the last page, the upper one at y 18 only
        // after the first. For example, with 3 pages on page 0, only the lower arrow shows.
        if (selection < pageCount - 1) {
            GameGraphics.drawArrow(g, 3, 88 + 76, 0);
        }
        if (selection > 0) {
            GameGraphics.drawArrow(g, 3, 18, 1);
        }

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
        return "view Help";
    }

    @Override
    public boolean keepsBackground() {
        return false;
    }

    // 设置返回时打开的编号
    public void setLastRoomId(int index) {
        selectedIndex = index;
    }

    @Override
    public boolean handleKey(int type, int keyCode, int action) {
        if (action == Game.softKeyAction && type == 0) {
            if (Game.isBackKey(keyCode)) {
                if (selectedIndex != -1) {
                    // Back returns to the stored room instead of the menu.
                    Dog.openRoom(selectedIndex);
                    return true;
                } else {
                    new MenuView();
                    return true;
                }
            }
        }
        if (type == 0) {
            switch (action) {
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
