/*
 * Dialog with an empty first row, a fixed message about second place and 10 coins, and strings 20
 * and 21.
 */
package com.ixritia.menu;

import com.ixritia.Localization;

public final class RewardMenu extends MenuBase {
	
	public RewardMenu(MenuListener list) {
		super(list);
		// инициализация переменных
		menuItems = new String[] {
				"",					
				"Поздравляем вы заняли второе место и выиграли 10 монет!. Хотите попробовать еще раз?",
				Localization.getString(20),
				Localization.getString(21)
		};
	}
	
	public final String toString() {
		return "MenuShowWin";
	}
}
