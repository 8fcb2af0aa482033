/*
 * Shows one sound setting that left or right toggles and saves at once. The select soft key
 * returns to the menu.
 */
package com.ixritia.screen;

import com.ixritia.Game;
import com.ixritia.Gfx;
import com.ixritia.SoundPlayer;
import com.ixritia.TextResources;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ViewOptions
  extends BaseScreen
{
  public final void start()
  {
    super.start();
    Gfx.getTextWidth(TextResources.get(4) + " " + TextResources.get(7), 0);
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
      // The back soft key is reported handled without any action.
      if (Game.isBackKey(keyCode)) {
        return true;
      }
    }
    if (eventType == 0) {
      switch (gameAction)
      {
      case Canvas.LEFT: 
      case Canvas.RIGHT: 
        // Either direction flips the setting, since it has only two states. The storage is saved
        // and then marked modified.
        SoundPlayer.toggleSound();
        Game.storage.save();
        Game.storage.setModified(true);
        return true;
      }
    }
    return false;
  }
  
  public final void update() {}
  
  public final void paint(Graphics graphics)
  {
    graphics.setClip(0, 0, 128, 160);
    Gfx.drawImageAnchored(graphics, 1, 0, 0);
    Gfx.drawImage(graphics, 5, 64, Gfx.getImageHeight(5) / 2, 17);
    // The label adds text 6 or 7 after text 4 according to SoundPlayer.isSoundOn, so each frame
    // shows the current state.
    Gfx.drawTextWithFont(graphics, TextResources.get(4) + " " + (SoundPlayer.isSoundOn() ? TextResources.get(6) : TextResources.get(7)), 64, 53, 17, 1);
    Gfx.drawBannerAt(graphics, 9, 2);
  }
  
  public final String toString()
  {
    return "view Options";
  }
  
  public final void onMessage(int messageId) {}
}
