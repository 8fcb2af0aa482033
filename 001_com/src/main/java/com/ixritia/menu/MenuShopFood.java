package com.ixritia.menu;

import com.ixritia.cooldown.CooldownRegistry;
import com.game.Gfx;
import com.game.Localizer;

/**
 * Implements buying foods in the food shop. Represents the food
 * shop which is a "shop" menu, with pictures and prices.
 */
public final class MenuShopFood extends MenuBase {
	/**
	 * Food shop; each of the six items uses one registry index for its price and icon.
	 */
	public MenuShopFood(MenuListener listener) {
		super(listener);

		// Index 0 is the title; labels[i] pairs with prices[i-1] and iconIds[i-1].
		labels = new String[] {
				"",
				"Çàïàñ åäû íà íåäåëþ",
				Localizer.getString(11),
				Localizer.getString(13),
				Localizer.getString(12),
				Localizer.getString(14),
				Localizer.getString(15) };

		// prices
		prices = new int[] {
				CooldownRegistry.getLimit(30),
				CooldownRegistry.getLimit(22),
				CooldownRegistry.getLimit(23),
				CooldownRegistry.getLimit(24),
				CooldownRegistry.getLimit(26),
				CooldownRegistry.getLimit(27)};

		itemHeight = Gfx.getFontHeight(1) << 1;
		spacing = Gfx.getFontHeight(0) << 1;
		// Placed further left than the default 34.
		textX = 30;

		icons = Gfx.rectsB;
		iconX = 42;
		// icon frame for each row
		iconIds = new int[] {
				CooldownRegistry.getSlot(30),
				CooldownRegistry.getSlot(22),
				CooldownRegistry.getSlot(23),
				CooldownRegistry.getSlot(24),
				CooldownRegistry.getSlot(26),
				CooldownRegistry.getSlot(27)};

		unit = "ì.";
		selected = 1;
		downLabel = Localizer.getString(76);
	}

	public final String toString(){
		return "MenuShopFood";
	}
}
