/*
 * Shows details of the player's pet on three pages, switched with LEFT and RIGHT and clamped to
 * indexes 0 to 2. Page 0 has four stat bars, page 1 has the name, status, birth date and player
 * name, and page 2 has contest wins and award records. enter() reads the four stat totals from
 * Game.instance once, so paint shows those copies until the view is entered again. The confirm key
 * clears the pet's obeys and opens the room view chosen by lastRoomId, which callers set through
 * setLastRoomId. The base Screen.onKey gets each key first.
 */
package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.ScreenDraw;
import com.ixritia.cat.SaveManager;
import com.ixritia.menu.HintMenu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DogInfoView extends Screen {
   private int selected;
   private int speed;
   private int defense;
   private int attack;
   private int luck;
   private int rowHeight;
   private int labelX = 48;
   private int rowGap = 0;
   private int rowY = 0;
   private int lastRoomId;

   public final void enter() {
      super.enter();
      // These are snapshots. Stat changes made while this view is open do not show until enter()
      // runs again.
      this.attack = Game.instance.claimableTimers.total();
      this.defense = Game.instance.sixHourTimers.total();
      this.speed = Game.instance.scalingTimers.total();
      this.luck = Game.instance.moodEffects.total();
      // rowHeight is the step after a page title in font 0, and rowGap is the step between rows in
      // font 1. Both are twice the font height.
      this.rowHeight = ScreenDraw.getFontHeight(0) << 1;
      this.rowGap = ScreenDraw.getFontHeight(1) << 1;
   }

   public final void setLastRoomId(int roomid) {
      this.lastRoomId = roomid;
   }

   public final boolean isModal() {
      return false;
   }

   public final boolean onKey(int type, int key, int action) {
      if (super.onKey(type, key, action)) {
         return true;
      } else if (action == Game.selectKey && type == 0) {
         if (Game.isConfirmKey(key)) {
            Screen nextView = null;
            if (Game.instance != null) {
               Game.instance.clearObeys();
            }

            // Return to the room the dog came from
            switch(this.lastRoomId) {
            // Canvas.LEFT is 2 in MIDP, so room id 2 opens RoomView. Id 0 opens KitchenView, and
            // 1, 3 and any other id open OutdoorScene. An id never set is 0.
            case 0:
               nextView = new KitchenView();
               break;
            case 1:
            case 3:
            default:
               nextView = new OutdoorScene();
               break;
            case Canvas.LEFT:
               nextView = new RoomView();
            }

            // The hint for stage 29 is shown on the next view. onCommand(29) hides it again when
            // this view gets that command.
            if (HintMenu.isStage(29)) {
               nextView.showOverlay();
            }

            return true;
         }
      }

      // LEFT and RIGHT are clamped and do not wrap. For example, RIGHT on page 2 keeps selected at
      // 2.
      if (type == 0) {
         switch(action) {
         case Canvas.LEFT:
            --this.selected;
            if (this.selected < 0) {
               this.selected = 0;
            }

            return true;
         case Canvas.RIGHT:
            ++this.selected;
            if (this.selected > 2) {
               this.selected = 2;
            }

            return true;
         }
      }

      return false;
   }

   public final void paint(Graphics g) {
      ScreenDraw.setFullClip(g);
      ScreenDraw.drawImageAnchored(g, 1, 0, 0);
      ScreenDraw.drawPanelBackground(g);
      // rowY is reset on every paint and is only a layout cursor for this one pass.
      this.rowY = 64;
      ScreenDraw.setFullClip(g);
      switch(this.selected) {
      case 0:
         ScreenDraw.drawTextWithFont(g, Localization.getString(24), 120, this.rowY, 17, 0);
         this.rowY += this.rowHeight;
         ScreenDraw.drawTextWithFont(g, Localization.getString(32), this.labelX, this.rowY, 20, 1);
         // Each bar has a 100-pixel outline, filled to a width equal to the stat value. For
         // example, speed 40 fills x 108 to 148 and prints "40" centred at x 158, because anchor
         // 17 is HCENTER|TOP and 20 is TOP|LEFT.
         ScreenDraw.drawColorRect(g, this.labelX + 60, this.rowY, 100, 12, 14118069);
         ScreenDraw.fillColorRect(g, this.labelX + 60, this.rowY, this.speed, 12, 14118069);
         ScreenDraw.drawTextWithFont(g, "" + this.speed, this.labelX + 60 + 50, this.rowY, 17, 1);
         this.rowY += this.rowGap;
         ScreenDraw.drawTextWithFont(g, Localization.getString(33), this.labelX, this.rowY, 20, 1);
         ScreenDraw.drawColorRect(g, this.labelX + 60, this.rowY, 100, 12, 14118069);
         ScreenDraw.fillColorRect(g, this.labelX + 60, this.rowY, this.defense, 12, 14118069);
         ScreenDraw.drawTextWithFont(g, "" + this.defense, this.labelX + 60 + 50, this.rowY, 17, 1);
         this.rowY += this.rowGap;
         ScreenDraw.drawTextWithFont(g, Localization.getString(34), this.labelX, this.rowY, 20, 1);
         ScreenDraw.drawColorRect(g, this.labelX + 60, this.rowY, 100, 12, 14118069);
         ScreenDraw.fillColorRect(g, this.labelX + 60, this.rowY, this.attack, 12, 14118069);
         ScreenDraw.drawTextWithFont(g, "" + this.attack, this.labelX + 60 + 50, this.rowY, 17, 1);
         this.rowY += this.rowGap;
         ScreenDraw.drawTextWithFont(g, Localization.getString(35), this.labelX, this.rowY, 20, 1);
         ScreenDraw.drawColorRect(g, this.labelX + 60, this.rowY, 100, 12, 14118069);
         ScreenDraw.fillColorRect(g, this.labelX + 60, this.rowY, this.luck, 12, 14118069);
         ScreenDraw.drawTextWithFont(g, "" + this.luck, this.labelX + 60 + 50, this.rowY, 17, 1);
         ScreenDraw.drawCornerFrame(g, 216 - ScreenDraw.textFrameTable[11] * 3 / 2, 256 - ScreenDraw.textFrameTable[2] * 3 / 2, 2);
         this.rowY += this.rowGap;
         ScreenDraw.setFullClip(g);
         this.rowY += this.rowGap;
         ScreenDraw.setFullClip(g);
         ScreenDraw.drawBottomLabel(g, 9, 2);
         super.paint(g);
         return;
      case 1:
         ScreenDraw.drawTextWithFont(g, Localization.getString(23), 120, this.rowY, 17, 0);
         this.rowY += this.rowHeight;
         ScreenDraw.drawTextWithFont(g, Localization.getString(26) + ": " + Game.instance.getName(), this.labelX, this.rowY, 20, 1);
         this.rowY += this.rowGap;
         // String 28 or 29 is chosen by Game.instance.isActive().
         ScreenDraw.drawTextWithFont(g, Localization.getString(27) + ": " + Localization.getString(Game.instance.isActive() ? 28 : 29), this.labelX, this.rowY, 20, 1);
         this.rowY += this.rowGap;
         ScreenDraw.drawTextWithFont(g, Localization.getString(30) + ": " + Game.instance.getBirthDate(), this.labelX, this.rowY, 20, 1);
         this.rowY += this.rowGap;
         ScreenDraw.drawTextWithFont(g, Localization.getString(31) + ": " + SaveManager.playerName, this.labelX, this.rowY, 20, 1);
         ScreenDraw.drawCornerFrame(g, 216 - ScreenDraw.textFrameTable[11] * 3 / 2, 256 - ScreenDraw.textFrameTable[2] * 3 / 2, 2);
         break;
      case 2:
         ScreenDraw.drawTextWithFont(g, Localization.getString(25), 120, this.rowY, 17, 0);
         this.rowY += this.rowHeight;
         ScreenDraw.drawFrame(g, 55, this.labelX + 40, this.rowY, ScreenDraw.charTableD, 0);
         ScreenDraw.setFullClip(g);
         // The win count sits beside the frame, half a line of font 1 lower than its top.
         ScreenDraw.drawTextWithFont(g, "" + SaveManager.contestWins, this.labelX + 80, this.rowY + ScreenDraw.getFontHeight(1) / 2, 20, 1);
         this.rowY += ScreenDraw.charTableD[3] << 1;
         // With an empty award list, the single string 86 replaces the three record rows.
         if (Game.instance.awards.size() <= 0) {
            ScreenDraw.drawTextWithFont(g, Localization.getString(86), this.labelX, this.rowY, 20, 1);
            break;
         }

         // Rows use frames 1 to 3 and records 1 to 3, each row stepping down by charTableD[7] * 5
         // / 4.
         for(int i = 0; i < 3; ++i) {
            ScreenDraw.drawFrame(g, 55, this.labelX + 40, this.rowY, ScreenDraw.charTableD, i + 1);
            ScreenDraw.setFullClip(g);
            ScreenDraw.setFullClip(g);
            ScreenDraw.drawTextWithFont(g, "" + Game.instance.awards.getRecord(i + 1), this.labelX + 80, this.rowY + ScreenDraw.getFontHeight(1) / 2, 20, 1);
            this.rowY += ScreenDraw.charTableD[7] * 5 / 4;
         }

         break;
      // selected stays within 0 to 2 in onKey, so this branch draws only the footer and the base
      // layer.
      default:
         ScreenDraw.drawBottomLabel(g, 9, 2);
         super.paint(g);
         return;
      }

      ScreenDraw.drawCornerFrame(g, 24 + ScreenDraw.textFrameTable[11] * 3 / 2, 256 - ScreenDraw.textFrameTable[2] * 3 / 2, 3);
      ScreenDraw.drawBottomLabel(g, 9, 2);
      super.paint(g);
   }

   public final void update() {
   }

   public final String toString() {
      return "ViewDogInfo";
   }

   public final void onCommand(int command) {
      // Command 29 pairs with the stage 29 hint shown on entry to the next view.
      if (command == 29) {
         this.hideOverlay();
      }

   }
}
