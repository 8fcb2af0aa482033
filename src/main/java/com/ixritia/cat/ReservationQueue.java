package com.ixritia.cat;

import java.util.Vector;

/**
 * The cat's waiting reservations, first in first out.
 */
public final class ReservationQueue extends Vector {

   public final void enqueue(Reservation reservation) {
      // Appends at the end, so element 0 is the oldest reservation.
      addElement(reservation);
   }

}
