/*
 * Declares one callback that is handed a chosen item's index.
 */
package com.ixritia;

public interface SelectListener {
	void onSelect(int item);
}
