package com.ixritia.menu;

import com.game.Gfx;
import com.game.Localizer;

/**
 * Implements the Menu that prompts user to buy/enter the shop.
 */
public final class MenuShopIn extends MenuBase {

	/**
	 * Entry menu with three option rows under the title and no icons.
	 */
	public MenuShopIn(MenuListener listener) {
		super(listener);

		labels = new String[] {
				Localizer.getString(63),
				Localizer.getString(64), 
				Localizer.getString(67),
				"Âûéòè èç ìàãàçèíà"				
			};

		// Rows are three font heights tall because this menu has few entries.
		itemHeight = Gfx.getFontHeight(1) *3;
		spacing = Gfx.getFontHeight(0) *3/2;
		textX = 60;
		selected = 1;
	}

	public final String toString(){
		return "MenuShopIn";
	}
}
