/*
 * Message popup with an empty first slot and a fixed Russian notice that there is not enough money
 * for the show; Localization string 18 is the only label and the last slot is empty.
 */
package com.ixritia.menu;

public final class NoMoneyMenu extends MenuBase
{

	public NoMoneyMenu(MenuListener listener)
	{
		super(listener);
		
		menuItems = new String[] {	"",
                                    "У вас недостаточно денег для участия в шоу. Пополнить кошелек можно в магазине",
                                    com.ixritia.Localization.getString(18),
                                    "" };
	}

	public final String toString()
	{
		return "MenuNoMoneyShow";
	}
}
