/*
 * Sets up ShopMenuBase as a refill list: the first localized string fills the title row, leaving
 * two selectable rows drawn four font heights tall, with only the right soft key labelled.
 */
package com.ixritia.menu;

import com.ixritia.ScreenDraw;
import com.ixritia.Localization;

/**
 * Refill menu.
 */
public final class SmsMenu extends ShopMenuBase {
		
	public SmsMenu(MenuListener listener) {
		super(listener);
		menuItems = new String[] { 
				Localization.getString(71),
				Localization.getString(72),
				Localization.getString(73)
				};

		rowHeight = ScreenDraw.getFontHeight(1) <<2;
		lineHeight = ScreenDraw.getFontHeight(0)*3;	
		textX = 60;
		selectedRow = 1;
		rightLabel = Localization.getString(76);
	}
	
	public final String toString(){
		return "MenuRefill";
	}
}
