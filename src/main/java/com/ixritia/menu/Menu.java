/*
 * Base for popup menus that keeps the listener and the item strings. Its paint draws the
 * background and item 0 centred at x 120, y 64, where anchor 17 is HCENTER | TOP. It then advances
 * textY one lineHeight so that subclasses continue below.
 */
package com.ixritia.menu;

import com.ixritia.ScreenDraw;

import javax.microedition.lcdui.Graphics;

public abstract class Menu
{
	protected MenuListener	listener;
	protected String[]		menuItems;
	protected int			textY;
	protected int			lineHeight;
	protected int selectedIndex = -1;

	public Menu(MenuListener parent)
	{
		listener = parent;
		lineHeight = ScreenDraw.getFontHeight( 0 ) << 1;
	}

	public void paint(Graphics g)
	{
		if( menuItems == null || menuItems.length == 0 )
			return;

		ScreenDraw.drawPanelBackground(g);

		textY = 64;

		ScreenDraw.drawTextWithFont(g, menuItems[0], 120, textY, 17,
				0);
		textY += lineHeight;
	}

	public abstract boolean isDone();

	public abstract boolean handleKey(int keyType, int keyCode, int gameAction);

	public abstract String toString();

}
