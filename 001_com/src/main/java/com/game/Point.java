/*
 * Holds a mutable integer coordinate pair that is shared by reference, so set and copyFrom change
 * the object seen by every holder.
 */
package com.game;

public final class Point {
   public int x;
   public int y;

   public Point(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public final void set(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public final void copyFrom(Point other) {
      this.x = other.x;
      this.y = other.y;
   }

   /**
    * Returns false for a null argument rather than throwing.
    */
   public final boolean equalsPoint(Point other) {
      if (other != null) {
         if (other.x == this.x && other.y == this.y) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   public final String toString() {
      return (new StringBuffer()).append("[").append(this.x).append(":").append(this.y).append("]").toString();
   }

   /**
    * Counts as near when both axes differ by less than 4. So (0,0) and (3,-3) are near, but (0,0)
    * and (4,0) are not.
    */
   public final boolean isNear(Point other) {
      if (Math.abs(this.x - other.x) < 4 && Math.abs(this.y - other.y) < 4) {
         return true;
      } else {
         return false;
      }
   }
}
