/*
 * Models a timed cooldown that can also be marked as claimed, and it saves that flag with the rest
 * of its state. Levels 0 and 1 last six hours, and any other level uses the base duration. trigger
 * adds Need(2) for level 0 and Need(3) for level 1. isReminderDue becomes true after three hours.
 * read and write handle the claimed flag after the base fields, so their order must match.
 */
package com.ixritia.cooldown;

import com.game.GameMidlet;
import com.ixritia.needs.Need;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ClaimableCooldown extends Cooldown {
    private boolean claimed;

    public ClaimableCooldown(int kind, int tag) {
        this.kind = kind;
        this.level = tag;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * The cutoff is 10800000 ms, which is three hours and half the six-hour length used by levels
     * 0 and 1. Exactly three hours is not yet due.
     */
    public final boolean isReminderDue() {
        return this.getElapsed() > 10800000L;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getDuration() {
        switch (this.level) {
            default: {
                return super.getDuration();
            }
            case 0:
            case 1: {
                return 21600000L;
            }
        }
    }

    public final boolean isClaimed() {
        return this.claimed;
    }

    public final void claim() {
        this.claimed = true;
    }

    public final boolean isExpired() {
        return this.getElapsed() > this.getDuration();
    }

    public final void trigger() {
        // Any level other than 0 or 1 returns without adding a need.
        switch (this.level) {
            case 0: {
                GameMidlet.sprite.needs.add(new Need(2));
                return;
            }
            case 1: {
                GameMidlet.sprite.needs.add(new Need(3));
                return;
            }
        }
    }

    @Override
    public final void read(DataInputStream stream) throws IOException {
        super.read(stream);
        this.claimed = stream.readBoolean();
    }

    @Override
    public final void write(DataOutputStream stream) throws IOException {
        super.write(stream);
        stream.writeBoolean(this.claimed);
    }
}
