package com.ixritia.stats;

import java.util.Vector;

/**
 * Holds at most one Need per kind; addNeed ignores a second need of a kind already present.
 */
public final class NeedList extends Vector {
    public final void addNeed(Need need) {
        if(!hasNeed(need.getKind())){
            super.addElement(need);
        }
    }
    
    public final Need needAt(int i) {
        return (Need) elementAt(i);
    }
    
    public final Need getNeed(int kind) {
        for(int i = 0; i < size(); i++)
            if(needAt(i).getKind() == kind)
                return needAt(i);
        return null;
    }
    
    /**
     * Returns the need with the largest elapsed time; on a tie the earlier index wins because only
     * a strictly greater value moves the index. Null when empty.
     */
    public final Need currentNeed() {
        if(isEmpty())
            return null;
        
        int index = 0;
        
        for(int i = 0; i < size(); i++) {
            Need need1 = needAt(i), 
                 need2 = needAt(index);
            
            if(need1.elapsedTime() > need2.elapsedTime())
                index = i;
        }
        
        return needAt(index);
    }
    
    public final boolean hasNeed(int kind) {
        for(int i = 0; i < size(); i++)
            if(needAt(i).getKind() == kind)
                return true;
        return false;
    }
    
    /**
     * Removes only the first match; addNeed keeps kinds unique, so there is at most one.
     */
    public final void removeNeed(int kind) {
        for(int i = 0; i < size(); i++)
            if(needAt(i).getKind() == kind) {
                removeElementAt(i);
                return;
            }
    }
}
