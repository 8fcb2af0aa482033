/*
 * Message popup with an empty first slot, Localization string 70 as the text, string 18 as its
 * only label, and an empty last slot.
 */
package com.ixritia.menu;

public final class ThanksMenu extends MenuBase
{

	public ThanksMenu(MenuListener listener)
	{
		super(listener);
		
		menuItems = new String[] { 	"", 
                                    com.ixritia.Localization.getString(70),
                                    com.ixritia.Localization.getString(18),
                                    "" };

	}
	
	public final String toString()
	{
		return "MenuThanks";
	}
}
