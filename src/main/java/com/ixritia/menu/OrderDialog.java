package com.ixritia.menu;

import com.ixritia.timers.Project;
import com.ixritia.Localization;

/**
 * Prompts user to confirm buying an item.
 */
public final class OrderDialog extends MenuBase {
	
	public final String toString(){
		return "MenuBuyItem";
	}
	
	private Project item;
	/**
	 * Keeps the item so the listener can get it from getProject after confirmation.
	 */
	public OrderDialog(MenuListener listener, Project item) {
		super(listener);
		this.item = item;
		
		StringBuffer cueOne = new StringBuffer(Localization.getString(68));
		
		// replace the '%' placeholder with the item name
		int indexOfPercent = Localization.getString(68).indexOf('%');
		// String 68 must contain '%'. Only the first one is replaced; with none, indexOf gives -1
		// and delete throws.
		cueOne.delete(indexOfPercent, indexOfPercent + 1);
		cueOne.insert(indexOfPercent, item.getName());
		
		menuItems = new String[]{
				"",
				cueOne.toString(),
				Localization.getString(20), 
				Localization.getString(21)
				};
	}
	
	public final Project getProject(){
		return item;
	}
}
