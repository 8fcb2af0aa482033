package com.ixritia.menu;

import com.game.Localizer;

/**
 * Dialog with an empty title, a message and a single button; the empty last label means no second
 * button.
 */
public final class MenuLeaveDog extends MenuDialog {
	public MenuLeaveDog(MenuListener list) {
		super(list);
		labels = new String[] { "", Localizer.getString(90), Localizer.getString(18), "" };

	}
	
	public final String toString() {
		return "MenuLeaveDog";
	}
}
