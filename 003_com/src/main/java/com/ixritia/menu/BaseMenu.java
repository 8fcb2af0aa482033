/*
 * Shared base for menus: it holds the items array with the title in entry 0, the navigator
 * callback, and a result that stays -1 until a choice is made. paint draws the frame and the
 * centred title, then leaves cursorY just below it.
 */
package com.ixritia.menu;

import com.game.UiAssets;

import javax.microedition.lcdui.Graphics;

public abstract class BaseMenu
{
	protected int cursorY;
	protected int lineHeight;

	protected Navigator navigator;
	protected int result = -1;
	protected String[] items;

	public BaseMenu(Navigator navigator)
	{
		this.navigator = navigator;
		this.lineHeight = UiAssets.getFontHeight(0)*2;
	}
	
	public void paint(Graphics g)
	{
		if(items==null || items.length==0) return;

		UiAssets.drawDialogFrame(g);
		// cursorY is reset on every paint so that subclasses continue drawing from below the title
		// instead of from where the last frame stopped.
		cursorY = 60;
		UiAssets.drawTextWithFont(g, items[0], 120, cursorY, Graphics.HCENTER|Graphics.TOP, 0);
		cursorY += lineHeight;
	}

	public abstract boolean handleKey(int index, int key, int event);
	public abstract boolean isActionable();
	public abstract String toString();
}
