/*
 * Dialog with rows for an empty entry, string 90, string 18 and another empty entry.
 */
package com.ixritia.menu;

import com.ixritia.Localization;

public final class QuitMenu extends MenuBase {
	public QuitMenu(MenuListener list) {
		super(list);
		menuItems = new String[] { "", Localization.getString(90), Localization.getString(18), "" };

	}
	
	public final String toString() {
		return "MenuLeaveDog";
	}
}
