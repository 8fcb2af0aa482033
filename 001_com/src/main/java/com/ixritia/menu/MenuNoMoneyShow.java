/*
 * Fills the inherited labels with an empty first entry, a fixed message, string 18 and an empty
 * last entry. Everything besides these labels and toString is left to MenuDialog.
 */
package com.ixritia.menu;

import com.game.Localizer;

public final class MenuNoMoneyShow extends MenuDialog{
	public MenuNoMoneyShow(MenuListener listener) {
		super(listener);
		labels = new String[] { "", 
		"\u00d3 \u00e2\u00e0\u00f1 \u00ed\u00e5\u00e4\u00ee\u00f1\u00f2\u00e0\u00f2\u00ee\u00f7\u00ed\u00ee \u00e4\u00e5\u00ed\u00e5\u00e3 \u00e4\u00eb\u00ff \u00f3\u00f7\u00e0\u00f1\u00f2\u00e8\u00ff \u00e2 \u00f8\u00ee\u00f3. \u00cf\u00ee\u00ef\u00ee\u00eb\u00ed\u00e8\u00f2\u00fc \u00ea\u00ee\u00f8\u00e5\u00eb\u00e5\u00ea \u00ec\u00ee\u00e6\u00ed\u00ee \u00e2 \u00ec\u00e0\u00e3\u00e0\u00e7\u00e8\u00ed\u00e5", 
		Localizer.getString(18), "" };

	}
	
	public final String toString() {
		return "MenuNoMoneyShow";
	}
}
