/*
 * Builds a shelf menu whose prices column holds remaining amounts from CooldownRegistry. Its icons
 * are Gfx.ballRects frames at the slots the registry returns for the same ids.
 */
package com.ixritia.menu;

import com.ixritia.cooldown.CooldownRegistry;
import com.game.Gfx;
import com.game.Localizer;

/**
 * Shelf menu, with pictures and prices.
 */
public final class MenuShelf extends MenuBase {

	/**
	 * Shelf stock, showing remaining counts rather than shop prices.
	 */
	public MenuShelf(MenuListener listener) {
		super(listener);
			
		labels = new String[] { 
				Localizer.getString(51),
				Localizer.getString(40),
				Localizer.getString(41),
				Localizer.getString(42),
				Localizer.getString(37),
				Localizer.getString(38),
				Localizer.getString(39)
				};
		// The registry ids run 4, 5, 6, 1, 2, 3, the same order iconIds uses below.
		prices = new int[] { 
				CooldownRegistry.getRemaining(4),
				CooldownRegistry.getRemaining(5),
				CooldownRegistry.getRemaining(6), 
				CooldownRegistry.getRemaining(1),
				CooldownRegistry.getRemaining(2),
				CooldownRegistry.getRemaining(3)
				};

		iconX = 42;
		icons = Gfx.ballRects;
		
		iconIds = new int[] { 
				CooldownRegistry.getSlot(4),
				CooldownRegistry.getSlot(5),
				CooldownRegistry.getSlot(6), 
				CooldownRegistry.getSlot(1),
				CooldownRegistry.getSlot(2),
				CooldownRegistry.getSlot(3)
				};
		selected = 1;
		
		// Rows are two and a half font-1 heights tall; a 12 pixel font gives 30 pixel rows.
		itemHeight = Gfx.getFontHeight(1) *5/2;
		spacing  = Gfx.getFontHeight(0);
		downLabel = Localizer.getString(76);
	
	}
	
	public final String toString(){
		return "MenuShelf";
	}
}
