package com.ixritia.menu;

public final class MenuLater extends MenuDialog {
	
	/**
	 * Sets no labels, so paint and handleKey do nothing until labels are set.
	 */
	public MenuLater(MenuListener listener) {
		super(listener);
	}

	public final String toString(){
		return "MenuLater";
	}

}
