package com.ixritia.menu;

import com.ixritia.cooldown.CooldownRegistry;
import com.game.Gfx;
import com.game.Localizer;

/**
 * Implements buying toys in the toy shop. Represents the toy
 * shop which is a "shop" menu, with pictures and prices.
 */
public final class MenuShopToys extends MenuBase { 
	/**
	 * Toy shop list; each of the thirteen items shares one registry index across its price and
	 * icon.
	 */
	public MenuShopToys(MenuListener listener) {
		super(listener);

		// Index 0 is the title; each item label i lines up with prices[i-1] and iconIds[i-1].
		labels = new String[] { "", /*menu title*/
				"Íàáîð èãðóøåê",
				Localizer.getString(43),
				Localizer.getString(44),
				Localizer.getString(45),
				Localizer.getString(46),
				Localizer.getString(47),
				Localizer.getString(48),
				Localizer.getString(40),
				Localizer.getString(41),
				Localizer.getString(42),
				Localizer.getString(37),
				Localizer.getString(38),
				Localizer.getString(39) };
		
		// prices
		prices = new int[] {
				CooldownRegistry.getLimit(29),
				CooldownRegistry.getLimit(7),
				CooldownRegistry.getLimit(8), 
				CooldownRegistry.getLimit(9), 
				CooldownRegistry.getLimit(10),
				CooldownRegistry.getLimit(11),
				CooldownRegistry.getLimit(12),
				CooldownRegistry.getLimit(4),
				CooldownRegistry.getLimit(5), 
				CooldownRegistry.getLimit(6),
				CooldownRegistry.getLimit(1),
				CooldownRegistry.getLimit(2) ,
				CooldownRegistry.getLimit(3) };
		
		itemHeight = Gfx.getFontHeight(1) << 1;
		spacing = Gfx.getFontHeight(0) << 1;
		
		icons = Gfx.rectsB;
		// Icon frames use the same registry indices and order as the prices above.
		iconIds = new int[] {
				CooldownRegistry.getSlot(29),
				CooldownRegistry.getSlot(7),
				CooldownRegistry.getSlot(8), 
				CooldownRegistry.getSlot(9), 
				CooldownRegistry.getSlot(10),
				CooldownRegistry.getSlot(11),
				CooldownRegistry.getSlot(12),
				CooldownRegistry.getSlot(4),
				CooldownRegistry.getSlot(5), 
				CooldownRegistry.getSlot(6),
				CooldownRegistry.getSlot(1),
				CooldownRegistry.getSlot(2) ,
				CooldownRegistry.getSlot(3) };
		iconX = 42;
		// Shown after every price.
		unit = "ì.";
		selected = 1;
		downLabel = Localizer.getString(76);
	}

	public final String toString(){
		return "MenuShopToys";
	}
}
