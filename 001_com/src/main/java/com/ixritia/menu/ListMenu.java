/*
 * paint draws rows from scrollOffset onward, highlights the selected row, and records in
 * scrollLimit the last row that fitted. handleKey reads that limit to decide when DOWN scrolls, so
 * the scroll position only tracks correctly if a paint runs between key presses. Soft keys set
 * selectedIndex to 0 or 1 and notify the host, and getChoice returns that value. The bottom title
 * slots show banner images instead of text when a label matches text resource 18 or 76.
 */
package com.ixritia.menu;

import com.ixritia.Gfx;
import com.ixritia.Game;
import com.ixritia.TextResources;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Scrollable list drawn under the title from Menu. Row j (starting at 1) uses labels[j] and, when
 * present, values[j - 1] and iconIndexes[j - 1]. The selected index is 1-based. A scrollLimit of
 * 5000 means every remaining row fitted on screen.
 */
public abstract class ListMenu
  extends Menu
{
  protected int selected;
  protected int[] values;
  protected int[] icons;
  protected int[] iconIndexes;
  protected int iconX;
  protected String suffix = "";
  protected int iconSpacing = 15;
  protected int labelX = 2;
  protected int rowHeight = 0;
  
  private int priceX = 127;
  protected String leftLabel = "";
  protected String rightLabel = "";
  
  private int scrollOffset = 0;
  private int scrollLimit = 0;
  
  public final void paint(Graphics g)
  {
    try
    {
      if ((this.labels == null) || (this.labels.length == 0)) {
        return;
      }
      super.paint(g);
      
      // Assume every row fits until one overflows.
      this.scrollLimit = 5000;
      if (this.scrollOffset > 0) {
        // An up arrow appears at the top while rows are scrolled off above.
        Gfx.drawIcon(g, 64, 16, 1);
      }
      
      for (int j = 1 + this.scrollOffset; j < this.labels.length; j++)
      {
        if (j == this.selected)
        {
          // The clip is reset before the highlight bar is filled so that it spans the whole row
          // width.
          Gfx.clipScreen(g);
          
          g.setColor(13008164);
          g.fillRect(1, this.top, 126, this.rowHeight);
        }
        int x = this.labelX;
        if (this.icons != null)
        {
          // itemRects holds four ints per frame, and offset 3 is the height, so the icon is
          // centred vertically in the row.
          int y = this.top + (this.rowHeight - Gfx.itemRects[((this.iconIndexes[(j - 1)] << 2) + 3)]) / 2;
          
          Gfx.drawFrame(g, this.iconX, x, y, this.icons, this.iconIndexes[(j - 1)]);
          
          x += this.iconSpacing;
        }
        Gfx.clipScreen(g);
        int y = this.top + (this.rowHeight - Gfx.getFontHeight(1)) / 2;
        Gfx.drawTextWithFont(g, this.labels[j], x, y, 20, 1);
        
        // When values is shorter than the row count, the later rows get no value. With three
        // values, only rows 1 to 3 show one.
        if ((this.values != null) && (this.values.length >= j)) {
          Gfx.drawTextWithFont(g, new StringBuffer().append("").append(this.values[(j - 1)]).append(" ").append(this.suffix).toString(), this.priceX, y, 24, 1);
        }
        this.top += this.rowHeight;
        // The list stops before a row would enter the bottom strip, which is one font height tall.
        // With a font height of 10, a row ending at 120 passes 118, so the loop ends.
        if (this.top + this.rowHeight > 128 - Gfx.getFontHeight(1))
        {
          // If the row that filled the screen is also the last label, nothing is hidden below it,
          // so the limit stays 5000.
          this.scrollLimit = (j == this.labels.length - 1 ? 5000 : j);
          break;
        }
      }
      if (this.scrollLimit != 5000) {
        // A down arrow appears at the bottom when rows remain below.
        Gfx.drawIcon(g, 64, 128 - Gfx.getFontHeight(1), 0);
      }
      // A left label equal to text 18 is drawn as banner 11 in slot 0, and a right label equal to
      // text 76 as banner 9 in slot 2.
      if (this.leftLabel.compareTo(TextResources.get(18)) == 0) {
        Gfx.drawBannerAt(g, 11, 0);
      } else {
        Gfx.drawTitleText(g, this.leftLabel, 0);
      }
      if (this.rightLabel.compareTo(TextResources.get(76)) == 0) {
        Gfx.drawBannerAt(g, 9, 2);
      } else {
        Gfx.drawTitleText(g, this.rightLabel, 2);
      }
    }
    catch (Exception e)
    {
      // Exceptions are printed and swallowed, so a failed paint leaves a partly drawn frame.
      e.printStackTrace();
    }
  }
  
  /**
   * eventType 0 is the event type handled here; game actions UP, DOWN and FIRE move up, move down and
   * select. Returns true for any other key, so such keys are consumed.
   */
  public boolean handleKey(int eventType, int keyCode, int gameAction)
  {
    if (this.labels == null) {
      return false;
    }
    // Soft keys are checked first, and each acts only when its label is non-blank.
    if ((gameAction == Game.softKeyAction) && (eventType == 0)) {
      if ((Game.isLeftSoftKey(keyCode)) && (!TextResources.isBlank(this.leftLabel)))
      {
        this.selectedIndex = 0;
        this.host.onAction(this);
        return true;
      }
      if ((Game.isRightSoftKey(keyCode)) && (!TextResources.isBlank(this.rightLabel)))
      {
        this.selectedIndex = 1;
        this.host.onAction(this);
        return true;
      }
    }
    if (eventType == 0) {
      switch (gameAction)
      {
      case Canvas.UP: 
        this.selected -= 1;
        // The list scrolls up once the selection moves above the first visible row. With an offset
        // of 2, moving from 3 to 2 gives 1 < 2, so the offset drops to 1.
        if ((this.selected - 1 < this.scrollOffset) && (this.scrollOffset > 0)) {
          this.scrollOffset -= 1;
        }
        // The selection stops at row 1 rather than wrapping upward.
        if (this.selected < 1) {
          this.selected = 1;
        }
        return true;
      case Canvas.DOWN: 
        this.selected += 1;
        // Moving down past the last row wraps to row 1 and resets scrolling.
        if (this.selected >= this.labels.length)
        {
          this.scrollOffset = 0;
          this.selected = 1;
        }
        // Moving past the last painted row scrolls by one. With a scrollLimit of 6, selecting row
        // 7 raises the offset.
        if (this.selected > this.scrollLimit) {
          this.scrollOffset += 1;
        }
        return true;
      case Canvas.FIRE: 
        this.host.onAction(this);
        return true;
      }
    }
    return true;
  }
  
  public ListMenu(MenuListener listener)
  {
    super(listener);
    // Rows default to one font height tall.
    this.rowHeight = Gfx.getFontHeight(1);
  }
  
  public final int getSelected()
  {
    return this.selected;
  }
  
  public final boolean hasLabels()
  {
    return (!TextResources.isBlank(this.leftLabel)) || (!TextResources.isBlank(this.rightLabel));
  }
  
  public final int getChoice()
  {
    // Fire leaves this value unchanged, so it holds the last soft key pressed.
    return this.selectedIndex;
  }
}
