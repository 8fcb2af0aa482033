/*
 * Shop entry menu with string 63 first, then strings 64 and 67 and a fixed exit entry, starting on
 * row 1.
 */
package com.ixritia.menu;

import com.ixritia.ScreenDraw;
import com.ixritia.Localization;

/**
 * Implements the Menu that prompts user to buy/enter the shop.
 */
public final class ShopMainMenu extends ShopMenuBase {

	public ShopMainMenu(MenuListener listener) {
		super(listener);

		menuItems = new String[] {
				Localization.getString(63),
				Localization.getString(64), 
				Localization.getString(67),
				"Выйти из магазина"				
			};

		// Rows are three times font 1's height, and lines are one and a half times font 0's.
		rowHeight = ScreenDraw.getFontHeight(1) *3;
		lineHeight = ScreenDraw.getFontHeight(0) *3/2;
		textX = 60;
		selectedRow = 1;
	}

	public final String toString(){
		return "MenuShopIn";
	}
}
