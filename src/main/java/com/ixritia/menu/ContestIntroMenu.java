/*
 * Popup with an empty first slot, a fixed Russian invitation to the contest, and Localization
 * strings 20 and 21 as its two choices; its toString tag is the same one ShowInMenu returns.
 */
package com.ixritia.menu;

public final class ContestIntroMenu extends MenuBase
{
	public ContestIntroMenu(MenuListener listener)
	{
		super(listener);
		
		menuItems = new String[] {	"",
                                    "Добро пожаловать на конкурс \"Ловкий кот\"! Хотите принять участие? Участие в конурсе стоит 5м.",
                                    com.ixritia.Localization.getString(20),
                                    com.ixritia.Localization.getString(21) };
		
	}
	
	public final String toString()
	{
		return "MenuShowIn";
	}
}
