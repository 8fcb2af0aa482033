/*
 * A timer entry that keeps all base behaviour: a 24-hour period and no expiry action.
 */
package com.ixritia.data;

public final class PlainTimer extends TimedEntry
{
	public PlainTimer(int slot, int kind)
	{
		this.slot = slot;
		this.kind = kind;

		startTime = System.currentTimeMillis();
	}
}
