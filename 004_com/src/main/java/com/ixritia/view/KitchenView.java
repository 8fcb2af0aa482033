/*
 * Runs the kitchen scene: a background with a dog actor and the player pet, a flashing bubble, and
 * dialogs for ordering dishes. Menu choices from onSelect open an order dialog or start a 15-frame
 * bubble animation that ends by putting a new dish in GameData.cookingDish. onMessage turns the
 * order dialog's answer into a cooking or serving dish, or into a follow-up dialog. onEffectDone
 * clears finished dishes and switches to other scenes, and onEvent reacts to hint stages by
 * exiting or opening help.
 */
package com.ixritia.view;

import com.ixritia.food.Dish;
import com.ixritia.menu.CloseMessage;
import com.ixritia.menu.Dialog;
import com.ixritia.menu.DishMessage;
import com.ixritia.menu.OrderMessage;
import com.ixritia.menu.PauseMessage;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.ShowMessage;
import com.ixritia.pet.Effect;
import com.ixritia.pet.GameData;
import com.ixritia.pet.Interactable;
import com.ixritia.pet.SpriteListener;
import com.dravodex.DogActor;
import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.Point;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class KitchenView extends BaseView implements SpriteListener, Interactable {
    /**
     * Frames left in the bubble animation; when paintFrame brings it to 0, a dish of type 25 goes
     * into the cooking slot.
     */
    private int flashTimer = 0;
    private DogActor dog;
	private int tileSize;
    private static int[][] dogPositions = new int[][]{
        {0, 0}, {-300, -300}, {35, 23}, {98, 10}
    };

    private static Point bubblePosition = new Point(88, 0);

    public final void open() {
		super.open();
        setWaypoints(dogPositions);
		
		// One square tile of image 20, used both as the clip size and as the frame step in paint.
		tileSize = GameArt.getImageHeight(20);
		
        this.dog = new DogActor();
		// Must run after the dog is created, because getDogSpot reads the dog's size.
		this.dog.setPosition(getDogSpot());
	}

    /**
     * The base view gets the key first; when action is 0, keys 1 and 3 reuse onEffectDone with 3
     * and 2 to switch to the room or the outdoor scene.
     */
    public final boolean handleKey(int action, int key, int gameAction) {
        if (super.handleKey(action, key, gameAction)) {
            return true;
        } else {
            if (action == 0) {
                if (key == Canvas.KEY_NUM1) {
                    onEffectDone(3);
                    return true;
                }

                if (key == Canvas.KEY_NUM3) {
                    onEffectDone(2);
                    return true;
                }
            }

            return false;
        }
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, 128, 128);
        GameArt.drawImageAt(g, 16, 0, 0);
        this.dog.paint(g);
        if (this.flashTimer > 0) {
            int x = bubblePosition.x;
            int y = bubblePosition.y;
            // Clips to one tile and slides the strip left so only one frame shows: with 16-pixel
            // tiles, timer 15 draws at x - 32 and timer 14 at x - 16, alternating each frame.
            g.setClip(x, y, this.tileSize, this.tileSize);
            GameArt.drawImageAt(g, 20, x - (this.flashTimer % 2 == 1 ? this.tileSize << 1 : this.tileSize), y);
        }

        // The player pet is drawn after the dog and the bubble, and the base view draws last, on
        // top.
        GameMidlet.pet.paint(g);
        super.paint(g);
    }

    public final void paintFrame() {
        super.paintFrame();
        if (this.flashTimer > 0) {
            this.flashTimer--;
            if (this.flashTimer == 0) {
                GameData.cookingDish = new Dish(25);
            }
        }

    }

    public final String toString() {
        return "view Kitchen";
    }

    public final int getSceneId() {
        return 0;
    }

    /**
     * Checks the point against the ranges given to GameArt.isInRange: y from 64 to 128 minus the
     * pet height, and x from 0 to 128 minus the pet width.
     */
    public final boolean isPositionFree(Point point) {
        Point home = GameMidlet.pet.getSize();
        if (!GameArt.isInRange(64, 128 - home.y, point.y)) {
            return false;
        } else if (!GameArt.isInRange(0, 128 - home.x, point.x)) {
            return false;
        } else {
            int x1 = this.getDogSpot().x;
			int y1 = this.getDogSpot().y - home.y;
            int x2 = 128;
            int y2 = 128;
            Point pet = GameMidlet.pet.getPosition();
            if (pet.x >= x1 && pet.x < x2 && pet.y >= y1 && pet.y < y2) {
                return true;
            }
            return true;
        }
    }

    /**
     * Example: a 20 by 16 dog with headerHeight 10 gives x = 128 - 50 = 78 and y = 128 - 10 - 24 =
     * 94.
     */
    public final Point getDogSpot() {
        return new Point(128 - this.dog.getSize().x * 5 / 2, 128 - GameArt.headerHeight - (this.dog.getSize().y * 3) / 2);
    }

    public final int getDogWidth() {
        return this.dog.getSize().x;
    }

    public final void onMessage(Dialog message) {
        super.onMessage(message);
        Dish dish;
        if (message instanceof OrderMessage) {
            OrderMessage order = (OrderMessage)message;
            // Action 1 on the order dialog only closes it.
            if (order.getAction() == 1) {
                this.closeDialog();
                return;
            }

            Dish picked = null;
            // Order choices 1 to 5 map to dish types 22, 23, 24, 26 and 27.
            switch (order.getDishType()) {
                case 1:
                    picked = new Dish(22);
                    break;
                case 2:
                    picked = new Dish(23);
                    break;
                case 3:
                    picked = new Dish(24);
                    break;
                case 4:
                    picked = new Dish(26);
                    break;
                case 5:
                    picked = new Dish(27);
            }

            dish = picked;
            // Cooking dishes use cookingDish and the rest use servingDish; if that slot is
            // occupied, a dialog is shown and the slot is left as it is.
            Dish slot = dish.isCooking() ? GameData.cookingDish : GameData.servingDish;
            if (slot != null) {
                if (!dish.isCooking()) {
                    this.showDialog(new PauseMessage(this));
                } else {
                    this.showDialog(new ShowMessage(this));
                }
            } else {
                if (dish.isPlaceable()) {
                    if (dish.isCooking()) {
                        GameData.cookingDish = dish;
                    } else {
                        GameData.servingDish = dish;
                    }

                    Dish.assign(dish.getType(), -1);
                    // Saves only after both the slot and the Dish.assign change have been made.
                    GameData.save();
                    this.closeDialog();
                } else {
                    this.showDialog(new DishMessage(this, dish));
                }
            }
        } else if (message instanceof DishMessage) {
            DishMessage dishMessage = (DishMessage)message;
            // Action 0 creates a shop view and action 1 goes back to the order dialog; other
            // actions do nothing.
            if (dishMessage.getAction() == 0) {
                new ViewShop(0);
            } else if (dishMessage.getAction() == 1) {
                this.showDialog(new OrderMessage(this));
            }
        } else if (message instanceof PauseMessage || message instanceof ShowMessage) {
            // Both dialog types are read through CloseMessage, so each must be one; only action 0
            // closes the dialog.
            CloseMessage close = (CloseMessage)message;
            if (close.getAction() == 0) {
                this.closeDialog();
            }
        }
    }

    /**
     * Choice 0 flips mode between 0 and 1, and any other mode value goes to 0; choice 3 starts the
     * 15-frame bubble only when the cooking slot is empty.
     */
    public final void onSelect(int type) {
        switch (type) {
            case 0:
                if (this.mode == 0) {
                    this.mode = 1;
                } else {
                    this.mode = 0;
                }
                break;
            case 1:
                break;
            case 2:
                this.showDialog(new OrderMessage(this));
                // At hint stage 5, the scene calls exit right after showing the order dialog.
                if (HintMenu.isStage(5)) {
                    this.exit();
                }
                break;
            case 3:
                if (GameData.cookingDish != null) {
                    this.showDialog(new ShowMessage(this));
                } else {
                    this.flashTimer = 15;
                }
                break;
            default:
                break;
        }

    }

    public final void onButton(int type) {
        super.onButton(type);
    }

    public final boolean isBlocking() {
        return true;
    }

    /**
     * Action 14 finishes the serving dish and 13 the cooking dish; each queues a 2-second pet
     * effect and empties its slot. Actions 19 and 20 queue another effect and call exit at hint
     * stages 7 and 6, and 3 and 2 open the room or the outdoor scene.
     */
    public final void onEffectDone(int action) {
        if (action == 14) {
            Effect e = new Effect(this, 20, 2000L, new Point(0, 0), 8);
            GameMidlet.pet.enqueue(e);
            GameData.servingDish.finish();
            GameData.servingDish = null;
        } else if (action == 13) {
            Effect e = new Effect(this, 19, 2000L, new Point(0, 0), 8);
            GameMidlet.pet.enqueue(e);
            GameData.cookingDish.finish();
            GameData.cookingDish = null;
        } else if (action != 19 && action != 20) {
            RoomView room;
            if (action == 3) {
                room = new RoomView();
                // At hint stage 9, exit is called on the new room scene at once.
                if (HintMenu.isStage(9)) {
                    room.exit();
                }
            } else if (action == 2) {
                new OutdoorView();
            }
        } else {
            Effect e = new Effect(this, -1, 2000L, new Point(120, 160), 3);
            GameMidlet.pet.enqueue(e);
            if (action == 20 && HintMenu.isStage(6)) {
                this.exit();
            }

            if (action == 19 && HintMenu.isStage(7)) {
                this.exit();
            }
        }

    }

    public final void onEvent(int stage) {
        // Stages 1 and 8 leave the scene only in state 0 and are ignored in state 1.
        if (stage == 1 || stage == 8) {
            if (this.state.getState() == 1) {
                return;
            }

            if (this.state.getState() == 0) {
                this.exit();
                return;
            }
        }

        // Stages 2 to 4 call exit, and the listed help stages open help; any other stage goes to
        // the base view.
        if (stage == 2 || stage == 3 || stage == 4) {
            this.exit();
            return;
        }

        if (stage == 5 || stage == 6 || stage == 7 || stage == 9 || stage == 27) {
            this.openHelp();
            return;
        }

        super.onEvent(stage);
    }

    /**
     * Home and rest points are fixed at (61, 119) and (61, 35).
     */
    public final Point getHomePoint() {
        return dogPositionLeft();
    }

    public final Point getRestPoint() {
        return dogPositionRight();
    }

    public static Point dogPositionLeft() {
        return new Point(61, 119);
    }

    public static Point dogPositionRight() {
        return new Point(61, 35);
    }
}
