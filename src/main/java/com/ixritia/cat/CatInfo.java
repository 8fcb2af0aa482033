package com.ixritia.cat;

/**
 * One contestant of a show: its name, its coat kind and its score.
 */
public final class CatInfo {

   public String name;
   /**
    * Coat kind; the show passes it to the Cat constructor when this entrant walks.
    */
   public int kind;
   /**
    * The player's computed score in slot 4, or a rival's drawn score of 22 to 25.
    */
   public int score;

}
