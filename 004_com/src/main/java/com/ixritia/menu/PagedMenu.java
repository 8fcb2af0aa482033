/*
 * Draws a scrollable list of menu rows, with optional icons and right-aligned counts, and moves a
 * selection through it in response to keys. Entry 0 of items is skipped and rows 1 onward are the
 * choices, so selected is 1-based while counts and iconIndices are 0-based. Each paint records the
 * last row that fit, and handleInput uses that to decide when DOWN must scroll, so scrolling
 * depends on the previous paint. Soft-key presses and FIRE close the dialog, with pressedKey
 * recording which soft key was used.
 */
package com.ixritia.menu;

import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.Strings;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class PagedMenu
  extends Dialog
{
  protected int selected;
  protected int[] counts;
  protected int[] icons;
  protected int[] iconIndices;
  protected int iconMode;
  protected String unit = "";
  protected int iconSpace = 15;
  protected int textX = 2;
  private int countX = 127;
  protected int rowHeight = 0;
  private int scrollOffset = 0;
  // Index of the last row drawn on the page; 5000 means the list end is visible
  private int pageEnd = 0;
  protected String leftLabel = "";
  protected String rightLabel = "";

  public PagedMenu(MenuHost host)
  {
    super(host);
    this.rowHeight = GameArt.getLineHeight(1);
  }

  public final void paint(Graphics g)
  {
    try
    {
      if ((this.items == null) || (this.items.length == 0))
        return;
      super.paint(g);
      // Assume the rest of the list fits until the loop finds a row that does not.
      this.pageEnd = 5000;
      // Up arrow shown while rows above are scrolled out of view.
      if (this.scrollOffset > 0)
        GameArt.drawSprite(g, 0x40, 16, 1);
      for (int i = 1 + this.scrollOffset; i < this.items.length; i++)
      {
        if (i == this.selected)
        {
          GameArt.setFullClip(g);
          g.setColor(13008164);
          g.fillRect(1, this.y, 126, this.rowHeight);
        }
        int j = this.textX;
        int k;
        if (this.icons != null)
        {
          // Centers the icon in the row, taking the fourth of four dogFrames values per frame as
          // its height: rowHeight 15 and height 9 give an offset of 3.
          k = this.y + (this.rowHeight - GameArt.dogFrames[(3 + (this.iconIndices[(i - 1)] << 2))]) / 2;
          GameArt.drawFrame(g, this.iconMode, j, k, this.icons, this.iconIndices[(i - 1)]);
          j += this.iconSpace;
        }
        GameArt.setFullClip(g);
        k = this.y + (this.rowHeight - GameArt.getLineHeight(1)) / 2;
        GameArt.drawTextWithFont(g, this.items[i], j, k, 20, 1);
        // counts[i - 1] belongs to row i, so the check needs at least i entries.
        if ((this.counts != null) && (this.counts.length >= i))
          GameArt.drawTextWithFont(g, "" + this.counts[(i - 1)] + " " + this.unit, this.countX, k, 24, 1);
        this.y += this.rowHeight;
        // Stops once the next row would cross a bottom limit one text line above y 100; stopping
        // on the last row still counts as reaching the list end.
        if (this.y + this.rowHeight > 100 - GameArt.getLineHeight(1))
        {
          this.pageEnd = (i == this.items.length - 1 ? 5000 : i);
          break;
        }
      }
      // Down arrow shown while rows remain below the page.
      if (this.pageEnd != 5000)
        GameArt.drawSprite(g, 0x40, 100 - GameArt.getLineHeight(1), 0);
      // These two labels are drawn as speech-bubble graphics instead of text.
      if (this.leftLabel.compareTo(Strings.get(18)) == 0)
        GameArt.drawSpeechBubble(g, 11, 0);
      else
        GameArt.drawTextBox(g, this.leftLabel, 0);
      if (this.rightLabel.compareTo(Strings.get(76)) == 0)
        GameArt.drawSpeechBubble(g, 9, 2);
      else
        GameArt.drawTextBox(g, this.rightLabel, 2);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public boolean handleInput(int eventType, int keyCode, int action)
  {
    if (this.items == null)
      return false;
    // Soft keys count only for key events without a game action, and only when their label is
    // non-empty.
    if ((action == GameMidlet.noAction) && (eventType == 0))
    {
      if ((GameMidlet.isLeftKey(keyCode)) && (!Strings.isEmpty(this.leftLabel)))
      {
        this.pressedKey = 0;
        Dialog.close(this);
        return true;
      }
      if ((GameMidlet.isRightKey(keyCode)) && (!Strings.isEmpty(this.rightLabel)))
      {
        this.pressedKey = 1;
        Dialog.close(this);
        return true;
      }
    }
    if (eventType == 0)
      switch (action)
      {
      default:
        break;
      case Canvas.UP:
        // UP clamps at row 1 rather than wrapping, and scrolls back one row when the selection
        // moves above the top visible row.
        this.selected -= 1;
        if (this.selected < this.scrollOffset + 1)
        {
          if (this.scrollOffset > 0)
            this.scrollOffset -= 1;
        }
        if (this.selected < 1)
          this.selected = 1;
        return true;
      case Canvas.DOWN:
        // DOWN wraps past the last row to row 1; otherwise it scrolls one row once the selection
        // passes the last row drawn, which cannot happen while pageEnd is 5000.
        this.selected += 1;
        if (this.selected >= this.items.length)
        {
          this.scrollOffset = 0;
          this.selected = 1;
        }
        if (this.selected > this.pageEnd)
          this.scrollOffset += 1;
        return true;
      case Canvas.FIRE:
        // FIRE closes without assigning pressedKey.
        Dialog.close(this);
      }
    return true;
  }

  public final int getSelected()
  {
    return this.selected;
  }

  public final boolean hasLabels()
  {
    if ((Strings.isEmpty(this.leftLabel)) && (Strings.isEmpty(this.rightLabel)))
      return false;
    return true;
  }

  public final int getPressedKey()
  {
    return this.pressedKey;
  }
}
