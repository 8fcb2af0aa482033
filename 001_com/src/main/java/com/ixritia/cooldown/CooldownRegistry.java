/*
 * Maps 31 item indexes (0 to 30) to fixed tables of cost, price, name, slot and category. It also
 * keeps two static counters per index, which every instance shares and which save and load
 * persist. An instance wraps one index. activate reads that index's four-part cost and creates the
 * matching six-hour, reminder, plain or claimable cooldowns on GameMidlet.sprite. It then advances
 * the use counter and calls SaveManager.save. getActive builds instances for indexes with a
 * positive remaining count, so that count decides which items are listed.
 */
package com.ixritia.cooldown;

import com.game.GameMidlet;
import com.game.Localizer;
import com.ixritia.kitchen.SaveManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class CooldownRegistry {
    /**
     * Remaining count per index, shared by every instance. For indexes outside 22 to 27, activate
     * lowers it by one on every third use, and addRemaining never leaves it below zero. Index 0 is
     * stored here, but getActive never lists it.
     */
    private static int[] remaining;
    /**
     * Use counter per index that cycles through 0, 1 and 2. Reaching 3 resets it and costs one
     * remaining. It is saved next to remaining, so a partly used cycle is restored by load.
     */
    private static int[] attempts;
    /**
     * Expected to be in 0 to 30, but nothing here checks it. With any other value, the static
     * arrays throw ArrayIndexOutOfBoundsException, while the switch tables fall back to their
     * defaults.
     */
    private int index;

    static {
        // Both arrays hold 31 entries so that indexes 0 to 30 line up with every table below and
        // with the fixed number of pairs written by save.
        remaining = new int[31];
        attempts = new int[31];
        for (int i = 0; i < 31; ++i) {
            CooldownRegistry.remaining[i] = 0;
            CooldownRegistry.attempts[i] = 0;
        }
    }

    public CooldownRegistry(int index) {
        this.index = index;
    }

    // Amounts for the six-hour, reminder, plain and claimable cooldowns, in that order
    public static int[] getCost(int i) {
        // Each call builds a new array. Indexes 28 to 30 and unknown indexes return all zeros, so
        // activate creates no cooldown for them. Example: index 7 gives 8 for the six-hour entry
        // and 7 for the plain entry.
        switch (i) {
            case 0: {
                return new int[]{5, 0, 7, 0};
            }
            case 1: {
                return new int[]{8, 0, 0, 0};
            }
            case 2: {
                return new int[]{15, 0, 0, 0};
            }
            case 3: {
                return new int[]{25, 0, 0, 0};
            }
            case 4: {
                return new int[]{9, 0, 0, 0};
            }
            case 5: {
                return new int[]{15, 0, 0, 0};
            }
            case 6: {
                return new int[]{25, 0, 0, 0};
            }
            case 7: {
                return new int[]{8, 0, 7, 0};
            }
            case 8: {
                return new int[]{15, 0, 7, 0};
            }
            case 9: {
                return new int[]{25, 0, 7, 0};
            }
            case 10: {
                return new int[]{0, 0, 20, 0};
            }
            case 11: {
                return new int[]{0, 0, 40, 0};
            }
            case 12: {
                return new int[]{0, 0, 70, 0};
            }
            case 13: {
                return new int[]{0, 6, 0, 0};
            }
            case 14: {
                return new int[]{0, 13, 0, 0};
            }
            case 15: {
                return new int[]{0, 23, 0, 0};
            }
            case 16: {
                return new int[]{0, 6, 0, 0};
            }
            case 17: {
                return new int[]{0, 13, 0, 0};
            }
            case 18: {
                return new int[]{0, 23, 0, 0};
            }
            case 19: {
                return new int[]{0, 8, 0, 0};
            }
            case 20: {
                return new int[]{0, 14, 0, 0};
            }
            case 21: {
                return new int[]{0, 24, 0, 0};
            }
            case 22: {
                return new int[]{0, 0, 0, 20};
            }
            case 23: {
                return new int[]{0, 0, 0, 28};
            }
            case 24: {
                return new int[]{0, 0, 0, 43};
            }
            case 25: {
                return new int[]{0, 0, 0, 15};
            }
            case 26: {
                return new int[]{0, 0, 0, 27};
            }
            case 27: {
                return new int[]{0, 0, 0, 42};
            }
            case 28: {
                return new int[]{0, 0, 0, 0};
            }
            case 29: {
                return new int[]{0, 0, 0, 0};
            }
            case 30: {
                return new int[]{0, 0, 0, 0};
            }
            default: {
                return new int[]{0, 0, 0, 0};
            }
        }
    }

    /**
     * Returns the price for this instance's index, not the index itself; use getIndex for the raw
     * index.
     */
    public final int getPrice() {
        // Delegates to the static table using this instance's index.
        return getPrice(index);
    }

    /**
     * Per-index price; unknown indexes return 0, as does index 25.
     */
    public static int getPrice(int i) {
        // Prices are kept apart from the getCost amounts. For example, index 9 has six-hour 25 and
        // plain 7 but is priced at 6.
        switch (i) {
            case 0: {
                return 2;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 6;
            }
            case 3: {
                return 15;
            }
            case 4: {
                return 2;
            }
            case 5: {
                return 6;
            }
            case 6: {
                return 15;
            }
            case 7: {
                return 3;
            }
            case 8: {
                return 10;
            }
            case 9: {
                return 6;
            }
            case 10: {
                return 3;
            }
            case 11: {
                return 2;
            }
            case 12: {
                return 6;
            }
            case 13: {
                return 6;
            }
            case 14: {
                return 10;
            }
            case 15: {
                return 15;
            }
            case 16: {
                return 2;
            }
            case 17: {
                return 4;
            }
            case 18: {
                return 6;
            }
            case 19: {
                return 6;
            }
            case 20: {
                return 10;
            }
            case 21: {
                return 15;
            }
            case 22: {
                return 2;
            }
            case 23: {
                return 4;
            }
            case 24: {
                return 5;
            }
            case 25: {
                return 0;
            }
            case 26: {
                return 3;
            }
            case 27: {
                return 6;
            }
            case 28: {
                return 30;
            }
            case 29: {
                return 40;
            }
            case 30: {
                return 45;
            }
            default: {
                return 0;
            }
        }
    }

    public final String getName() {
        // Localizer ids do not follow index order: index 0 uses 49, and indexes 13 to 15 use 58 to
        // 60. Index 25 yields an empty name. Indexes 28 to 30 return literal text instead of a
        // Localizer lookup.
        switch (index) {
            case 0: {
                return Localizer.getString(49);
            }
            case 1: {
                return Localizer.getString(37);
            }
            case 2: {
                return Localizer.getString(38);
            }
            case 3: {
                return Localizer.getString(39);
            }
            case 4: {
                return Localizer.getString(40);
            }
            case 5: {
                return Localizer.getString(41);
            }
            case 6: {
                return Localizer.getString(42);
            }
            case 7: {
                return Localizer.getString(43);
            }
            case 8: {
                return Localizer.getString(44);
            }
            case 9: {
                return Localizer.getString(45);
            }
            case 10: {
                return Localizer.getString(46);
            }
            case 11: {
                return Localizer.getString(47);
            }
            case 12: {
                return Localizer.getString(48);
            }
            case 13: {
                return Localizer.getString(58);
            }
            case 14: {
                return Localizer.getString(59);
            }
            case 15: {
                return Localizer.getString(60);
            }
            case 16: {
                return Localizer.getString(55);
            }
            case 17: {
                return Localizer.getString(56);
            }
            case 18: {
                return Localizer.getString(57);
            }
            case 19: {
                return Localizer.getString(52);
            }
            case 20: {
                return Localizer.getString(53);
            }
            case 21: {
                return Localizer.getString(54);
            }
            case 22: {
                return Localizer.getString(11);
            }
            case 23: {
                return Localizer.getString(13);
            }
            case 24: {
                return Localizer.getString(12);
            }
            case 25: {
                return "";
            }
            case 26: {
                return Localizer.getString(14);
            }
            case 27: {
                return Localizer.getString(15);
            }
            case 28: {
                return "\u00cd\u00e0\u00e1\u00ee\u00f0 \u00ef\u00f0\u00e5\u00e4\u00ec\u00e5\u00f2\u00ee\u00e2";
            }
            case 29: {
                return "\u00cd\u00e0\u00e1\u00ee\u00f0 \u00e8\u00e3\u00f0\u00f3\u00f8\u00e5\u00ea";
            }
            case 30: {
                return "\u00c7\u00e0\u00ef\u00e0\u00f1 \u00e5\u00e4\u00fb \u00ed\u00e0 \u00ed\u00e5\u00e4\u00e5\u00eb\u00fe";
            }
            default: {
                // Any index outside 0 to 30 is named NONE instead of failing.
                return "NONE";
            }
        }
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Reads the shared array, so every instance with the same index gives the same answer.
     */
    public final boolean hasRemaining() {
        return CooldownRegistry.remaining[this.index] > 0;
    }

    public static int getRemaining(int i) {
        return CooldownRegistry.remaining[i];
    }

    /**
     * Stores j exactly as given. Unlike addRemaining, it does not raise a negative value to zero.
     */
    public static void setRemaining(int i, int j) {
        CooldownRegistry.remaining[i] = j;
    }

    public static void addRemaining(int i, int j) {
        // Example: remaining 1 with j = -3 gives -2, which the check below raises to 0. Only the
        // lower bound is clamped.
        CooldownRegistry.remaining[i] += j;
        if (CooldownRegistry.remaining[i] < 0) {
            CooldownRegistry.remaining[i] = 0;
        }
    }

    /**
     * Writes 31 pairs of ints, remaining then attempts, for each index in ascending order. load
     * reads the same layout, so changing the array length or the order within a pair stops
     * existing save data from loading correctly.
     */
    public static void save(DataOutputStream dataOutputStream) throws IOException {
        for (int i = 0; i < CooldownRegistry.remaining.length; ++i) {
            dataOutputStream.writeInt(CooldownRegistry.remaining[i]);
            dataOutputStream.writeInt(CooldownRegistry.attempts[i]);
        }
    }

    /**
     * Reads the pairs in the order save wrote them. If the stream is too short, readInt throws an
     * EOFException, and the indexes read before that point are already overwritten.
     */
    public static void load(DataInputStream dataInputStream) throws IOException {
        for (int i = 0; i < CooldownRegistry.remaining.length; ++i) {
            CooldownRegistry.remaining[i] = dataInputStream.readInt();
            CooldownRegistry.attempts[i] = dataInputStream.readInt();
        }
    }

    /**
     * Creates one cooldown for each nonzero cost entry. The amount becomes the first constructor
     * argument, and a tag is chosen from the index. Example: index 0 has cost {5, 0, 7, 0}, so it
     * adds SixHourCooldown(5, 3) and PlainCooldown(7, 3), raises attempts[0] and then saves.
     */
    public final void activate() {
        final int[] cost;
        // The cost array is fetched once here and reused by all four checks below.
        if ((cost = getCost(this.index))[1] != 0) {
            final int amount = cost[1];
            int tag;
            // Indexes 13 to 15 map to 6, 16 to 18 to 5, and 19 to 21 to 4. ReminderCooldown only
            // handles levels 0 and 3 specially, so these tags use the base duration and their
            // trigger adds nothing. With the current getCost table, only 13 to 21 reach this
            // switch, so -1 is not produced.
            switch (this.index) {
                case 13:
                case 14:
                case 15: {
                    tag = 6;
                    break;
                }
                case 16:
                case 17:
                case 18: {
                    tag = 5;
                    break;
                }
                case 19:
                case 20:
                case 21: {
                    tag = 4;
                    break;
                }
                default: {
                    tag = -1;
                    break;
                }
            }
            final ReminderCooldown reminderCooldown = new ReminderCooldown(amount, tag);
            // GameMidlet.sprite must already exist before activate runs, because each new cooldown
            // is appended to one of its lists.
            GameMidlet.sprite.reminderCooldowns.add(reminderCooldown);
        }
        // Six-hour tag 3 is the only level whose trigger adds a need; indexes 1 to 3 get 1 and 4
        // to 6 get 2.
        if (cost[0] != 0) {
            final int amount = cost[0];
            int tag;
            switch (this.index) {
                case 0:
                case 7:
                case 8:
                case 9: {
                    tag = 3;
                    break;
                }
                case 1:
                case 2:
                case 3: {
                    tag = 1;
                    break;
                }
                case 4:
                case 5:
                case 6: {
                    tag = 2;
                    break;
                }
                default: {
                    tag = -1;
                    break;
                }
            }
            final SixHourCooldown sixHourCooldown = new SixHourCooldown(amount, tag);
            GameMidlet.sprite.sixHourCooldowns.add(sixHourCooldown);
        }
        // Indexes 0 and 7 to 9 get level 3 and 10 to 12 level 4.
        if (cost[2] != 0) {
            final int amount = cost[2];
            int tag;
            switch (this.index) {
                case 0:
                case 7:
                case 8:
                case 9: {
                    tag = 3;
                    break;
                }
                case 10:
                case 11:
                case 12: {
                    tag = 4;
                    break;
                }
                default: {
                    tag = -1;
                    break;
                }
            }
            final PlainCooldown plainCooldown = new PlainCooldown(amount, tag);
            GameMidlet.sprite.plainCooldowns.add(plainCooldown);
        }
        if (cost[3] != 0) {
            final int amount = cost[3];
            int tag;
            // Indexes 22 to 24 map to level 0 and 25 to 27 to level 1. ClaimableCooldown gives
            // both levels six hours, and its trigger adds Need(2) or Need(3) respectively.
            switch (this.index) {
                case 22:
                case 23:
                case 24: {
                    tag = 0;
                    break;
                }
                case 25:
                case 26:
                case 27: {
                    tag = 1;
                    break;
                }
                default: {
                    tag = -1;
                    break;
                }
            }
            final ClaimableCooldown claimableCooldown = new ClaimableCooldown(amount, tag);
            GameMidlet.sprite.claimableCooldowns.add(claimableCooldown);
        }
        // Every third use of items other than 22..27 takes one from the remaining count
        if (this.index != 22 && this.index != 23 && this.index != 24 && this.index != 25 && this.index != 26 && this.index != 27) {
            ++CooldownRegistry.attempts[this.index];
            if (CooldownRegistry.attempts[this.index] > 2) {
                CooldownRegistry.attempts[this.index] = 0;
                addRemaining(this.index, -1);
            }
        }
        // Runs last, after every cooldown is queued and both counters are updated, so the save
        // sees the finished result of this activation.
        SaveManager.save();
    }

    public final int getSlotOfIndex() {
        return getSlot(this.index);
    }

    public static int getSlot(int i) {
        // Slots by index: 22 to 24 and 26 to 27 use 0 to 4, 7 to 12 use 5 to 10, 19 to 21 use 11
        // to 13, 16 to 18 use 14 to 16, 13 to 15 use 17 to 19, 1 to 6 use 20 to 25, and index 0
        // uses 26. Indexes 28 to 30 reuse slots 19, 6 and 1, the same as 15, 8 and 23. Index 25
        // and unknown indexes get -1.
        switch (i) {
            case 0: {
                return 26;
            }
            case 1: {
                return 20;
            }
            case 2: {
                return 21;
            }
            case 3: {
                return 22;
            }
            case 4: {
                return 23;
            }
            case 5: {
                return 24;
            }
            case 6: {
                return 25;
            }
            case 7: {
                return 5;
            }
            case 8: {
                return 6;
            }
            case 9: {
                return 7;
            }
            case 10: {
                return 8;
            }
            case 11: {
                return 9;
            }
            case 12: {
                return 10;
            }
            case 13: {
                return 17;
            }
            case 14: {
                return 18;
            }
            case 15: {
                return 19;
            }
            case 16: {
                return 14;
            }
            case 17: {
                return 15;
            }
            case 18: {
                return 16;
            }
            case 19: {
                return 11;
            }
            case 20: {
                return 12;
            }
            case 21: {
                return 13;
            }
            case 22: {
                return 0;
            }
            case 23: {
                return 1;
            }
            case 24: {
                return 2;
            }
            case 25: {
                return -1;
            }
            case 26: {
                return 3;
            }
            case 27: {
                return 4;
            }
            case 28: {
                return 19;
            }
            case 29: {
                return 6;
            }
            case 30: {
                return 1;
            }
            default: {
                return -1;
            }
        }
    }

    public final boolean isDrink() {
        // These are the indexes that activate turns into level-1 claimable cooldowns.
        return this.index == 26 || this.index == 27 || this.index == 25;
    }

    public final boolean isBall() {
        // The same group of indexes that activate gives six-hour and plain cooldowns at tag 3.
        return this.index == 7 || this.index == 9 || this.index == 8 || this.index == 0;
    }

    public final int getCategory() {
        // The default clause is listed first, but a switch matches by value. Every index from 0 to
        // 30 has a case, so only out-of-range indexes get 0. Groups are: 1 for 22 to 27 and 30, 2
        // for 0 to 12 and 29, and 3 for 13 to 21 and 28.
        switch (this.index) {
            default: {
                return 0;
            }
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 29: {
                return 2;
            }
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 28: {
                return 3;
            }
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 30: {
                return 1;
            }
        }
    }

    public static Vector getActive() {
        // Adds a new instance for each index from 1 to 30 whose remaining count is positive, in
        // ascending order. Index 0 is skipped even when it has remaining, and the vector is empty
        // when nothing remains.
        final Vector vector = new Vector();
        for (int i = 0; i < 31; ++i) {
            if (CooldownRegistry.remaining[i] > 0 && i != 0) {
                vector.addElement(new CooldownRegistry(i));
            }
        }
        return vector;
    }

    public final String toString() {
        // Wraps getName in brackets, so index 25 prints as [] and unknown indexes as [NONE].
        return new StringBuffer().append("[").append(this.getName()).append("]").toString();
    }
}
