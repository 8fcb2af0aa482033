/*
 * Builds a dialog about one item: its name replaces the '%' in string 74, and strings 20 and 21
 * fill the last two label slots. The item is kept for getItem.
 */
package com.ixritia.menu;

import com.game.Localizer;
import com.ixritia.cooldown.CooldownRegistry;

public final class MenuSellItem extends MenuDialog {
	
	private CooldownRegistry item;

	public MenuSellItem(MenuListener listener, CooldownRegistry item) {
		super(listener);
		this.item = item;
		StringBuffer str = new StringBuffer(Localizer.getString(74));
		int idx = Localizer.getString(74).indexOf('%');
		// Deleting the single character at idx and inserting there swaps only the first '%' for
		// the name.
		str.delete(idx, idx + 1);
		str.insert(idx, item.getName());
		
		labels = new String[] { "", 
				str.toString(), 
				Localizer.getString(20), 
				Localizer.getString(21) };
		
	}
	
	/*
	 * Возвращает итем выбранный
	 */
	public final CooldownRegistry getItem() {
		return item;
	}
	
	
	public final String toString() {
		return "MenuSellItem";
	}
}
