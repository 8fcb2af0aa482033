package com.ixritia.menu;

import com.ixritia.ScreenDraw;
import com.ixritia.Localization;
import com.ixritia.SoundPlayer;

/**
 * Pause menu; labels[0] is the title.
 */
public final class MainMenu extends ShopMenuBase {
/**
 * 
 * Менюшка для паузы
 * 
 */
		
	public MainMenu(MenuListener list) {
		// The sound entry must stay at index 6, which applyChoice rewrites.
		super(list);
		// инициализация переменных
		menuItems = new String[] {
				Localization.getString(92),	
				Localization.getString(88), 
				"Пополнить кошелек",
				Localization.getString(63), 
				"Карта",
				Localization.getString(91),
				Localization.getString(4)+" "+Localization.getString(SoundPlayer.isEnabled() ? 6 : 7), 
				Localization.getString(89),
				"Выйти из игры"
		};
		// позиция на которую становится стрелка если pageUp
		rightLabel = Localization.getString(76);

		// Shifts text 40 pixels right of the base class position.
		textX += 40;
		
		// высота итема
		rowHeight = ScreenDraw.getFontHeight(1) * 5 / 2;

		// кого показать выбранным
		selectedRow = 1;
	}
	
	public final String toString() {
		return "MenuPause";
	}
	
	/*
	 * Обновляет надпись пункта звука
	 */
	public final void applyChoice() {
		// The label reflects SoundPlayer at call time: string 6 when enabled, 7 otherwise. It
		// stays stale until this runs.
		menuItems[6] = Localization.getString(4)+" "+Localization.getString(SoundPlayer.isEnabled() ? 6 : 7);
	}
}
