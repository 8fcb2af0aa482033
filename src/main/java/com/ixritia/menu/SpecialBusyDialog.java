package com.ixritia.menu;

import com.ixritia.Localization;

/**
 * Prompt the user that water is full.
 */
public final class SpecialBusyDialog extends MenuBase {
	
	public final String toString(){
		return "MenuWaterFull";
	}

	/**
	 * Only the left key is active; the empty right label disables that soft key.
	 */
	public SpecialBusyDialog(MenuListener listener) {
		// The message is string 22 and the single button uses string 18, like the other one-button
		// dialogs.
		super(listener);
		/* dialog labels array 
		 * [0]: not used (would be used for ShopMenuBase title)
		 * [1]: middle text, wrapped
		 * [2]: left soft key label
		 * [3]: right soft key label
		 * */
		
		menuItems = new String[]{
			"",
			Localization.getString(22),
			Localization.getString(18), 
			""
			};
	}
}
