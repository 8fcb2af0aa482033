/*
 * Name-entry screen: a multitap field is drawn inside a frame image. On the left soft key its text
 * becomes GameData.playerName and DogSetupView follows, while the right soft key goes back to
 * MenuView.
 */
package com.ixritia.view;

import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.MultitapInput;
import com.dravodex.Strings;
import com.ixritia.pet.GameData;

import javax.microedition.lcdui.Graphics;

public final class PlayerNameView extends Screen
{

    /**
     * Created lazily on the first paint, positioned from the frame image and the font metrics.
     */
    private MultitapInput nameField;

    public final void open()
    {
        super.open();
    }

    public final boolean isBlocking()
    {
        return false;
    }

    public final boolean handleKey(int state, int keyCode, int action)
    {
        if(action == GameMidlet.noAction && state == 0)
        {
            if(GameMidlet.isRightKey(keyCode))
            {
                 new MenuView();
                return true;
            }
            if(GameMidlet.isLeftKey(keyCode))
            {
                  GameData.playerName = nameField.displayText;
                  // Empty or null text is replaced by a fixed default name.
                  if("".equals(GameData.playerName) || GameData.playerName == null)
                  {
                	  GameData.playerName = "\u00d5\u00ee\u00e7\u00ff\u00e8\u00ed";
                  }
                new DogSetupView();
                return true;
            }
        }
        // Other keys go to the multitap field, but handleKey still returns false.
        if(state == 0 && nameField != null)
        {
            nameField.handleKey(keyCode);
        }
        return false;
    }

    public final void paint(Graphics g)
    {
        GameArt.setFullClip(g);
        GameArt.drawImageAt(g, 1, 0, 0);
        GameArt.getImageHeight(4);
        g.setClip(0, 0, 128, 128);
        GameArt.drawWrappedText(g, Strings.get(61), 84, 64, 4, 0);
        g.setClip(0, 0, 128, 128);
        GameArt.drawImageAt(g, 15, 64 - GameArt.getImageWidth(15) / 2, 4 + (GameArt.getLineHeight(0) << 2));
        if(nameField == null)
        {
            // x sits one "a" width inside the left edge of image 15. y is 4 plus four line heights
            // (the shift by 2), so a line height of 10 gives 44.
            nameField = new MultitapInput(64 - GameArt.getImageWidth(15) / 2 + GameArt.getTextWidth("a", 0), 4 + (GameArt.getLineHeight(0) << 2), GameArt.getFont(0));
        }
        nameField.paintInput(g);
        GameArt.drawCenteredText(g, 9, 2);
        GameArt.drawCenteredText(g, 11, 0);
    }

    public final void paintFrame()
    {
    }

    public final String toString()
    {
        return "ViewPlayerName";
    }

    public final void onEvent(int i)
    {
    }
}
