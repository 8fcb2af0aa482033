/*
 * Scrollable list menu. items[0] is the title and items[1..] are rows; selected holds the items
 * index of the highlighted row, so row i uses values[i-1] and iconIndices[i-1]. paint draws rows
 * from 1 + scrollOffset until the frame is full and records the last row drawn in scrollLimit.
 * handleKey reads that value to decide when DOWN scrolls, so a paint must run between key presses
 * for scrolling to follow the highlight.
 */
package com.ixritia.menu;

import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.StringTable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class MenuList extends Menu {
	protected int selected;
	protected int[] values;
	protected int[] icons;
	protected int[] iconIndices;
	protected int iconId;
	protected String unitSuffix = "";
	protected int iconGap = 15;
	protected int iconX = 2;
	private int valueX = 131;
	protected int rowHeight = 0;
	/**
	 * Number of rows hidden above the first visible one.
	 */
	private int scrollOffset = 0;
	/**
	 * Index of the last visible row, or 5000 when the list ends on screen; only paint sets it.
	 */
	private int scrollLimit = 0;
	protected String leftSoftKey = "";
	protected String rightSoftKey = "";

	public MenuList(MenuHost host) {
		super(host);
		rowHeight = GameGraphics.getFontHeight(1);
	}

	public final void paint(Graphics g) {
		try {
			if (items == null || items.length == 0) {
				return;
			}
			super.paint(g);
			// Assumes everything fits until the loop reaches a row that does not.
			scrollLimit = 5000;
			if (scrollOffset > 0) {
				GameGraphics.drawArrow(g, 66, 16, 1);
			}
			for (int i = 1 + scrollOffset; i < items.length; i++) {
				if (i == selected) {
					GameGraphics.setGameClip(g);
					g.setColor(13008164);
					g.fillRect(1, cursorY, 130, rowHeight);
				}
				int x = iconX;
				if (icons != null) {
					// Centres the icon vertically using the frame height stored at slot index*4+3
					// of itemFrames.
					final int iconY = cursorY + (rowHeight - GameGraphics.itemFrames[(iconIndices[i - 1] << 2) + 3]) / 2;
					GameGraphics.drawSpriteFrame(g, iconId, x, iconY, icons, iconIndices[i - 1]);
					x += iconGap;
				}
				GameGraphics.setGameClip(g);
				final int textY = cursorY + (rowHeight - GameGraphics.getFontHeight(1)) / 2;
				GameGraphics.drawTextWithFont(g, items[i], x, textY, 20, 1);
				// The value is printed at valueX, followed by unitSuffix.
				if (values != null && values.length >= i) {
					GameGraphics.drawTextWithFont(g, "" + values[i - 1] + " " + unitSuffix, valueX, textY, 24, 1);
				}
				cursorY += rowHeight;
				// stop at the last row that fits; 5000 marks that no more rows follow
				if (cursorY + rowHeight > 140 - GameGraphics.getFontHeight(1)) {
					scrollLimit = ((i == items.length - 1) ? 5000 : i);
					break;
				}
			}
			if (scrollLimit != 5000) {
				GameGraphics.drawArrow(g, 66, 140 - GameGraphics.getFontHeight(1), 0);
			}
			if (leftSoftKey.compareTo(StringTable.get(18)) == 0) {
				GameGraphics.drawMenuBar(g, 11, 0);
			}
			else {
				GameGraphics.drawTextButton(g, leftSoftKey, 0);
			}
			if (rightSoftKey.compareTo(StringTable.get(76)) == 0) {
				GameGraphics.drawMenuBar(g, 9, 2);
			}
			else {
				GameGraphics.drawTextButton(g, rightSoftKey, 2);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean handleKey(int type, int keyCode, int action) {
		if (items == null) {
			return false;
		}
		if (action == Game.softKeyAction && type == 0) {
			if (Game.isLeftKey(keyCode) && !StringTable.isEmpty(leftSoftKey)) {
				result = 0;
				host.showMenu(this);
				return true;
			}
			if (Game.isRightKey(keyCode) && !StringTable.isEmpty(rightSoftKey)) {
				result = 1;
				host.showMenu(this);
				return true;
			}
		}
		if (type == 0) {
			switch (action) {
				// FIRE hands the menu to the host and leaves result unchanged.
				case Canvas.FIRE: {
					host.showMenu(this);
					return true;
				}
				case Canvas.UP: {
					--selected;
					// Scrolls up once the highlight moves above the first visible row; selected is
					// then clamped to 1, the first row.
					if (selected - 1 < scrollOffset && scrollOffset > 0) {
						--scrollOffset;
					}
					if (selected < 1) {
						selected = 1;
					}
					return true;
				}
				case Canvas.DOWN: {
					++selected;
					// Moving past the last row wraps to the top. For example, with five rows
					// (items length 6), DOWN from 5 gives 6, which resets selected to 1 and
					// scrollOffset to 0.
					if (selected >= items.length) {
						scrollOffset = 0;
						selected = 1;
					}
					// Scrolls one row when the highlight passes the last row drawn by the previous
					// paint.
					if (selected > scrollLimit) {
						++scrollOffset;
					}
					return true;
				}
			}
		}
		return true;
	}

	public final int getSelected() {
		return selected;
	}

	/**
	 * True when either label is non-empty according to StringTable.isEmpty.
	 */
	public final boolean hasSoftKeys() {
		return (!StringTable.isEmpty(leftSoftKey) || !StringTable.isEmpty(rightSoftKey));
	}

	public final int getResult() {
		return result;
	}
}
