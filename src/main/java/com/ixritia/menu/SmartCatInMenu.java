/*
 * Prompt whose four slots all come from Localization: string 160 fills the first slot that sibling
 * prompts leave empty, followed by 159, 20 and 21.
 */
package com.ixritia.menu;

public final class SmartCatInMenu extends MenuBase
{

	public SmartCatInMenu(MenuListener listener)
	{
		super(listener);
		
		menuItems = new String[] {	com.ixritia.Localization.getString(160),
									com.ixritia.Localization.getString(159),
									com.ixritia.Localization.getString(20),
									com.ixritia.Localization.getString(21) };
									
	}
	
	public final String toString()
	{
		return "MenuSmartCatIn";
	}

}
