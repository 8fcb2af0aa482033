package com.ixritia.menu;

import com.game.Localizer;

/**
 * Dialog with two soft key labels; index 0 stays empty because dialogs skip it.
 */
public final class MenuNoMoney extends MenuDialog {
	
	public final String toString(){
		return "MenuNoMoney";
	}

	/**
	 * Prompt shown when the player lacks money, with two soft key labels.
	 */
	public MenuNoMoney(MenuListener listener) {
		super(listener);
		// Index 0 is empty because MenuDialog paint skips the title row.
		labels = new String[]{
				"", 
				Localizer.getString(69), 
				Localizer.getString(20), 
				Localizer.getString(21)
				};
	}
}
