/*
 * Runs for a length chosen by kind: 3 hours (10,800,000 ms) for kind 0, 12 hours (43,200,000 ms)
 * for kind 3, otherwise the base Timer duration; once past that length, onExpired adds Need 4 or
 * Need 7.
 */
package com.ixritia.timers;

import com.ixritia.Game;
import com.ixritia.stats.Need;

public final class ScalingTimer extends Timer {
    public ScalingTimer(int amount, int kind) {
        this.amount = amount;
        this.kind = kind;
        startTime = System.currentTimeMillis();
    }
    public final boolean isExpired() {
        return getElapsed() > getDuration();
    }
    public final long getDuration() {
        switch (kind) {
            case 0:
                return 3 * 60 * 60 * 1000;
            case 3:
                return 12 * 60 * 60 * 1000;
        }
        return super.getDuration();
    }
    /**
     * Kinds other than 0 and 3 add nothing.
     */
    public final void onExpired() {
        switch (kind) {
            case 0:
                Game.instance.needs.addNeed(new Need(4));
                break;
            case 3:
                Game.instance.needs.addNeed(new Need(7));
                break;
        }
    }
}
