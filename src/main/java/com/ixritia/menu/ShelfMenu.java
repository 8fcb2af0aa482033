/*
 * Shop-style shelf list with a heading (string 85) and seven items (strings 40 to 46). They are
 * paired with the levels and slots of projects 1 to 6 and 31, and the right label is string 76, as
 * in ShopOtherMenu.
 */
package com.ixritia.menu;

import com.ixritia.ScreenDraw;
import com.ixritia.timers.Project;

public final class ShelfMenu extends ShopMenuBase
{

	public ShelfMenu(MenuListener l)
	{
		super(l);
		

		menuItems = new String[] { com.ixritia.Localization.getString(85), com.ixritia.Localization.getString(40),
				com.ixritia.Localization.getString(41), com.ixritia.Localization.getString(42), com.ixritia.Localization.getString(43),
				com.ixritia.Localization.getString(44), com.ixritia.Localization.getString(45),
				com.ixritia.Localization.getString(46) };
		
		// These ints are copied when the menu is built, so a later change in a project's level
		// shows only in a newly built menu.
		itemValues = new int[] { Project.getLevel(1), Project.getLevel(2),
				Project.getLevel(3), Project.getLevel(4), Project.getLevel(5),
				Project.getLevel(6), Project.getLevel(31) };
		
		iconImage = 42;
		
		charTable = ScreenDraw.charTableA;
		
		itemSlots = new int[] { Project.getSlot(1), Project.getSlot(2),
				Project.getSlot(3), Project.getSlot(4), Project.getSlot(5),
				Project.getSlot(6), Project.getSlot(31) };

        selectedRow = 1;

        // 6 / 2 makes each row three font-1 heights tall, e.g. 36 pixels for a 12-pixel font.
        rowHeight = ScreenDraw.getFontHeight(1) * 6 / 2;
        lineHeight = ScreenDraw.getFontHeight(0);
        rightLabel = com.ixritia.Localization.getString(76);

	}

	public final String toString()
	{
		return "MenuShelf";
	}
}
