/*
 * Draws a dialog whose items hold the title first, the body paragraphs next and the left and right
 * soft-key labels last, and reports the chosen soft key through the navigator. paint stacks the
 * paragraphs downward from the cursorY left by BaseMenu.paint. handleKey sets result to 0 or 1
 * before it calls onMenuDone, so the callback can read getResult.
 */
package com.ixritia.menu;

import com.game.GameMidlet;
import com.game.Strings;
import com.game.UiAssets;

import javax.microedition.lcdui.Graphics;

/** NOTE item[0] 是Title, 最后两个是左右softkeys<br>
 * 这里的 navigator 就是onMenuDone 回调函数 */
public abstract class ChoiceMenu extends BaseMenu
{
	public ChoiceMenu(Navigator navi) { super(navi); }

	public final void paint(Graphics g)
	{
		if(items==null || items.length==0) return;

		try
		{
			super.paint(g);

			// The loop stops two entries short of the end so the soft-key labels are not drawn as
			// body text; with only a title and two labels, no paragraph is drawn.
			for(int i=1; i<items.length-2; i++)
			{
				// Each paragraph advances one font-1 line more than countWrappedLines reports,
				// which leaves a gap below it.
				int lineCount = 1 + UiAssets.countWrappedLines(items[i], 240-96, 1);
				UiAssets.drawWrappedText(g, items[i], 240-96, 120, cursorY, 1);
				cursorY += lineCount * UiAssets.getFontHeight(1);
			}

			// left soft key
			if(items[items.length-2].compareTo(Strings.getString(18))==0)
				UiAssets.drawAlignedBarImage(g, 11, 0);
			else if(items[items.length-2].compareTo(Strings.getString(20))==0)
				UiAssets.drawAlignedBarImage(g, 47, 0);
			else
				UiAssets.drawBottomBarText(g, items[items.length-2], 0);

			// right soft key
			if(items[items.length-1].compareTo(Strings.getString(21))==0)
				UiAssets.drawAlignedBarImage(g, 48, 2);
			else
				UiAssets.drawBottomBarText(g, items[items.length-1], 2);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public final boolean handleKey(int index, int key, int event){

		if(items==null || navigator==null) return false;

		if(event==GameMidlet.noKeyCode && index==0)
		{
			if(GameMidlet.isLeftSoftKey(key))
			{
				// An empty label disables its key; every other key is still consumed, because the
				// method ends by returning true.
				if(items[items.length-2].compareTo("")!=0)
				{
					result = 0;
					navigator.onMenuDone(this);
					return true;
				}
			}
			else if(GameMidlet.isRightSoftKey(key) && items[items.length-1].compareTo("")!=0)
			{
				result = 1;
				navigator.onMenuDone(this);
				return true;
			}
		}
		return true;
	}



	public final boolean isActionable() { return true; }

	public final int getResult(){ return result;}
}
