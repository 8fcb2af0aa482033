/*
 * Keeps at most one cooldown per level, where an added cooldown with an equal or higher kind
 * overwrites the stored one, and sums all kinds into a total capped at 100.
 */
package com.ixritia.needs;

import com.ixritia.cooldown.PlainCooldown;

import java.util.Vector;

public final class BonusList extends Vector {
    public final void addBonus(PlainCooldown cooldown) {
        for(int i = 0; i < size(); i++)
            if(getBonus(i).getLevel() == cooldown.getLevel()) {
                if(cooldown.getKind() >= getBonus(i).getKind())
                    getBonus(i).copyFrom(cooldown);
                return;
            }
        super.addElement(cooldown);
    }
    
    public final PlainCooldown getBonus(int i) {
        return (PlainCooldown) elementAt(i);
    }
    
    public final int getTotal() {
        int total = 0;
        for(int i = 0; i < size(); i++)
            total += getBonus(i).getKind();
        // For example, kinds 40 and 70 give 110, which is returned as 100.
        return Math.min(100, total);
    }
}
