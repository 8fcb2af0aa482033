package com.ixritia.needs;

import java.util.Vector;

/**
 * Holds at most one Need per type; addNeed ignores a second need of a type already present.
 */
public final class NeedList extends Vector {
    public final void addNeed(Need need) {
        if(!hasNeed(need.getType())){
            super.addElement(need);
            // The built string is discarded, so this line has no effect on the list.
            new StringBuffer().append("!!!!!!!!!!!!!!!!!   added need : ").append(need).toString();
        }
    }
    
    public final Need getNeed(int i) {
        return (Need) elementAt(i);
    }
    
    public final Need findNeedByType(int type) {
        for(int i = 0; i < size(); i++)
            if(getNeed(i).getType() == type)
                return getNeed(i);
        return null;
    }
    
    /**
     * Returns the need with the largest elapsed time; on a tie the earlier index wins because only
     * a strictly greater value moves the index. Null when empty.
     */
    public final Need getOldestNeed() {
        if(isEmpty())
            return null;
        
        NeedList needList = this;
        
        int index = 0;
        
        for(int i = 0; i < needList.size(); i++) {
            Need need1 = needList.getNeed(i), 
                 need2 = needList.getNeed(index);
            
            if(need1.getElapsed() > need2.getElapsed())
                index = i;
        }
        
        Need need = needList.getNeed(index);
        
        return need;
    }
    
    public final boolean hasNeed(int type) {
        for(int i = 0; i < size(); i++)
            if(getNeed(i).getType() == type)
                return true;
        return false;
    }
    
    /**
     * Removes only the first match; addNeed keeps types unique, so there is at most one.
     */
    public final void removeNeed(int type) {
        for(int i = 0; i < size(); i++)
            if(getNeed(i).getType() == type) {
                removeElementAt(i);
                return;
            }
    }
}
