package com.ixritia.menu;

import com.ixritia.timers.Project;
import com.ixritia.ScreenDraw;
import com.ixritia.Localization;

/**
 * Implements buying foods in the food shop. Represents the food
 * shop which is a "shop" menu, with pictures and prices.
 */
public final class ProjectShopMenu extends ShopMenuBase {
	/**
	 * Food shop; each of the seven items uses one registry index for its price and icon.
	 */
	public ProjectShopMenu(MenuListener listener) {
		super(listener);

		// Index 0 is the title; menuItems[i] pairs with itemValues[i-1] and itemSlots[i-1].
		menuItems = new String[] {
				Localization.getString(83),
				Localization.getString(148),
				Localization.getString(11),
				Localization.getString(13),
				Localization.getString(38),
				Localization.getString(12),
				Localization.getString(14),
				Localization.getString(15) };

		// prices
		itemValues = new int[] {
				Project.getBaseTime(18),
				Project.getBaseTime(10),
				Project.getBaseTime(11),
				Project.getBaseTime(32),
				Project.getBaseTime(12),
				Project.getBaseTime(14),
				Project.getBaseTime(15)};

		// Shifting left by one doubles the height, so a font-1 height of 14 gives rows of 28.
		rowHeight = ScreenDraw.getFontHeight(1) << 1;
		lineHeight = ScreenDraw.getFontHeight(0) << 1;
		// Placed further left than the default 34.
		textX = 30;

		// Setting charTable turns on icons in paint, which then reads itemSlots for every item
		// row.
		charTable = ScreenDraw.charTableA;
		// Slots follow the same project order as the prices (18, 10, 11, 32, 12, 14, 15), so each
		// row shows its own icon.
		iconImage = 42;
		// icon frame for each row
		itemSlots = new int[] {
				Project.getSlot(18),
				Project.getSlot(10),
				Project.getSlot(11),
				Project.getSlot(32),
				Project.getSlot(12),
				Project.getSlot(14),
				Project.getSlot(15)};

		subtitle = Localization.getString(150);
		// Row 0 is the title, so the cursor starts on the first item.
		selectedRow = 1;
		// String 76 as the right label is drawn as a bottom bar graphic instead of text.
		rightLabel = Localization.getString(76);
	}

	public final String toString(){
		return "MenuShopFood";
	}
}
