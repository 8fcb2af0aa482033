/*
 * A sprite that wanders between random screen positions while showing a Project's icon. Each
 * updateVelocity call picks a fresh random target and sets the speed on each axis to one eighth of
 * the distance. Each move call then steps toward that target, losing one unit of speed per step,
 * and paint draws the sprite at the current position. Toys switch to an animated tile set while
 * travelling and get their static icon frame back when they stop.
 */
package com.ixritia.cat;

import com.ixritia.Game;
import com.ixritia.Point;
import com.ixritia.ScreenDraw;
import com.ixritia.Sprite;
import com.ixritia.timers.Project;

import javax.microedition.lcdui.Graphics;

public final class MovingSprite extends Sprite {

   /**
    * position and target are handed out by reference through getPosition and getTarget, so callers
    * that change those Points also change the sprite's motion.
    */
   private Point position = new Point(0, 0), target = new Point(0, 0), velocity = new Point(0, 0);
   private int ticks = 0;
   private Project source;

   public MovingSprite(Project source) {
      super(42, ScreenDraw.charTableA);
      this.source = source;
      this.position = Game.instance.randomPosition();
      setFrames(new int[]{source.getIconFrame()});
   }

   /**
    * Starts a new leg toward a fresh target and counts the call in ticks, which isActive reads.
    * Example: from x 0 to a target at x 80, the X speed is 80 / 8 = 10.
    */
   public final void updateVelocity() {
      this.target = Game.instance.randomPosition();
      ticks++;
      velocity.posX = Math.abs(position.posX - target.posX) / 8;
      velocity.posY = Math.abs(position.posY - target.posY) / 8;
      // Toys switch to an animated tile set while travelling; move() restores the static
      // frame on arrival.
      if (source.isToy()) {
         setTileSet(54, ScreenDraw.charTableB);
         switch (source.getType()) {
            case 1:
               setFrames(new int[]{0, 1, 2});
               break;
            case 2:
               setFrames(new int[]{3, 4, 5, 6});
               break;
            case 3:
               setFrames(new int[]{7, 8, 9});
               break;
            case 4:
               setFrames(new int[]{10, 11, 12, 13});
               break;
            case 5:
               setFrames(new int[]{14});
               break;
            case 6:
               setFrames(new int[]{15});
               break;
            case 31:
               setFrames(new int[]{16, 17, 18});
         }
      }
   }

   @Override
   public final void move() {
      // The base class move runs on every call, even when the sprite has already arrived.
      super.move();
      if (position.equalsPoint(target)) return;
      int diffX = position.posX - target.posX;
      int diffY = position.posY - target.posY;
      // Each step moves by the current speed and then lowers the speed by one. With a speed of 10,
      // the sprite covers 10+9+…+1 = 55 pixels. On the next call the speed is 0, so the target is
      // pulled to where the sprite stands, and that ends the leg on this axis.
      position.posX += velocity.posX * (diffX == 0 ? 0 : (diffX > 0 ? -1 : 1));
      if (velocity.posX == 0) target.posX = position.posX;
      else --velocity.posX;
      position.posY += velocity.posY * (diffY == 0 ? 0 : (diffY > 0 ? -1 : 1));
      if (velocity.posY == 0) target.posY = position.posY;
      else --velocity.posY;
      // Restore the static frame only once both axes have settled, and only for toys.
      if (!position.equalsPoint(target) || !source.isToy()) return;
      setTileSet(42, ScreenDraw.charTableA);
      setFrames(new int[]{source.getIconFrame()});
   }

   public final void paint(Graphics g) {
      super.draw(g, position.posX, position.posY, 20);
   }

   public final Point getPosition() {
      return this.position;
   }

   public final Project getSource() {
      return this.source;
   }

   public final Point getTarget() {
      return target;
   }
   public final boolean isActive() {
      // True until updateVelocity has been called eight times.
      if (ticks < 8) return true;
      return false;
   }
}
