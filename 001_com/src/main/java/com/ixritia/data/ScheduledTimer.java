/*
 * A timer entry with a three-hour period for kind 0 and a twelve-hour period for kind 3, each
 * posting its own event on expiry. Other kinds keep the base 24-hour period and post nothing.
 */
package com.ixritia.data;

import com.ixritia.Game;
import com.ixritia.event.GameEvent;

public final class ScheduledTimer extends TimedEntry
{
	public ScheduledTimer(int slot, int kind)
	{
		this.slot = slot;
		this.kind = kind;

		startTime = System.currentTimeMillis();
	}
	
	public final boolean isDue()
	{
		if (getElapsed() > getPeriod())
			return true;

		return false;
	}

	public final long getPeriod()
	{
		switch (kind)
		{
			case 0:
				return 3*60*60*1000;

			case 3:
				return 12*60*60*1000;
		}

		return super.getPeriod();
	}

	public final void onExpire()
	{
		switch (kind)
		{
			case 0:
				Game.instance.events.post(new GameEvent(4));
				break;

			case 3:
				Game.instance.events.post(new GameEvent(7));
				break;
		}
	}
}
