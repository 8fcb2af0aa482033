/*
 * Shows the help text a page at a time on a non-modal screen, paged with up and down, with arrow
 * icons where more pages exist. The select soft key runs Dog.command for the index given through
 * setDogIndex. If no index was given, it opens the menu instead.
 */
package com.ixritia.screen;

import com.ixritia.Game;
import com.ixritia.Gfx;
import com.ixritia.TextResources;
import com.ixritia.dog.Dog;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ViewHelp extends BaseScreen
{
  private int pageIndex;
  private int pageCount;
  private int textY;
  /**
   * -1 means no index was given; any other value makes select call Dog.command instead of opening
   * the menu.
   */
  private int dogIndex = -1;
  
  public final void start()
  {
    super.start();
    textY = 118;
    Gfx.linesPerPage = 8;
    pageCount = Gfx.countPages(TextResources.get(8), textY, 1);
  }
  
  public final void setDogIndex(int index)
  {
    dogIndex = index;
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
        if (dogIndex != -1)
        {
          Dog.command(dogIndex);
          return true;
        }
        new MenuView();
        return true;
      }
    }
    if (eventType == 0) {
      switch (gameAction)
      {
      case Canvas.UP: 
        // Paging clamps the index to 0 through pageCount minus 1.
        pageIndex -= 1;
        if (pageIndex < 0) {
          pageIndex = 0;
        }
        return true;
      case Canvas.DOWN: 
        pageIndex += 1;
        if (pageIndex >= pageCount) {
          pageIndex = (pageCount - 1);
        }
        return true;
      }
    }
    return false;
  }
  
  public final void paint(Graphics graphics)
  {
    int headerHeight = Gfx.getImageHeight(7);
    graphics.setClip(0, 0, 128, 160);
    Gfx.drawImageAnchored(graphics, 1, 0, 0);
    Gfx.drawImage(graphics, 7, 64, headerHeight / 2, 17);
    Gfx.drawPagedText(graphics, TextResources.get(8), textY, 64, headerHeight + 10, pageIndex, 1);
    // The icon at y 148 shows only while a later page exists and the one at y 18 only after the
    // first page. With 3 pages, page 0 shows just the one at 148 and page 2 just the one at 18.
    if (pageIndex < pageCount - 1) {
      Gfx.drawIcon(graphics, 3, 148, 0);
    }
    if (pageIndex > 0) {
      Gfx.drawIcon(graphics, 3, 18, 1);
    }
    Gfx.drawBannerAt(graphics, 9, 2);
  }
  
  public final void update() {}
  
  public final String toString()
  {
    return "view Help";
  }
  
  public final void onMessage(int messageId) {}
}
