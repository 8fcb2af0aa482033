package com.ixritia.menu;

import com.game.Localizer;
import com.ixritia.cooldown.CooldownRegistry;

/**
 * Shop prompt; string 19 must contain '%', which is replaced by the name.
 */
public final class MenuVisitShop extends MenuDialog {
	public MenuVisitShop(MenuListener list, CooldownRegistry cd) {
		super(list);
		StringBuffer str = new StringBuffer(Localizer.getString(19));
		// Without '%', delete(-1, 0) throws.
		int idx = Localizer.getString(19).indexOf('%');
		str.delete(idx, idx + 1);
		str.insert(idx, cd.getName());
		
		labels = new String[] { "", str.toString(),
				Localizer.getString(20), Localizer.getString(21) };
	}
	
	public final String toString() {
		return "MenuVisitShop";
	}
}
