package com.ixritia.menu;

import com.ixritia.Localization;

/**
 * Tells the user the action is not possible.
 */
public final class StartMenu extends MenuBase {
	
	public final String toString(){
		return "MenuShowCannot";
	}

	/**
	 * Only the left key closes this message.
	 */
	public StartMenu(MenuListener listener) {
		// Same one-button layout as SpecialBusyDialog; only the message differs, string 78.
		super(listener);
		/* dialog labels array 
		 * [0]: not used (would be used for ShopMenuBase title)
		 * [1]: middle text, wrapped
		 * [2]: left soft key label
		 * [3]: right soft key label
		 * */
		menuItems = new String[]{
			"",
			Localization.getString(78),
			Localization.getString(18), 
			""
			};
	}
}
