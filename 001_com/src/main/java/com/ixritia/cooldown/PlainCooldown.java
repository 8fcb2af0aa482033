package com.ixritia.cooldown;

/**
 * Uses the base one-day duration and the empty base trigger, so it never adds a need itself.
 */
public final class PlainCooldown extends Cooldown {
    public PlainCooldown(int kind, int tag) {
        this.kind = kind;
        this.level = tag;
        this.startTime = System.currentTimeMillis();
    }
}
