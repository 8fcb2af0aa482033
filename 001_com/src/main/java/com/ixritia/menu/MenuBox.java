package com.ixritia.menu;

import com.ixritia.cooldown.CooldownRegistry;
import com.game.Gfx;
import com.game.Localizer;

/**
 * Menu of the items in the box, with icons and prices.
 */
public final class MenuBox extends MenuBase {
	/**
	 * Box contents; prices show remaining values from the registry, not purchase prices.
	 */
	public MenuBox(MenuListener listener) {
		super(listener);

		// Title at index 0 and seven items, matching the seven prices and seven iconIds.
		labels = new String[] { 
				Localizer.getString(50),
				Localizer.getString(49),
				Localizer.getString(43),
				Localizer.getString(44),
				Localizer.getString(45),
				Localizer.getString(46), 
				Localizer.getString(47),
				Localizer.getString(48) };
		
		// prices
		prices = new int[] { CooldownRegistry.getRemaining(0),
							 CooldownRegistry.getRemaining(7),
							 CooldownRegistry.getRemaining(8),
							 CooldownRegistry.getRemaining(9), 
							 CooldownRegistry.getRemaining(10),
							 CooldownRegistry.getRemaining(11),
							 CooldownRegistry.getRemaining(12)};

		iconX = 42;
		icons = Gfx.ballRects;
		iconIds = new int[] { 26, 5, 6, 7, 8, 9, 10 };
		selected = 1;

		// Rows are twice the font height so each one has room for its icon.
		itemHeight = Gfx.getFontHeight(1) << 1;
		spacing = Gfx.getFontHeight(0) << 1;
		downLabel = Localizer.getString(76);
	}

	public final String toString(){
		return "MenuBox";
	}
}
