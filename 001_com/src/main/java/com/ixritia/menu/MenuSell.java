package com.ixritia.menu;

import com.game.Gfx;
import com.game.Localizer;
import com.ixritia.cooldown.CooldownRegistry;

import java.util.Vector;

/**
 * Lists currently active items, with the title in labels[0] and item i in labels[i + 1].
 */
public final class MenuSell extends MenuBase {


/**
 * 
 * Менюшка для ПРОДАЖИ тованров
 * 
 */	
	
	private Vector items = CooldownRegistry.getActive();

	public MenuSell(MenuListener listener) {
		super(listener);
		// инициализация переменных
		
		// список надписей между которыми
		// и будет меню работать
		labels = new String[items.size() + 1];
		// Prices and icons are indexed from 0, shifted by one relative to labels.
		prices = new int[items.size()];
		labels[0] = Localizer.getString(65);

		// размер иконок
		icons = Gfx.ballRects;
		iconX = 42;
		
		iconIds = new int[items.size()];
		
		// заполняем названия, цены и иконки товаров
		for(int i = 0; i < items.size(); i++) {
			CooldownRegistry cd = (CooldownRegistry) items.elementAt(i);
			labels[i + 1] = cd.getName();
			prices[i] = cd.getPrice();
			iconIds[i] = cd.getSlotOfIndex();
		}
		
		
		// значок валюты
		
		unit = "\u00ec.";
		// Высота итема * 2
		itemHeight = (Gfx.getFontHeight(1) << 1);

		// space
		spacing = Gfx.getFontHeight(0) * 3 / 2;

		// кого показать выбранным
		selected = 1;

		// Shrinks the row and shifts text relative to the base class values.
		rowHeight -= 4;
		
		textX -= 5;
		
		// позиция на которую становится стрелка если pageUp
		downLabel = Localizer.getString(76);
	}
	
	public final String toString() {
		return "MenuSell";
	}

	// возвращает выбранный товар или null
	public final CooldownRegistry selectedItem() {
		// The selected index counts the title row, so item selected - 1 is returned; index 0 would
		// be out of range.
		if(items != null && items.size() >= selected)
			return (CooldownRegistry) items.elementAt(selected - 1);
		return null;
	}

}
