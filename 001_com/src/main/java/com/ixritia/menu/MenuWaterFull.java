package com.ixritia.menu;

import com.game.Localizer;

/**
 * Prompt the user that water is full.
 */
public final class MenuWaterFull extends MenuDialog {
	
	public final String toString(){
		return "MenuWaterFull";
	}

	/**
	 * Only the left key is active; the empty right label disables that soft key.
	 */
	public MenuWaterFull(MenuListener listener) {
		super(listener);
		/* dialog labels array 
		 * [0]: not used (would be used for MenuBase title)
		 * [1]: middle text, wrapped
		 * [2]: left soft key label
		 * [3]: right soft key label
		 * */
		
		labels = new String[]{
			"",
			Localizer.getString(22),
			Localizer.getString(18), 
			""
			};
	}
}
