package com.ixritia.menu;

import com.game.Gfx;
import com.game.Localizer;
import com.game.SoundClip;

/**
 * Pause menu; labels[0] is the title.
 */
public final class MenuPause extends MenuBase {
/**
 * 
 * Менюшка для паузы
 * 
 */
		
	public MenuPause(MenuListener list) {
		// The sound entry must stay at index 6, which refreshToggleLabel rewrites.
		super(list);
		// инициализация переменных
		labels = new String[] {
				Localizer.getString(92),	
				Localizer.getString(88), 
				"\u00cf\u00ee\u00ef\u00ee\u00eb\u00ed\u00e8\u00f2\u00fc \u00ea\u00ee\u00f8\u00e5\u00eb\u00e5\u00ea",
				Localizer.getString(63), 
				"\u00ca\u00e0\u00f0\u00f2\u00e0",
				Localizer.getString(91),
				Localizer.getString(4)+" "+Localizer.getString(SoundClip.isEnabled() ? 6 : 7), 
				Localizer.getString(89),
				"\u00c2\u00fb\u00e9\u00f2\u00e8 \u00e8\u00e7 \u00e8\u00e3\u00f0\u00fb"
		};
		// позиция на которую становится стрелка если pageUp
		downLabel = Localizer.getString(76);

		// Shifts text 40 pixels right of the base class position.
		textX += 40;
		
		// высота итема
		itemHeight = Gfx.getFontHeight(1) * 5 / 2;

		// кого показать выбранным
		selected = 1;
	}
	
	public final String toString() {
		return "MenuPause";
	}
	
	/*
	 * Обновляет надпись пункта звука
	 */
	public final void refreshToggleLabel() {
		labels[6] = Localizer.getString(4)+" "+Localizer.getString(SoundClip.isEnabled() ? 6 : 7);
	}
}
