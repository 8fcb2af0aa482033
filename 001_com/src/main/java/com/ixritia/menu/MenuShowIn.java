package com.ixritia.menu;

import com.game.Localizer;

/**
 * Prompt the user to go in the shop.
 */
public final class MenuShowIn extends MenuDialog {
	
	public final String toString(){
		return "MenuShowIn";
	}

	/**
	 * Shop entry dialog with the prompt and both soft key labels.
	 */
	public MenuShowIn(MenuListener listener) {
		super(listener);
		/* dialog labels array 
		 * [0]: not used (would be used for MenuBase title)
		 * [1]: middle text, wrapped
		 * [2]: left soft key label
		 * [3]: right soft key label
		 * */
		labels = new String[] { "",
				Localizer.getString(79),
				Localizer.getString(20), 
				Localizer.getString(21) };
	}
}
