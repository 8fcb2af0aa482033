/*
 * Runs a pet show contest. enter() takes the pet's score and offers ShowInMenu, or StartMenu when
 * the score is not positive. Entering costs 5 from SaveManager.saveVersion and builds five CatInfo
 * entries: four rivals with distinct random names and scores, plus slot 4 for the pet. After
 * CatPickMenu, a parade runs through freeSlot, fed by Reservation objects with codes 15, 17 and
 * 16, then RoundResultMenu. The result menus update SaveManager and either go to MapView or start
 * a new ShowView.
 */
package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.Point;
import com.ixritia.ScreenDraw;
import com.ixritia.cat.Cat;
import com.ixritia.cat.CatInfo;
import com.ixritia.cat.Character;
import com.ixritia.cat.Reservation;
import com.ixritia.cat.SaveManager;
import com.ixritia.stats.DateStamp;
import com.ixritia.menu.CatPickMenu;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.LostMenu;
import com.ixritia.menu.Menu;
import com.ixritia.menu.NoMoneyMenu;
import com.ixritia.menu.RewardMenu;
import com.ixritia.menu.RoundResultMenu;
import com.ixritia.menu.ShowInMenu;
import com.ixritia.menu.StartMenu;
import com.ixritia.menu.WinMenu;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ShowView extends BaseScene implements Character {
   /**
    * These are the five slot x positions, 43 pixels apart. Index 4 belongs to the player's pet.
    */
   private static int[] slotX = new int[]{13, 56, 99, 142, 185};
   private int playerScore;
   private Cat current = null;
   private CatInfo[] cats;
   private int step;
   private String message = "";
   /**
    * This holds the Cat objects drawn at the slots. Null entries are skipped in paint.
    */
   private Vector slots;

   public final void enter() {
      super.enter();
      // The pet's score is both the entry check and the player's own score in this show.
      this.playerScore = Game.instance.computeScore();
      this.slots = new Vector(4);
      // With a score of 0 the show cannot be entered, so only the start menu is offered.
      if (this.playerScore > 0) {
         this.openSubScreen(new ShowInMenu(this));
      } else {
         this.openSubScreen(new StartMenu(this));
      }

   }

   public final void onSelect(int index) {
   }

   public final void paint(Graphics g) {
      ScreenDraw.setFullClip(g);
      // Later draws cover earlier ones. The order is background, five pedestal images at y 190,
      // header, current cat and info bar, slot cats, sub-screen, then overlay.
      ScreenDraw.drawImageAnchored(g, 45, 0, 0);

      for(int i = 0; i < slotX.length; ++i) {
         ScreenDraw.drawImageAnchored(g, 64, slotX[i], 190);
      }

      ScreenDraw.drawHeader(g);
      int i;
      if (this.current != null) {
         this.current.paint(g);
         // The name and message bar shows only while no menu is open.
         if (this.subScreen == null) {
            ScreenDraw.setFullClip(g);
            ScreenDraw.fillColorRect(g, 0, 238, 240, 60, 15844579);
            ScreenDraw.drawColorRect(g, 0, 238, 239, 59, 14118069);
            ScreenDraw.drawImage(g, 56, 10, 297, 36);
            ScreenDraw.drawText(g, this.current.getName(), 140, 248, 17);
            ScreenDraw.drawText(g, this.message, 140, 268, 17);
         }
      }

      for(i = 0; i < this.slots.size(); ++i) {
         if (this.slots.elementAt(i) != null) {
            ((Cat)this.slots.elementAt(i)).paint(g);
         }
      }

      if (this.subScreen != null) {
         this.subScreen.paint(g);
      }

      if (this.overlay != null) {
         this.overlay.paint(g);
      }

   }

   public final boolean onKey(int type, int key, int action) {
      // The overlay gets keys first, then the open sub-screen.
      if (this.overlay != null && this.overlay.handleKey(type, key, action)) {
         return true;
      } else if (action == Game.selectKey && type == 0 && this.subScreen != null && this.subScreen.isDone() && this.subScreen.handleKey(type, key, action)) {
         return true;
      } else if (this.subScreen != null && this.subScreen.handleKey(type, key, action)) {
         return true;
      } else {
         // ShowView implements Character, so this test always holds. Star and pound presses of
         // type 0 are consumed here, and other unhandled keys return false.
         return type == 0 && this instanceof Character && (key == Canvas.KEY_STAR || key == Canvas.KEY_POUND);
      }
   }

   public final int getLevel() {
      return 3;
   }

   public final String toString() {
      return "ViewShow";
   }

   public final boolean contains(Point point) {
      Point p = Game.instance.getBounds();
      // A point counts only if its y lies between 180 and 320 minus imageHeight and the pet's
      // posY. Its x must lie between 0 and 240 minus the pet's posX.
      return !ScreenDraw.isBetween(180, 320 - ScreenDraw.imageHeight - p.posY, point.posY) ? false : ScreenDraw.isBetween(0, 240 - p.posX, point.posX);
   }

   public final void onMenuChosen(Menu menu) {
      super.onMenuChosen(menu);
      if (menu instanceof StartMenu) {
         StartMenu m = (StartMenu)menu;
         // Choice 0 leaves for the map. Hint stage 48 shows an overlay there, which onCommand(48)
         // hides.
         if (m.getChoice() == 0) {
            MapView map = new MapView();
            if (HintMenu.isStage(48)) {
               map.showOverlay();
            }

            return;
         }
      }

      if (menu instanceof NoMoneyMenu) {
         NoMoneyMenu m = (NoMoneyMenu)menu;
         if (m.getChoice() == 0) {
            MapView map = new MapView();
            if (HintMenu.isStage(48)) {
               map.showOverlay();
            }

            return;
         }
      }

      if (menu instanceof ShowInMenu) {
         if (((ShowInMenu)menu).getChoice() == 0) {
            // With less than 5 available, NoMoneyMenu opens instead and nothing is deducted.
            if (SaveManager.saveVersion >= 5) {
               SaveManager.saveVersion -= 5;
               this.cats = new CatInfo[5];
               String allNames = Localization.getString(80);
               Vector names = new Vector();

               // Comma-separated list of contestant names
               for(int index = allNames.indexOf(","); index >= 0; index = (allNames = allNames.substring(index + 1)).indexOf(",")) {
                  names.addElement(allNames.substring(0, index).trim());
               }

               for(int i = 0; i < 5; ++i) {
                  this.cats[i] = new CatInfo();
                  CatInfo info = this.cats[i];
                  Vector pool = names;
                  // Drawing and removing from the same vector keeps the five names distinct. Slot
                  // 4 also gets a random name.
                  int pick = Cat.randomInt(names.size());
                  String name = (String)pool.elementAt(pick);
                  pool.removeElementAt(pick);
                  info.name = name;
                  Cat.randomInt(6);
                  this.cats[i].kind = Cat.randomInt(3);
                  // The slot for the pet copies its kind, and the rivals get a kind from
                  // Cat.randomInt(3).
                  if (i == 4) {
                     this.cats[i].kind = Game.instance.kind;
                  }

                  this.current = new Cat(this.cats[i].kind);
                  this.current.setName(this.cats[i].name);
                  this.current.setCurrentView(this);
                  this.current.clearObeys();
                  // When trialActive is set, cats sit 2 pixels right at y 194. Otherwise they sit
                  // 2 pixels left at y 198. For example, slot 0 is at x 15 or x 11.
                  this.current.setPosition(slotX[i] + (SaveManager.trialActive ? 2 : -2), 194 + (SaveManager.trialActive ? 0 : 4));
                  this.current.reset();
                  this.current.playAction(9);
                  this.slots.addElement(this.current);
               }

               System.out.println("SIZE > " + this.slots.size());
               // cats[4].score is what the RoundResultMenu branch later compares. assignScores
               // reads playerScore directly.
               this.cats[4].score = this.playerScore;
               this.assignScores();
               this.openSubScreen(new CatPickMenu(this, this.cats));
            } else {
               this.openSubScreen(new NoMoneyMenu(this));
            }

            return;
         }

         if (((ShowInMenu)menu).getChoice() == 1) {
            MapView map = new MapView();
            if (HintMenu.isStage(48)) {
               map.showOverlay();
            }

            return;
         }
      }

      if (menu instanceof CatPickMenu) {
         if (((CatPickMenu)menu).getCode() == 0) {
            try {
               this.closeSubScreen();
               // Restarts the parade from the first rival; freeSlot(15) then steps through all
               // five slots.
               this.step = 0;
               this.freeSlot(15);
            } catch (Exception e) {
               // Any exception while starting the parade is only printed.
               e.printStackTrace();
            }

            return;
         }
      } else if (menu instanceof RoundResultMenu) {
         if (((RoundResultMenu)menu).getCode() == 0) {
            // Only the player's own score is checked here, not a ranking against the rivals.
            // Scores 25, 24 and 23 add a DateStamp of 1, 2 or 3, and 23 still leads to LostMenu.
            switch(this.cats[4].score) {
            case 23:
               Game.instance.awards.addStamp(new DateStamp(3));
               break;
            case 24:
               Game.instance.awards.addStamp(new DateStamp(2));
               break;
            case 25:
               Game.instance.awards.addStamp(new DateStamp(1));
               break;
            default:
               break;
            }

            if (this.cats[4].score == 25) {
               this.openSubScreen(new WinMenu(this));
            } else if (this.cats[4].score == 24) {
               this.openSubScreen(new RewardMenu(this));
            } else {
               this.openSubScreen(new LostMenu(this));
            }

            return;
         }
      } else {
         if (menu instanceof LostMenu) {
            if (((LostMenu)menu).getChoice() == 1) {
               // Both LostMenu choices record the contest time and save. Choice 1 goes to the map
               // and choice 0 starts another show.
               SaveManager.lastContestTime = System.currentTimeMillis();
               SaveManager.save();
               MapView map = new MapView();
               if (HintMenu.isStage(48)) {
                  map.showOverlay();
               }

               return;
            }

            if (((LostMenu)menu).getChoice() == 0) {
               SaveManager.lastContestTime = System.currentTimeMillis();
               SaveManager.save();
               new ShowView();
               return;
            }
         }

         if (menu instanceof WinMenu) {
            if (((WinMenu)menu).getChoice() == 1) {
               // A win adds one contest win and 15 to saveVersion. The RewardMenu branches below
               // add one win and 10.
               ++SaveManager.contestWins;
               SaveManager.lastContestTime = System.currentTimeMillis();
               SaveManager.saveVersion += 15;
               SaveManager.save();
               MapView map = new MapView();
               if (HintMenu.isStage(48)) {
                  map.showOverlay();
               }

               return;
            }

            if (((WinMenu)menu).getChoice() == 0) {
               ++SaveManager.contestWins;
               SaveManager.lastContestTime = System.currentTimeMillis();
               SaveManager.saveVersion += 15;
               SaveManager.save();
               new ShowView();
               return;
            }
         }

         if (menu instanceof RewardMenu) {
            if (((RewardMenu)menu).getChoice() == 1) {
               ++SaveManager.contestWins;
               SaveManager.lastContestTime = System.currentTimeMillis();
               SaveManager.saveVersion += 10;
               SaveManager.save();
               MapView map = new MapView();
               if (HintMenu.isStage(48)) {
                  map.showOverlay();
               }

               return;
            }

            if (((RewardMenu)menu).getChoice() == 0) {
               ++SaveManager.contestWins;
               SaveManager.lastContestTime = System.currentTimeMillis();
               SaveManager.saveVersion += 10;
               SaveManager.save();
               new ShowView();
               return;
            }
         }
      }

   }

   // Gives the four rivals scores that differ from each other and from the player's
   private void assignScores() {
      // Slot 4 holds the player's score so rivals also avoid the player's score; unfilled slots stay 0,
      // which never matches.
      int[] used = new int[]{0, 0, 0, 0, this.playerScore};

      // Each rival's score is 22 plus Cat.randomInt(4). If that call yields 0 to 3 and the player
      // scores, for example, 25, only three values are left for four rivals. The last rival then
      // loops until guard reaches 32 and a 22 is drawn, and that 22 is accepted as a duplicate.
      for(int k = 0; k < 4; ++k) {
         int guard = 0;

         while(true) {
            this.cats[k].score = Cat.randomInt(4) + 22;
            ++guard;
            if (guard >= 32 && this.cats[k].score == 22) {
               break;
            }

            boolean duplicate = false;

            for(int i = 0; i < used.length; ++i) {
               if (used[i] == this.cats[k].score) {
                  duplicate = true;
                  break;
               }
            }

            if (!duplicate) {
               break;
            }
         }

         // Recording each score makes later rivals avoid it.
         used[k] = this.cats[k].score;
      }

   }

   public final void update() {
      // Only a rival cat is updated here. The pet itself is skipped.
      if (this.current != null && this.current != Game.instance) {
         this.current.update();
      }

      super.update();
   }

   // 15 brings out the next contestant, 17 shows its score, 16 opens the results
   public final void freeSlot(int index) {
      if (index == 15) {
         this.message = "";
         Reservation reservation;
         // Steps 0 to 3 build a new Cat for rival number step, replacing the one placed during
         // setup. The reservation carries code 17 and a 5000L delay.
         if (this.step < 4) {
            this.current = new Cat(this.cats[this.step].kind);
            this.current.setName(this.cats[this.step].name);
            this.current.setCurrentView(this);
            this.current.clearObeys();
            this.current.setPosition(slotX[this.step] + (SaveManager.trialActive ? 2 : -2), 194 + (SaveManager.trialActive ? 0 : 4));
            reservation = new Reservation(this, 17, 5000L, new Point(0, 0), 6);
            this.slots.setElementAt(this.current, this.step);
            this.current.addObey(reservation);
            ++this.step;
         } else if (this.step == 4) {
            this.current = Game.instance;
            this.current.setPosition(slotX[this.step] + (SaveManager.trialActive ? 2 : -2), 194 + (SaveManager.trialActive ? 0 : 4));
            reservation = new Reservation(this, 17, 5000L, new Point(250, 230), 6);
            this.current.addObey(reservation);
            ++this.step;
            this.slots.setElementAt(null, 4);
         } else {
            // At step 5 every slot is done, so the results open.
            this.freeSlot(16);
         }

      } else {
         Reservation reservation;
         if (index == 17) {
            // Code 17 queues code 15 after 1500L. The message shows the score minus 15 with a
            // fixed suffix, so a score of 24 shows "9". step - 1 is the contestant just presented,
            // and after the pet this is index 4.
            reservation = new Reservation(this, 15, 1500L, new Point(0, 0), 6);
            this.current.addObey(reservation);
            this.message = "" + (this.cats[this.step - 1].score - 15) + " \u0431\u0430\u043b\u043b\u043e\u0432";
         } else {
            if (index == 16) {
               // Clearing current hides the info bar and stops the per-frame update of a cat.
               this.current = null;
               this.openSubScreen(new RoundResultMenu(this, this.cats));
            }

         }
      }
   }

   public final boolean isModal() {
      return true;
   }

   public final void onCommand(int command) {
      // Command 48 pairs with the stage 48 hint. Here it hides this view's overlay.
      if (command == 48) {
         this.hideOverlay();
      }
   }

   public final Point getSpawnPoint() {
      return new Point(0, 0);
   }

   public final Point getHomePoint() {
      return new Point(0, 0);
   }
}
