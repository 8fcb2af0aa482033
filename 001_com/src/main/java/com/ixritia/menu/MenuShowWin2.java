package com.ixritia.menu;

import com.game.Localizer;

/**
 * Win dialog with a fixed message and two buttons.
 */
public final class MenuShowWin2 extends MenuDialog {
	
	public MenuShowWin2(MenuListener list) {
		super(list);
		// инициализация переменных
		labels = new String[] {
				"",					
				"\u00cf\u00ee\u00e7\u00e4\u00f0\u00e0\u00e2\u00eb\u00ff\u00e5\u00ec \u00e2\u00fb \u00e7\u00e0\u00ed\u00ff\u00eb\u00e8 \u00e2\u00f2\u00ee\u00f0\u00ee\u00e5 \u00ec\u00e5\u00f1\u00f2\u00ee \u00e8 \u00e2\u00fb\u00e8\u00e3\u00f0\u00e0\u00eb\u00e8 10 \u00ec\u00ee\u00ed\u00e5\u00f2!. \u00d5\u00ee\u00f2\u00e8\u00f2\u00e5 \u00ef\u00ee\u00ef\u00f0\u00ee\u00e1\u00ee\u00e2\u00e0\u00f2\u00fc \u00e5\u00f9\u00e5 \u00f0\u00e0\u00e7?",
				Localizer.getString(18),
				Localizer.getString(21)
		};
	}
	
	public final String toString() {
		// Returns the same name as the other win menu, so log output cannot tell the two apart.
		return "MenuShowWin";
	}
}
