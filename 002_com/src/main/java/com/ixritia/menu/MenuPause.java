/*
 * Pause menu list with a title and eight rows. Row 6 holds the sound label built from the current
 * sound setting. The right soft key is drawn by MenuList as menu bar 9, and rows are two and a
 * half font heights tall.
 */
package com.ixritia.menu;

import com.belledex.GameGraphics;
import com.belledex.SoundPlayer;
import com.belledex.StringTable;

public final class MenuPause extends MenuList {
	public MenuPause(MenuHost host) {
		super(host);
		items = new String[] {
			StringTable.get(92),
			StringTable.get(88),
			"\u00cf\u00ee\u00ef\u00ee\u00eb\u00ed\u00e8\u00f2\u00fc \u00ea\u00ee\u00f8\u00e5\u00eb\u00e5\u00ea",
			StringTable.get(63),
			"\u00ca\u00e0\u00f0\u00f2\u00e0",
			StringTable.get(91),
			StringTable.get(4) + " " + StringTable.get(SoundPlayer.isSoundEnabled() ? 6 : 7),
			StringTable.get(89),
			"\u00c2\u00fb\u00e9\u00f2\u00e8 \u00e8\u00e7 \u00e8\u00e3\u00f0\u00fb",
		};
		rightSoftKey = StringTable.get(76);
		iconX += 22;
		rowHeight = GameGraphics.getFontHeight(1) * 5 / 2;
		selected = 1;
	}

	public String toString() {
		return "MenuPause";
	}

	/**
	 * The label is built once in the constructor; call this after the sound setting changes so
	 * that row 6 matches it.
	 */
	public void refreshLabel() {
		items[6] = StringTable.get(4) + " " + StringTable.get(SoundPlayer.isSoundEnabled() ? 6 : 7);
	}
}
