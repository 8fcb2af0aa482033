/*
 * Dialog with rows for an empty entry, strings 17 and 18, and another empty entry.
 */
package com.ixritia.menu;

import com.ixritia.Localization;

public final class BusyDialog extends MenuBase {
	public BusyDialog(MenuListener list) {
		super(list);
		menuItems = new String[] { "", Localization.getString(17), Localization.getString(18), "" };

	}
	
	public final String toString() {
		return "MenuFoodFull";
	}
}
