package com.ixritia.kitchen;

/**
 * Something who creates a ScheduledTask
 * can implement this to get a callback when it's done.
 */
public interface TaskCallback {
	/**
	 * Receives the id given to the ScheduledTask when it was made.
	 */
	public abstract void onTaskDone( int task );
}
