/*
 * Handles the room screen through callbacks from BaseScreen, from closed dialogs and from the
 * dog's spawners. onAction starts and stops the TV and fireplace animations and queues spawners on
 * the shared GameMidlet.dog. Each spawner carries a task id that comes back through onTaskDone,
 * which queues further spawners, adds rewards or changes screen. onDialogClosed turns a chosen
 * item into an Overlay or a TaskDoneEvent, and onCommand maps hint commands to navigate, goBack or
 * the base class. onEnter must run before paint or update, because it creates both sprites.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.Size;
import com.game.Sprite;
import com.game.UiAssets;
import com.ixritia.item.Action;
import com.ixritia.item.Goods;
import com.ixritia.item.Reward;
import com.ixritia.menu.BaseMenu;
import com.ixritia.menu.CommandEvent;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.TaskDoneEvent;
import com.ixritia.scene.Cancelable;
import com.ixritia.scene.Overlay;
import com.ixritia.scene.Progress;
import com.ixritia.scene.Spawner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Room screen. Paints the room with its TV and fireplace, shows whichever dog goods the player owns,
 * and turns menu commands, key presses and finished tasks into spawners and screen changes.
 */
public final class RoomView extends BaseScreen
        implements Cancelable {
    /**
     * Set in onDialogClosed when the chosen goods are available, and set back to null by task 11.
     * paint and update skip it while it is null.
     */
    private Overlay overlay;
    /**
     * Table handed to loadLevels in onEnter. It is static, so every RoomView shares it.
     */
    private static int[][] spawnPoints = new int[][]{
        {0, 0},
        {-300, -300},
        {6, 120},
        {35, 203},
        {91, 168},
        {225, 189}
    };
    /**
     * Top-left corner at which paint draws goods image 49, 50 or 51.
     */
    private Size basketPosition = new Size(7, 192);
    private Sprite tvSprite;
    private Sprite fireplaceSprite;

    public final void onEnter() {
        super.onEnter();
        loadLevels(spawnPoints);
        tvSprite = new Sprite(28, 10, new Size(21, 56));
        fireplaceSprite = new Sprite(27, 10, new Size(70, 37));
    }

    public final boolean onKey(int n, int n2, int n3) {
        if (super.onKey(n, n2, n3)) {
            return true;
        }
        if (n == 0) {
            // Number keys stand in for finished tasks: key 2 acts as task 4 and opens the kitchen,
            // and key 3 acts as task 2 and opens the outdoor screen.
            if (n2 == Canvas.KEY_NUM2) {
                onTaskDone(4);
                return true;
            }
            if (n2 == Canvas.KEY_NUM3) {
                onTaskDone(2);
                return true;
            }
        }
        return false;
    }

    public final void paint(Graphics graphics) {
        graphics.setClip(0, 0, 240, 300);
        UiAssets.drawImageAnchored(graphics, 26, 0, 0);
        tvSprite.paint(graphics, 219, 143);
        fireplaceSprite.paint(graphics, 49, 136);
        UiAssets.resetClip(graphics);
        // Only one basket image is drawn, and the highest owned id wins. With goods 19 and 21 both
        // owned, image 51 is shown.
        if (Goods.countOf(21) > 0) {
            UiAssets.drawImageAnchored(graphics, 51,
                    basketPosition.x, basketPosition.y);
        } else if (Goods.countOf(20) > 0) {
            UiAssets.drawImageAnchored(graphics, 50,
                    basketPosition.x, basketPosition.y);
        } else if (Goods.countOf(19) > 0) {
            UiAssets.drawImageAnchored(graphics, 49,
                    basketPosition.x, basketPosition.y);
        }
        // The dog is painted after the goods image, so it appears above it, and the overlay
        // appears above both.
        GameMidlet.dog.paint(graphics);
        if (overlay != null) {
            overlay.paint(graphics);
        }
        super.paint(graphics);
    }

    public final void update() {
        super.update();
        tvSprite.update();
        fireplaceSprite.update();
        if (overlay != null) {
            overlay.update();
        }
    }

    public final String toString() {
        return "view Room";
    }

    public final int getScreenId() {
        return 2;
    }

    /**
     * Accepts a point only if the dog's box placed with its top-left corner there stays inside the
     * floor. That means y from 190 to the panel top and x within the width, minus two top-right
     * cut-outs. With a 20 by 20 box, y must lie between 170 and 260 less panelHeight and x between
     * 0 and 220, and the point (210, 180) is refused because 180 < 198 and 210 > 198.
     */
    public final boolean acceptsPoint(Size size) {
        Size size2 = GameMidlet.dog.getViewport();
        if (!UiAssets.isBetween(190 - size2.y, 300 - UiAssets.panelHeight - size2.y, size.y)) {
            return false;
        }
        if (!UiAssets.isBetween(0, 240 - size2.x, size.x)) {
            return false;
        }
        if (size.y < 218 - size2.y && size.x > 218 - size2.x) {
            return false;
        }
        if (size.y < 190 - size2.y && size.x > 190 - size2.x) {
            return false;
        }
        return true;
    }

    public final void onDialogClosed(BaseMenu basemenu) {
        super.onDialogClosed(basemenu);
        if (basemenu instanceof CommandEvent) {
            // Command 1 only resets the state. Any other command maps the chosen item id to a
            // goods id, so item 1 becomes goods 4 and item 4 becomes goods 1.
            if (((CommandEvent) basemenu).getCommand() == 1) {
                resetState();
                return;
            }
            Goods goods = null;
            switch (((CommandEvent) basemenu).getItemId()) {
                case 0: {
                    break;
                }
                case 1: {
                    goods = new Goods(4);
                    break;
                }
                case 2: {
                    goods = new Goods(5);
                    break;
                }
                case 3: {
                    goods = new Goods(6);
                    break;
                }
                case 4: {
                    goods = new Goods(1);
                    break;
                }
                case 5: {
                    goods = new Goods(2);
                    break;
                }
                case 6: {
                    goods = new Goods(3);
                }
            }
            boolean opened;
            // Goods that are not available open a TaskDoneEvent instead of an overlay, and that
            // dialog's status is handled further down when it closes.
            if (!goods.isAvailable()) {
                this.showDialog(new TaskDoneEvent(this, goods));
                opened = false;
            } else {
                this.overlay = new Overlay(goods);
                opened = true;
            }
            if (opened) {
                this.overlay.setVisible(true);
                this.overlay.setStage(10);
                // Existing spawns are cleared before the overlay's spawner is added. The spawner
                // carries task 11, which later dismisses this overlay and sets overlay back to
                // null.
                GameMidlet.dog.clearSpawns();
                Spawner spawner = new Spawner(this, 11, 2000L, this.overlay.getPosition(), 2);
                GameMidlet.dog.addSpawner(spawner);
                // The state is reset only after the overlay and its spawner are in place.
                this.resetState();
            }
            return;
        }
        // Status 0 opens the shop with argument 2 and status 1 resets the state. Any other status
        // does nothing.
        if (basemenu instanceof TaskDoneEvent && ((TaskDoneEvent) basemenu).getStatus() == 0) {
            new ViewShop(2);
            return;
        }
        if (basemenu instanceof TaskDoneEvent && ((TaskDoneEvent) basemenu).getStatus() == 1) {
            this.resetState();
            return;
        }
    }

    public final void onAction(int n) {
        switch (n) {
            case 0: {
                // Action 0 flips viewMode between 0 and 1.
                if (this.viewMode == 0) {
                    this.viewMode = 1;
                    return;
                }
                this.viewMode = 0;
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                // Opens the item menu whose closing is handled in onDialogClosed. With the hint at
                // stage 11, the screen also navigates.
                this.showDialog(new CommandEvent(this));
                if (HintMenu.isAtStage(11)) {
                    this.navigate();
                    return;
                }
                break;
            }
            case 3: {
                // Queues a spawner carrying task 6. onTaskDone then either uses the best owned
                // goods or queues a shorter spawner, depending on dog flag 5.
                Spawner spawner = new Spawner(this, 6, 5000L, new Size(11, 173), 3);
                GameMidlet.dog.addSpawner(spawner);
                if (HintMenu.isAtStage(15)) {
                    this.navigate();
                    return;
                }
                break;
            }
            case 4: {
                Spawner spawner;
                // A playing fireplace goes back to still frame 0 and nothing more happens.
                // Otherwise it loops frames 1 to 3 at delay 200, queues a spawner with no task
                // (-1) and adds action 7 to the dog.
                if (this.fireplaceSprite.isPlaying()) {
                    this.fireplaceSprite.stop();
                    this.fireplaceSprite.setFrames(new int[]{0});
                    return;
                }
                this.fireplaceSprite.setFrames(new int[]{1, 2, 3});
                this.fireplaceSprite.setDelay(200);
                spawner = new Spawner(this, -1, 5000L, new Size(72, 165), 2);

                GameMidlet.dog.addSpawner(spawner);
                GameMidlet.dog.actions.add(new Action(7, 1));
                if (!HintMenu.isAtStage(19)) {
                    return;
                }
                this.navigate();
                return;
            }
            case 5: {
                // A playing TV stops on frame 0. Otherwise it is made visible, loops frames 1 to 6
                // and queues a spawner with task 5, which leads to a reward in onTaskDone.
                if (this.tvSprite.isPlaying()) {
                    this.tvSprite.stop();
                    this.tvSprite.setFrames(new int[]{0});
                    return;
                }
                this.tvSprite.setVisible(true);
                this.tvSprite.setFrames(new int[]{1, 2, 3, 4, 5, 6});
                this.tvSprite.setDelay(200);
                Spawner spawner = new Spawner(this, 5, 5000L, new Size(175, 185), 2);

                GameMidlet.dog.addSpawner(spawner);
                if (HintMenu.isAtStage(17)) {
                    this.navigate();
                    return;
                }
                break;
            }
        }
    }

    public final void onMenuSelected(int n) {
        super.onMenuSelected(n);
    }

    public static Size getCenterPosition() {
        return new Size(140, 255);
    }

    public static Size getDoorPosition() {
        return new Size(90, 33);
    }

    @Override
    public final Size getStartPoint() {
        return RoomView.getCenterPosition();
    }

    @Override
    public final Size getEndPoint() {
        return RoomView.getDoorPosition();
    }

    @Override
    public final boolean isInteractive() {
        return true;
    }

    @Override
    public final void onTaskDone(int n) {
        // Task 5 follows the TV spawner. It queues an untasked spawner and adds reward 25.
        if (n == 5) {
            Spawner spawner = new Spawner(this, -1, 4000L, new Size(300, 0), 6);
            GameMidlet.dog.addSpawner(spawner);
            GameMidlet.dog.rewards.add(new Reward(25, 0));
            return;
        }
        if (n == 6) {
            // With flag 5 set, the flag is cleared, a longer spawner is queued, and the highest
            // owned of goods 21, 20 and 19 is used, which is the one whose image paint shows. If
            // none is owned, nothing is used. With the flag clear, only a short spawner is queued.
            if (GameMidlet.dog.flags.isSet(5)) {
                Spawner spawner = new Spawner(this, -1, 10000L, new Size(0, 0), 10);
                GameMidlet.dog.addSpawner(spawner);
                GameMidlet.dog.flags.clear(5);
                Goods goods = null;
                if (Goods.countOf(21) > 0) {
                    goods = new Goods(21);
                } else if (Goods.countOf(20) > 0) {
                    goods = new Goods(20);
                } else if (Goods.countOf(19) > 0) {
                    goods = new Goods(19);
                }
                if (goods != null) {
                    goods.use();
                }
                return;
            }
            Spawner spawner = new Spawner(this, -1, 2000L, new Size(0, 0), 7);
            GameMidlet.dog.addSpawner(spawner);
            return;
        }
        if (n == 2) {
            // Task 2 opens the outdoor screen and navigates it only at hint stage 21.
            OutdoorView outdoorView = new OutdoorView();

            if (HintMenu.isAtStage(21)) {
                outdoorView.navigate();
            }
            return;
        }
        if (n == 4) {
            new KitchenView();
            return;
        }
        if (n == 11) {
            Spawner spawner;
            // overlay must be non-null here. Task 11 only comes from the spawner made while the
            // overlay was open, and overlay is nulled only after that spawner fires.
            this.overlay.getHost().dismiss();
            // The follow-up spawner carries task 22. Its last argument is 14 when Progress counter
            // 2 is above zero and 15 otherwise, so a count of 3 gives 14.
            spawner = new Spawner(this, 22, 3000L, new Size(0, 0), Progress.getCount(2) > 0 ? 14 : 15);
            GameMidlet.dog.addSpawner(spawner);
            this.overlay = null;
            return;
        }
        if (n == 22) {
            // Task 22 navigates only at hint stage 12, and any task id not matched above is
            // ignored.
            if (HintMenu.isAtStage(12)) {
                navigate();
                return;
            }
        }
    }

    @Override
    public final void onCommand(int n) {
        // Command 20 returns at once in ViewState 1 and navigates in state 0. In any other state
        // it falls through to the checks below and ends in super.onCommand.
        if (n == 20) {
            if (ViewState.getState() != 1) {
                if (ViewState.getState() == 0) {
                    this.navigate();
                    return;
                }
            } else {
                return;
            }
        }
        // Commands 10, 13, 14, 16 and 18 navigate. Commands 11, 12, 15, 17, 19 and 21 go back. Any
        // other command is passed to the base class.
        if (n != 10 && n != 13 && n != 14 && n != 16 && n != 18) {
            if (n != 11 && n != 12 && n != 17 && n != 15 && n != 19 && n != 21) {
                super.onCommand(n);
                return;
            }
            this.goBack();
            return;
        }
        this.navigate();
    }

}
