/*
 * Runs the kitchen scene: it draws a background image, the dog and a two-frame paw animation, and
 * it places the dog from its own size relative to the bottom-right of a 176 by 220 screen. The paw
 * animation is a countdown in m_obey that onAction(3) starts and update() runs down; when it ends,
 * update() puts a new item in the shared Game.food slot. onEvent turns the kitchen panel's choice
 * into an item in Game.food or Game.drink, takes one from stock and saves, or opens a prompt, shop
 * or confirm panel instead. Keys 1 and 3 and other obey codes go through onDogObeyComplete, which
 * consumes food or drink, shows effects, or opens other views.
 */
package com.ixritia.scene;

import com.ixritia.ScreenRenderer;
import com.ixritia.Point;
import com.ixritia.Dog;
import com.ixritia.Main;
import com.ixritia.game.Updatable;
import com.ixritia.game.Paintable;
import com.ixritia.game.Game;
import com.ixritia.game.Effect;
import com.ixritia.item.Item;
import com.ixritia.menu.ConfirmPanel;
import com.ixritia.menu.KitchenPanel;
import com.ixritia.menu.ShopPanelEvent;
import com.ixritia.menu.PromptPanel;
import com.ixritia.menu.ResultEvent;
import com.ixritia.menu.Event;
import com.ixritia.menu.Chance;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Kitchen view.
 *
 */
public final class KitchenView extends BaseView implements Updatable, Paintable {

    private Dog dog;
    /**
     * Spot table passed to setSpots in init, as four {x, y} pairs; the second pair lies off screen
     * at -300, -300.
     */
    private static int[][] dogPosition = {
       {0, 0}, {-300, -300}, {38, 82}, {117, 59}
    };
    /**
     * Top-left corner of the square clip the paw frames are drawn into; it is static and only read
     * here.
     */
    private static Point pawPosition = new Point(99, 48);
    /**
     * Paw countdown in updates: onAction(3) sets it to 15, update() lowers it by one, and 0 means
     * no paw is drawn.
     */
    private int m_obey = 0;
    /**
     * Height of image 20, used as both the width and the height of the square paw clip.
     */
    private int tileSize;

    public void init() {
        super.init();

        setSpots(dogPosition);
        tileSize = ScreenRenderer.getImageHeight(20);

        // The dog must exist before getDogPosition is called, because that method reads the dog's
        // size.
        dog = new Dog();
        dog.setPosition(getDogPosition());
    }

    /**
     * Handles key input.
     * 
     */
    public boolean handleKey(int keyStatus, int keyCode, int action) {
        // The base view sees each key first, and a key it consumes never reaches the kitchen keys
        // below.
        if (super.handleKey(keyStatus, keyCode, action)) {
            return true;
        }

        // handle our keys
        if (keyStatus == 0) {
            // key '1'
            if (keyCode == Canvas.KEY_NUM1) {
                // Key 1 is routed as obey type 3, which opens a RoomView.
                onDogObeyComplete(3);
                return true;
            }
            // key '3'
            if (keyCode == Canvas.KEY_NUM3) {
                // Key 3 is routed as obey type 2, which starts a CookingTask.
                onDogObeyComplete(2);
                return true;
            }
        }
        // Returning false lets the caller go on handling keys that neither the base view nor this
        // view used.
        return false;
    }

    /**
     * Paints scene.
     *
     * @param gr graphics.
     */
    public void paint(Graphics gr) {
        // The whole 176 by 220 screen is clipped before background image 16 is drawn at the
        // origin.
        gr.setClip(0, 0, 176, 220);
        ScreenRenderer.drawImageTopLeft(gr, 16, 0, 0);

        dog.paint(gr);

        // draw hand
        if (m_obey > 0) {
            Point hand = pawPosition;
            // Image 20 holds side-by-side frames; the clip shows one tile, and the image is moved
            // left so the chosen frame falls inside it.
            gr.setClip(hand.x, hand.y, tileSize, tileSize);
            int shift = tileSize;
            // An odd count shifts by two tiles and an even count by one, so the frame alternates
            // on each update. For example, with tileSize 16, count 15 gives shift 32 and draws at
            // x 67 (the third frame), and count 14 gives shift 16 (the second frame).
            if ((m_obey % 2) == 1) {
                shift <<= 1;
            }
            ScreenRenderer.drawImageTopLeft(gr, 20, hand.x - shift, hand.y);
        }

        // The engine overlay goes over the scene, and the base view paints over both.
        Main.engine.paintOverlay(gr);

        // common painting
        super.paint(gr);
    }

    /**
     * Updates scene.
     *
     */
    public void update() {
        super.update();

        // update hand
        if (m_obey > 0) {
            // The count drops before the zero test, so a start value of 15 ends on the fifteenth
            // update.
            m_obey--;
            // update states
            if (m_obey == 0) {
                // When the paw ends, Game.food is replaced by a new Item(25), whatever it held
                // before.
                Game.food = new Item(25);
            }
        }
    }

    public String toString() {
        return "view Kitchen";
    }

    public int getViewId() {
        return 0;
    }

    /**
     * Checks if item can be placed at some point.
     *
     * @return true if can place, false otherwise.
     */
    public boolean canPlaceAt(Point point) {
        // The item's size narrows both ranges so that the whole item stays on screen.
        Point itemSize = Main.engine.getSize();

        // Vertical range runs from 110 to the screen height minus the bar height minus the item
        // height; with a bar of 20 and an item 30 high, the upper end is 170.
        if (!ScreenRenderer.isBetween(110, 220 - ScreenRenderer.barHeight - itemSize.y,
                point.y)) {
            return false;
        }
        if (!ScreenRenderer.isBetween(0, 176 - itemSize.x,
                point.x)) {
            return false;
        }
        // check cursor over dog area
        int left = getDogPosition().x;
        int top = getDogPosition().y - itemSize.y;
        Point cursor = Main.engine.getCursor();

        if (cursor.x >= left && cursor.x < 176 && cursor.y >= top && cursor.y < 220) {
            return true;
        }
        return true;
    }

    /**
     * Returns dog position in current scene for drawing.
     * 
     * @return dog position.
     */
    public Point getDogPosition() {
        // Integer math multiplies before it divides. With a dog 40 wide and 30 high and a bar of
        // 20, x is 176 - 100 = 76 and y is 220 - 20 - 45 = 155.
        return new Point(176 - dog.getSize().x * 5 / 2, 220
                - ScreenRenderer.barHeight - dog.getSize().y * 3 / 2);
    }

    /**
     * Returns dog width.
     * 
     *
     * @return dog width in pixels.
     */
    public int getDogWidth() {
        // init must have run first, since dog is created there.
        return dog.getSize().x;
    }

    /**
     * Handles events.
     * @param event Event.
     */
    public void onEvent(Event event) {
        super.onEvent(event);

        // kitchen menu
        if (event instanceof KitchenPanel) {
            KitchenPanel panel = (KitchenPanel) event;
            // cancel
            if (panel.getResult() == 1) {
                closeView();
                return;
            }
            // get selection
            Item item = null;
            // Choices 1 to 5 map to item ids 22, 23, 24, 26 and 27.
            switch (panel.getChoice()) {
                case 1:
                    item = new Item(22);
                    break;

                case 2:
                    item = new Item(23);
                    break;

                case 3:
                    item = new Item(24);
                    break;

                case 4:
                    item = new Item(26);
                    break;

                case 5:
                    item = new Item(27);
                    break;
            }

            // check conditions
            boolean canStart = true;
            // Primary items go in the food slot and all others in the drink slot; if the matching
            // slot is already filled, the item can't start.
            if (item.isPrimary()) {
                if (Game.food != null) {
                    canStart = false;
                }
            } else {
                if (Game.drink != null) {
                    canStart = false;
                }
            }
            if (canStart) {
                // A cookable item fills its slot, addStock is called with -1 for its id, the game
                // is saved and the view closes.
                if (item.canCook()) {
                    // set dog content
                    if (item.isPrimary()) {
                        Game.food = item;
                    } else {
                        Game.drink = item;
                    }
                    // decrease count in stock
                    Item.addStock(item.getId(), -1);
                    Game.save();
                    // close view
                    closeView();
                } else {
                    showPanel(new PromptPanel(this, item));
                }
            } else {
                // When the slot is busy, a busy drink slot opens the shop-style panel and a busy
                // food slot opens a confirm panel.
                if (!item.isPrimary()) {
                    showPanel(new ShopPanelEvent(this));
                } else {
                    showPanel(new ConfirmPanel(this));
                }
            }
            return;
        }

        // shop options
        if (event instanceof PromptPanel) {
            PromptPanel panel = (PromptPanel) event;
            // Result 0 opens ShopView(0), and its init then shows the ShopMenu panel; result 1
            // reopens the kitchen menu; other results do nothing.
            if (panel.getResult() == 0) {
                // go to store
                new ShopView(0);
            } else {
                // offer another
                if (panel.getResult() == 1) {
                    showPanel(new KitchenPanel(this));
                }
            }
            return;
        }
        // Both panel types are read through ResultEvent, and only result 0 closes the view.
        if (event instanceof ShopPanelEvent || event instanceof ConfirmPanel) {
            ResultEvent panel = (ResultEvent) event;
            if (panel.getResult() == 0) {
                closeView();
            }
            return;
        }
    }

    /**
     * Handle actions.
     * 
     * @param actionType type of action.
     */
    public void onAction(int actionType) {
        switch (actionType) {
            case 0:
                // Action 0 sets toggleState to 1 only when it is 0; any other value is reset to 0.
                if (toggleState == 0) {
                    toggleState = 1;
                } else {
                    toggleState = 0;
                }
                break;

            case 1:
                break;

            case 2:
                showPanel(new KitchenPanel(this));
                // The kitchen panel is shown first, and a Chance.roll(5) may then leave the view
                // at once.
                if (Chance.roll(5)) {
                    goBack();
                    return;
                }
                break;

            case 3:
                // With food already present a confirm panel opens; otherwise the paw countdown
                // starts, and when it ends update() fills Game.food.
                if (Game.food != null) {
                    showPanel(new ConfirmPanel(this));
                } else {
                    // start obeying
                    m_obey = 15;
                }
                break;
        }
    }

    /**
     * Handles commands from screen and respond accordingly
     *
     * @param commandCode code of the command
     */
    public void onCommand(int commandCode) {
        super.onCommand(commandCode);
    }

    /**
     * Returns true if the view is modal.
     *
     * @return true.
     */
    public boolean isModal() {
        return true;
    }

    public void onDogObeyComplete(int obeyType) {
        // Codes 14 and 13 consume drink and food: each adds a 2000 effect using image 20 or 19 at
        // the origin, calls finish, and clears the slot. The slot must be set, since it is
        // dereferenced.
        if (obeyType == 14) {
            Effect ef = new Effect(this, 20,
                    2000L,
                    new Point(0, 0),
                    8);
            Main.engine.addEffect(ef);
            Game.drink.finish();
            Game.drink = null;
            return;
        }
        if (obeyType == 13) {
            Effect ef = new Effect(this, 19,
                    2000L,
                    new Point(0, 0),
                    8);
            Main.engine.addEffect(ef);
            Game.food.finish();
            Game.food = null;
            return;
        }

        // Codes other than 19 and 20 only open a RoomView for 3 or a CookingTask for 2; the new
        // RoomView may be sent back at once by Chance.roll(9). Every other code is ignored.
        if (obeyType != 19 && obeyType != 20) {
            if (obeyType == 3) {
                RoomView roomView = new RoomView();
                if (Chance.roll(9)) {
                    roomView.goBack();
                }
                return;
            }
            if (obeyType == 2) {
                new CookingTask();
                return;
            }
            return;
        }

        // Codes 19 and 20 share one 2000 effect at (120, 160), then roll different chances (7 and
        // 6) to go back.
        Effect ef = new Effect(this, -1,
                        2000L,
                        new Point(120, 160),
                        3);
        Main.engine.addEffect(ef);
        if (obeyType == 20) {
            if (Chance.roll(6)) {
                goBack();
            }
        }
        if (obeyType == 19) {
            if (Chance.roll(7)) {
                goBack();
            }
        }
    }

    /**
     * Handles action keys to boost navigation
     *
     * @param actionCode
     */
    public void onKeyAction(int actionCode) {
        // For actions 1 and 8, dialog state 1 swallows the action and state 0 goes back; any other
        // state falls through to super.onKeyAction.
        if (actionCode == 1 || actionCode == 8) {
            if (dialog.getState() == 1) {
                return;
            }
            if (dialog.getState() == 0) {
                goBack();
                return;
            }
        }

        if (actionCode == 2 ||
                actionCode == 3 ||
                actionCode == 4) {
            goBack();
            return;
        }
        // Codes 5, 6, 7, 9 and 27 open the menu; codes not listed go to the base view.
        if (actionCode == 5 ||
                actionCode == 6 ||
                actionCode == 7 ||
                actionCode == 9 ||
                actionCode == 27) {
            openMenu();
            return;
        }
        super.onKeyAction(actionCode);
    }

    public static Point defaultExitPoint() {
        // A new Point is built on each call, so callers may change the result without affecting
        // later calls.
        return new Point(121, 228);
    }

    public static Point defaultEntryPoint() {
        return new Point(110, 55);
    }

    public Point getExitPoint() {
        // The instance getters give the same fixed points as the static defaults.
        return defaultExitPoint();
    }

    public Point getEntryPoint() {
        return defaultEntryPoint();
    }
}
