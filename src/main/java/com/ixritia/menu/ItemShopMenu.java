package com.ixritia.menu;

import com.ixritia.timers.Project;
import com.ixritia.ScreenDraw;
import com.ixritia.Localization;

/**
 * Implements buying toys in the toy shop. Represents the toy
 * shop which is a "shop" menu, with pictures and prices.
 */
public final class ItemShopMenu extends ShopMenuBase { 
	/**
	 * Toy shop list; each of the eight items shares one registry index across its price and
	 * icon.
	 */
	public ItemShopMenu(MenuListener listener) {
		// menuItems has nine entries and itemValues and itemSlots eight each, since index 0 is the
		// title.
		super(listener);

		// Index 0 is the title; each item label i lines up with itemValues[i-1] and itemSlots[i-1].
		menuItems = new String[] { Localization.getString(85), /*menu title*/
				Localization.getString(147),
				Localization.getString(40),
				Localization.getString(41),
				Localization.getString(42),
				Localization.getString(43),
				Localization.getString(44),
				Localization.getString(45),
				Localization.getString(46) };
		
		// prices
		itemValues = new int[] {
				Project.getBaseTime(17),
				Project.getBaseTime(1),
				Project.getBaseTime(2), 
				Project.getBaseTime(3), 
				Project.getBaseTime(4),
				Project.getBaseTime(5),
				Project.getBaseTime(6),
				Project.getBaseTime(31) };
		
		// Rows are two font-1 heights tall; line spacing is two font-0 heights.
		rowHeight = ScreenDraw.getFontHeight(1) << 1;
		lineHeight = ScreenDraw.getFontHeight(0) << 1;
		
		charTable = ScreenDraw.charTableA;
		// Icon frames use the same registry indices and order as the prices above.
		itemSlots = new int[] {
				Project.getSlot(17),
				Project.getSlot(1),
				Project.getSlot(2), 
				Project.getSlot(3), 
				Project.getSlot(4),
				Project.getSlot(5),
				Project.getSlot(6),
				Project.getSlot(31) };
		// Both shops use image 42 for their icons.
		iconImage = 42;
		// Shown after every price.
		subtitle = Localization.getString(150);
		// Selection starts on the first item, past the title.
		selectedRow = 1;
		// Only the right soft key gets a label.
		rightLabel = Localization.getString(76);
	}

	public final String toString(){
		return "MenuShopToys";
	}
}
