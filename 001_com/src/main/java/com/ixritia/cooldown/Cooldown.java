package com.ixritia.cooldown;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base cooldown: a kind, a level and a start time in epoch milliseconds, with a default duration
 * of one day (86,400,000 ms).
 */
public class Cooldown {
    protected int kind;
    protected long startTime;
    protected int level;

    public final int getKind() {
        return this.kind;
    }

    /**
     * Measured against the wall clock, so a clock change on the device shortens or lengthens every
     * running cooldown.
     */
    public final long getElapsed() {
        return System.currentTimeMillis() - this.startTime;
    }

    /**
     * Strictly greater, so a cooldown is still running at exactly its duration.
     */
    public boolean isExpired() {
        return this.getElapsed() > this.getDuration();
    }

    public long getDuration() {
        return 86400000L;
    }

    public final long getLevel() {
        return this.level;
    }

    /**
     * Takes kind and level from the other cooldown but restarts the clock instead of copying its
     * start time.
     */
    public final void copyFrom(Cooldown cooldown) {
        this.startTime = System.currentTimeMillis();
        this.kind = cooldown.kind;
        this.level = cooldown.level;
    }

    /**
     * Field order kind, start time, level is the stored record layout; read must consume the same
     * order and subclasses append after it.
     */
    public void write(DataOutputStream stream) throws IOException {
        stream.writeInt(this.kind);
        stream.writeLong(this.startTime);
        stream.writeInt(this.level);
    }

    public void read(DataInputStream stream) throws IOException {
        this.kind = stream.readInt();
        this.startTime = stream.readLong();
        this.level = stream.readInt();
    }

    public void trigger() {
    }
}
