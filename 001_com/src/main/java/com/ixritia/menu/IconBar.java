/*
 * Draws a bar of five icon cells centred on x = 64 and moves a cursor across them. The cursor is
 * clamped to 0..4 with no wraparound, and fire reports it to the owner's onIconSelected.
 */
package com.ixritia.menu;

import com.ixritia.Gfx;
import com.ixritia.screen.Screen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class IconBar
{
  /**
   * Each cell is half as wide as image 18 is tall.
   */
  private int cellWidth = Gfx.getImageHeight(18) / 2;
  private int index;
  private Screen owner;
  
  public IconBar(Screen owner)
  {
    this.owner = owner;
  }
  
  public final void paint(Graphics g)
  {
    // For a cell width of 16, left = 64 - 40 = 24, so the bar spans 24 to 104.
    int left = 64 - this.cellWidth * 5 / 2;
    for (int j = 0; j < 5; j++) {
      // The selected cell uses frame j and the others use frame j + 5.
      Gfx.drawFrame(g, 18, left + j * this.cellWidth, this.cellWidth / 2, Gfx.careIconRects, j + (this.index != j ? 5 : 0));
    }
    Gfx.clipScreen(g);
    // The pointer sits two thirds of a cell width in from the selected cell's right edge.
    Gfx.drawImageAnchored(g, 31, left + (this.index + 1) * this.cellWidth - (this.cellWidth / 3 << 1), this.cellWidth * 3 / 2);
  }
  
  public final boolean handleKey(int eventType, int gameAction)
  {
    if (eventType == 0) {
      switch (gameAction)
      {
      case Canvas.LEFT: 
        this.index -= 1;
        if (this.index < 0) {
          this.index = 0;
        }
        return true;
      case Canvas.RIGHT: 
        this.index += 1;
        if (this.index >= 5) {
          this.index = 4;
        }
        return true;
      case Canvas.FIRE: 
        this.owner.onIconSelected(this.index);
        return true;
      }
    }
    return false;
  }
}
