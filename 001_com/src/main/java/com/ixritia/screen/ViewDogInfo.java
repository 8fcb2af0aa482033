/*
 * Shows the dog's details on three tabs that left and right switch between. Tab 0 has bars for
 * energy, happiness, strength and loyalty plus two rows that each show one item frame. Tab 1 shows
 * name, alive status, age and wins. Tab 2 shows counts from Stats and the dog's inventory. start
 * copies the four stat values once, so the bars show what they were when the screen opened. The
 * select soft key leaves for a screen chosen by the room id given through setLastRoomId.
 */
package com.ixritia.screen;

import com.ixritia.Game;
import com.ixritia.Gfx;
import com.ixritia.TextResources;
import com.ixritia.dog.Stats;
import com.ixritia.data.Items;
import com.ixritia.menu.HintMenu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ViewDogInfo
  extends BaseScreen
{
  /**
   * Snapshots taken in start that paint turns into bar widths of value*50/100 pixels, so 100 fills
   * the 50-pixel bar and 37 gives 18 pixels.
   */
  private int energy;
  private int loyalty;
  private int happiness;
  private int strength;
  private int labelX = 4;
  private int rowY = 0;
  private int selectedTab;
  /**
   * handleKey maps 0 to the lobby, 2 to the room view and any other value to the default view; if
   * never set it stays 0, so select leads to the lobby.
   */
  private int lastRoomId;
  private int rowGap = 0;
  /**
   * Both gaps are the font height plus 3 and are set only in start; before that rowGap is 0 and
   * painted rows would stack on one line.
   */
  private int firstRowGap;
  
  public final void start()
  {
    super.start();
    strength = Game.dog.strength.value();
    happiness = Game.dog.happiness.value();
    energy = Game.dog.energy.value();
    loyalty = Game.dog.loyalty.value();
    firstRowGap = (Gfx.getFontHeight(1) + 3);
    rowGap = (Gfx.getFontHeight(1) + 3);
  }
  
  public final void setLastRoomId(int roomId)
  {
    lastRoomId = roomId;
  }
  
  public final boolean isModal()
  {
    return false;
  }
  
  public final boolean handleKey(int eventType, int keyCode, int gameAction)
  {
    // The base screen gets the key first, and anything it consumes never reaches the exit or tab
    // handling below.
    if (super.handleKey(eventType, keyCode, gameAction)) {
      return true;
    }
    if ((gameAction == Game.softKeyAction) && (eventType == 0))
    {
      if (Game.isSelectKey(keyCode))
      {
        BaseScreen next = null;
        if (Game.dog != null) {
          // Game.dog is reset before leaving; the reset is skipped when there is no current dog.
          Game.dog.reset();
        }
        switch (lastRoomId)
        {
        case 0: 
          next = new ViewLobby();
          break;
        case 2: 
          next = new RoomView();
          break;
        default: 
          next = new ViewDefault();
        }
        // A screen is constructed on every select, but show is called on it only while the hint
        // menu is at stage 33; either way the key counts as handled.
        if (HintMenu.isAtStage(33)) {
          next.show();
        }
        return true;
      }
    }
    if (eventType == 0) {
      switch (gameAction)
      {
      // Left and right step through tabs 0, 1 and 2 and clamp at both ends, so pressing right on
      // tab 2 stays on 2.
      case Canvas.LEFT: 
        selectedTab -= 1;
        if (selectedTab < 0) {
          selectedTab = 0;
        }
        return true;
      case Canvas.RIGHT: 
        selectedTab += 1;
        if (selectedTab > 2) {
          selectedTab = 2;
        }
        return true;
      }
    }
    return false;
  }
  
  public final void update() {}
  
  public final void paint(Graphics graphics)
  {
    Gfx.clipScreen(graphics);
    Gfx.drawImageAnchored(graphics, 1, 0, 0);
    Gfx.fillBackground(graphics);
    // rowY restarts at 3 on every frame because each row below advances it.
    rowY = 3;
    Gfx.clipScreen(graphics);
    switch (selectedTab)
    {
    case 1: 
      Gfx.drawTextWithFont(graphics, TextResources.get(23), 64, rowY, 17, 1);
      rowY += firstRowGap;
      Gfx.drawTextWithFont(graphics, TextResources.get(26) + ": " + Game.dog.getName(), labelX, rowY, 20, 1);
      rowY += rowGap;
      Gfx.drawTextWithFont(graphics, TextResources.get(27) + ": " + TextResources.get(Game.dog.isAlive() ? 28 : 29), labelX, rowY, 20, 1);
      rowY += rowGap;
      Gfx.drawTextWithFont(graphics, TextResources.get(30) + ": " + Game.dog.getAge(), labelX, rowY, 20, 1);
      rowY += rowGap;
      Gfx.drawTextWithFont(graphics, TextResources.get(31) + ": " + Stats.wins, labelX, rowY, 20, 1);
      // Tab 1 draws an icon near both the right and the left edge. Tab 0 draws only the right one
      // and tab 2 only the left one, the sides each can move to.
      Gfx.drawIcon(graphics, 116 - Gfx.arrowRects[11] * 3 / 2, 3, 2);
      Gfx.drawIcon(graphics, 12 + Gfx.arrowRects[11] * 3 / 2, 3, 3);
      break;
    case 0: 
      Gfx.drawTextWithFont(graphics, TextResources.get(24), 64, rowY, 17, 1);
      rowY += firstRowGap;
      Gfx.drawTextWithFont(graphics, TextResources.get(32), labelX, rowY, 20, 1);
      // Each stat row is an outlined 50-pixel bar at labelX+60, a fill proportional to the value,
      // and the number at the bar's midpoint, labelX+60+25, with anchor 17 (HCENTER | TOP).
      Gfx.drawOutline(graphics, labelX + 60, rowY, 50, 12, 10313748);
      Gfx.fillRect(graphics, labelX + 60, rowY, energy * 50 / 100, 12, 10313748);
      Gfx.drawTextWithFont(graphics, energy + "", labelX + 60 + 25, rowY, 17, 1);
      rowY += rowGap;
      Gfx.drawTextWithFont(graphics, TextResources.get(33), labelX, rowY, 20, 1);
      Gfx.drawOutline(graphics, labelX + 60, rowY, 50, 12, 10313748);
      Gfx.fillRect(graphics, labelX + 60, rowY, happiness * 50 / 100, 12, 10313748);
      Gfx.drawTextWithFont(graphics, happiness + "", labelX + 60 + 25, rowY, 17, 1);
      rowY += rowGap;
      Gfx.drawTextWithFont(graphics, TextResources.get(34), labelX, rowY, 20, 1);
      Gfx.drawOutline(graphics, labelX + 60, rowY, 50, 12, 10313748);
      Gfx.fillRect(graphics, labelX + 60, rowY, strength * 50 / 100, 12, 10313748);
      Gfx.drawTextWithFont(graphics, strength + "", labelX + 60 + 25, rowY, 17, 1);
      rowY += rowGap;
      Gfx.drawTextWithFont(graphics, TextResources.get(35), labelX, rowY, 20, 1);
      Gfx.drawOutline(graphics, labelX + 60, rowY, 50, 12, 10313748);
      Gfx.fillRect(graphics, labelX + 60, rowY, loyalty * 50 / 100, 12, 10313748);
      Gfx.drawTextWithFont(graphics, loyalty + "", labelX + 60 + 25, rowY, 17, 1);
      Gfx.drawIcon(graphics, 116 - Gfx.arrowRects[11] * 3 / 2, 3, 2);
      rowY += rowGap;
      Gfx.clipScreen(graphics);
      Gfx.drawTextWithFont(graphics, "\u00ce\u00f8\u00e5\u00e9\u00ed\u00e8\u00ea", labelX, rowY, 20, 1);
      // Only the highest owned item of each group is drawn: ids 18, 17 and 16 are checked in that
      // order. Owning both 16 and 18 shows only frame 16, the one for item 18.
      if (Items.count(18) > 0) {
        Gfx.drawFrame(graphics, 42, 104, rowY, Gfx.itemRects, 16);
      } else if (Items.count(17) > 0) {
        Gfx.drawFrame(graphics, 42, 104, rowY, Gfx.itemRects, 15);
      } else if (Items.count(16) > 0) {
        Gfx.drawFrame(graphics, 42, 104, rowY, Gfx.itemRects, 14);
      }
      rowY += rowGap;
      Gfx.clipScreen(graphics);
      Gfx.drawTextWithFont(graphics, "\u00d1\u00e2\u00e8\u00f2\u00e5\u00f0", labelX, rowY, 20, 1);
      // Same rule for items 15, 14 and 13, shown as frames 19, 18 and 17.
      if (Items.count(15) > 0) {
        Gfx.drawFrame(graphics, 42, 104, rowY, Gfx.itemRects, 19);
      } else if (Items.count(14) > 0) {
        Gfx.drawFrame(graphics, 42, 104, rowY, Gfx.itemRects, 18);
      } else if (Items.count(13) > 0) {
        Gfx.drawFrame(graphics, 42, 104, rowY, Gfx.itemRects, 17);
      }
      break;
    case 2: 
      Gfx.drawTextWithFont(graphics, TextResources.get(25), 64, rowY, 17, 1);
      rowY += firstRowGap;
      Gfx.drawFrame(graphics, 55, labelX + 21, rowY, Gfx.awardRects, 0);
      Gfx.clipScreen(graphics);
      Gfx.drawTextWithFont(graphics, "" + Stats.plays, labelX + 42, rowY + Gfx.getFontHeight(1) / 2, 20, 1);
      rowY += (Gfx.awardRects[3] << 1);
      // An empty inventory shows one text line; otherwise inventory entries 1 to 3 are drawn next
      // to award frames 1 to 3.
      if (Game.dog.inventory.size() <= 0)
      {
        Gfx.drawTextWithFont(graphics, TextResources.get(86), labelX, rowY, 20, 1);
      }
      else
      {
        for (int i = 0; i < 3; i++)
        {
          Gfx.drawFrame(graphics, 55, labelX + 21, rowY, Gfx.awardRects, i + 1);
          Gfx.clipScreen(graphics);
          Gfx.clipScreen(graphics);
          Gfx.drawTextWithFont(graphics, "" + Game.dog.inventory.get(i + 1), labelX + 42, rowY + Gfx.getFontHeight(1) / 2, 20, 1);
          rowY += Gfx.awardRects[7] * 5 / 4;
        }
      }
      Gfx.drawIcon(graphics, 10, 3, 3);
      break;
    }
    Gfx.drawBannerAt(graphics, 9, 2);
    // The base screen paints last, over the tab content and the banner.
    super.paint(graphics);
  }
  
  public final String toString()
  {
    return "ViewDogInfo";
  }
  
  public final void onMessage(int messageId)
  {
    // Message 33 closes this screen; other ids are ignored.
    if (messageId == 33)
    {
      close();
      return;
    }
  }
}
