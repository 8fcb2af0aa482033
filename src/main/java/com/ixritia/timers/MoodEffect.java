/*
 * A Timer whose clock starts at the current wall-clock time on construction.
 */
package com.ixritia.timers;

public final class MoodEffect extends Timer {
    public MoodEffect(int amount, int kind) {
        this.amount = amount;
        this.kind = kind;
        this.startTime = System.currentTimeMillis();
    }
}
