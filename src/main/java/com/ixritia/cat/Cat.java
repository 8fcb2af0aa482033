/*
 * Holds one cat's kind, name, birth time, timer and need lists, awards, and its on-screen position
 * and animation. Each update() call runs housekeeping at most once every 10 seconds, in which
 * expired timers are removed and new needs may be added. It then advances the sprite, steps a
 * scratch target toward destination and commits it to position, and calls decide(). decide()
 * either follows the current reservation (currentObey) or picks a new action from the per-level
 * chance table. Reservations queue in obeyQueue and start one at a time through nextObey(), which
 * sets destination and the action to play. save() and load() write and read the state in one fixed
 * order, and the static calendar and random are shared by all instances.
 */
package com.ixritia.cat;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.Point;
import com.ixritia.Sprite;
import com.ixritia.stats.ComfortList;
import com.ixritia.stats.DateStamp;
import com.ixritia.stats.DateStampList;
import com.ixritia.stats.HungerList;
import com.ixritia.stats.ModifierList;
import com.ixritia.stats.MoodList;
import com.ixritia.stats.Need;
import com.ixritia.stats.NeedList;
import com.ixritia.stats.TimedIcon;
import com.ixritia.stats.TimedIconList;
import com.ixritia.kitchen.BaseScene;
import com.ixritia.kitchen.KitchenView;
import com.ixritia.kitchen.OutdoorScene;
import com.ixritia.kitchen.RoomView;
import com.ixritia.kitchen.Screen;
import com.ixritia.menu.HintMenu;
import com.ixritia.timers.ClaimableTimer;
import com.ixritia.timers.MoodEffect;
import com.ixritia.timers.ScalingTimer;
import com.ixritia.timers.SixHourTimer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Keeps the cat's state, its lists, animation and movement.
 */
public final class Cat {

    /**
     * Chooses the sprite image in getSpriteFrame: 0, 1 and 2 have their own values, and any other
     * value gets kind 0's value through the default case. save() writes it first, ahead of
     * everything load() reads.
     */
    public int kind;
    private String name = "";
    private long birthTime;
    private boolean active;
    /**
     * Current screen, or null when the screen passed to setCurrentView is not Placeable. Most
     * methods return early on null, and it is cast to BaseScene and Character elsewhere.
     */
    private Placeable view;
    /**
     * Pending reservations, taken from index 0 by nextObey. currentObey is the one being followed,
     * and while it is set decide() picks no random action.
     */
    private ReservationQueue obeyQueue = new ReservationQueue();
    private Reservation currentObey = null;

    /**
     * Starts at 0, so the first update() call always runs the 10-second housekeeping.
     */
    private long lastUpdate;
    /**
     * These public lists are scanned and pruned by update(), totalled by decide() and
     * computeScore(), and rebuilt by load().
     */
    public ComfortList claimableTimers = new ComfortList();
    public ModifierList scalingTimers = new ModifierList();
    public HungerList sixHourTimers = new HungerList();
    public MoodList moodEffects = new MoodList();
    public NeedList needs = new NeedList();
    public DateStampList awards = new DateStampList();
    /**
     * position is where the cat is drawn. target is a scratch copy that update() moves and then
     * commits. destination is the current goal. bounds is reused to return the sprite size.
     */
    private Point position = new Point(0, 0);
    private Point target = new Point(0, 0);
    private Point destination = new Point(0, 0);
    private Point bounds = new Point(0, 0);
    private Sprite sprite;
    /**
     * Index into actionFrames, kept after mirroring by mapAction.
     */
    private int action;
    private int score = 20;
    public boolean hidden = false;
    public boolean silent = false;
    /**
     * pendingHit and pendingMiss are not read or written anywhere in this class.
     */
    public boolean pendingHit;
    public boolean pendingMiss;
    /**
     * Toggled on every update() call, so the sprite advances one frame on every second call.
     */
    private boolean blink = true;
    private int pose;
    private static Calendar calendar = Calendar.getInstance();
    private static Random random = new Random();

    /**
     * One row per action index 0 to 25, listing frame numbers into the sprite's frame table. For
     * example, action 2 loops frames 1, 2, 50, 2, and action 13 holds frame 34.
     */
    private static final int[][] actionFrames = {
        {0, 4},
        {20, 16},
        {1, 2, 50, 2},
        {18, 19, 51, 19},
        {8, 9},
        {24, 25},
        {5, 6},
        {21, 22},
        {32, 33},
        {10, 11},
        {26, 27},
        {12, 13},
        {30, 31},
        {34},
        {37, 38, 39, 40, 52},
        {41, 42, 43, 44, 53},
        {69, 69, 69, 70},
        {46, 47},
        {67, 68},
        {0},
        {0},
        {48, 49},
        {54, 55},
        {56, 57, 58, 59, 60},
        {61, 62, 63},
        {64, 65, 66, 65, 66, 64}
    };

    // Chance per action, one row per view level
    private static final int[][] actionChances = {
        {10, 10, 50, 50, 3, 3, 40, 40, 0, 10, 10, 5, 5, 0, 0, 0, 15, 10, 20, 5, 5, 0, 0, 0, 0, 20, 0},
        {10, 10, 50, 50, 10, 10, 20, 20, 0, 5, 5, 5, 5, 0, 0, 0, 5, 20, 10, 5, 5, 0, 0, 0, 0, 20, 0},
        {10, 10, 50, 50, 3, 3, 40, 40, 0, 10, 10, 5, 5, 0, 0, 0, 15, 10, 10, 5, 5, 0, 0, 0, 0, 20, 0},
        {0, 0, 0, 0, 0, 0, 90, 90, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 90, 90, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 90, 90, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
    };

    /**
     * Four ints per frame number, 71 groups in all, so frame numbers 0 to 70 can be used, and 70
     * is the highest one in actionFrames. Passed to Sprite when SaveManager.trialActive is false.
     */
    private static int[] dayFrames = {
        781, 0, 53, 53,
        92, 0, 65, 57,
        157, 0, 62, 56,
        284, 52, 84, 30,
        781, 0, 53, 53,
        284, 61, 27, 53,
        284, 61, 27, 53,
        728, 28, 55, 53,
        728, 0, 53, 54,
        728, 0, 53, 54,
        508, 88, 43, 26,
        508, 88, 43, 26,
        284, 0, 84, 29,
        368, 0, 86, 35,
        219, 24, 65, 56,
        157, 24, 62, 57,
        781, 53, 53, 53,
        32, 33, 31, 33,
        93, 57, 64, 57,
        157, 57, 62, 57,
        781, 53, 53, 53,
        284, 61, 27, 53,
        284, 61, 27, 53,
        736, 109, 54, 53,
        728, 54, 53, 54,
        728, 54, 53, 54,
        508, 88, 43, 26,
        508, 88, 43, 26,
        161, 105, 65, 57,
        226, 105, 69, 57,
        284, 29, 84, 29,
        368, 36, 86, 36,
        638, 83, 27, 31,
        665, 83, 27, 31,
        0, 87, 61, 27,
        776, 0, 63, 27,
        776, 0, 63, 27,
        1115, 0, 56, 56,
        1171, 0, 61, 56,
        284, 0, 84, 28,
        368, 0, 86, 36,
        1115, 56, 56, 55,
        1171, 56, 62, 56,
        284, 29, 84, 29,
        368, 36, 86, 36,
        456, 28, 55, 53,
        1331, 0, 40, 62,
        1371, 0, 40, 62,
        0, 0, 46, 80,
        46, 0, 46, 81,
        219, 0, 65, 57,
        220, 57, 63, 57,
        1233, 0, 71, 51,
        1233, 51, 71, 51,
        978, 0, 70, 51,
        1048, 0, 67, 49,
        728, 0, 53, 54,
        454, 0, 54, 54,
        508, 0, 61, 68,
        284, 0, 84, 29,
        157, 0, 62, 57,
        630, 0, 49, 70,
        728, 0, 53, 54,
        157, 0, 62, 57,
        338, 67, 26, 47,
        365, 73, 27, 41,
        392, 74, 27, 40,
        1304, 0, 27, 54,
        1304, 61, 27, 53,
        551, 83, 42, 31,
        594, 81, 43, 33
    };

    /**
     * Passed to Sprite in place of dayFrames when SaveManager.trialActive is set.
     */
    private static int[] nightFrames = {
        584, 0, 42, 39,
        88, 0, 43, 38,
        131, 0, 43, 38,
        217, 56, 22, 38,
        584, 0, 42, 39,
        217, 56, 22, 38,
        217, 56, 22, 38,
        728, 28, 55, 53,
        544, 0, 40, 32,
        544, 0, 40, 32,
        376, 74, 32, 19,
        376, 74, 32, 19,
        217, 0, 58, 27,
        275, 0, 58, 27,
        219, 24, 65, 56,
        157, 24, 62, 57,
        584, 39, 42, 39,
        32, 33, 31, 33,
        88, 38, 43, 38,
        131, 38, 43, 38,
        584, 39, 42, 39,
        217, 56, 22, 38,
        217, 56, 22, 38,
        736, 109, 54, 53,
        544, 32, 40, 32,
        544, 32, 40, 32,
        376, 74, 32, 19,
        376, 74, 32, 19,
        161, 105, 65, 57,
        226, 105, 69, 57,
        218, 27, 57, 27,
        275, 28, 58, 28,
        474, 68, 23, 24,
        498, 68, 23, 24,
        0, 60, 36, 17,
        776, 0, 63, 27,
        776, 0, 63, 27,
        819, 0, 42, 43,
        861, 0, 48, 38,
        217, 0, 58, 27,
        275, 0, 58, 27,
        819, 43, 42, 43,
        861, 38, 48, 38,
        218, 27, 57, 27,
        275, 28, 58, 28,
        456, 28, 55, 53,
        980, 0, 40, 42,
        1022, 0, 40, 42,
        0, 0, 44, 54,
        44, 0, 44, 54,
        174, 0, 43, 38,
        174, 38, 43, 38,
        909, 0, 49, 38,
        909, 38, 49, 38,
        725, 0, 47, 38,
        772, 0, 46, 38,
        544, 0, 40, 32,
        333, 0, 43, 48,
        376, 0, 45, 61,
        217, 0, 58, 27,
        131, 0, 43, 38,
        466, 0, 39, 57,
        544, 0, 40, 32,
        131, 0, 43, 38,
        261, 60, 22, 34,
        283, 64, 22, 30,
        305, 66, 22, 28,
        958, 0, 22, 39,
        958, 39, 22, 37,
        409, 68, 32, 24,
        444, 65, 30, 28
    };

    /**
     * Action 6 both creates the sprite, since sprite is still null, and sets the first animation.
     * position and destination are both (0, 0), so mapAction leaves 6 unchanged.
     */
    public Cat(int catType) {
        kind = catType;
        birthTime = System.currentTimeMillis();
        playAction(6);
    }

    /**
     * Sets the cat's position.
     */
    public void setPosition(int x, int y) {
        position.posX = x;
        position.posY = y;
    }

    /**
     * Returns the live Point, so a caller that changes it moves the cat.
     */
    public Point getPosition() {
        return position;
    }

    /**
     * Sets the screen the cat is in.
     */
    public void setCurrentView(Screen s) {
        // For a Character screen, any pending reservations are dropped and a slot 0 walk-in is put
        // at the front of the queue. nextObey only starts it when currentObey is null, so a
        // reservation already running keeps going.
        try {
            if (s instanceof Placeable) {
                view = (Placeable) s;

                if (view instanceof Character) {
                    obeyQueue.removeAllElements();

                    Reservation obey;

                    // Make it walk somewhere
                    if (view.getLevel() == 5) {
                        // Level 5 always walks to this fixed point instead of a random spot in the
                        // room.
                        destination = new Point(120, 280);
                    } else {
                        destination = randomPosition();
                    }

                    // Slot 0 makes nextObey place the cat at (-50, 260), off screen, before it
                    // walks to destination.
                    obey = new Reservation(
                            (Character) view,
                            0,
                            4000L,
                            destination,
                            11);

                    // Insert into the front of the queue
                    obeyQueue.insertElementAt(obey, 0);

                    // Switch to the first obey
                    nextObey();
                }
            } else {
                // A null view makes paint, decide and startSleeping do nothing until a Placeable
                // screen is set.
                view = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when a reservation is running for a different screen than view. With no
     * reservation it returns true, and paint and relieve check it before acting.
     */
    public boolean isViewActive() {
        if (currentObey != null) {
            if (currentObey.getHolder() != view) {

                return false;
            }
        }

        return true;
    }

    /**
     * Returns a random point inside the current room
     */
    public Point randomPosition() {
        // Draws points in the 240 by 320 area until the room contains one. The room must contain
        // at least one such point, or the loop keeps drawing. With a null view, (0, 0) is
        // returned.
        BaseScene room = (BaseScene) view;
        Point result = new Point(0, 0);

        if (room == null) {
            return result;
        }

        do {
            result.posX = Cat.randomInt(240);
            result.posY = Cat.randomInt(320);
        } while (!room.contains(result));

        return result;
    }

    /**
     * When there is no sprite, the last stored size is returned, which is (0, 0) at first.
     */
    public Point getBounds() {
        if (sprite != null) {
            bounds.setPosition(sprite.getWidth(), sprite.getHeight());
        }

        return bounds;
    }

    /**
     * Recreates the sprite and plays action 25.
     */
    public void reset() {
        // Picks the frame table the same way playAction does, but always builds a new sprite.
        if (SaveManager.trialActive) {
            sprite = new Sprite(getSpriteFrame(), nightFrames);
        } else {
            sprite = new Sprite(getSpriteFrame(), dayFrames);
        }
        playAction(25);
    }

    /**
     * Image id chosen by kind: 66 to 68 while the trial is active, 21 to 23 otherwise.
     */
    private int getSpriteFrame() {
        if (SaveManager.trialActive) {
            switch (kind) {
                default:
                case 0:
                    return 66;
                case 1:
                    return 67;
                case 2:
                    return 68;

            }
        } else {
            switch (kind) {
                default:
                case 0:
                    return 21;
                case 1:
                    return 22;
                case 2:
                    System.out.println("CAT IMAGE");
                    return 23;
            }
        }
    }

    /**
     * A null or empty argument ends with the localized string 158 as the name.
     */
    public void setName(String s) {
        if (name != null) {
            name = s;
        }
        if (name == null || name.length() == 0) {
            name = Localization.getString(158);
        }
    }

    /**
     * Each axis moves at most sprite size divided by factor, clamped to the remaining distance, so
     * the target never overshoots. For example, width 62 and factor 7 give a step of 8, and a
     * remaining dx of 5 gives a step of 5. A smaller factor means a bigger step: 3 for actions 23
     * and 24, 4 for 11 and 12, 7 for 2 and 3.
     */
    private void moveToward(int factor) {
        int spriteHeight = sprite.getHeight();
        int spriteWidth = sprite.getWidth();

        int dx = Math.abs(target.posX - destination.posX);
        int dy = Math.abs(target.posY - destination.posY);

        target.posX += Math.min(spriteWidth / factor, dx)
                * ((target.posX > destination.posX) ? -1 : 1);
        target.posY += Math.min(spriteHeight / factor, dy)
                * ((target.posY > destination.posY) ? -1 : 1);
    }

    /**
     * Mirrors the index, creates the sprite on first use with the day or night table, and then
     * loads that action's frame row to loop with delay 10.
     */
    public void playAction(int index) {
        try {
            action = mapAction(index);
            if (sprite == null) {
                if (SaveManager.trialActive) {
                    sprite = new Sprite(getSpriteFrame(), nightFrames);
                } else {
                    sprite = new Sprite(getSpriteFrame(), dayFrames);
                }
            }
            sprite.setFrames(actionFrames[action]);
            sprite.setLooping(true);
            sprite.setFrameDelay(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Mirrors direction-dependent actions so the cat faces its destination
    private int mapAction(int source) {
        // Example: position x 100 and destination x 40 turn action 11 into 12 and action 2 into 3.
        // When both x values are equal, the action is kept.
        if (destination.posX > position.posX) {
            if (source == 12) {
                return 11;
            } else if (source == 3) {
                return 2;
            }
        }
        if (destination.posX < position.posX) {
            if (source == 11) {
                return 12;
            } else if (source == 2) {
                return 3;
            }
        }
        return source;
    }

    public String getName() {
        return name;
    }

    /**
     * Draws nothing without a view and sprite, or while a reservation runs on another screen.
     */
    public void paint(Graphics g) {
        try {
            if (view != null && sprite != null && isViewActive()) {
                // Scheduled icons for this level are drawn even while hidden is set.
                TimedIconList icons = SaveManager.scheduler;
                for (int i = 0; i < icons.size(); i++) {
                    if (icons.iconAt(i).getLevel() == view.getLevel()) {
                        icons.iconAt(i).draw(g);
                    }

                }
                if (!hidden) {
                    sprite.draw(g, position.posX, position.posY, 36);
                    // The need icon is shown only on levels 0, 1 and 2, above the sprite position.
                    if (view.getLevel() != 5 && view.getLevel() != 3 && view.getLevel() != 4) {
                        Need currentNeed = needs.currentNeed();
                        if (currentNeed != null && (view.getLevel() != 3)) {
                            currentNeed.draw(g, position);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same slot as getObeyType, or -1 when no reservation runs.
     */
    public int getQueueSize() {
        if (currentObey != null) {
            return currentObey.getSlot();
        }
        return -1;
    }

    /**
     * Places an icon at a random point in a box centered on the spawn point, with half-size given
     * by the home point. For example, entrance (120, 200) and home (30, 20) give x 90 to 149 and y
     * 180 to 219. Icon type is 0 for poop and 1 otherwise. The game is saved right after.
     */
    public void relieve(boolean poop) {
        if (isViewActive() && getView().isInteriorScene()) {
            BaseScene view = getView();
            Point entrance = view.getSpawnPoint();
            Point home = view.getHomePoint();
            Point p = new Point(
                    (entrance.posX - home.posX) + Cat.randomInt(home.posX << 1),
                    (entrance.posY - home.posY) + Cat.randomInt(home.posY << 1));

            TimedIconList scheduler = SaveManager.scheduler;
            TimedIcon icon = new TimedIcon(p,
                    poop ? 0 : 1,
                    view.getLevel());

            scheduler.addIcon(icon);
            SaveManager.save();
        }
    }

    /**
     * Builds a slot 6 reservation with action 9 or 10 and queues it, so the cat lies down to sleep.
     */
    public void startSleeping() {
        if (view != null) {
            Reservation obey;
            // Picks action 10 or 9 with equal odds.
            int type = (Cat.randomInt(2) == 0)
                    ? 10
                    : 9;

            obey = new Reservation((Character) view,
                    6,
                    5000L,
                    new Point(0, 0), type);

            // Queued behind any pending reservations, so sleep starts only once the current one
            // ends.
            addObey(obey);
        }
    }

    public void update() {

        // While a dialog is open, nothing moves, animates or expires.
        if (SaveManager.dialogOpen) {
            return;
        }

        try {
            int index;

            random.setSeed(System.currentTimeMillis());

            // Housekeeping for timers and random needs runs at most once per 10 seconds.
            if (System.currentTimeMillis() - lastUpdate >= 10000) {
                lastUpdate = System.currentTimeMillis();

                ComfortList itemList = claimableTimers;
                ModifierList modList = scalingTimers;
                HungerList healthList = sixHourTimers;
                MoodList overList = moodEffects;

                for (index = 0; index < itemList.size(); index ++) {
                    ClaimableTimer timer = itemList.itemAt(index);

                    // Timer ids 0 and 1 each add a need with the same id to Game.instance's need
                    // list once they are halfway. markClaimed keeps this from repeating on later
                    // passes.
                    if (timer.getId() == 0L
                            && timer.isHalfway() && !timer.isClaimed()) {

                        timer.markClaimed();
                        Game.instance.needs.addNeed(new Need(0));
                    }
                    if (timer.getId() == 1L
                            && timer.isHalfway() && !timer.isClaimed()) {

                        timer.markClaimed();
                        Game.instance.needs.addNeed(new Need(1));
                    }
                    // expire
                    if (timer.isExpired()) {
                        timer.onExpired();
                        itemList.removeElementAt(index);
                        index --;
                    }
                }

                for (index = 0; index < modList.size(); index ++) {
                    if (modList.itemAt(index).isExpired()) {
                        modList.itemAt(index).onExpired();
                        modList.removeElementAt(index);
                        index --;
                    }
                }

                for (index = 0; index < healthList.size(); index ++) {
                    if (healthList.itemAt(index).isExpired()) {
                        healthList.itemAt(index).onExpired();
                        healthList.removeElementAt(index);
                        index --;
                    }
                }

                for (index = 0; index < overList.size(); index ++) {
                    if (overList.itemAt(index).isExpired()) {
                        overList.itemAt(index).onExpired();
                        overList.removeElementAt(index);
                        index --;
                    }
                }
                // A 10 in 5000 chance (0.2%) per housekeeping pass, and only when need 6 is not
                // already present.
                if ((Cat.randomInt(5000) < 10) && !needs.hasNeed(6)) {
                    needs.addNeed(new Need(6));
                }
            }

            calendar.setTime(new Date(System.currentTimeMillis()));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            // Hours 19 to 23 and 0 to 8. Each update() call in that range has a 20 in 75000 chance
            // to add need 5.
            if (hour > 18 || hour < 9) {
                if (Cat.randomInt(75000) < 20) {
                    needs.addNeed(new Need(5));
                }
            }

            // Re-mirrors the action as the cat crosses destination's x. Only the index changes
            // here, not the loaded frames.
            if (action != mapAction(action)) {
                action = mapAction(action);
            }
            // Advance the animation every other update
            if (sprite != null) {
                if (blink) {
                    sprite.move();
                    blink = false;
                } else {
                    blink = true;
                }
            }

            // target restarts from position on each call, so moveToward works on a scratch copy.
            target.copyFrom(position);

            switch (action) {
                case 2:
                case 3:
                    moveToward(7);
                    break;

                case 11:
                case 12:
                    moveToward(4);
                    break;

                case 23:
                case 24:
                    moveToward(3);
                    break;

                default:
                    break;
            }

            // A step outside the view is kept only while a reservation runs, because reservations
            // may lead off screen, for example to (-width, 250), or start at (-50, 260).
            boolean onDest = (view != null && view.contains(target));

            if (onDest || currentObey != null) {
                position.copyFrom(target);
            }

            // Check whether the destination is near
            boolean haveNearDest = (action == 12
                    || action == 11
                    || action == 3
                    || action == 2
                    || action == 23
                    || action == 24)
                    && position.isNear(destination);

            // Pick a new action if the target left the view or the
            // destination has been reached
            decide(!onDest || haveNearDest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a reservation running, nothing is decided until it expires, at which point it is
     * released and the next queued one starts. It returns either way.
     */
    private void decide(boolean forceNewAction) {

        if (view == null) {
            return;
        }

        // Don't decide anything if following an obey
        if (currentObey != null) {
            if (currentObey.isExpired(this)) {
                currentObey.release();
                currentObey = null;
                nextObey();
            }

            return;
        }

        int i;
        boolean otherAction = false;
        NeedList eventList = needs;

        // Handle the first waiting event that rolls its chance and is satisfied
        for (i = 0; i < eventList.size(); i++) {
            if (eventList.needAt(i).rollChance()) {
                if (eventList.needAt(i).satisfy()) {
                    eventList.removeElementAt(i);
                    otherAction = true;
                    break;
                }
            }
        }
        if (otherAction) {

            return;
        }
        // Without a forced change, only pick a new action now and then
        if (!forceNewAction) {
            // Without a forced change, only rolls 0 to 30 of 1000 go on, about 3.1% per call.
            if (randomInt(1000) > 30) {

                return;
            }
        }

        // The four list totals feed the condition below, as also used by computeScore.
        int checkItems    = claimableTimers.total();
        int checkToys     = moodEffects.total();
        int checkOverlays = scalingTimers.total();
        int checkHealth   = sixHourTimers.total();

        // Rests on all four totals being high enough (with sixHourTimers not exactly 3), or on a 70% roll,
        // or on levels 3, 4 and 5 always. Otherwise the cat goes to the origin and plays action
        // 13.
        if ((checkItems >= 20 && checkToys > 3 && checkOverlays > 3 && checkHealth != 3)
                || randomInt(100) >= 30
                || view.getLevel() == 3
                || view.getLevel() == 5
                || view.getLevel() == 4) {

            // A 33 in 1000 chance, not while HintMenu simulates and not on levels 3 or 5, to hand
            // Game.instance a reservation with action 12 to a point left of the screen by the
            // sprite width. Each case is skipped on one level (case 0 on level 0, case 1 on level
            // 2, case 2 on level 1), and then nothing is queued but the method still returns.
            if (randomInt(1000) < 33
                    && !HintMenu.isSimulating()
                    && view.getLevel() != 3
                    && view.getLevel() != 5) {

                Reservation preObey = null;

                switch (randomInt(3)) {
                    case 0:
                        if (view.getLevel() != 0) {

                            // Slots 4, 3 and 2 made here are the only slots cancelObey drops.
                            preObey = new Reservation(
                                    (Character) view,
                                    4,
                                    3000L,
                                    new Point(-getBounds().posX, 250),
                                    12);

                        }
                        break;

                    case 1:
                        if (view.getLevel() != 2) {

                            preObey = new Reservation(
                                    (Character) view,
                                    3,
                                    3000L,
                                    new Point(-getBounds().posX, 250),
                                    12);

                        }
                        break;

                    case 2:
                        if (view.getLevel() != 1) {

                            preObey = new Reservation(
                                    (Character) view,
                                    2,
                                    3000L,
                                    new Point(-getBounds().posX, 250),
                                    12);

                        }
                        break;

                    default:
                        break;
                }

                if (preObey != null) {
                    Game.instance.addObey(preObey);
                }

                return;
            }

            // Pick an action
            // Rejection sampling: a random action is kept only when a roll of 0 to 99 falls under
            // its chance in this level's row. For example, a chance of 40 accepts that action 40%
            // of the times it is drawn. Every level row needs at least one nonzero entry among the
            // first 26 columns, or this loop never ends.
            do {
                pose = Cat.randomInt(26);
            } while (Cat.randomInt(100) >=
                    actionChances[view.getLevel()][pose]);

            // The new destination is set before playAction, so mapAction mirrors against it.
            destination = randomPosition();
            playAction(pose);
            return;
        }

        // Fallback: head for the origin with action 13, a single frame.
        destination = new Point(0, 0);
        playAction(13);
    }

    /**
     * Returns 0 to n-1 for positive n. An n of zero throws ArithmeticException from the modulo.
     */
    public static int randomInt(int n) {
        return Math.abs(random.nextInt()) % (n);
    }

    /**
     * Milliseconds since birthTime. load restores birthTime, so the age spans saved sessions.
     */
    public long getAge() {
        return (System.currentTimeMillis() - birthTime);
    }

    public void setActive(boolean b) {
        active = b;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Formats as day.month.year with zero padding. Calendar.MONTH counts from 0, so index 2 is
     * printed as 03.
     */
    public String getBirthDate() {
        calendar.setTime(new Date(birthTime));

        String day = pad(calendar.get(Calendar.DAY_OF_MONTH), 2);
        String month = pad(calendar.get(Calendar.MONTH) + 1, 2);
        String year = pad(calendar.get(Calendar.YEAR), 4);

        return day + "." + month + "." + year;
    }

    /**
     * Example: pad(7, 2) gives "07", and pad(123, 2) gives "123" unchanged, since only short
     * strings are padded.
     */
    public static String pad(int n, int fillLength) {
        String s = "" + n;

        while (s.length() < fillLength) {
            s = "0" + s;
        }

        return s;
    }

    /**
     * The new reservation starts at once only if nothing else is running. Otherwise it waits its
     * turn.
     */
    public void addObey(Reservation obey) {
        obeyQueue.enqueue(obey);
        nextObey();
    }

    public int getObeyType() {
        if (currentObey != null) {
            return currentObey.getSlot();
        }
        return -1;
    }

    /**
     * Does nothing while a reservation is current, so at most one runs at a time.
     */
    private void nextObey() {
        if (currentObey == null) {
            Reservation obey;

            // Take out the next queued obey
            if (!obeyQueue.isEmpty()) {
                obey = (Reservation) obeyQueue.elementAt(0);
                obeyQueue.removeElementAt(0);
                // Touched when it is taken from the queue, just before it becomes current.
                obey.touch();
            } else {
                obey = null;
            }

            currentObey = obey;

            if (currentObey != null) {
                // Set the destination to the goal of this obey
                destination = currentObey.getPosition();

                // Slot 0 starts the cat off screen
                if (currentObey.getSlot() == 0) {
                    position.setPosition(-50, 260);
                }

                // Set next action to the one specified by the obey
                playAction(currentObey.getPriority());
            }
        }
    }

    /**
     * Drops both the current and the queued reservations, and decide() then falls back to random
     * actions.
     */
    public void clearObeys() {
        currentObey = null;
        obeyQueue.removeAllElements();
    }

    /**
     * Only slots 2, 3 and 4 are dropped, and the queue is left as it is. Queued items start on the
     * next addObey or setCurrentView call, since decide() calls nextObey only after an expiry.
     */
    public void cancelObey() {
        if (currentObey != null && (
                currentObey.getSlot() == 4
                || currentObey.getSlot() == 3
                || currentObey.getSlot() == 2)) {

            currentObey = null;
        }
    }

    public BaseScene getView() {
        return (BaseScene) view;
    }

    /**
     * True for actions 2, 3, 11 and 12, four of the six that update() steps toward destination.
     */
    public boolean isSitting() {
        return (action == 12
                || action == 11
                || action == 3
                || action == 2);
    }

    /**
     * Clears Game.instance's reservations before building the screen. Types 0, 1 and 2 give
     * kitchen, outdoor and room, and any other value gives a kitchen.
     */
    public static Screen createView(int type) {
        if (Game.instance != null) {
            Game.instance.clearObeys();
        }
        switch (type) {
            case 0:
                return new KitchenView();

            case 1:
                return new OutdoorScene();

            case 2:
                return new RoomView();
        }

        return new KitchenView();
    }

    /**
     * Builds a new random screen on each call instead of returning the stored view.
     */
    public Screen getCurrentView() {
        return createView(randomInt(3));
    }

    /**
     * Checks go from the highest threshold down, so the lowest one reached wins. For example,
     * totals 120, 80, 60 and 200 give 23 because 60 is below 70. A 1 in 6 roll then forces 25,
     * otherwise a 1 in 4 roll forces 24. An empty award list on Game.instance forces 24 last,
     * overriding both.
     */
    public int computeScore() {
        int scoreValue = 25;

        int health = claimableTimers.total();
        int comfort = scalingTimers.total();
        int food = sixHourTimers.total();
        int mood = moodEffects.total();

        if (health < 100 || comfort < 100 || food < 100 || mood < 100) {
            scoreValue = 24;
        }
        if (health < 70 || comfort < 70 || food < 70 || mood < 70) {
            scoreValue = 23;
        }
        if (health < 50 || comfort < 50 || food < 50 || mood < 50) {
            scoreValue = 22;
        }
        if (health < 10 || comfort < 10 || food < 10 || mood < 10) {
            scoreValue = 0;
        }

        if (randomInt(6) == 2)
        {
            scoreValue = 25;
        } else if (randomInt(4) == 2)
        {
            scoreValue = 24;
        }
        if (Game.instance != null && Game.instance.awards.size() <= 0) {
            scoreValue = 24;
        }
        score = scoreValue;
        return scoreValue;
    }

    public int getScore() {
        return score;
    }

    /**
     * Reads what save() writes after kind. Each list is cleared and then refilled. An exception
     * stops reading and is printed, so lists already read keep their new content and later ones
     * keep their old content.
     */
    public void load(DataInputStream dis) {
        try {
            int i;
            name = dis.readUTF();
            birthTime = dis.readLong();
            active = dis.readBoolean();

            ComfortList itemList = claimableTimers;
            itemList.removeAllElements();

            int size = dis.readInt();
            for ( i = 0; i < size; i ++) {
                ClaimableTimer timer = new ClaimableTimer(0, 0);
                timer.readState(dis);
                itemList.addOrMerge(timer);
            }

            ModifierList modList = scalingTimers;

            modList.removeAllElements();
            size = dis.readInt();
            for ( i = 0; i < size; i ++) {
                ScalingTimer timer = new ScalingTimer(0, 0);
                timer.readState(dis);
                modList.addOrMerge(timer);
            }

            HungerList healthList = sixHourTimers;
            healthList.removeAllElements();
            size = dis.readInt();
            for ( i = 0; i < size; i ++) {
                SixHourTimer timer = new SixHourTimer(0, 0);
                timer.readState(dis);
                healthList.addOrMerge(timer);
            }

            MoodList overList = moodEffects;
            overList.removeAllElements();
            size = dis.readInt();
            for ( i = 0; i < size; i ++) {
                MoodEffect effect = new MoodEffect(0, 0);
                effect.readState(dis);
                overList.addOrMerge(effect);
            }

            NeedList eventList = needs;
            eventList.removeAllElements();
            size = dis.readInt();
            for ( i = 0; i < size; i ++) {
                Need need = new Need(0);
                need.load(dis);

                eventList.addNeed(need);
            }

            DateStampList stampList = awards;

            stampList.removeAllElements();
            size = dis.readInt();
            for ( i = 0; i < size; i ++) {
                DateStamp stamp = new DateStamp(0);
                stamp.load(dis);

                stampList.addStamp(stamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes kind first, then name, birth time, active flag, then six count-prefixed lists in a
     * fixed order: claimableTimers, scalingTimers, sixHourTimers, moodEffects, needs, awards. load() reads name first, so the
     * caller must consume kind before calling it, and any change here must change load() in the
     * same order.
     */
    public void save(DataOutputStream dos) {
        try {
            int i;
            dos.writeInt(kind);
            dos.writeUTF(name);
            dos.writeLong(birthTime);
            dos.writeBoolean(active);

            ComfortList itemList = claimableTimers;
            ModifierList modList = scalingTimers;
            HungerList healthList = sixHourTimers;
            MoodList overList = moodEffects;
            NeedList eventList = needs;

            // Each list is written as its size followed by its items, in the order load() reads
            // them back.
            dos.writeInt(itemList.size());
            for ( i = 0; i < itemList.size(); i++) {
                itemList.itemAt(i).writeState(dos);
            }

            dos.writeInt(modList.size());
            for ( i = 0; i < modList.size(); i++) {
                modList.itemAt(i).writeState(dos);
            }

            dos.writeInt(healthList.size());
            for ( i = 0; i < healthList.size(); i++) {
                healthList.itemAt(i).writeState(dos);
            }

            dos.writeInt(overList.size());
            for (i = 0; i < overList.size(); i++) {
                overList.itemAt(i).writeState(dos);
            }

            dos.writeInt(eventList.size());
            for (i = 0; i < eventList.size(); i++) {
                eventList.needAt(i).save(dos);
            }

            DateStampList stampList = awards;
            dos.writeInt(stampList.size());
            for ( i = 0; i < stampList.size(); i++) {
                stampList.stampAt(i).save(dos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the name in square brackets.
     */
    public String toString() {
        return "[" + name + "]";
    }
}
