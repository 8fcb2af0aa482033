/*
 * Shows a sequence of hint boxes, each with an icon, a wrapped text whose string id follows the
 * stage, and soft-key labels chosen per stage. The stage is static: start() enables the sequence
 * and resets it to 0, and each new HintMenu advances it by one. So the first box after start is
 * stage 1, with title string 93. A left soft-key press with a non-blank label passes the stage to
 * the Screen's onHintChosen. isAtStage answers true only while the sequence is enabled.
 */
package com.ixritia.menu;

import com.ixritia.view.Screen;
import com.game.GameMidlet;
import com.game.Size;
import com.game.Strings;
import com.game.UiAssets;

import javax.microedition.lcdui.Graphics;

public final class HintMenu {
    private static boolean _enabled = false;
    private static int _level = 0;
    /**
     * The icon size is measured once and shared by all instances, because every stage uses the
     * same image 56.
     */
    private static Size _icon = null;
    private Screen _feed = null;
    private String[] _items;
    private int _result = -1;
    private int lineCount;

    public HintMenu(Screen feed) {
        _feed = feed;
        if (_icon == null)
            _icon = new Size(UiAssets.getImageWidth(56),UiAssets.getImageHeight(56));

        // The increment must run before _items is built, because both the title id and hintText
        // read the new stage.
        _level ++;
        _items = new String[] {
                Strings.getString(93+_level-1),
                hintText(true), hintText(false)
                };

        // The line count is computed once here; paint sizes the list box as this count plus one.
        lineCount = UiAssets.countWrappedLines(_items[0], 240-_icon.width*3/2, 1);
    }

    /**
     * Maps the current stage to a string id. Stages 1, 8, 20, 39 and 47 get ids 20 and 21, the
     * other stages from 2 to 52 get 146 on the left and no right label, and stage 53 gets 66 on
     * the left. Any other stage, including 0 or anything above 53, gets blank labels. Example:
     * stage 3 gives left 146 and right "".
     */
    private static final String hintText(boolean left){
        int id = -1;
        switch(_level){
            case 20:
            case 47:
            case 1:
            case 39:
            case 8:
                id = left ? 20 : 21;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
                id = left ? 146 : -1;
                break;
            case 53:
                id = left ? 66 : -1;
                break;
        }
        return id<0 ? "" : Strings.getString(id);
    }

    public final void paint(Graphics g){
        if(_items==null||_items.length==0) return;

        UiAssets.drawBottomBar(g);
        try
		{
			// topY is the top of the box's content area, and both the icon and the text are
			// anchored to it.
			int topY = UiAssets.drawListBox(g, lineCount+1);
			UiAssets.drawImageAnchored(g, 56, 0, topY);

			// The text width is reduced by one and a half icon widths and its centre is shifted
			// half an icon width right of 120, which keeps it clear of the icon drawn at x 0.
			UiAssets.drawWrappedText(g, _items[0], 240-_icon.width*3/2, 120+_icon.width/2, topY, 1);

			// left soft key
			if(_items[_items.length-2].compareTo(Strings.getString(18))==0)
				UiAssets.drawAlignedBarImage(g, 11, 0);
			else if(_items[_items.length-2].compareTo(Strings.getString(20))==0)
				UiAssets.drawAlignedBarImage(g, 47, 0);
			else
				UiAssets.drawBottomBarText(g, _items[_items.length-2], 0);

			// right soft key
			if(_items[_items.length-1].compareTo(Strings.getString(21))!=0)
                UiAssets.drawBottomBarText(g, _items[_items.length-1], 2);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }

    public final boolean handleKey(int index, int key, int event){
        if(_items==null || _feed==null) return false;

        // Only the left soft key acts here; the right label is shown but pressing it does nothing,
        // and all other keys are consumed.
        if(event==GameMidlet.noKeyCode && index==0)
		{
			if(GameMidlet.isLeftSoftKey(key) && _items[_items.length-2].compareTo("")!=0)
			{
				_result = 0;
				_feed.onHintChosen(_level);
				return true;
			}
		}
		return true;
	}

    public final int getResult(){ return _result;}

    public final String toString()
    {
        return "HintMenu stage["+_level+"]";
    }

    public static boolean isEnabled() { return _enabled;}
    public static void start(){ _enabled=true;_level=0;}
    public static void stop()
    {
        _enabled=false;
    }
    public static boolean isAtStage(int level)
    {
        return _enabled && _level==level;
    }
}
