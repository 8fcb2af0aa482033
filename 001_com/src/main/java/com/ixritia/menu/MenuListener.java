package com.ixritia.menu;

/**
 * Implemented by the owner of a menu to receive its selection or soft key action.
 */
public interface MenuListener {
/**
 * Called when a menu reports an action.
 * @param menu the menu that was acted on
 */
	public void onAction(Menu menu);
}
