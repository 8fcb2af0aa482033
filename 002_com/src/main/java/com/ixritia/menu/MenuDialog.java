/*
 * Soft-key dialog. items[0] is the title, the middle entries are paragraphs, and the last two
 * entries are the left and right soft key labels, so items needs at least two entries. A soft key
 * press on a non-empty label sets result to 0 or 1 and hands the dialog back to the host.
 */
package com.ixritia.menu;

import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.StringTable;

import javax.microedition.lcdui.Graphics;

public abstract class MenuDialog extends Menu {
	public MenuDialog(MenuHost host) {
		super(host);
	}

	public final void paint(Graphics g) {
		if (items == null || items.length == 0) {
			return;
		}
		try {
			super.paint(g);

			// the last two items are the soft key labels
			final int font = 1;
			for (int i = 1; i < items.length - 2; ++i) {
				final int lineCount = GameGraphics.countLines(items[i],122, font) + 1;
				GameGraphics.drawWrappedText(g, items[i], 122, 66, cursorY, font);
				// Adds one blank line after each paragraph: a two-line entry advances by three
				// font heights.
				cursorY += GameGraphics.getFontHeight(font) * lineCount;
			}

			if (items[items.length - 2].compareTo(StringTable.get(18)) == 0) {

				GameGraphics.drawMenuBar(g, 11, 0);


			} else {
				if (items[items.length -2].compareTo(StringTable.get(20)) == 0) {
					GameGraphics.drawMenuBar(g, 47, 0);
				}
				else {
					GameGraphics.drawTextButton(g, items[items.length - 2], 0);
				}
			}


			// A right label equal to string 21 is drawn as menu bar 48 rather than as text.
			if (items[items.length - 1].compareTo(StringTable.get(21)) == 0) {
				GameGraphics.drawMenuBar(g,48, 2);
			}
			else {
				GameGraphics.drawTextButton(g, items[items.length - 1], 2);
			}
		}
		catch (Exception expt) {
			expt.printStackTrace();
		}
	}

	public final boolean handleKey(int type, int keyCode, int action) {
		if (items == null || host == null) {
			return false;
		}
		if (action == Game.softKeyAction && type == 0) {
			if (Game.isLeftKey(keyCode)) {
				if (items[items.length - 2].compareTo("") != 0) {
					result = 0;
					host.showMenu(this);
					return true;
				}
			}
			else if (Game.isRightKey(keyCode) && items[items.length - 1].compareTo("") != 0) {
				result = 1;
				host.showMenu(this);
				return true;
			}
		}
		// Other keys are consumed without effect.
		return true;
	}

	public final boolean hasSoftKeys() {
		return true;
	}

	public final int getResult() {
		return result;
	}
}
