/*
 * Grows a group of at most four bubbles around a moving origin. Update adds one bubble on each
 * even tick, placed at the next x,y pair of offsets. DrawAll draws image 52 at the origin plus
 * each stored offset, and isFull turns true once the fourth bubble exists.
 */
package com.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Bubbles {
   private Vector items = new Vector();
   private int tick;
   private static final int[] offsets = new int[]{-10, -8, 10, -17, 30, -7, -30, -30};

   public final void drawAll(Graphics g, Point origin) {
      for(int i = 0; i < this.items.size(); ++i) {
         Gfx.setFullClip(g);
         Gfx.drawImageAnchored(g, 52, origin.x + ((Point)this.items.elementAt(i)).x, origin.y + ((Point)this.items.elementAt(i)).y);
      }

   }

   public final void update() {
      ++this.tick;
      if (this.tick > 99) {
         this.tick = 0;
      }

      if (this.tick % 2 == 0 && this.items.size() < 4) {
         // The current count picks the pair, so the third bubble (count 2) takes offsets[4] and
         // offsets[5], which is (30, -7).
         this.items.addElement(new Point(offsets[this.items.size() << 1], offsets[(this.items.size() << 1) + 1]));
      }

   }

   public final boolean isFull() {
      return this.items.size() >= 4;
   }
}
