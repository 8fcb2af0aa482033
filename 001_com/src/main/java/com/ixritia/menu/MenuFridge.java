package com.ixritia.menu;

import com.game.Gfx;
import com.game.Localizer;
import com.ixritia.cooldown.CooldownRegistry;

/**
 * Fridge contents for fixed registry entries 22, 23, 24, 26 and 27.
 */
public final class MenuFridge extends MenuBase {

	public MenuFridge(MenuListener list) {
		super(list);
		
		// инициализация переменных
		
		// список надписей между которыми
		// и будет меню работать
		labels = new String[] {
				Localizer.getString(36),	
				Localizer.getString(11),
				Localizer.getString(13),
				Localizer.getString(12),
				Localizer.getString(14),
				Localizer.getString(15)
		};
		
		// цена на видут
		prices = new int[] { 
				CooldownRegistry.getRemaining(22),
				CooldownRegistry.getRemaining(23),
				CooldownRegistry.getRemaining(24),
				CooldownRegistry.getRemaining(26),
				CooldownRegistry.getRemaining(27)
		};
		
		// иконки
		iconX = 42;
		icons = Gfx.rectsB;
		iconIds = new int[] { CooldownRegistry.getSlot(22), 
				CooldownRegistry.getSlot(23),
				CooldownRegistry.getSlot(24),
				CooldownRegistry.getSlot(26),
				CooldownRegistry.getSlot(27)
		};
	
		
		// кого показать выбранным
		selected = 1;

		// высота итема
		itemHeight = Gfx.getFontHeight(1) * 5 / 2;

		// позиция на которую становится стрелка если pageUp
		downLabel = Localizer.getString(76);
	}
	
	public final String toString() {
		return "MenuFridge";
	}


}
