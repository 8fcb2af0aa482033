/*
 * Shop-style list of other goods: a heading (string 84) followed by seventeen item strings. Each
 * item is paired by position with a base time and a slot read from Project at construction.
 * Besides the spacing it sets subtitle string 150 and right label string 76, the right label being
 * shared with ShelfMenu.
 */
package com.ixritia.menu;

import com.ixritia.ScreenDraw;
import com.ixritia.timers.Project;

public final class ShopOtherMenu extends ShopMenuBase
{

	public ShopOtherMenu(MenuListener l)
	{
		super(l);

		menuItems = new String[] { com.ixritia.Localization.getString(84), com.ixritia.Localization.getString(146),
				com.ixritia.Localization.getString(52), com.ixritia.Localization.getString(53),
				com.ixritia.Localization.getString(54), com.ixritia.Localization.getString(55),
				com.ixritia.Localization.getString(56), com.ixritia.Localization.getString(57),
				com.ixritia.Localization.getString(58), com.ixritia.Localization.getString(59),
				com.ixritia.Localization.getString(60), com.ixritia.Localization.getString(151),
				com.ixritia.Localization.getString(152), com.ixritia.Localization.getString(153),
				com.ixritia.Localization.getString(154), com.ixritia.Localization.getString(155),
				com.ixritia.Localization.getString(156), com.ixritia.Localization.getString(157) };
		// The project ids run 16, 7, 8, 9, 22 to 27, 33, 28, 29, 30, 19, 20, 21. itemSlots below
		// repeats this order, so an id added or moved here must be matched there.
		itemValues = new int[] { Project.getBaseTime(16),
				Project.getBaseTime(7),
				Project.getBaseTime(8),
				Project.getBaseTime(9),
				
				Project.getBaseTime(22),
				Project.getBaseTime(23),
				Project.getBaseTime(24),
				Project.getBaseTime(25),
				
				Project.getBaseTime(26),
				Project.getBaseTime(27),
				Project.getBaseTime(33),
				Project.getBaseTime(28),
				
				Project.getBaseTime(29),
				Project.getBaseTime(30),
				Project.getBaseTime(19),
				Project.getBaseTime(20),
				Project.getBaseTime(21) };

		// Twice the font height plus 5: a 12-pixel font gives 29-pixel rows.
		rowHeight = (ScreenDraw.getFontHeight(1) << 1) + 5;
		lineHeight = (ScreenDraw.getFontHeight(0) << 1) + 5;
		charTable =  ScreenDraw.charTableA;
		iconImage = 42;

		itemSlots = new int[] { Project.getSlot(16),
				Project.getSlot(7),
				Project.getSlot(8),
				Project.getSlot(9),
				
				Project.getSlot(22),
				Project.getSlot(23),
				Project.getSlot(24),
				Project.getSlot(25),
				
				Project.getSlot(26),
				Project.getSlot(27),
				Project.getSlot(33),
				Project.getSlot(28),
				
				Project.getSlot(29),
				Project.getSlot(30),
				Project.getSlot(19),
				Project.getSlot(20),
				Project.getSlot(21) };
		

		subtitle = com.ixritia.Localization.getString(150);
		selectedRow = 1;
		rightLabel = com.ixritia.Localization.getString(76);

	}

	public final String toString()
	{
		return "MenuShopOther";
	}
}
