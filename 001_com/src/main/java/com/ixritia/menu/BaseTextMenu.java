/*
 * Draws a menu of wrapped body text with soft-key captions and turns soft-key presses into a
 * result for the host listener. paint lays the body strings down the screen by advancing top, then
 * draws each caption either as a banner image when it matches a known text resource or as plain
 * text. handleKey stores 0 for the left key and 1 for the right key, then notifies the host, which
 * reads the value through getResult. A key whose caption is empty is ignored.
 */
package com.ixritia.menu;

import com.ixritia.Game;
import com.ixritia.Gfx;
import com.ixritia.TextResources;

import javax.microedition.lcdui.Graphics;

/**
 * Layout contract: labels[0] is unused, labels[1..length-3] is body text, and the last two are the
 * left and right soft-key labels. At least three entries are needed.
 */
public abstract class BaseTextMenu extends Menu
{
	public BaseTextMenu(MenuListener listener)
	{
		super(listener);
	}

	public final void paint(Graphics g)
	{
		if (labels == null || labels.length == 0)
			return;

		try
		{
			super.paint(g);

			for (int i = 1; i < labels.length - 2; i++)
			{
				int lines = Gfx.countLines(labels[i], 118, 1) + 1;
				Gfx.drawWrappedText(g, labels[i], 118, 64, top, 1);
				// Each entry moves top by one font height per counted line plus one extra, so a
				// label counted at 2 lines with a font height of 12 moves top by 36.
				top += Gfx.getFontHeight(1) * lines;
			}

			if (labels[labels.length - 2].compareTo(TextResources.get(18)) == 0)
				Gfx.drawBannerAt(g, 11, 0);
			else if (labels[labels.length - 2].compareTo(TextResources.get(20)) == 0)
				Gfx.drawBannerAt(g, 47, 0);
			else
				Gfx.drawTitleText(g, labels[labels.length - 2], 0);

			if (labels[labels.length - 1].compareTo(TextResources.get(21)) == 0)
				Gfx.drawBannerAt(g, 48, 2);
			else
				Gfx.drawTitleText(g, labels[labels.length - 1], 2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final boolean handleKey(int type, int keyCode, int gameAction)
	{
		if (labels == null)
			return false;

		if (host == null)
			return false;

		if (gameAction == Game.softKeyAction && type == 0)
		{
			if (Game.isLeftSoftKey(keyCode))
			{
				if (labels[labels.length - 2].compareTo("") != 0)
				{
					selectedIndex = 0;
					host.onAction(this);
				}
			}
			else if (Game.isRightSoftKey(keyCode))
			{
				if (labels[labels.length - 1].compareTo("") != 0)
				{
					selectedIndex = 1;
					host.onAction(this);
				}
			}
		}

		// Returns true whenever labels and host are set, even when the key was not handled.
		return true;
	}

	public final boolean hasLabels()
	{
		return true;
	}

	public final int getResult()
	{
		return selectedIndex;
	}
}
