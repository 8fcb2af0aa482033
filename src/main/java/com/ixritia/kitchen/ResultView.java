package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.Point;
import com.ixritia.ScreenDraw;
import com.ixritia.cat.Character;
import com.ixritia.cat.Reservation;
import com.ixritia.cat.SaveManager;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.LostMenu;
import com.ixritia.menu.Menu;
import com.ixritia.menu.MenuBase;
import com.ixritia.menu.NoMoneyMenu;
import com.ixritia.menu.RewardMenu;
import com.ixritia.menu.WinMenu;
import com.ixritia.stats.DateStamp;

import javax.microedition.lcdui.Graphics;

/**
 * The paid "smart cat" contest (string 160) that MapView opens after SmartCatInMenu took 10 coins.
 * The cat walks in to its place (Cat's level 5 walk-in), its score is shown, and the outcome
 * dialogs record it as in AgileCatView.
 */
public final class ResultView extends BaseScene implements Character {
   /**
    * Fixed in enter for the whole contest. The outcome checks in freeSlot compare against 23, 24
    * and 25.
    */
   private int score;
   /**
    * Empty until callback slot 0 fills it, so the middle line is drawn blank until then.
    */
   private String message = "";

   public final void enter() {
      super.enter();
      // The result is worked out once on entry, as in the other two contests.
      this.score = Game.instance.computeScore();
   }

   public final void onSelect(int index) {
   }

   public final void paint(Graphics g) {
      ScreenDraw.setFullClip(g);
      ScreenDraw.drawImageAnchored(g, 45, 0, 0);
      ScreenDraw.drawHeader(g);
      Game.instance.paint(g);
      ScreenDraw.setFullClip(g);
      // Three centred lines (anchor 17 = TOP | HCENTER) end at y 212. Each line is one font height
      // above the next.
      ScreenDraw.drawText(g, Localization.getString(160), 120, 212 - 2 * ScreenDraw.getFontHeight(0), 17);
      ScreenDraw.drawText(g, this.message, 120, 212 - ScreenDraw.getFontHeight(0), 17);
      ScreenDraw.drawText(g, Game.instance.getName(), 120, 212, 17);
      if (this.subScreen != null) {
         this.subScreen.paint(g);
      }
   }

   // Only the open dialog gets keys, so the contest cannot be left midway.
   public final boolean onKey(int type, int key, int action) {
      return this.subScreen != null && this.subScreen.handleKey(type, key, action);
   }

   public final int getLevel() {
      return 5;
   }

   public final String toString() {
      return "ViewResult";
   }

   public final boolean isModal() {
      return true;
   }

   // 0 is the cat's walk-in to (120, 280) queued by Cat for level 5; 16 opens the outcome
   public final void freeSlot(int slot) {
      if (slot == 0) {
         // Shown as in ShowView, 15 below the score (25 shows as 10).
         this.message = "" + Math.max(this.score - 15, 0) + " \u0431\u0430\u043b\u043b\u043e\u0432";
         // After 1.5 seconds, slot 16 picks the outcome dialog.
         Game.instance.addObey(new Reservation(this, 16, 1500L, new Point(0, 0), 6));
      } else if (slot == 16) {
         // 25 wins, 24 gets the reward menu and anything else loses; 23 to 25 add an award.
         switch(this.score) {
         // Scores below 23 add no stamp. Case 25 is last, so it needs no break.
         case 23:
            Game.instance.awards.addStamp(new DateStamp(3));
            break;
         case 24:
            Game.instance.awards.addStamp(new DateStamp(2));
            break;
         case 25:
            Game.instance.awards.addStamp(new DateStamp(1));
         }

         if (this.score == 25) {
            this.openSubScreen(new WinMenu(this));
         } else if (this.score == 24) {
            this.openSubScreen(new RewardMenu(this));
         } else {
            this.openSubScreen(new LostMenu(this));
         }
      }
   }

   public final void onMenuChosen(Menu menu) {
      super.onMenuChosen(menu);
      // The no-money dialog can only lead back to the map.
      if (menu instanceof NoMoneyMenu) {
         this.toMap();
      } else if (menu instanceof WinMenu || menu instanceof RewardMenu || menu instanceof LostMenu) {
         // A win adds 15 coins and a second place 10, and both count as contest wins.
         if (!(menu instanceof LostMenu)) {
            ++SaveManager.contestWins;
            SaveManager.saveVersion += menu instanceof WinMenu ? 15 : 10;
         }

         // The contest time is recorded for wins and losses alike.
         SaveManager.lastContestTime = System.currentTimeMillis();
         // 0 is "try again", which costs 10 coins again as the entry in MapView does.
         if (((MenuBase)menu).getChoice() != 0) {
            this.toMap();
         } else if (SaveManager.saveVersion >= 10) {
            SaveManager.saveVersion -= 10;
            new ResultView();
         } else {
            this.openSubScreen(new NoMoneyMenu(this));
         }

         // Saves after every outcome choice, including the retry deduction.
         SaveManager.save();
      }
   }

   private void toMap() {
      MapView map = new MapView();
      // The map hint is shown only at hint stage 48.
      if (HintMenu.isStage(48)) {
         map.showOverlay();
      }
   }

   /**
    * Both spawn and home are the origin for this scene.
    */
   public final Point getSpawnPoint() {
      return new Point(0, 0);
   }

   public final Point getHomePoint() {
      return new Point(0, 0);
   }
}
