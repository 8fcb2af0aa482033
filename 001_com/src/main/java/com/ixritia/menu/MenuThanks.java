package com.ixritia.menu;

import com.game.Localizer;

/**
 * Implements the Thanks dialog.
 */
public final class MenuThanks extends MenuDialog {
	
	public final String toString(){
		return "MenuThanks";
	}

	/**
	 * Only the left key closes this dialog; the right label is empty.
	 */
	public MenuThanks(MenuListener listener) {
		super(listener);
		/* dialog labels array 
		 * [0]: not used
		 * [1]: middle text, wrapped
		 * [2]: left soft key label
		 * [3]: right soft key label
		 * */
		
		labels = new String[]{
			"",
			Localizer.getString(70),
			Localizer.getString(18), 
			""
			};
	}
}
