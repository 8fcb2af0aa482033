package com.ixritia.menu;

import com.ixritia.Localization;

/**
 * Dialog with two soft key labels; index 0 stays empty because dialogs skip it.
 */
public final class NoCreditsDialog extends MenuBase {
	
	public final String toString(){
		return "MenuNoMoney";
	}

	/**
	 * Prompt shown when the player lacks money, with two soft key labels.
	 */
	public NoCreditsDialog(MenuListener listener) {
		// MenuBase paint draws labels 20 and 21 as bottom icons 47 and 48, not as text.
		super(listener);
		// Index 0 is empty because MenuBase paint skips the title row.
		menuItems = new String[]{
				"", 
				Localization.getString(69), 
				Localization.getString(20), 
				Localization.getString(21)
				};
	}
}
