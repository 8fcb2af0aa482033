/*
 * Runs the dog show: after an intro or a paid entry it builds four rival dogs with random names,
 * types and scores, walks each one and then the player's dog across the screen showing its score,
 * and then plays a trainer animation. When the trainer animation ends, the results dialog pays out
 * by the player's score, and the score dialogs either return to the map with a saved task count or
 * start a new show. The dogs array, dogIndex and the current dog sprite are shared between
 * onDialogClosed, which fills them, and onObeyComplete, which steps through them in order; slot 4
 * always holds the player.
 */
package com.ixritia.view;

import com.game.EntryAnimation;
import com.game.GameMidlet;
import com.game.Size;
import com.game.Strings;
import com.game.UiAssets;
import com.ixritia.shop.Treat;
import com.ixritia.game.Cancelable;
import com.ixritia.game.GameState;
import com.ixritia.game.Sprite;
import com.ixritia.game.SpriteData;
import com.ixritia.game.Spawner;
import com.ixritia.menu.BaseMenu;
import com.ixritia.menu.BonusEvent;
import com.ixritia.menu.DogCountEvent;
import com.ixritia.menu.DogObeyEvent;
import com.ixritia.menu.DogPickEvent;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.IntroEvent;
import com.ixritia.menu.PraiseEvent;
import com.ixritia.menu.ResultEvent;
import com.ixritia.menu.ScoreEvent;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ShowView extends BaseScreen implements Cancelable {
   /**
    * Sprite currently walking across; null before the parade and again once the trainer animation
    * starts.
    */
   private Sprite dog;
   /**
    * Four rivals in slots 0 to 3 and the player in slot 4, whose score is set to the player's
    * level.
    */
   private SpriteData[] dogs;
   /**
    * Next dog to parade; after the increment, dogIndex minus 1 is the dog now shown.
    */
   private int dogIndex;
   /**
    * Score text drawn one font line above the dog's name.
    */
   private String message;
   private EntryAnimation trainer;
   /**
    * Player's level, read in init; it is used as slot 4's score and payouts depend on it.
    */
   private int level;

   public ShowView() {
      this.dog = null;
      this.message = "";
   }

   /**
    * A level of 0 or less opens the intro; otherwise the entry dialog opens and asks about the
    * fee.
    */
   public final void init() {
      super.init();
      this.level = GameMidlet.dog.getLevel();
      if(this.level <= 0) {
         this.showDialog(new IntroEvent(this));
      } else {
         this.showDialog(new DogCountEvent(this));
      }

   }

   public final void onAction(int action) {
   }

   public final void paint(Graphics graphics) {
      UiAssets.resetClip(graphics);
      UiAssets.drawImageAnchored(graphics, 45, 0, 0);
      UiAssets.drawBottomBar(graphics);
      if(this.dog != null) {
         this.dog.paint(graphics);
         UiAssets.resetClip(graphics);
         UiAssets.drawText(graphics, this.dog.getName(), 120, 200, 17);
         UiAssets.drawText(graphics, this.message, 120, 200 - UiAssets.getFontHeight(0), 17);
      }

      if(this.trainer != null) {
         this.trainer.paint(graphics);
      }

      if(this.dialog != null) {
         this.dialog.paint(graphics);
      }

      if(this.hud != null) {
         this.hud.paint(graphics);
      }

   }

   /**
    * The hud gets keys first, then the dialog; an interactive dialog is offered a press with no
    * game key before the general dialog check.
    */
   public final boolean handleKey(int eventType, int keyCode, int gameKey) {
      if(this.hud != null && this.hud.handleKey(eventType, keyCode, gameKey)) {
         return true;
      } else if(gameKey == GameMidlet.noKeyCode && eventType == 0 && this.dialog != null && this.dialog.isInteractive() && this.dialog.handleKey(eventType, keyCode, gameKey)) {
         return true;
      } else if(this.dialog != null && this.dialog.handleKey(eventType, keyCode, gameKey)) {
         return true;
      } else {
         // Star and pound presses are always taken, since this class is Cancelable.
         return eventType == 0 && this instanceof Cancelable && (keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_POUND);
      }
   }

   public final int getScreenId() {
      return 3;
   }

   public final String toString() {
      return "ViewShow";
   }

   /**
    * Only a band from y 180 to the panel top minus the dog's height, and x from 0 to 240 minus its
    * width, is accepted.
    */
   public final boolean acceptsPoint(Size point) {
      Size dogSize = GameMidlet.dog.getSize();
      if(!UiAssets.isBetween(180, 300 - UiAssets.panelHeight - dogSize.y, point.y)) {
         return false;
      } else if(!UiAssets.isBetween(0, 240 - dogSize.x, point.x)) {
         return false;
      } else {
         return true;
      }
   }

   public final void onDialogClosed(BaseMenu menu) {
      super.onDialogClosed(menu);
      if(menu instanceof IntroEvent && ((IntroEvent)menu).getResult() == 0) {
         MapView mapView = new MapView();
         if(HintMenu.isAtStage(50)) {
            mapView.showMenu();
         }
      } else {
         if(menu instanceof ResultEvent) {
            if(((ResultEvent)menu).getResult() == 0) {
               MapView mapView = new MapView();
               if(HintMenu.isAtStage(50)) {
                  mapView.showMenu();
               }
            }

         } else if(menu instanceof DogCountEvent) {
            if(((DogCountEvent)menu).getResult() == 0) {
               // The fee is 5 gold; a smaller balance falls through to the result dialog.
               if(GameState.gold >= 5) {
                  GameState.gold -= 5;
                  // Names come from one comma-separated string; only text followed by a comma is
                  // collected, and each pick is removed so no two dogs share a name.
                  this.dogs = new SpriteData[5];
                  String text = Strings.get(80);
                  Vector names = new Vector();
                  int commaIndex = text.indexOf(",");

                  while(commaIndex >= 0) {
                     names.addElement(text.substring(0, commaIndex).trim());
                     text = text.substring(commaIndex + 1);
                     commaIndex = text.indexOf(",");
                  }

                  for(int i = 0; i < 5; ++i) {
                     this.dogs[i] = new SpriteData();
                     int index = Sprite.randomInt(names.size());
                     String name = (String)names.elementAt(index);
                     names.removeElementAt(index);
                     this.dogs[i].name = name;
                     Sprite.randomInt(6);
                     this.dogs[i].type = Sprite.randomInt(3);
                  }

                  // The player's slot always scores its level, and the rivals are rolled around
                  // it.
                  this.dogs[4].score = this.level;
                  this.initDogScores();
                  this.showDialog(new DogPickEvent(this, this.dogs));
                  return;
               }

               this.showDialog(new ResultEvent(this));
            } else if(((DogCountEvent)menu).getResult() == 1) {
               MapView mapView = new MapView();
               if(HintMenu.isAtStage(50)) {
                  mapView.showMenu();
               }
            }

         } else if(menu instanceof DogPickEvent) {
            // A pick count of 0 resets the screen and starts the parade from the first rival.
            if(((DogPickEvent)menu).getCount() == 0) {
               try {
                  this.resetState();
                  this.dogIndex = 0;
                  this.onObeyComplete(15);
               } catch (Exception exception) {
                  exception.printStackTrace();
               }
            }

         } else if(menu instanceof DogObeyEvent) {
            if(((DogObeyEvent)menu).getCount() == 0) {
               // Scores 23, 24 and 25 each add a treat (ids 3, 2 and 1); 25 leads to the bonus
               // dialog, 24 to praise, and any other score to the plain score dialog.
               switch(this.dogs[4].score) {
               case 23:
                  GameMidlet.dog.shop.add(new Treat(3));
                  break;
               case 24:
                  GameMidlet.dog.shop.add(new Treat(2));
                  break;
               case 25:
                  GameMidlet.dog.shop.add(new Treat(1));
               }

               if(this.dogs[4].score == 25) {
                  this.showDialog(new BonusEvent(this));
               } else if(this.dogs[4].score == 24) {
                  this.showDialog(new PraiseEvent(this));
               } else {
                  this.showDialog(new ScoreEvent(this));
               }
            }

         } else {
            // For ScoreEvent, BonusEvent and PraiseEvent, result 1 counts the task, stamps the
            // time, adds any gold (0, 15 or 10), saves and returns to the map; result 0 starts a
            // new show.
            if(menu instanceof ScoreEvent) {
               if(((ScoreEvent)menu).getResult() == 1) {
                  ++GameState.tasksDone;
                  GameState.lastUpdateMillis = System.currentTimeMillis();
                  GameState.save();
                  MapView mapView = new MapView();
                  if(HintMenu.isAtStage(50)) {
                     mapView.showMenu();
                  }
                  return;
               }

               if(((ScoreEvent)menu).getResult() == 0) {
                  new ShowView();
                  return;
               }
            }

            if(menu instanceof BonusEvent) {
               if(((BonusEvent)menu).getResult() == 1) {
                  ++GameState.tasksDone;
                  GameState.lastUpdateMillis = System.currentTimeMillis();
                  GameState.gold += 15;
                  GameState.save();
                  MapView mapView = new MapView();
                  if(HintMenu.isAtStage(50)) {
                     mapView.showMenu();
                  }
                  return;
               }

               if(((BonusEvent)menu).getResult() == 0) {
                  new ShowView();
                  return;
               }
            }

            if(menu instanceof PraiseEvent) {
               if(((PraiseEvent)menu).getResult() == 1) {
                  ++GameState.tasksDone;
                  GameState.lastUpdateMillis = System.currentTimeMillis();
                  GameState.gold += 10;
                  GameState.save();
                  MapView mapView = new MapView();
                  if(HintMenu.isAtStage(50)) {
                     mapView.showMenu();
                  }
               } else if(((PraiseEvent)menu).getResult() == 0) {
                  new ShowView();
               }

            }
         }
      }
   }

   /**
    * Gives each rival a score from 22 to 25 unused by earlier rivals or the player. With level 30,
    * the four rivals take all four values in some order; with level 23, the fourth rival has no
    * free value and keeps rolling until at least 32 tries have passed and it rolls 22.
    */
   private void initDogScores() {
      int[] scores = new int[]{0, 0, 0, 0, this.level};

      for(int i = 0; i < 4; ++i) {
         int tries = 0;

         // Re-roll until the score is unused; after 32 tries a repeated 22 is accepted
         do {
            this.dogs[i].score = Sprite.randomInt(4) + 22;
            ++tries;
         } while((tries < 32 || this.dogs[i].score != 22) && isInIntArray(scores, this.dogs[i].score));

         scores[i] = this.dogs[i].score;
      }

   }

   /**
    * Linear scan; it returns false for an empty array.
    */
   private static boolean isInIntArray(int[] values, int value) {
      for(int i = 0; i < values.length; ++i) {
         if(values[i] == value) {
            return true;
         }
      }

      return false;
   }

   public final void update() {
      // The player's dog is the shared GameMidlet.dog, so it is not updated here.
      if(this.dog != null && this.dog != GameMidlet.dog) {
         this.dog.update();
      }

      // When the trainer animation ends it opens the results dialog once and is then dropped.
      if(this.trainer != null) {
         this.trainer.update();
         if(this.trainer.isFinished()) {
            this.showDialog(new DogObeyEvent(this, this.dogs));
            this.trainer = null;
         }
      }

      super.update();
   }

   /**
    * Step 15 shows the next dog, step 17 runs when a dog arrives, and step 16 ends the parade; 15
    * and 17 queue each other through spawners.
    */
   public final void onObeyComplete(int id) {
      if(id == 15) {
         this.message = "";
         if(this.dogIndex < 4) {
            this.dog = new Sprite(this.dogs[this.dogIndex].type);
            this.dog.setName(this.dogs[this.dogIndex].name);
            this.dog.setListener(this);
            this.dog.activate();
            // Starts each dog just off the left edge at y 230 and sends it to x 250 with step 17.
            this.dog.moveTo(-this.dog.getSize().x, 230);
            Spawner spawner = new Spawner(this, 17, 5000L, new Size(250, 230), 2);
            this.dog.addSpawner(spawner);
            ++this.dogIndex;
            return;
         }

         if(this.dogIndex == 4) {
            // The fifth turn reuses the player's dog rather than a new sprite, so update leaves it
            // alone.
            this.dog = GameMidlet.dog;
            this.dog.moveTo(-this.dog.getSize().x, 230);
            Spawner spawner = new Spawner(this, 17, 5000L, new Size(250, 230), 2);
            this.dog.addSpawner(spawner);
            ++this.dogIndex;
            return;
         }

         // Once all five have walked (dogIndex 5), the parade ends.
         this.onObeyComplete(16);
      } else if(id == 17) {
         // Queues step 15 after 1500 ms for the next dog while this dog's score is shown.
         Spawner spawner = new Spawner(this, 15, 1500L, new Size(0, 0), 6);
         this.dog.addSpawner(spawner);
         this.message = "" + this.dogs[this.dogIndex - 1].score;
      } else if(id == 16) {
         this.dog = null;
         this.trainer = new EntryAnimation(this.dogs, this);
      }

   }

   public final boolean isInteractive() {
      return true;
   }

   /**
    * Only key 50 does anything here, opening the main menu.
    */
   public final void onSpecialKey(int key) {
      if(key == 50) {
         this.showMainMenu();
      }

   }

   public final Size getStartPoint() {
      return new Size(0, 0);
   }

   public final Size getEndPoint() {
      return new Size(0, 0);
   }
}
