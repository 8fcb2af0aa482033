/*
 * Prompt with an empty first slot, Localization string 79 as the message, and strings 20 and 21 as
 * its two choices; ContestIntroMenu returns the same toString tag.
 */
package com.ixritia.menu;

public final class ShowInMenu extends MenuBase
{
	
	public ShowInMenu(MenuListener listener)
	{
		super(listener);
		
		menuItems = new String[] { 	"",
                                    com.ixritia.Localization.getString(79),
                                    com.ixritia.Localization.getString(20),
                                    com.ixritia.Localization.getString(21) };
		
	}
	
	public final String toString()
	{
		return "MenuShowIn";
	}
}
