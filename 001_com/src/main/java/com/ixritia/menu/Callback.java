/*
 * A single-method callback that passes an integer choice to its implementer.
 */
package com.ixritia.menu;

public interface Callback
{
	void onChoice(int choice);
}
