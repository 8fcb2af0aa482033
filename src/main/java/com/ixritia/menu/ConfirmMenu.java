/*
 * Dialog that only passes its listener to MenuBase and names itself in toString.
 */
package com.ixritia.menu;

public final class ConfirmMenu extends MenuBase {
	
	public ConfirmMenu(MenuListener listener) {
		super(listener);
	}

	public final String toString(){
		return "MenuLater";
	}

}
