/*
 * Expires once more than six hours (21,600,000 ms) have elapsed, whatever its kind; on expiry only
 * kind 3 adds a Need of type 6.
 */
package com.ixritia.timers;

import com.ixritia.Game;
import com.ixritia.stats.Need;

public final class SixHourTimer extends Timer {
    public SixHourTimer(int amount, int kind) {
        this.amount = amount;
        this.kind = kind;
        startTime = System.currentTimeMillis();
    }
    public final void onExpired() {
        switch (kind) {
            case 3:
                Game.instance.needs.addNeed(new Need(6));
                break;
        }
    }
    public final boolean isExpired() {
        return getElapsed() > 6 * 60 * 60 * 1000;
    }
}
