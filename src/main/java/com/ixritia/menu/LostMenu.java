/*
 * Prompt with an empty first slot, a fixed Russian message about losing, and Localization strings
 * 20 and 21 as the choices.
 */
package com.ixritia.menu;

public final class LostMenu extends MenuBase
{
	public LostMenu(MenuListener listener)
	{
		super(listener);
		
		menuItems = new String[] {	"",
									"К сожалению вы проиграли. Попробовать еще раз?",
									com.ixritia.Localization.getString(20),
									com.ixritia.Localization.getString(21) };
									
	}
	
	public final String toString()
	{
		return "MenuShowLost";
	}
}
