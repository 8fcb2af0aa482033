/*
 * Shop-style menu with a fixed Russian prompt followed by four contest choices, with its spacing
 * derived from the current font heights.
 */
package com.ixritia.menu;

import com.ixritia.ScreenDraw;

public final class ContestMenu extends ShopMenuBase
{
	public ContestMenu(MenuListener listener)
	{
		super(listener);

		// Index 0 holds the prompt and the four choices sit at indexes 1 to 4.
		menuItems = new String[] { 
			"Выберите тип",
			"Выставка кошек",
			"Конкурс \"Умный кот\"",
			"Конкурс \"Ловкий кот\"",
			"Назад" };

		// A 12-pixel font 1 gives 36-pixel rows; a 12-pixel font 0 gives 18-pixel lines.
		rowHeight = ScreenDraw.getFontHeight(1) * 3;
		lineHeight = ScreenDraw.getFontHeight(0) * 3 / 2;
		textX = 60;
		// The selection starts at row 1, past the prompt in row 0.
		selectedRow = 1;

	}

	public final String toString()
	{
		return "MenuShopIn";
	}
}
