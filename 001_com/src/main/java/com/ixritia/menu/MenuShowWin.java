package com.ixritia.menu;

import com.game.Localizer;

/**
 * Shown when the player wins.
 */
public final class MenuShowWin extends MenuDialog {
	
	public final String toString(){
		return "MenuShowWin";
	}
	
	/**
	 * Win dialog whose left key uses string 18 and right key uses string 21.
	 */
	public MenuShowWin(MenuListener listener) {
		super(listener);
		/* dialog labels array 
		 * [0]: not used (would be used for MenuBase title)
		 * [1]: middle text, wrapped
		 * [2]: left soft key label
		 * [3]: right soft key label
		 * */
		labels = new String[] { "",
				"Ïîçäðàâëÿåì âû ïîáåäèëè è âûèãðàëè 15 ìîíåò!. Õîòèòå "
						+ "ïîïðîáîâàòü åùå ðàç?", 
				Localizer.getString(18),
				Localizer.getString(21)
				};
	}
}
