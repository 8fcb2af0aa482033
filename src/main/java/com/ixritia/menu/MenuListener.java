/*
 * Callback a Menu keeps as its listener; it receives the chosen menu itself.
 */
package com.ixritia.menu;

public  interface MenuListener
{
	void onMenuChosen(Menu popupMenu);
}
