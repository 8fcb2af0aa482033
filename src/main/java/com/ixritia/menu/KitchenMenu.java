package com.ixritia.menu;

import com.ixritia.ScreenDraw;
import com.ixritia.Localization;
import com.ixritia.timers.Project;

/**
 * Fridge contents for fixed project types 10, 11, 32, 12, 14 and 15.
 */
public final class KitchenMenu extends ShopMenuBase {

	public KitchenMenu(MenuListener list) {
		// Title plus six items; item i pairs with itemValues[i-1] and itemSlots[i-1], so all three
		// lists keep the same order.
		super(list);
		
		// инициализация переменных
		
		// список надписей между которыми
		// и будет меню работать
		menuItems = new String[] {
				Localization.getString(36),	
				Localization.getString(11),
				Localization.getString(13),
				Localization.getString(38),
				Localization.getString(12),
				Localization.getString(14),
				Localization.getString(15)
		};
		
		// цена на видут
		itemValues = new int[] { 
				Project.getLevel(10),
				Project.getLevel(11),
				Project.getLevel(32),
				Project.getLevel(12),
				Project.getLevel(14),
				Project.getLevel(15)
		};
		
		// иконки
		iconImage = 42;
		charTable = ScreenDraw.charTableA;
		// Slots use the same project types, in the same order, as itemValues.
		itemSlots = new int[] { Project.getSlot(10), 
				Project.getSlot(11),
				Project.getSlot(32),
				Project.getSlot(12),
				Project.getSlot(14),
				Project.getSlot(15)
		};
	
		
		// кого показать выбранным
		selectedRow = 1;

		// высота итема
		rowHeight = ScreenDraw.getFontHeight(1) * 5 / 2;

		// позиция на которую становится стрелка если pageUp
		rightLabel = Localization.getString(76);
	}
	
	public final String toString() {
		return "MenuFridge";
	}


}
