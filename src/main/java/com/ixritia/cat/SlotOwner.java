package com.ixritia.cat;

/**
 * Something who creates a Reservation
 * can implement this to get a callback when it's done.
 */
public interface SlotOwner {
	/**
	 * Receives the slot given to the Reservation when it was made.
	 */
	public abstract void freeSlot( int slot );
}
