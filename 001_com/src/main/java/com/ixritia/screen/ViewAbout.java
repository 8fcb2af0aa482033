/*
 * Shows the about text as a non-modal screen that is read a page at a time and left with the
 * select soft key, which opens the menu. start sets the text layout and counts its pages once.
 * handleKey moves a page index within that count. paint draws the background, the header image and
 * the current page.
 */
package com.ixritia.screen;

import com.ixritia.Game;
import com.ixritia.Gfx;
import com.ixritia.TextResources;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ViewAbout
  extends BaseScreen
{
  private int scrollIndex;
  private int pageCount;
  private int textY;
  
  public final void start()
  {
    super.start();
    textY = 96;
    Gfx.linesPerPage = 8;
    pageCount = Gfx.countPages(TextResources.get(9), textY, 1);
  }
  
  public final boolean isModal()
  {
    return false;
  }
  
  public final boolean handleKey(int eventType, int keyCode, int gameAction)
  {
    if ((gameAction == Game.softKeyAction) && (eventType == 0))
    {
      if (Game.isSelectKey(keyCode))
      {
        new MenuView();
        return true;
      }
    }
    if (eventType == 0) {
      switch (gameAction)
      {
      // Up and down move one page and clamp the index to 0 through pageCount minus 1, so with 3
      // pages pressing down on page 2 keeps it at 2. Both branches report the key as handled even
      // when the index does not change.
      case Canvas.UP: 
        scrollIndex -= 1;
        if (scrollIndex < 0) {
          scrollIndex = 0;
        }
        return true;
      case Canvas.DOWN: 
        scrollIndex += 1;
        if (scrollIndex >= pageCount) {
          scrollIndex = (pageCount - 1);
        }
        return true;
      }
    }
    return false;
  }
  
  public final void paint(Graphics graphics)
  {
    int headerHeight = Gfx.getImageHeight(6);
    graphics.setClip(0, 0, 128, 160);
    Gfx.drawImageAnchored(graphics, 1, 0, 0);
    Gfx.drawImage(graphics, 6, 64, headerHeight / 2, 17);
    Gfx.drawPagedText(graphics, TextResources.get(9), textY, 64, headerHeight << 1, 
      scrollIndex, 1);
    Gfx.drawBannerAt(graphics, 9, 2);
  }
  
  public final void update() {}
  
  public final String toString()
  {
    return "view About";
  }
  
  public final void onMessage(int messageId) {}
}
