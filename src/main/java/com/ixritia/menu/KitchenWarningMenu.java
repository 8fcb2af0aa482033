/*
 * Message popup with an empty first slot, a fixed Russian notice, Localization string 18 as its
 * only label, and an empty last slot.
 */
package com.ixritia.menu;

public final class KitchenWarningMenu extends MenuBase
{

	public KitchenWarningMenu(MenuListener listener)
	{
		super(listener);
		
		menuItems = new String[] {	"",
									"Кошачий туалет находиться в кухне",
									com.ixritia.Localization.getString(18),
									"" };
	}

	public final String toString()
	{
		return "MenuW\u0421Warning";
	}
}
