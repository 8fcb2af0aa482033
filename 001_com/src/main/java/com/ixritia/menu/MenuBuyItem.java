package com.ixritia.menu;

import com.ixritia.cooldown.CooldownRegistry;
import com.game.Localizer;

/**
 * Prompts user to confirm buying an item.
 */
public final class MenuBuyItem extends MenuDialog {
	
	public final String toString(){
		return "MenuBuyItem";
	}
	
	private CooldownRegistry item;
	/**
	 * Keeps the item so the listener can get it from getItem after confirmation.
	 */
	public MenuBuyItem(MenuListener listener, CooldownRegistry item) {
		super(listener);
		this.item = item;
		
		StringBuffer cueOne = new StringBuffer(Localizer.getString(68));
		
		// replace the '%' placeholder with the item name
		int indexOfPercent = Localizer.getString(68).indexOf('%');
		cueOne.delete(indexOfPercent, indexOfPercent + 1);
		cueOne.insert(indexOfPercent, item.getName());
		
		labels = new String[]{
				"",
				cueOne.toString(),
				Localizer.getString(20), 
				Localizer.getString(21)
				};
	}
	
	public final CooldownRegistry getItem(){
		return item;
	}
}
