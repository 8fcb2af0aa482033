/*
 * A two-choice dialog whose labels follow the dialog layout: an unused entry, a fixed prompt, then
 * the left and right soft key labels.
 */
package com.ixritia.menu;

import com.game.Localizer;

/**
 * Leave dog query menu
 */
public final class MenuLeaveDogQuery extends MenuDialog {
	
	public final String toString(){
		return "MenuLeaveDogQuery";
	}

	public MenuLeaveDogQuery(MenuListener listener) {
		super(listener);
		labels = new String[]{
				"",
				"Äåéñòâèòåëüíî ëè âû õîòèòå îòäàòü ùåíêà â ïðèþò?",
				Localizer.getString(20), 
				Localizer.getString(21)
				};
		
	}

}
