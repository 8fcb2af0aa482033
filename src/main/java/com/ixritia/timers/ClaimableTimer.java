/*
 * Times a fixed six-hour span for kinds 0 and 1 and, once it runs past that span, lets onExpired
 * add a Need of type 2 or 3 to the game's needs. It also keeps a claimed flag that markClaimed
 * sets and that readState and writeState store right after the base Timer state.
 */
package com.ixritia.timers;

import com.ixritia.Game;
import com.ixritia.stats.Need;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ClaimableTimer extends Timer {
    private boolean claimed;

    /**
     * Counting starts at the moment of construction; setStartTime replaces that start when
     * restoring.
     */
    public ClaimableTimer(int amount, int kind) {
        this.amount = amount;
        this.kind = kind;
        startTime = System.currentTimeMillis();
    }
    /**
     * Three hours (10,800,000 ms) is half of the six-hour duration that getDuration gives kinds 0
     * and 1.
     */
    public final boolean isHalfway() {
        return getElapsed() > 3 * 60 * 60 * 1000;
    }
    public final void setStartTime(long l) {
        startTime = l;
    }
    public final long getStartTime() {
        return startTime;
    }
    public final long getDuration() {
        switch (kind) {
            case 0:
            case 1:
                return 6 * 60 * 60 * 1000;
        }
        return super.getDuration();
    }
    public final boolean isClaimed() {
        return claimed;
    }
    public final void markClaimed() {
        claimed = true;
    }

    public final boolean isExpired() {
        return getElapsed() > getDuration();
    }
    public final void onExpired() {
        switch (kind) {
            case 0:
                Game.instance.needs.addNeed(new Need(2));
                break;
            case 1:
                Game.instance.needs.addNeed(new Need(3));
                break;
        }
    }
    /**
     * Reads the base state first and the flag last, the same order writeState uses; swapping them
     * would misread every later value in the stream.
     */
    public final void readState(DataInputStream dataInputStream) throws IOException {
        super.readState(dataInputStream);
        claimed = dataInputStream.readBoolean();
    }
    public final void writeState(DataOutputStream dataOutputStream) throws IOException {
        super.writeState(dataOutputStream);
        dataOutputStream.writeBoolean(claimed);
    }
}
