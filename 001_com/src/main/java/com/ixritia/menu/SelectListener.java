package com.ixritia.menu;

/**
 * Allows a cursor menu based local screen map to communicate selection to
 * its derived object.
 */
public interface SelectListener {
	//@param index selected position
	public void onSelect(int index);
	
}
