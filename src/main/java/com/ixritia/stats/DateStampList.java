package com.ixritia.stats;

import java.util.Vector;

/**
 * stampAt casts every element, so anything but a DateStamp added through plain Vector methods
 * makes it throw ClassCastException.
 */
public final class DateStampList extends Vector {
    public final void addStamp(DateStamp dateStamp) {
        super.addElement(dateStamp);
    }
    
    public final DateStamp stampAt(int i) {
        return (DateStamp) elementAt(i);
    }
    
    /**
     * Counts stamps whose kind equals targetKind; zero for an empty list.
     */
    public final int getRecord(int targetKind) {
        int count = 0;
        for(int i = 0; i < size(); i++)
            if(stampAt(i).getKind() == targetKind)
                count++;
        return count;
    }
}
