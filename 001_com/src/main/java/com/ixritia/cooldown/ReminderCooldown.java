/*
 * Models a cooldown whose length and effect depend on its level. Level 0 lasts three hours and its
 * trigger adds Need(4). Level 3 lasts twelve hours and adds Need(7). Any other level uses the base
 * duration and adds nothing. It expires only once getElapsed is strictly greater than the
 * duration.
 */
package com.ixritia.cooldown;

import com.game.GameMidlet;
import com.ixritia.needs.Need;

public final class ReminderCooldown extends Cooldown {
    public ReminderCooldown(int kind, int tag) {
        this.kind = kind;
        this.level = tag;
        this.startTime = System.currentTimeMillis();
    }

    public final boolean isExpired() {
        return this.getElapsed() > this.getDuration();
    }

    public final long getDuration() {
        switch (this.level) {
            default: {
                return super.getDuration();
            }
            case 0: {
                return 10800000L;
            }
            case 3: {
                return 43200000L;
            }
        }
    }

    public final void trigger() {
        switch (this.level) {
            case 0: {
                GameMidlet.sprite.needs.add(new Need(4));
                return;
            }
            case 3: {
                GameMidlet.sprite.needs.add(new Need(7));
                return;
            }
        }
    }
}
