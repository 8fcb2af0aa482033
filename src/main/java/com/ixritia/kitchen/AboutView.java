/*
 * Shows a paged about text under a header image. enter() must run before paint, since it sets the
 * text width, the shared lines-per-page value and the page count. UP and DOWN move between pages,
 * clamped to that count, and the confirm key on the select action returns to the menu.
 */
package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.ScreenDraw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AboutView extends Screen {
   private int textWidth;
   private int selected;
   private int pageCount;

   public final void enter() {
      super.enter();
      this.textWidth = 180;
      // This writes the static ScreenDraw.linesPerPage, so the value of 240 divided by one line of
      // font 1 plus its gap also applies to any later screen that pages text with ScreenDraw.
      ScreenDraw.linesPerPage = 240 / (ScreenDraw.getFontHeight(1) + ScreenDraw.lineGap);
      this.pageCount = ScreenDraw.getPageCount(Localization.getString(9), this.textWidth, 1);
   }

   public final boolean onKey(int type, int key, int action) {
      if (action == Game.selectKey && type == 0 && Game.isConfirmKey(key)) {
         new MenuView();
         return true;
      } else {
         if (type == 0) {
            switch(action) {
            case Canvas.UP:
               --this.selected;
               if (this.selected < 0) {
                  this.selected = 0;
               }

               return true;
            case Canvas.DOWN:
               ++this.selected;
               // This clamps to the last page index, pageCount - 1, so DOWN on the last page stays
               // there instead of wrapping.
               if (this.selected >= this.pageCount) {
                  this.selected = this.pageCount - 1;
               }

               return true;
            }
         }

         return false;
      }
   }

   public final void paint(Graphics g) {
      int headerHeight = ScreenDraw.getImageHeight(6);
      g.setClip(0, 0, 240, 320);
      ScreenDraw.drawImageAnchored(g, 1, 0, 0);
      ScreenDraw.drawImage(g, 6, 120, headerHeight / 2, 17);
      ScreenDraw.drawPagedText(g, Localization.getString(9), this.textWidth, 120, headerHeight << 1, this.selected, 1);
      ScreenDraw.drawBottomLabel(g, 9, 2);
   }

   public final void update() {
   }

   public final String toString() {
      return "view About";
   }

   public final boolean isModal() {
      return false;
   }

   public final void onCommand(int command) {
   }
}
