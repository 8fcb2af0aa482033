/*
 * Models a cooldown that expires once getElapsed exceeds 21600000 ms (six hours) whatever its
 * level. Its trigger adds Need(6) only at level 3 and does nothing at other levels.
 */
package com.ixritia.cooldown;

import com.game.GameMidlet;
import com.ixritia.needs.Need;

public final class SixHourCooldown extends Cooldown {

    public SixHourCooldown(int kind, int tag) {
        this.kind = kind;
        this.level = tag;
        this.startTime = System.currentTimeMillis();
    }

    public final void trigger() {
        switch (this.level) {
            case 3: {
                GameMidlet.sprite.needs.add(new Need(6));
                return;
            }
        }
    }

    public final boolean isExpired() {
        return this.getElapsed() > 21600000L;
    }
}
