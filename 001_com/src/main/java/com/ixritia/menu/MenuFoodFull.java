package com.ixritia.menu;

import com.game.Localizer;

/**
 * Notice with a single button, like the leave-dog dialog.
 */
public final class MenuFoodFull extends MenuDialog {
	public MenuFoodFull(MenuListener list) {
		super(list);
		labels = new String[] { "", Localizer.getString(17), Localizer.getString(18), "" };

	}
	
	public final String toString() {
		return "MenuFoodFull";
	}
}
