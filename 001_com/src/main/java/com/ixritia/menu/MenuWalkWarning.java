package com.ixritia.menu;

import com.game.Localizer;

/**
 * Warning dialog about the walk.
 */
public final class MenuWalkWarning extends MenuDialog {
	
	public final String toString(){
		return "MenuWalkWarning";
	}
	
	/**
	 * Only the left key is active; the empty right label disables the right soft key.
	 */
	public MenuWalkWarning(MenuListener listener) {
		super(listener);
		/* dialog labels array 
		 * [0]: not used (would be used for MenuBase title)
		 * [1]: middle text, wrapped
		 * [2]: left soft key label
		 * [3]: right soft key label
		 * */
		
		labels = new String[]{
			"",
			Localizer.getString(62),
			Localizer.getString(18), 
			""
			};
	}
}
