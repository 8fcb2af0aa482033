package com.ixritia.menu;

import com.game.Gfx;
import com.game.Localizer;

/**
 * Refill menu.
 */
public final class MenuRefill extends MenuBase {
		
	/**
	 * Two option rows under the title and no icons or prices.
	 */
	public MenuRefill(MenuListener listener) {
		super(listener);
		labels = new String[] { 
				Localizer.getString(71),
				Localizer.getString(72),
				Localizer.getString(73)
				};

		// Rows are four font heights tall, so the two options fill the box.
		itemHeight = Gfx.getFontHeight(1) <<2;
		spacing = Gfx.getFontHeight(0)*3;	
		textX = 60;
		selected = 1;
		downLabel = Localizer.getString(76);
	}
	
	public final String toString(){
		return "MenuRefill";
	}
}
