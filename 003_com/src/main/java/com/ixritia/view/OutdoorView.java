/*
 * Runs the outdoor yard screen: it paints a background, the shared GameMidlet.dog, a looping hose
 * animation and an optional goods overlay, and turns menu actions, dialog results and key presses
 * into timed spawners on the dog. Each spawner is created with this screen as listener and an
 * integer id, and onObeyComplete dispatches on those same ids, so most interactions are chains of
 * id-tagged steps. The overlay field is shared between onDialogClosed, which creates it from a
 * chosen item, and the steps 11 and 12, which queue each other to move the dog beside the overlay
 * and then clear it.
 */
package com.ixritia.view;

import com.game.AnimatedImage;
import com.game.GameMidlet;
import com.game.Size;
import com.game.UiAssets;
import com.ixritia.items.Action;
import com.ixritia.items.Goods;
import com.ixritia.items.Reward;
import com.ixritia.items.Trade;
import com.ixritia.game.ObeyListener;
import com.ixritia.game.Overlay;
import com.ixritia.game.Cancelable;
import com.ixritia.game.Spawner;
import com.ixritia.game.Sprite;
import com.ixritia.menu.BaseMenu;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.TaskDoneEvent;
import com.ixritia.menu.WalkEvent;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OutdoorView extends BaseScreen implements ObeyListener, Cancelable {
   /**
    * Loaded into the screen's levels by init; the values are used as they stand.
    */
   private static int[][] walkPath = new int[][]{{0, 0}, {-300, -300}, {35, 225}, {72, 220}, {216, 267}};
   /**
    * Target of the spawner queued by action 2.
    */
   public static final Size gatePoint = new Size(23, 211);
   /**
    * Screen position at which the hose animation is drawn every frame.
    */
   private static Size homePoint = new Size(165, 217);
   /**
    * Target of the spawner queued by action 4.
    */
   private static Size exitPoint = new Size(165, 240);
   /**
    * Goods overlay started from the walk dialog; null when no item is in play, and each step that
    * reads it checks for null first.
    */
   private Overlay overlay;
   /**
    * Looping hose animation; its frame path is swapped by steps 7 and 21.
    */
   private AnimatedImage hose;

   public final void init() {
      super.init();
      this.loadLevels(walkPath);
      this.hose = new AnimatedImage(25, 100, new Size(75, 75));
      // A path of only frame 0 keeps the hose still while looping, until step 7 gives it a longer
      // path.
      this.hose.setPath(new int[]{0, 0});
      this.hose.setLooping(true);
      this.hose.setSpeed(10);
   }

   /**
    * Only press events (type 0) not already taken by the base screen reach the number keys: 1
    * jumps straight to step 3 (room view), 2 to step 4 (kitchen view).
    */
   public final boolean handleKey(int eventType, int keyCode, int gameKey) {
      if(super.handleKey(eventType, keyCode, gameKey)) {
         return true;
      } else {
         if(eventType == 0) {
            if(keyCode == Canvas.KEY_NUM1) {
               this.onObeyComplete(3);
               return true;
            }

            if(keyCode == Canvas.KEY_NUM2) {
               this.onObeyComplete(4);
               return true;
            }
         }

         return false;
      }
   }

   public final void paint(Graphics graphics) {
      // Limits drawing to the 240 by 300 area that the layout and acceptsPoint use.
      graphics.setClip(0, 0, 240, 300);
      UiAssets.drawImageAnchored(graphics, 24, 0, 0);
      GameMidlet.dog.paint(graphics);
      this.hose.draw(graphics, homePoint.x, homePoint.y);
      if(this.overlay != null) {
         this.overlay.paint(graphics);
      }

      // The base screen paints last, so whatever it draws lies over the yard, dog, hose and
      // overlay.
      super.paint(graphics);
   }

   public final void update() {
      super.update();
      this.hose.update();
      if(this.overlay != null) {
         this.overlay.update();
      }

   }

   public final String toString() {
      return "view Outdoor";
   }

   public final int getScreenId() {
      return 1;
   }

   /**
    * A point is allowed when it lies in the walkable band (y from 190 down to the panel top minus
    * the dog's height, x up to 240 minus its width), and outside two cut-out corners: the strip
    * left of x 23 at y up to 204, and the block from x 204 and y 254 onward.
    */
   public final boolean acceptsPoint(Size point) {
      Size dogSize = GameMidlet.dog.getSize();
      if(!UiAssets.isBetween(190, 300 - UiAssets.panelHeight - GameMidlet.dog.getSize().y, point.y)) {
         return false;
      } else if(!UiAssets.isBetween(0, 240 - dogSize.x, point.x)) {
         return false;
      } else if(UiAssets.isBetween(0, 23, point.x) && UiAssets.isBetween(0, 204, point.y)) {
         return false;
      } else {
         return !UiAssets.isBetween(204, 1000, point.x) || !UiAssets.isBetween(254, 1000, point.y);
      }
   }

   /**
    * WalkEvent choices 1 to 4, 6 and 7 map to goods ids and start an overlay when the item is
    * available; choice 5 is handled on its own; any other choice leaves goods null and does
    * nothing.
    */
   public final void onDialogClosed(BaseMenu menu) {
      super.onDialogClosed(menu);
      if(menu instanceof WalkEvent) {
         WalkEvent walkEvent = (WalkEvent)menu;
         Goods goods = null;
         if(walkEvent.getState() == 1) {
            this.resetState();
            return;
         }

         switch(walkEvent.getChoice()) {
         case 1:
            goods = new Goods(0);
            break;
         case 2:
            goods = new Goods(7);
            break;
         case 3:
            goods = new Goods(8);
            break;
         case 4:
            goods = new Goods(9);
            break;
         case 5:
            // Choice 5 is consumed here: when available it is bought and four spawners run (ids 18
            // twice, then 17 and 18), and goods is cleared so the overlay code below is skipped.
            if(!(goods = new Goods(10)).isAvailable()) {
               this.showDialog(new TaskDoneEvent(this, goods));
            } else {
               goods.buy();
               this.resetState();
               GameMidlet.dog.addSpawner(new Spawner(this, 18, 2000L, GameMidlet.dog.getRandomSpot(), 3));
               Size target;
               (target = getCenterPoint()).y -= 15;
               GameMidlet.dog.addSpawner(new Spawner(this, 18, 2000L, target, 3));
               GameMidlet.dog.addSpawner(new Spawner(this, 18, 1000L, new Size(0, 0), 17));
               GameMidlet.dog.addSpawner(new Spawner(this, 18, 1000L, new Size(0, 0), 18));
            }

            goods = null;
            break;
         case 6:
            goods = new Goods(11);
            break;
         case 7:
            goods = new Goods(12);
         }

         // started stays true only when the item exists and is available; an unavailable item
         // shows TaskDoneEvent instead and no overlay is set.
         boolean started = goods != null;
         if(goods != null) {
            if(!goods.isAvailable()) {
               this.showDialog(new TaskDoneEvent(this, goods));
               started = false;
            } else {
               this.overlay = new Overlay(goods);
            }
         }

         if(started) {
            this.overlay.setActive(true);
            this.overlay.setSpeed(10);
            // Queues step 11 at the overlay's position, which begins the 11/12 exchange handled in
            // onObeyComplete.
            GameMidlet.dog.addSpawner(new Spawner(this, 11, 3000L, this.overlay.getPosition(), 2));
            this.resetState();
            GameMidlet.dog.flags.clear(6);
         }
      } else {
         // TaskDoneEvent result 1 reopens the walk dialog; any other result opens the shop view.
         if(menu instanceof TaskDoneEvent) {
            if(((TaskDoneEvent)menu).getResult() == 1) {
               this.showDialog(new WalkEvent(this));
               return;
            }

            new ViewShop(1);
         }

      }
   }

   /**
    * Action 1 and unknown actions do nothing.
    */
   public final void onAction(int action) {
      switch(action) {
      case 0:
         // Action 0 toggles viewMode between 0 and 1, offering the menu only when it switches
         // on.
         if(this.viewMode == 0) {
            this.viewMode = 1;
            if(HintMenu.isAtStage(30)) {
               this.showMenu();
               return;
            }

            return;
         }

         this.viewMode = 0;
         return;
      case 1:
      default:
         return;
      case 2:
         // Queues step 8 at the gate; the hint menu is shown only at hint stage 23.
         GameMidlet.dog.addSpawner(new Spawner(this, 8, 10000L, gatePoint, 3));
         if(HintMenu.isAtStage(23)) {
            this.showMenu();
         }

         return;
      case 3:
         this.showDialog(new WalkEvent(this));
         return;
      case 4:
         // Queues step 7 at exitPoint, which starts the hose sequence.
         GameMidlet.dog.addSpawner(new Spawner(this, 7, 10000L, exitPoint, 2));
      }
   }

   public final void onMenuSelected(int item) {
      super.onMenuSelected(item);
   }

   public final boolean isInteractive() {
      return true;
   }

   /**
    * Dispatches on the id given to a spawner or passed in by handleKey; ids not listed here are
    * ignored.
    */
   public final void onObeyComplete(int id) {
      if(id == 7) {
         // Schedules step 21 two seconds later; step 21 restores the still hose path.
         GameMidlet.dog.addSpawner(new Spawner(this, 21, 2000L, new Size(0, 0), 4));
         // Hose frames run out and back three times, then return to frame 0 when event 21 resets
         // the path.
         this.hose.setPath(new int[]{0, 1, 2, 3, 4, 5, 4, 3, 4, 5, 4, 3, 4, 5, 4, 3, 2, 1, 0});
         this.hose.setSpeed(18);
         GameMidlet.dog.actions.add(new Action(7, 3));
         GameMidlet.dog.goods.add(new Trade(15, 2));
         GameMidlet.dog.flags.clear(7);
      } else if(id == 8) {
         // Delays the dog by 3000 ms plus Sprite.randomInt(3000).
         GameMidlet.dog.schedule((long)(Sprite.randomInt(3000) + 3000));
         GameMidlet.dog.rewards.add(new Reward(7, 1));
      } else if(id == 3) {
         new RoomView();
      } else if(id == 4) {
         new KitchenView();
      } else if(id == 10) {
         // Each facing change needs its flag set and a coin toss of 0; at most one of the two
         // changes happens per call.
         if(GameMidlet.dog.flags.isSet(0) && Sprite.randomInt(2) == 0) {
            GameMidlet.dog.setFacing(true);
            GameMidlet.dog.flags.clear(0);
            return;
         }

         if(GameMidlet.dog.flags.isSet(1) && Sprite.randomInt(2) == 0) {
            GameMidlet.dog.setFacing(false);
            GameMidlet.dog.flags.clear(1);
            return;
         }
      } else {
         if(id == 9) {
            // Spreads six spawners with id 10 over random spots, each with a 5000 ms delay.
            for(int i = 0; i < 6; ++i) {
               Size spot = GameMidlet.dog.getRandomSpot();
               GameMidlet.dog.addSpawner(new Spawner(this, 10, 5000L, spot, 3));
            }

            GameMidlet.dog.rewards.add(new Reward(7, 2));
            GameMidlet.dog.actions.add(new Action(7, 2));
            return;
         }

         if(id == 18) {
            return;
         }

         if(id == 21) {
            // Id -1 matches no branch here, so it ends the chain.
            GameMidlet.dog.addSpawner(new Spawner(this, -1, 5000L, GameMidlet.dog.getRandomSpot(), 12));
            this.hose.setPath(new int[]{0, 0});
            if(HintMenu.isAtStage(28)) {
               this.showMenu();
            }
         }

         // Once the overlay's sprite has finished, the first pass (overlay still active) finishes
         // it and queues step 12 on the side where it lies; the next pass with an inactive overlay
         // clears it.
         if(id == 11 && this.overlay != null) {
            // A queued event 11 that arrives after the overlay was cleared does nothing.
            if(this.overlay.getSprite().isFinished()) {
               if(this.overlay != null && this.overlay.isActive()) {
                  this.overlay.finish();
                  // Compares the overlay's center with the player's x to choose between the last
                  // spawner arguments 4 and 5.
                  boolean atRight = this.overlay.getCenter().x >= GameMidlet.dog.getPlayerPos().x;
                  GameMidlet.dog.addSpawner(new Spawner(this, 12, 1500L, new Size(0, 0), atRight?4:5));
                  return;
               }

               this.overlay.getSprite().stop();
               this.overlay = null;
               if(HintMenu.isAtStage(25)) {
                  this.showMenu();
                  return;
               }
            } else {
               this.overlay.getSprite().stop();
               // A sprite that has not finished is stopped and the overlay dropped, with one of
               // two endings (14 or 15) picked at random.
               GameMidlet.dog.addSpawner(new Spawner(this, 12, 3000L, this.overlay.getPosition(), Sprite.randomInt(2) > 0?14:15));
               this.overlay = null;
               return;
            }
         } else if(id == 12) {
            // Puts the dog beside the overlay, a third of its height above its top: overlay at
            // (100, 200) sized 30 by 60 with the player at x 150 gives target (130, 180); with the
            // player at x 50 and a dog 40 wide it gives (60, 180). Step 11 is then queued at that
            // target.
            if(this.overlay != null) {
               Size position = this.overlay.getPosition();
               Size playerPos = GameMidlet.dog.getPlayerPos();
               Size target = new Size(0, position.y - this.overlay.getHeight() / 3);
               if(playerPos.x > position.x) {
                  target.x = position.x + this.overlay.getWidth();
               } else {
                  target.x = position.x - GameMidlet.dog.getSize().x;
               }

               GameMidlet.dog.addSpawner(new Spawner(this, 11, 3000L, target, 2));
               return;
            }
         }

      }
   }

   /**
    * Key 39 shows the menu only when the hud state is 0; state 1 swallows it, and other states
    * pass it on to the base screen, because 39 is in neither list below.
    */
   public final void onSpecialKey(int key) {
      if(key == 39) {
         if(this.hud.getState() == 1) {
            return;
         }

         if(this.hud.getState() == 0) {
            this.showMenu();
            return;
         }
      }

      // The first list of keys opens this screen's menu, the second the main menu, and every other
      // key goes to the base screen.
      if(key != 22 && key != 24 && key != 26 && key != 27 && key != 29 && key != 36 && key != 38 && key != 37 && key != 31 && key != 40) {
         if(key != 23 && key != 25 && key != 34 && key != 28 && key != 30 && key != 32 && key != 35 && key != 41 && key != 33) {
            super.onSpecialKey(key);
         } else {
            this.showMainMenu();
         }
      } else {
         this.showMenu();
      }
   }

   /**
    * Returns a new Size each time so callers may change it.
    */
   public static Size getCenterPoint() {
      return new Size(125, 261);
   }

   public static Size getCornerPoint() {
      return new Size(65, 31);
   }

   /**
    * The start point is the center point and the end point the corner point.
    */
   public final Size getStartPoint() {
      return getCenterPoint();
   }

   public final Size getEndPoint() {
      return getCornerPoint();
   }
}
