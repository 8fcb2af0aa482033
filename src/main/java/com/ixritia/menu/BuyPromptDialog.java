/*
 * Dialog whose message is string 19 with its first '%' replaced by the project's name, followed by
 * strings 20 and 21 as further rows.
 */
package com.ixritia.menu;

import com.ixritia.Localization;
import com.ixritia.timers.Project;

public final class BuyPromptDialog extends MenuBase {
	public BuyPromptDialog(MenuListener list, Project cd) {
		super(list);
		StringBuffer str = new StringBuffer(Localization.getString(19));
		int idx = Localization.getString(19).indexOf('%');
		str.delete(idx, idx + 1);
		str.insert(idx, cd.getName());
		
		menuItems = new String[] { "", str.toString(),
				Localization.getString(20), Localization.getString(21) };
	}
	
	public final String toString() {
		return "MenuVisitShop";
	}
}
