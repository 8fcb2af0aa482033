/*
 * Keeps at most one six-hour cooldown per level, overwriting the stored one when the added kind is
 * equal or higher, and returns the sum of all kinds capped at 100.
 */
package com.ixritia.needs;

import com.ixritia.cooldown.SixHourCooldown;

import java.util.Vector;

public final class ValueList extends Vector {
    public final void addValue(SixHourCooldown value) {
        for(int i = 0; i < size(); i++)
            if(getValue(i).getLevel() == value.getLevel()) {
                if(value.getKind() >= getValue(i).getKind())
                    getValue(i).copyFrom(value);
                return;
            }
        // A new level appends the given object itself.
        super.addElement(value);
    }
    
    public final SixHourCooldown getValue(int i) {
        return (SixHourCooldown) elementAt(i);
    }
    
    public final int getTotal() {
        int total = 0;
        for(int i = 0; i < size(); i++)
            total += getValue(i).getKind();
        return Math.min(100, total);
    }
}
