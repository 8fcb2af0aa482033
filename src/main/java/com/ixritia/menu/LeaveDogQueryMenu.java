/*
 * Prompt with an empty first slot, a fixed Russian question about giving the kitten to a shelter,
 * and Localization strings 20 and 21 as the choices.
 */
package com.ixritia.menu;

public final class LeaveDogQueryMenu extends MenuBase
{

	public LeaveDogQueryMenu(MenuListener listener)
	{
		super(listener);
		
		menuItems = new String[] {	"",
									"Действительно ли вы хотите отдать котенка в приют?",
									com.ixritia.Localization.getString(20),
									com.ixritia.Localization.getString(21) };
	}

	public final String toString()
	{
		return "MenuLeaveDogQuery";
	}
}
