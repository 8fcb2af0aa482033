/*
 * A timer entry that adds a saved collected flag to the base fields, a half-hour reminder check
 * and a one-hour period for kinds 0 and 1. Expiry posts a game event chosen by kind, and save and
 * load append the flag after the base fields.
 */
package com.ixritia.data;

import com.ixritia.Game;
import com.ixritia.event.GameEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class FlaggedTimer extends TimedEntry
{
	public FlaggedTimer(int slot, int kind)
	{
		this.slot = slot;
		this.kind = kind;

		startTime = System.currentTimeMillis();
	}

	/**
	 * The reminder becomes due strictly after 1,800,000 ms, which is half the one-hour period used
	 * by kinds 0 and 1.
	 */
	public final boolean isReminderDue()
	{
		if (getElapsed() > 30*60*1000)
			return true;

		return false;
	}

	public final void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public final long getStartTime()
	{
		return startTime;
	}

	/**
	 * Kinds 0 and 1 return 3,600,000 ms. Every other kind falls back to the base 24-hour period.
	 */
	public final long getPeriod()
	{
		switch (kind)
		{
			case 0:
			case 1:
				return 60*60*1000;
		}

		return super.getPeriod();
	}

	public final boolean isCollected()
	{
		return collected;
	}

	public final void markCollected()
	{
		this.collected = true;
	}
	
	public final boolean isDue()
	{
		if (getElapsed() > getPeriod()) {
			return true;
		}
		return false;
	}

	public final void onExpire()
	{
		switch (kind)
		{
			case 0:
				Game.instance.events.post(new GameEvent(2));
				break;

			case 1:
				Game.instance.events.post(new GameEvent(3));
				break;
		}
	}

	/**
	 * The flag is read after the base fields, matching the write order in save. Both methods must
	 * change together.
	 */
	public final void load(DataInputStream dis) throws IOException
	{
		super.load(dis);

		collected = dis.readBoolean();
	}

	public final void save(DataOutputStream dos) throws IOException
	{
		super.save(dos);

		dos.writeBoolean(collected);
	}

	private boolean collected;
}
