/*
 * Prompt with an empty first slot, a fixed Russian message about winning, and Localization strings
 * 20 and 21 as the two choices.
 */
package com.ixritia.menu;

public final class WinMenu extends MenuBase
{
	
	public WinMenu(MenuListener listener)
	{
		super(listener);
		
		menuItems = new String[] { 	"", 
									"Поздравляем вы победили и выиграли 15 монет!. Хотите попробовать еще раз?",
									com.ixritia.Localization.getString(20),
									com.ixritia.Localization.getString(21) };
		
	}
	
	public final String toString()
	{
		return "MenuShowWin";
	}
}
