/*
 * Base for the on-screen menus: it holds the item strings, the host and the last choice, and
 * paints a bordered frame with items[0] as a centred title.
 */
package com.ixritia.menu;

import com.belledex.GameGraphics;

import javax.microedition.lcdui.Graphics;

public abstract class Menu {
	protected MenuHost host;
	protected int cursorY;
	protected int rowSpacing;
	protected int result = -1;
	protected String[] items;

	public Menu(MenuHost host) {
		this.host = host;
		rowSpacing = GameGraphics.getFontHeight(0) + 3;
	}

	public void paint(Graphics g) {
		if (items == null || items.length == 0) {
			return;
		}
		GameGraphics.drawFrameBorder(g);
		// Subclasses keep drawing from cursorY, which sits one title row below the top after this
		// call.
		cursorY = 2;
		GameGraphics.drawTextWithFont(g, items[0], 66, cursorY, 17, 1);
		cursorY += rowSpacing;
	}

	public abstract boolean handleKey(int type, int keyCode, int action);

	public abstract boolean hasSoftKeys();

	public abstract String toString();
}
