/*
 * Pairs a task id and owner with a start time and a lifetime in milliseconds. isFinished reports
 * completion when the player is near the location (also spawning there) or when the lifetime has
 * passed since creation or the last resetTime. notifyOwner hands the id to the owner's onTaskDone
 * and does nothing without an owner.
 */
package com.ixritia.kitchen;

import com.game.GameMidlet;
import com.game.Point;

/**
 * A timed task that finishes when its lifetime runs out or the player reaches its location.
 */
public final class ScheduledTask {

	private TaskCallback owner;
	private int id;
	private long startTime;
	private long lifetime;
	private Point location;
	private int mode;


	public ScheduledTask( TaskCallback owner , int id , long lifetime , Point location , int mode ) {
		this.owner = owner;
		this.id = id;
		this.lifetime = lifetime;
		this.location = location;
		this.mode = mode;
		this.startTime = System.currentTimeMillis();
	}

	public final TaskCallback getOwner() { return owner; }

	/** Restart clock. */ 
	public final void resetTime() { startTime = System.currentTimeMillis(); }
	
	public final int getId() { return id; }

	public final void notifyOwner() {
		if ( owner != null )
			owner.onTaskDone( id );
	}
	

	/**
	 * Proximity is checked first, so a reached location spawns even if the lifetime has also run
	 * out.
	 */
	public final boolean isFinished( Screen game ) {
		if ( game.getPlayerPosition().isNear( location ) ) {
			GameMidlet.sprite.spawnAt( location.x , location.y );
			return true;
		}
		if ( System.currentTimeMillis() - startTime > lifetime ) {
			return true;
		}
		return false;
	}
	
	public final Point getLocation() { return location; }
	
	public final int getMode() { return mode; }
	
	public final String toString() { return "[" + id + ", " + ( System.currentTimeMillis() - startTime) + ", " + location + ", m:" + mode + "]";}

}
