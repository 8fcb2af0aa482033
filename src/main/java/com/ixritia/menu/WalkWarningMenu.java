/*
 * Message popup with an empty first slot, Localization string 62 as the text, string 18 as its
 * only label, and an empty last slot.
 */
package com.ixritia.menu;

public final class WalkWarningMenu extends MenuBase
{

	public WalkWarningMenu(MenuListener listener)
	{
		super(listener);
		
		menuItems = new String[] {	"",
                                    com.ixritia.Localization.getString(62),
                                    com.ixritia.Localization.getString(18),
                                    "" };
	}

	public final String toString()
	{
		return "MenuWalkWarning";
	}
}
