/*
 * Stores claimable cooldowns keyed by level, at most one per level through addKeyedItem, with
 * lookup and removal by that key and a kind total capped at 100.
 */
package com.ixritia.needs;

import com.ixritia.cooldown.ClaimableCooldown;

import java.util.Vector;

public final class KeyedEffectList extends Vector {
    public final void addKeyedItem(ClaimableCooldown item) {
        for(int i = 0; i < size(); i++) {
            if(getKeyedItem(i).getLevel() == item.getLevel()) {
                // A lower kind leaves the stored item unchanged, but the method still returns
                // without appending.
                if(item.getKind() >= getKeyedItem(i).getKind()) {
                    getKeyedItem(i).copyFrom(item);
                }
                return;
            }
        }
        super.addElement(item);
    }
    
    public final ClaimableCooldown findByKey(int key) {
        for(int i = 0; i < size(); i++)
            if(getKeyedItem(i).getLevel() == key)
                return getKeyedItem(i);
        // Null means no item has this level.
        return null;
    }

    public final void removeByKey(int key) {
        for(int i = 0; i < size(); i++)
            if(getKeyedItem(i).getLevel() == key) {
                removeElementAt(i);
                // Stops after the first match, since addKeyedItem never adds a second item of the
                // same level.
                return;
            }
    }
    
    public final ClaimableCooldown getKeyedItem(int i) {
        return (ClaimableCooldown) elementAt(i);
    }
    
    public final int getTotal() {
        int total = 0;
        for(int i = 0; i < size(); i++)
            total += getKeyedItem(i).getKind();
        return Math.min(100, total);
    }
}
