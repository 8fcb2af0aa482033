/*
 * Builds a dialog with an empty first label, a fixed message, and strings 18 and 21 in the last
 * two slots; all other behaviour comes from MenuDialog.
 */
package com.ixritia.menu;

import com.game.Localizer;

public final class MenuShowLost extends MenuDialog {
	public MenuShowLost(MenuListener listener) {
		super(listener);
		labels = new String[] { "", 
				"\u00ca \u00f1\u00ee\u00e6\u00e0\u00eb\u00e5\u00ed\u00e8\u00fe \u00e2\u00fb \u00ef\u00f0\u00ee\u00e8\u00e3\u00f0\u00e0\u00eb\u00e8. \u00cf\u00ee\u00ef\u00f0\u00ee\u00e1\u00ee\u00e2\u00e0\u00f2\u00fc \u00e5\u00f9\u00e5 \u00f0\u00e0\u00e7?",
				Localizer.getString(18), 
				Localizer.getString(21) };
	}
	
	public final String toString() {
		return "MenuShowLost";
	}
}
