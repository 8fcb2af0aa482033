package com.ixritia.menu;

import com.game.Localizer;

/**
 * Tells the user the action is not possible.
 */
public final class MenuShowCannot extends MenuDialog {
	
	public final String toString(){
		return "MenuShowCannot";
	}

	/**
	 * Only the left key closes this message.
	 */
	public MenuShowCannot(MenuListener listener) {
		super(listener);
		/* dialog labels array 
		 * [0]: not used (would be used for MenuBase title)
		 * [1]: middle text, wrapped
		 * [2]: left soft key label
		 * [3]: right soft key label
		 * */
		labels = new String[]{
			"",
			Localizer.getString(78),
			Localizer.getString(18), 
			""
			};
	}
}
