/*
 * A timer entry that is due strictly after six hours regardless of getPeriod, which still returns
 * the base 24 hours. Only kind 3 posts an event on expiry.
 */
package com.ixritia.data;

import com.ixritia.Game;
import com.ixritia.event.GameEvent;

public final class SixHourTimer extends TimedEntry
{
	public SixHourTimer(int slot, int kind)
	{
		this.slot = slot;
		this.kind = kind;

		startTime = System.currentTimeMillis();
	}

	public final void onExpire()
	{
		switch (kind)
		{
			case 3:
				Game.instance.events.post(new GameEvent(6));
				break;
		}
	}
		
	public final boolean isDue()
	{
		if (getElapsed() > 6*60*60*1000) {
			return true;
		}
		return false;
	}
}
