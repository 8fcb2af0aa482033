/*
 * Keeps at most one reminder cooldown per level, replacing a stored one when the new kind is equal
 * or higher. Its total adds their kinds to bonuses from two groups of registry cooldowns, capped
 * at 100.
 */
package com.ixritia.needs;

import com.ixritia.cooldown.CooldownRegistry;
import com.ixritia.cooldown.ReminderCooldown;

import java.util.Vector;

public final class EffectList extends Vector {
    public final void addEffect(ReminderCooldown effect) {
        for(int i = 0; i < size(); i++)
            if(getEffect(i).getLevel() == effect.getLevel()) {
                if(effect.getKind() >= getEffect(i).getKind())
                    getEffect(i).copyFrom(effect);
                return;
            }
        super.addElement(effect);
    }
    
    public final ReminderCooldown getEffect(int i) {
        return (ReminderCooldown) elementAt(i);
    }
    
    public final int getTotal() {
        int total = 0;
        
        // In each group only the highest-numbered active id counts, using element 1 of its cost
        // array; if 15 and 13 both have time remaining, only the value for 15 is added.
        if (CooldownRegistry.getRemaining(15) > 0)
            total += CooldownRegistry.getCost(15)[1];
        else if(CooldownRegistry.getRemaining(14) > 0)
            total += CooldownRegistry.getCost(14)[1];
        else if(CooldownRegistry.getRemaining(13) > 0)
            total += CooldownRegistry.getCost(13)[1];
        if(CooldownRegistry.getRemaining(18) > 0)
            total += CooldownRegistry.getCost(18)[1];
        else if(CooldownRegistry.getRemaining(17) > 0)
            total += CooldownRegistry.getCost(17)[1];
        else if(CooldownRegistry.getRemaining(16) > 0)
            total += CooldownRegistry.getCost(16)[1];
        
        for(int i = 0; i < size(); i++)
            total += getEffect(i).getKind();
        return Math.min(100, total);
    }
}
