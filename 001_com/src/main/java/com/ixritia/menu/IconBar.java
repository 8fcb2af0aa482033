package com.ixritia.menu;

import com.ixritia.Gfx;
import com.ixritia.screen.Screen;

import javax.microedition.lcdui.Graphics;

/**
 * Row of five icons centred on x = 64; the selection is clamped at both ends instead of wrapping.
 */
public final class IconBar
{
  /**
   * For example, a height of 24 gives 12-pixel cells, so the row starts at 64 - 30 = 34.
   */
  private int cellWidth = Gfx.getImageHeight(18) / 2;
  private int index;
  private Screen owner;
  
  public IconBar(Screen paramScreen)
  {
    this.owner = paramScreen;
  }
  
  public final void paint(Graphics paramGraphics)
  {
    int i = 64 - this.cellWidth * 5 / 2;
    for (int j = 0; j < 5; j++) {
      // Frame j is the highlighted version; j + 5 is the normal one.
      Gfx.drawFrame(paramGraphics, 18, i + j * this.cellWidth, this.cellWidth / 2, Gfx.dogRects, j + (this.index != j ? 5 : 0));
    }
    Gfx.clipScreen(paramGraphics);
    // Cursor x for index 0 with 12-pixel cells is 34 + 12 - 8 = 38.
    Gfx.drawImageAnchored(paramGraphics, 31, i + (this.index + 1) * this.cellWidth - (this.cellWidth / 3 << 1), this.cellWidth * 3 / 2);
  }
  
  public final boolean handleKey(int paramInt1, int paramInt2)
  {
    if (paramInt1 == 0) {
      switch (paramInt2)
      {
      case 2: 
        this.index -= 1;
        if (this.index < 0) {
          this.index = 0;
        }
        return true;
      case 5: 
        this.index += 1;
        if (this.index >= 5) {
          this.index = 4;
        }
        return true;
      case 8: 
        // Only select reaches the owner; movement is handled locally.
        this.owner.onIconSelected(this.index);
        return true;
      }
    }
    return false;
  }
}
