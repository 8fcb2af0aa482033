/*
 * Lets the player switch sound on or off with LEFT or RIGHT, restarting the background music after
 * each toggle. The confirm key on the select action opens the menu, and the cancel key is consumed
 * without effect.
 */
package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.ScreenDraw;
import com.ixritia.SoundPlayer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OptionsView extends Screen {
   private int titleX;

   public final void enter() {
      super.enter();
      // The x position is centred on the label with string 7. The label with string 6 is drawn
      // from the same left edge, so it is centred only when both strings have equal width.
      this.titleX = 120 - ScreenDraw.getTextWidth(Localization.getString(4) + " " + Localization.getString(7), 0) / 2;
   }

   public final boolean onKey(int type, int key, int action) {
      if (action == Game.selectKey && type == 0) {
         if (Game.isConfirmKey(key)) {
            new MenuView();
            return true;
         }

         // Returning true here keeps the cancel key from reaching the LEFT/RIGHT check or any
         // other handler.
         if (Game.isCancelKey(key)) {
            return true;
         }
      }

      if (type == 0) {
         switch(action) {
         case Canvas.LEFT:
         case Canvas.RIGHT:
            SoundPlayer.toggleEnabled();
            // The player is stopped and play(true) is called on every toggle, whichever state
            // SoundPlayer is now in.
            Game.backgroundMusic.stopPlayer();
            Game.backgroundMusic.play(true);
            return true;
         }
      }

      return false;
   }

   public final void update() {
   }

   public final void paint(Graphics g) {
      g.setClip(0, 0, 240, 320);
      ScreenDraw.drawImageAnchored(g, 1, 0, 0);
      ScreenDraw.drawImage(g, 5, 120, ScreenDraw.getImageHeight(5) / 2, 17);
      ScreenDraw.drawText(g, Localization.getString(4) + " " + (SoundPlayer.isEnabled() ? Localization.getString(6) : Localization.getString(7)), this.titleX, 106, 20);
      ScreenDraw.drawBottomLabel(g, 9, 2);
   }

   public final String toString() {
      return "view Options";
   }

   public final boolean isModal() {
      return false;
   }

   public final void onCommand(int command) {
   }
}
