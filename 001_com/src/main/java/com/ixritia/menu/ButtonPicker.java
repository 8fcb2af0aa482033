/*
 * Keeps a cursor over a static table of {x, y} points and draws a pointer image at the selected
 * point, using image 19 when the host is a MapView and 31 otherwise. Left and right move the
 * cursor with wraparound, and fire hands the index to the host's onChoice. Slot 0 follows
 * Game.dog: updatePosition rewrites it, and navigation skips it when the host screen is modal, the
 * dog is unavailable and the host is not a DogScreen. The table is static, so any constructor or
 * setPositions call replaces it for every picker.
 */
package com.ixritia.menu;

import com.ixritia.Game;
import com.ixritia.Gfx;
import com.ixritia.Point;
import com.ixritia.dog.Dog;
import com.ixritia.screen.BaseScreen;
import com.ixritia.screen.DogScreen;
import com.ixritia.screen.MapView;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ButtonPicker
{
  private Point pos = new Point(0, 0);
  private int index;
  private Callback host;
  private boolean isMap;
  private static int[][] positions;
  
  public final void paint(Graphics g)
  {
    if (positions == null) {
      return;
    }
    Gfx.clipScreen(g);
    Gfx.drawImageAnchored(g, this.isMap ? 19 : 31, positions[this.index][0], positions[this.index][1]);
  }
  
  public final int getIndex()
  {
    return this.index;
  }
  
  private Dog dog;
  private Point size;
  
  public final boolean handleKey(int eventType, int gameAction)
  {
    if (positions == null) {
      return false;
    }
    // Only eventType 0 is handled; every other event returns false.
    if (eventType == 0) {
      switch (gameAction)
      {
      case Canvas.LEFT: 
        this.index -= 1;
        if (this.index < 0) {
          this.index = (positions.length - 1);
        } else if (this.index == 0)
        {
          // Moving left onto a skipped slot 0 jumps to the last slot, which makes the wrap
          // continuous.
          if ((((BaseScreen)this.host).isModal()) && (!Game.dog.isAvailable()) && (!(this.host instanceof DogScreen))) {
            this.index = (positions.length - 1);
          }
        }
        return true;
      case Canvas.RIGHT: 
        this.index += 1;
        if (this.index >= positions.length) {
          this.index = 0;
        }
        if ((this.index == 0) && 
          (((BaseScreen)this.host).isModal()) && (!Game.dog.isAvailable()) && (!(this.host instanceof DogScreen))) {
          this.index += 1;
        }
        return true;
      case Canvas.FIRE: 
        this.host.onChoice(this.index);
        return true;
      default: 
        // Other actions record the current point in pos and still return false.
        if (positions != null) {
          this.pos.set(positions[this.index][0], positions[this.index][1]);
        }
        break;
      }
    }
    return false;
  }
  
  public final void setIndex(int index)
  {
    if ((positions != null) && (positions.length > index)) {
      this.index = index;
    }
  }
  
  public final void updatePosition()
  {
    if (positions != null)
    {
      this.dog = Game.dog;
      this.size = this.dog.getSize();
      
      // Operator precedence makes this (size / 3) << 1, two thirds of the size. For a dog at (10,
      // 20) with size (30, 12), slot 0 becomes (30, 28).
      positions[0][0] = (this.dog.getPosition().x + (this.size.x / 3 << 1));
      positions[0][1] = (this.dog.getPosition().y + (this.size.y / 3 << 1));
    }
  }
  
  public static void setPositions(int[][] newPositions)
  {
    // A null table is ignored, so the old one stays.
    if (newPositions != null) {
      positions = newPositions;
    }
  }
  
  public ButtonPicker(Callback host, int[][] newPositions)
  {
    this.isMap = (host instanceof MapView);
    this.host = host;
    // Unlike setPositions, this assigns even a null table.
    positions = newPositions;
    // The cursor starts on slot 1, but stays 0 when the table has one row or none.
    setIndex(1);
  }
}
