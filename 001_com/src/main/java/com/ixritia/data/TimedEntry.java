/*
 * A base timer entry holding a slot, a kind and a wall-clock start time. Subclasses override
 * getPeriod, isDue and onExpire, and save and load move the three fields in one fixed binary
 * order.
 */
package com.ixritia.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TimedEntry
{
	public void onExpire()
	{
	}

	public final int getSlot()
	{
		return slot;
	}

	public final long getElapsed()
	{
		return System.currentTimeMillis() - startTime;
	}

	public boolean isDue()
	{
		if (getElapsed() > getPeriod()) {
			return true;
		}
		return false;
	}

	public long getPeriod()
	{
		return 24*60*60*1000;
	}

	public final long getKind()
	{
		return kind;
	}

	/**
	 * The clock restarts at the current time instead of taking the start time from the other
	 * entry.
	 */
	public final void copyFrom(TimedEntry other)
	{
		startTime = System.currentTimeMillis();
		slot = other.slot;
		kind = other.kind;
	}

	public void save(DataOutputStream dos) throws IOException
	{
		dos.writeInt(slot);
		dos.writeLong(startTime);
		dos.writeInt(kind);
	}

	public void load(DataInputStream dis) throws IOException
	{
		slot = dis.readInt();
		startTime = dis.readLong();
		kind = dis.readInt();
	}

	protected int slot;
	protected long startTime;
	protected int kind;
}
