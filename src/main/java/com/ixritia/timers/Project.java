/*
 * Describes the activity types 1 to 33 through lookup tables for cost, base time, localized name,
 * icon slot and category, while keeping a level and a use counter per type in static arrays that
 * all instances share. activate() turns the type's four-part cost into timers and a mood effect
 * registered with Game.instance, updates the use counter and level, and then triggers
 * SaveManager.save(). save() and load() move both static arrays to and from a stream, and load
 * overwrites whatever levels were set before it ran.
 */
package com.ixritia.timers;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.cat.SaveManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Project {
    /**
     * Indexed directly by type, so a type outside 0..33 throws ArrayIndexOutOfBoundsException in
     * the level methods and in activate; being static, one level per type is shared by every
     * Project instance.
     */
    private static int[] levels = new int[34];
    /**
     * Counts uses since the last level drop; for non-special types activate keeps each entry in
     * the range 0..2.
     */
    private static int[] useCounts = new int[34];
    private int type;

    static {
        for (int i = 0; i < levels.length; i++) {
            levels[i] = 0;
            useCounts[i] = 0;
        }
    }

    /**
     * Stores the type without a range check; level data lives in the static arrays, not in the
     * instance.
     */
    public Project(int type) {
        this.type = type;
    }

    // Each non-zero entry starts a timer of the matching kind in activate()
    public static int[] getCost(int type) {
        // Slot 0 feeds a SixHourTimer, slot 1 a ScalingTimer, slot 2 a MoodEffect and slot 3 a
        // ClaimableTimer; unknown types fall through to an all-zero cost, so activate registers
        // nothing for them. For example, type 31 yields {24, 14, 4, 0} and so gets three effects
        // but no claimable timer.
        switch (type) {
            case 1:
                return new int[] { 8, 0, 7, 0 };
            case 2:
                return new int[] { 15, 0, 7, 0 };
            case 3:
                return new int[] { 25, 0, 7, 0 };
            case 4:
                return new int[] { 0, 0, 20, 0 };
            case 5:
                return new int[] { 0, 0, 40, 0 };
            case 6:
                return new int[] { 0, 0, 70, 0 };
            case 7:
                return new int[] { 0, 8, 0, 0 };
            case 8:
                return new int[] { 0, 14, 0, 0 };
            case 9:
                return new int[] { 0, 24, 0, 0 };
            case 10:
                return new int[] { 0, 0, 0, 20 };
            case 11:
                return new int[] { 0, 0, 0, 28 };
            case 12:
                return new int[] { 0, 0, 0, 43 };
            case 13:
                return new int[] { 0, 0, 0, 15 };
            case 14:
                return new int[] { 0, 0, 0, 27 };
            case 15:
                return new int[] { 0, 0, 0, 42 };
            case 16:
                return new int[] { 0, 0, 0, 0 };
            case 17:
                return new int[] { 0, 0, 0, 0 };
            case 18:
                return new int[] { 0, 0, 0, 0 };
            case 19:
                return new int[] { 8, 0, 0, 0 };
            case 20:
                return new int[] { 18, 0, 0, 0 };
            case 21:
                return new int[] { 34, 0, 0, 0 };
            case 22:
                return new int[] { 0, 8, 0, 0 };
            case 23:
                return new int[] { 0, 14, 0, 0 };
            case 24:
                return new int[] { 0, 24, 0, 0 };
            case 25:
                return new int[] { 4, 0, 0, 8 };
            case 26:
                return new int[] { 8, 0, 0, 14 };
            case 27:
                return new int[] { 12, 0, 0, 24 };
            case 28:
                return new int[] { 0, 0, 12, 0 };
            case 29:
                return new int[] { 0, 0, 24, 0 };
            case 30:
                return new int[] { 0, 0, 48, 0 };
            case 31:
                return new int[] { 24, 14, 4, 0 };
            case 32:
                return new int[] { 16, 0, 0, 32 };
            case 33:
                return new int[] { 12, 12, 12, 12 };
        }
        return new int[] { 0, 0, 0, 0 };
    }

    /**
     * Gives the same value as getBaseTime for this instance's type.
     */
    public final int getTime() {
        return getBaseTime(type);
    }

    /**
     * Type 13 and any unlisted type return 0.
     */
    public static int getBaseTime(int type)
    {
        switch (type)
        {
            case 1:
                return 6;
            case 2:
                return 8;
            case 3:
                return 10;
            case 4:
                return 15;
            case 5:
                return 10;
            case 6:
                return 15;
            case 7:
                return 6;
            case 8:
                return 10;
            case 9:
                return 15;
            case 10:
                return 4;
            case 11:
                return 5;
            case 12:
                return 5;
            case 13:
                return 0;
            case 14:
                return 7;
            case 15:
                return 10;
            case 16:
                return 60;
            case 17:
                return 45;
            case 18:
                return 50;
            case 19:
                return 10;
            case 20:
                return 15;
            case 21:
                return 20;
            case 22:
                return 15;
            case 23:
                return 20;
            case 24:
                return 25;
            case 25:
                return 10;
            case 26:
                return 20;
            case 27:
                return 25;
            case 28:
                return 15;
            case 29:
                return 20;
            case 30:
                return 25;
            case 31:
                return 20;
            case 32:
                return 8;
            case 33:
                return 5;
        }

        return 0;
    }

    /**
     * Unlisted types return the literal "NONE" rather than a localized string.
     */
    public final String getName() {
        switch (type) {
            case 1:
                return Localization.getString(40);
            case 2:
                return Localization.getString(41);
            case 3:
                return Localization.getString(42);
            case 4:
                return Localization.getString(43);
            case 5:
                return Localization.getString(44);
            case 6:
                return Localization.getString(45);
            case 7:
                return Localization.getString(52);
            case 8:
                return Localization.getString(53);
            case 9:
                return Localization.getString(54);
            case 10:
                return Localization.getString(11);
            case 11:
                return Localization.getString(13);
            case 12:
                return Localization.getString(12);
            case 13:
                return "";
            case 14:
                return Localization.getString(14);
            case 15:
                return Localization.getString(15);
            case 16:
                return Localization.getString(146);
            case 17:
                return Localization.getString(147);
            case 18:
                return Localization.getString(148);
            case 19:
                return Localization.getString(155);
            case 20:
                return Localization.getString(156);
            case 21:
                return Localization.getString(157);
            case 22:
                return Localization.getString(55);
            case 23:
                return Localization.getString(56);
            case 24:
                return Localization.getString(57);
            case 25:
                return Localization.getString(58);
            case 26:
                return Localization.getString(59);
            case 27:
                return Localization.getString(60);
            case 28:
                return Localization.getString(152);
            case 29:
                return Localization.getString(153);
            case 30:
                return Localization.getString(154);
            case 31:
                return Localization.getString(46);
            case 32:
                return Localization.getString(38);
            case 33:
                return Localization.getString(151);
        }

        return "NONE";
    }

    public final int getType()
    {
        return type;
    }

    /**
     * A type is active while its level is above zero; the level drop in activate can bring it back
     * to zero.
     */
    public final boolean isActive() {
        return levels[type] > 0;
    }

    public static int getLevel(int type) {
        return levels[type];
    }

    /**
     * Stores the level as given, with no clamping, unlike addLevel.
     */
    public static void setLevel(int type, int level) {
        levels[type] = level;
    }

    /**
     * Clamps at zero: with level 1, addLevel(type, -3) leaves 0 rather than -2.
     */
    public static void addLevel(int type, int val) {
        levels[type] += val;
        if (levels[type] < 0) {
            levels[type] = 0;
        }
    }

    /**
     * Writes 34 pairs of (level, useCount), 272 bytes in total. load() must read the same
     * interleaved order, or every value after the first mismatch is shifted.
     */
    public static void save(DataOutputStream dataOutputStream) throws IOException {
        for (int i = 0; i < levels.length; i++) {
            dataOutputStream.writeInt(levels[i]);
            dataOutputStream.writeInt(useCounts[i]);
        }
    }

    /**
     * Replaces every level and use count; a stream shorter than 272 bytes throws EOFException
     * partway, with the earlier entries already overwritten.
     */
    public static void load(DataInputStream dataInputStream) throws IOException {
        for (int i = 0; i < levels.length; i++) {
            levels[i] = dataInputStream.readInt();
            useCounts[i] = dataInputStream.readInt();
        }
    }

    public final void activate() {
        // Example: type 1 has cost {8, 0, 7, 0}, so it registers a SixHourTimer(8, 3) and a
        // MoodEffect(7, 3), then counts one use.
        int[] cost = getCost(type);

        ScalingTimer scalingTimer;
        // Types with a nonzero slot 1 are 7-9, 22-24, 31 and 33; they get kind 4, 5, -1 and 5
        // respectively from the switch below.
        if (cost[1] != 0) {
            int index = -1;
            switch (type) {
                case 7:
                case 8:
                case 9:
                    index = 4;
                    break;

               case 22:
               case 23:
               case 24:
               case 25:
               case 26:
               case 27:
               case 33:
                    index = 5;
                    break;

               case 28:
               case 29:
               case 30:
                    index = 6;
                    break;
            }

            scalingTimer = new ScalingTimer(cost[1], index);
            Game.instance.scalingTimers.addOrMerge(scalingTimer);
        }

        SixHourTimer sixHourTimer;
        // Slot 0 is nonzero for types 1-3, 19-21, 25-27, 31, 32 and 33; only 1-3 and 31 get kind
        // 3, the one kind for which SixHourTimer.onExpired adds a need.
        if (cost[0] != 0) {
            int index = -1;
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 31:
                    index = 3;
                    break;
            }

            sixHourTimer = new SixHourTimer(cost[0], index);
            Game.instance.sixHourTimers.addOrMerge(sixHourTimer);
        }

        MoodEffect draining;
        // Slot 2 is nonzero for types 1-6, 28-30, 31 and 33; types 1-6 and 31 get kind 3, and the
        // others keep -1.
        if (cost[2] != 0) {
            int kind = -1;
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 31:
                       kind = 3;
                       break;
            }

            draining = new MoodEffect(cost[2], kind);
            Game.instance.moodEffects.addOrMerge(draining);
        }

        ClaimableTimer claimableTimer;
        // Slot 3 is nonzero for 10-15, 25-27, 32 and 33; 10-12 and 32 get kind 0 (Need 2 on
        // expiry), 13-15 get kind 1 (Need 3), and 25-27 and 33 keep -1.
        if (cost[3] != 0) {
            int index = -1;
            switch (type) {
                case 10:
                case 11:
                case 12:
                case 32:
                    index = 0;
                    break;

                case 13:
                case 14:
                case 15:
                    index = 1;
                    break;
            }

            claimableTimer = new ClaimableTimer(cost[3], index);
            Game.instance.claimableTimers.addOrMerge(claimableTimer);
        }

        // These are exactly the types given ClaimableTimer kind 0 or 1, and they never advance
        // useCounts or lose level here.
        boolean isSpecial = type == 10
                || type == 11
                || type == 12
                || type == 13
                || type == 14
                || type == 15
                || type == 32;

        // every third use lowers the level by one
        if (!isSpecial) {
            // Trace: a type at level 2 used three times moves its count to 1, then 2, then 3,
            // which resets the count to 0 and drops the level to 1.
            useCounts[type]++;

            if (useCounts[type] > 2) {
                useCounts[type] = 0;
                addLevel(type, -1);
            }
        }

        // Runs after the counter and level changes, so a save triggered here already includes this
        // activation.
        SaveManager.save();
    }

    /**
     * Gives the same value as getSlot for this instance's type.
     */
    public final int getIconFrame() {
        return getSlot(type);
    }

    /**
     * Type 13 and any unlisted type give -1 instead of a frame index.
     */
    public static int getSlot(int type) {
        switch (type) {
            case 1:
                return 5;
            case 2:
                return 6;
            case 3:
                return 7;
            case 4:
                return 8;
            case 5:
                return 9;
            case 6:
                return 10;
            case 7:
                return 11;
            case 8:
                return 12;
            case 9:
                return 13;
            case 10:
                return 0;
            case 11:
                return 2;
            case 12:
                return 1;
            case 13:
                return -1;
            case 14:
                return 3;
            case 15:
                return 4;
            case 16:
                return 32;
            case 17:
                return 31;
            case 18:
                return 30;
            case 19:
                return 20;
            case 20:
                return 21;
            case 21:
                return 22;
            case 22:
                return 14;
            case 23:
                return 15;
            case 24:
                return 16;
            case 25:
                return 17;
            case 26:
                return 18;
            case 27:
                return 19;
            case 28:
                return 23;
            case 29:
                return 24;
            case 30:
                return 25;
            case 31:
                return 28;
            case 32:
                return 27;
            case 33:
                return 29;
        }

        return -1;
    }

    /**
     * Drinks are types 13-15, the same types whose claimable timer gets kind 1 in activate.
     */
    public final boolean isDrink() {
        return type == 14 || type == 15 || type == 13;
    }

    /**
     * Matches the set that activate's slot 0 and slot 2 switches list for kind 3.
     */
    public final boolean isToy() {
        return type == 1
                || type == 3
                || type == 2
                || type == 4
                || type == 5
                || type == 6
                || type == 31;
    }

    /**
     * Category 1 covers 10-15, 18 and 32; category 2 covers the toy types plus 17; category 3
     * covers 7-9, 16, 19-30 and 33; anything else, including type 0, gives 0.
     */
    public final int getCategory() {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 17:
            case 31:
                return 2;

            case 7:
            case 8:
            case 9:
            case 16:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 33:
                return 3;

            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 18:
            case 32:
                return 1;
        }

        return 0;
    }

    public final String toString() {
        return "[" + getName() + "]";
    }
}
