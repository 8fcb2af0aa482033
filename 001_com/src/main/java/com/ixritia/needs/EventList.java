package com.ixritia.needs;

import java.util.Vector;

public final class EventList extends Vector {
    public final void addEvent(DateStamp dateStamp) {
        super.addElement(dateStamp);
    }
    
    public final DateStamp getEvent(int i) {
        return (DateStamp) elementAt(i);
    }
    
    /**
     * Counts stamps whose level equals targetLevel; zero for an empty list.
     */
    public final int countEvents(int targetLevel) {
        int count = 0;
        for(int i = 0; i < size(); i++)
            if(getEvent(i).getLevel() == targetLevel)
                count++;
        return count;
    }
}
