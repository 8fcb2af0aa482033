/*
 * Holds a level and a millisecond timestamp taken at construction; save writes the timestamp and
 * then the level, and load reads them back in that order.
 */
package com.ixritia.needs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public final class DateStamp {
    private int level;
    
    private long timestamp = System.currentTimeMillis();
    
    public DateStamp(int level) {
        this.level = level;
        updateDate();
    }
    
    public final int getLevel() {
        return level;
    }
    
    /**
     * Changes no state.
     */
    private void updateDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp));
    }
    
    public final void load(DataInputStream stream) throws IOException {
        // The read order must match save: a long first, then an int.
        timestamp = stream.readLong();
        level = stream.readInt();
        updateDate();
    }
    
    public final void save(DataOutputStream stream) throws IOException {
        stream.writeLong(timestamp);
        stream.writeInt(level);
    }
}
