package com.ixritia.needs;

import com.ixritia.kitchen.Screen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public final class DateStamp {
    private int level;
    
    /**
     * Defaults to creation time; load replaces it with the stored value.
     */
    private long timestamp = System.currentTimeMillis();
    
    public DateStamp(int level) {
        this.level = level;
        updateDate();
    }
    
    public final int getLevel() {
        return level;
    }
    
    /**
     * The formatted day.month.year string (e.g. 05.03.2024, month shifted from zero-based) is
     * built and discarded, so this changes no state.
     */
    private void updateDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timestamp));
        new StringBuffer().append(Screen.padNumber(cal.get(Calendar.DAY_OF_MONTH), 2)).append(".").
              append(Screen.padNumber(cal.get(Calendar.MONTH) + 1, 2)).append(".").
              append(Screen.padNumber(cal.get(Calendar.YEAR), 4)).toString();
    }
    
    /**
     * Field order must match save: timestamp, then level.
     */
    public final void load(DataInputStream stream) throws IOException {
        timestamp = stream.readLong();
        level = stream.readInt();
        updateDate();
    }
    
    public final void save(DataOutputStream stream) throws IOException {
        stream.writeLong(timestamp);
        stream.writeInt(level);
    }
}
