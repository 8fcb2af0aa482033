/*
 * Runs the room scene: the dog, an animated TV and fireplace, a bed chosen from owned items, and
 * an optional item effect. onOption toggles the animations, opens the shelf, or adds a Timer to
 * Game.dog with this view as its listener. The command ids passed to those timers, such as 6, 5,
 * 11 and 22, are the ids onObeyComplete handles, where each one chains further timers or opens
 * other views. Shelf and shop menus return through onEvent, and hint messages through onNotify
 * decide whether the room is shown, goes back, or defers to the base class.
 */
package com.ixritia.screen;

import com.ixritia.Animation;
import com.ixritia.Game;
import com.ixritia.Gfx;
import com.ixritia.Point;
import com.ixritia.data.Items;
import com.ixritia.data.ScheduledTimer;
import com.ixritia.data.SixHourTimer;
import com.ixritia.pet.Dog;
import com.ixritia.pet.DogCommandListener;
import com.ixritia.pet.ItemEffect;
import com.ixritia.pet.Timer;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.Menu;
import com.ixritia.menu.MenuShelf;
import com.ixritia.menu.MenuVisitShop;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class RoomView extends Screen implements DogCommandListener {

    private Animation tv;
    private Animation fireplace;
    /**
     * Set in onEvent when a shelf item is available and cleared once command 11 plays its sprite;
     * leave() and paint() check it for null.
     */
    private ItemEffect pendingAction;

    /**
     * Per-slot {x, y} positions handed to the base class in enter(); slot 1 at -200, -200 lies off
     * the 128x160 screen.
     */
    private static int[][] slotPositions = new int[][] {
            {0, 0},
            {-200, -200},
            {98, 32},
            {20, 96},
            {28, 59},
            {118, 73}
    };

    private static final Point bedPos = new Point(1, 89);
    private static final Point timerPos = new Point(10, 70);
    private static final Point tvPos = new Point(107, 45);
    private static final Point tvWatchPos = new Point(80, 95);
    private static final Point fireplacePos = new Point(-6, 38);
    private static final Point toyPos = new Point(26, 111);

    @Override
    public void enter() {
        super.enter();
        setSlotPositions(slotPositions);
        // New Animation objects are built on every enter(), so each visit starts with fresh TV and
        // fireplace animations.
        tv = new Animation(28, 10, new Point(21, 56));
        fireplace = new Animation(27, 10, new Point(70, 37));
    }

    @Override
    public void leave() {
        super.leave();
        tv.update();
        fireplace.update();
        if (pendingAction != null) {
            pendingAction.update();
        }
    }

    @Override
    public boolean handleKey(int eventType, int keyCode, int gameAction) {
        if (super.handleKey(eventType, keyCode, gameAction)) {
            return true;
        }

        // Number-key shortcuts
        if (eventType == 0) {
            // Keys 2 and 3 act as if commands 4 and 2 had completed: 4 opens HomeView and 2 opens
            // InventoryView.
            if (keyCode == Canvas.KEY_NUM2) {
                onObeyComplete(4);
                return true;
            }
            if (keyCode == Canvas.KEY_NUM3) {
                onObeyComplete(2);
                return true;
            }
        }

        return false;
    }

    @Override
    public void paint(Graphics g) {
        // Background
        g.setClip(0, 0, 128, 160);
        Gfx.drawImageAnchored(g, 26, 0, 0);

        // TV and fireplace
        tv.draw(g, tvPos.x, tvPos.y);
        // tvWatchPos is used only as the TV timer's point.
        fireplace.draw(g, fireplacePos.x, fireplacePos.y);

        // Dog bed
        Gfx.clipScreen(g);
        // Only one bed is drawn, chosen from the highest of item ids 21, 20 and 19 that the dog
        // holds. onObeyComplete(6) uses a bed in the same order.
        if (Items.count(21) > 0) {
            Gfx.drawImageAnchored(g, 51, bedPos.x, bedPos.y);
        } else if (Items.count(20) > 0) {
            Gfx.drawImageAnchored(g, 50, bedPos.x, bedPos.y);
        } else if (Items.count(19) > 0) {
            Gfx.drawImageAnchored(g, 49, bedPos.x, bedPos.y);
        }

        // Dog sprite itself
        Game.dog.paint(g);

        if (pendingAction != null) {
            pendingAction.paint(g);
        }

        // The base class paints after the room, the dog and any effect, so its drawing sits on
        // top.
        super.paint(g);
    }

    @Override
    public String toString() {
        return "view Room";
    }

    @Override
    public int getPriority() {
        return 2;
    }

    /**
     * Check if a point is inside the valid room area.
     */
    public boolean isPlaceable(Point p) {
        // Keeps the whole dog on screen: for a 20x20 dog, y must lie between 60 and 140 and x
        // between 0 and 108, as Gfx.inRange judges it.
        Point dogSize = Game.dog.getSize();

        // Must be within vertical bounds of room
        if (!Gfx.inRange(80 - dogSize.y, 160 - dogSize.y, p.y)) {
            return false;
        }

        // Must be within horizontal bounds
        if (!Gfx.inRange(0, 128 - dogSize.x, p.x)) {
            return false;
        }

        // Exclude parts of bottom area
        if (p.y < 218 - dogSize.y && p.x > 218 - dogSize.x) {
            return false;
        }

        if (p.y < 190 - dogSize.y && p.x > 190 - dogSize.x) {
            return false;
        }

        return true;
    }

    @Override
    public void onEvent(Menu menu) {
        super.onEvent(menu);

        // A MenuShelf in mode 1 only closes. Otherwise shelf ids 1 to 6 map to Items ids 4, 5, 6,
        // 1, 2 and 3 in that order.
        if (menu instanceof MenuShelf) {
            MenuShelf shelf = (MenuShelf) menu;
            if (shelf.getMode() == 1) {
                close();
                return;
            }

            Items item = null;
            switch (shelf.getItemId()) {
                case 1:
                    item = new Items(4);
                    break;
                case 2:
                    item = new Items(5);
                    break;
                case 3:
                    item = new Items(6);
                    break;
                case 4:
                    item = new Items(1);
                    break;
                case 5:
                    item = new Items(2);
                    break;
                case 6:
                    item = new Items(3);
                    break;
            }

            // An unavailable item opens MenuVisitShop for it, and an available one becomes
            // pendingAction.
            boolean hasItem = item.isAvailable();
            if (!hasItem) {
                openMenu(new MenuVisitShop(this, item));
                hasItem = false;
            } else {
                pendingAction = new ItemEffect(item);
                hasItem = true;
            }

            if (hasItem) {
                pendingAction.setLooping(true);
                pendingAction.setDuration(10);
                // The effect loops with duration 10 while the dog, after reset(), runs a 2000 ms
                // timer with command 11 at the effect's position, and the dialog is deactivated
                // before that timer is added.
                Game.dog.reset();

                Timer t = new Timer(this, 11, 2000L, pendingAction.getPosition(), 2);
                if (Game.dialog != null) {
                    Game.dialog.setActive(false);
                }
                Game.dog.addTimer(t);
                close();
            }
        } else if (menu instanceof MenuVisitShop) {
            MenuVisitShop shop = (MenuVisitShop) menu;
            // Result 0 opens ShopView(2) and result 1 closes; any other result does nothing.
            if (shop.getResult() == 0) {
                new ShopView(2);
            } else if (shop.getResult() == 1) {
                close();
            }
        }
    }

    @Override
    public void onOption(int option) {
        switch (option) {
            case 0: // Toggle mode
                // Flips the inherited mode between 0 and 1; option 1 does nothing.
                if (mode == 0) {
                    mode = 1;
                } else {
                    mode = 0;
                }
                break;

            case 1:
                break;

            case 2: // Open shelf
                openMenu(new MenuShelf(this));
                if (HintMenu.isAtStage(11)) {
                    show();
                }
                break;

            case 3:
                // Starts a 5000 ms timer at timerPos with command 6, so onObeyComplete(6) later
                // decides whether the dog sleeps.
                Game.dog.addTimer(new Timer(this, 6, 5000L, timerPos, 3));
                if (HintMenu.isAtStage(15)) {
                    show();
                }
                break;

            case 4: // Toggle the fireplace
                // A playing fireplace is reset to the single frame 0. A stopped one gets frames 1
                // to 3 at duration 200, a 5000 ms timer at toyPos with command -1, and a new
                // ScheduledTimer(7, 1).
                if (fireplace.isPlaying()) {
                    fireplace.reset();
                    fireplace.setFrames(new int[] {0});
                } else {
                    fireplace.setFrames(new int[] {1, 2, 3});
                    fireplace.setDuration(200);

                    Game.dog.addTimer(new Timer(this, -1, 5000L, toyPos, 2));
                    Game.dog.scheduledTimers.add(new ScheduledTimer(7, 1));

                    if (HintMenu.isAtStage(19)) {
                        show();
                    }
                }
                break;

            case 5: // Toggle the TV
                if (tv.isPlaying()) {
                    tv.reset();
                    tv.setFrames(new int[] {0});
                } else {
                    // The TV loops across 6 frames at 200 ms each.
                    tv.setLooping(true);
                    tv.setFrames(new int[] {1, 2, 3, 4, 5, 6});
                    tv.setDuration(200);

                    // Command 5 leads onObeyComplete to add a 4000 ms follow-up timer and a
                    // SixHourTimer(25, 0).
                    Game.dog.addTimer(new Timer(this, 5, 5000L, tvWatchPos, 2));

                    if (HintMenu.isAtStage(17)) {
                        show();
                    }
                }
                break;
        }
    }

    @Override
    public void onStateChange(int state) {
        super.onStateChange(state);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public void onObeyComplete(int commandId) {
        // The follow-up timer uses command -1, which this method does not handle, so the chain
        // ends there.
        if (commandId == 5) {
            Game.dog.addTimer(new Timer(this, -1, 4000L, new Point(300, 0), 6));
            Game.dog.sixHourTimers.add(new SixHourTimer(25, 0));
            if (Game.dialog != null) {
                Game.dialog.setActive(false);
            }
            return;
        }

        if (commandId == 6) {
            // Sleeping needs inventory entry 5, and that entry is consumed. At most one bed item
            // is used, the highest of 21, 20 and 19.
            if (Game.dog.inventory.has(5)) {
                Game.dog.addTimer(new Timer(this, -1, 10000L, new Point(0, 0), 10));
                Game.dog.inventory.remove(5);

                Items bed = null;
                if (Items.count(21) > 0) {
                    bed = new Items(21);
                } else if (Items.count(20) > 0) {
                    bed = new Items(20);
                } else if (Items.count(19) > 0) {
                    bed = new Items(19);
                }

                if (bed != null) {
                    bed.use();
                }
            } else {
                // Without entry 5, only a 2000 ms timer with last argument 7 runs and nothing is
                // consumed.
                Game.dog.addTimer(new Timer(this, -1, 2000L, new Point(0, 0), 7));
            }
            return;
        }

        if (commandId == 2) {
            InventoryView inventory = new InventoryView();
            if (HintMenu.isAtStage(21)) {
                inventory.show();
            }
            return;
        }

        if (commandId == 4) {
            new HomeView();
            return;
        }
        if (commandId == 11) {
            // Relies on pendingAction having been set in onEvent, and clears it after playing. The
            // next timer's last argument is 14 when Dog.count(2) is above 0, and 15 otherwise.
            pendingAction.getSprite().play();
            int animId = 14;
            if (Dog.count(2) <= 0) {
                animId = 15;
            }
            Game.dog.addTimer(new Timer(this, 22, 3000L, new Point(0, 0), animId));
            pendingAction = null;
            return;
        }
        if (commandId == 22) {
            if (HintMenu.isAtStage(12)) {
                show();
            }
            return;
        }
    }

    @Override
    public void onNotify(int msgID) {

        // Message 20 is ignored when HomeView.getState() is 1 and shows the room when it is 0; any
        // other state reaches super.onNotify.
        if (msgID == 20) {
            if (HomeView.getState() == 1) {
                return;
            }
            if (HomeView.getState() == 0) {
                show();
                return;
            }
        }
        // The first set of hint ids brings the room forward, the second set goes back, and any id
        // outside both is passed to the base class.
        if (msgID == 10 || msgID == 13 || msgID == 14 || msgID == 16 || msgID == 18) {
            show();
            return;
        }
        if (msgID == 11 || msgID == 12 || msgID == 17 || msgID == 15 || msgID == 19
            || msgID == 21) {
            goBack();
            return;
        }
        super.onNotify(msgID);
    }

    /**
     * Returns a new Point on each call, so a caller can change it without affecting later calls.
     */
    public static Point getNorthSpot() {
        return new Point(80, 130);
    }

    public static Point getSouthSpot() {
        return new Point(60, 33);
    }

    public Point getSpotA() {
        return getNorthSpot();
    }

    public Point getSpotB() {
        return getSouthSpot();
    }
}
