/*
 * A SlotOwner's claim on one slot at a screen position, with a priority and an inactivity timeout.
 * The timeout counts from construction or from the last touch call. release hands the slot back,
 * and isExpired decides when the claim has ended.
 */
package com.ixritia.cat;

import com.ixritia.Game;
import com.ixritia.Point;

public final class Reservation {

   private SlotOwner holder;
   private int slot, priority;
   private long timeoutMs, lastTouched;
   private Point position;

   public Reservation(SlotOwner holder, int slot, long timeoutMs, Point position, int priority) {
      this.holder = holder;
      this.slot = slot;
      this.timeoutMs = timeoutMs;
      this.position = position;
      this.priority = priority;
      this.lastTouched = System.currentTimeMillis();
   }

   public final SlotOwner getHolder() {
      return this.holder;
   }

   public final void touch() {
      this.lastTouched = System.currentTimeMillis();
   }

   public final int getSlot() {
      return this.slot;
   }

   public final void release() {
      // Does nothing when there is no holder.
      if (holder != null) holder.freeSlot(slot);
   }

   // Done once the cat has reached the spot (snapping it there) or the timeout has passed.
   public final boolean isExpired(Cat cat) { 
      if (cat.getPosition().isNear(position)) {
         Game.instance.setPosition(position.posX, position.posY);
         return true;
      }
      // Example: with timeoutMs 5000, the reservation expires once more than 5000 ms pass without
      // a touch call.
      return System.currentTimeMillis() - lastTouched > timeoutMs;      
   }

   public final Point getPosition() {
      return position;
   }

   public final int getPriority() {
      return priority;
   }
   public final String toString() {
      // Shows the slot, the milliseconds since the last touch, the position and the priority.
      return new StringBuffer().append("[").append(slot).append(", ").append(System.currentTimeMillis() - lastTouched).append(", ").append(position).append(", m:").append(priority).append("]").toString();
   }
}
