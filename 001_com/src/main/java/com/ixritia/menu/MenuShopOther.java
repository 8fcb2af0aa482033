/*
 * Builds a shop menu of other purchases. Prices come from CooldownRegistry.getPrice and icon
 * frames from CooldownRegistry.getSlot, both for the same ten registry ids in the same order, so
 * price and icon entries pair by position.
 */
package com.ixritia.menu;

import com.ixritia.cooldown.CooldownRegistry;
import com.game.Gfx;
import com.game.Localizer;

/**
 * Implements the menu with other purchases
 * which use the shop menu art.
 */
public final class MenuShopOther extends MenuBase {

	public MenuShopOther(MenuListener listener) {
		super(listener);

		// The first label is empty, and the second is a literal rather than a localized string.
		labels = new String[] { "",
				"Íàáîð ïðåäìåòîâ",
				Localizer.getString(52),
				Localizer.getString(53),
				Localizer.getString(54),
				Localizer.getString(58),
				Localizer.getString(59),
				Localizer.getString(60),
				Localizer.getString(55),
				Localizer.getString(56),
				Localizer.getString(57) };

		// prices
		prices = new int[] { CooldownRegistry.getPrice(28),
							CooldownRegistry.getPrice(19),
							CooldownRegistry.getPrice(20),
							CooldownRegistry.getPrice(21),
							CooldownRegistry.getPrice(13), 
							CooldownRegistry.getPrice(14),
							CooldownRegistry.getPrice(15),
							CooldownRegistry.getPrice(16),
							CooldownRegistry.getPrice(17),
							CooldownRegistry.getPrice(18) };

		// Rows are twice the font-1 height and spacing twice the font-0 height; a 12 pixel font 1
		// gives 24 pixel rows.
		itemHeight = Gfx.getFontHeight(1) << 1;
		spacing = Gfx.getFontHeight(0) << 1;
		
		icons = Gfx.ballRects;
		iconIds = new int[] {
				CooldownRegistry.getSlot(28),
				CooldownRegistry.getSlot(19),
				CooldownRegistry.getSlot(20),
				CooldownRegistry.getSlot(21), 
				CooldownRegistry.getSlot(13),
				CooldownRegistry.getSlot(14),
				CooldownRegistry.getSlot(15),
				CooldownRegistry.getSlot(16),
				CooldownRegistry.getSlot(17),
				CooldownRegistry.getSlot(18)
				};
		
		iconX = 42;
		unit = "ì.";
		selected = 1;
		downLabel = Localizer.getString(76);
	}

	public final String toString(){
		return "MenuShopOther";
	}
}
