package com.ixritia.timers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base timer: an amount, a kind and a start time in epoch milliseconds, with a default duration
 * of one day (86,400,000 ms).
 */
public class Timer {
    /**
     * Timer has no constructor, so subclasses set these fields directly. A bare Timer keeps all
     * three at 0 and so counts as expired at once.
     */
    protected int amount;
    protected long startTime;
    protected int kind;

    public final int getAmount() {
        return this.amount;
    }

    /**
     * Measured against the wall clock, so a clock change on the device shortens or lengthens every
     * running timer.
     */
    public final long getElapsed() {
        return System.currentTimeMillis() - this.startTime;
    }

    /**
     * Strictly greater, so a timer is still running at exactly its duration.
     */
    public boolean isExpired() {
        return this.getElapsed() > this.getDuration();
    }

    public long getDuration() {
        return 86400000L;
    }

    /**
     * This returns the kind, so all timers of one kind share the same id.
     */
    public final int getId() {
        return this.kind;
    }

    /**
     * Takes amount and kind from the other timer but restarts the clock instead of copying its
     * start time.
     */
    public final void replaceWith(Timer timer) {
        this.startTime = System.currentTimeMillis();
        this.amount = timer.amount;
        this.kind = timer.kind;
    }

    /**
     * Field order amount, start time, kind is the stored record layout; readState must consume the
     * same order and subclasses append after it.
     */
    public void writeState(DataOutputStream stream) throws IOException {
        stream.writeInt(this.amount);
        stream.writeLong(this.startTime);
        stream.writeInt(this.kind);
    }

    /**
     * Reads the 16-byte record written by writeState: 4 + 8 + 4 bytes.
     */
    public void readState(DataInputStream stream) throws IOException {
        this.amount = stream.readInt();
        this.startTime = stream.readLong();
        this.kind = stream.readInt();
    }

    /**
     * This does nothing by default; subclasses override it to add a Need.
     */
    public void onExpired() {
    }
}
