/*
 * Shows a single sound setting and lets left or right flip it. Each flip is written to the save
 * file at once. The select soft key is consumed with no effect, and back opens the main menu.
 */
package com.ixritia.view;

import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.SoundPlayer;
import com.belledex.StringTable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 该视图用于显示配置选项
 */
public final class ViewOptions extends HintListener {

    @Override
    public void init() {
        super.init();
        GameGraphics.getTextWidth((new StringBuffer()).append(StringTable.get(4)).append(" ")
                .append(StringTable.get(7)).toString(), 0);
    }

    @Override
    public void update() {
    }

    @Override
    public void paint(Graphics g) {
        g.setClip(0, 0, 132, 176);
        GameGraphics.drawImageTopLeft(g, 1, 0, 0);
        GameGraphics.drawImage(g, 5, 66, GameGraphics.getImageHeight(5) / 2, 17);
        // The label is string 4 followed by string 6 when sound is on, or string 7 when it is off.
        GameGraphics.drawTextWithFont(g, (new StringBuffer()).append(StringTable.get(4)).append(" ")
                .append(SoundPlayer.isSoundEnabled() ? StringTable.get(6) : StringTable.get(7))
                .toString(), 66, 58, 17, 1);

        GameGraphics.drawMenuBar(g, 9, 2);
    }

    @Override
    public void onAlarm(int id) {
    }

    @Override
    public boolean keepsBackground() {
        return false;
    }

    @Override
    public String toString() {
        return "view Options";
    }

    @Override
    public boolean handleKey(int type, int keyCode, int action) {
        if (action == Game.softKeyAction && type == 0) {
            if (Game.isBackKey(keyCode)) {
                new MenuView();
                return true;
            } else if (Game.isSelectKey(keyCode)) {
                // Select is reported as handled so it goes no further.
                return true;
            }
        }
        if (type == 0) {
            switch (action) {
                case Canvas.LEFT:
                case Canvas.RIGHT:
                    // The toggle comes first, then write and flush, so the stored file holds the
                    // new setting.
                    SoundPlayer.toggleSound();
                    Game.saveFile.write();
                    Game.saveFile.flush();
                    return true;
            }
        }
        return false;
    }
}
