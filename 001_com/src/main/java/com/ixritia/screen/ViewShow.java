/*
 * Runs a dog show as a modal screen. onEvent acts on each menu's result. A paid entry builds five
 * entries with distinct names and mostly distinct scores. The dogs are brought on one at a time,
 * then a scoreboard and a result menu update money and stats and return to the map. onDogCommand
 * moves the show through commands 15, 17 and 16 and adds timers created with this screen and the
 * next command. update steps the dog on stage and the scoreboard, and opens the done menu when the
 * board finishes. Slots 0 to 3 are generated rivals; slot 4 is the player's dog.
 */
package com.ixritia.screen;

import com.ixritia.Game;
import com.ixritia.Gfx;
import com.ixritia.Point;
import com.ixritia.ScoreBoard;
import com.ixritia.TextResources;
import com.ixritia.event.ScreenChangeEvent;
import com.ixritia.dog.Dog;
import com.ixritia.dog.DogCommandListener;
import com.ixritia.dog.DogData;
import com.ixritia.dog.Stats;
import com.ixritia.dog.Timer;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.Menu;
import com.ixritia.menu.MenuNoMoneyShow;
import com.ixritia.menu.MenuShowCannot;
import com.ixritia.menu.MenuShowDone;
import com.ixritia.menu.MenuShowIn;
import com.ixritia.menu.MenuShowLost;
import com.ixritia.menu.MenuShowTeam;
import com.ixritia.menu.MenuShowWin;
import com.ixritia.menu.MenuShowWin2;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ViewShow
  extends com.ixritia.screen.Screen
  implements DogCommandListener
{
  /**
   * Dog on stage; while null, paint skips its name and score message.
   */
  private Dog dog = null;
  private DogData[] dogs;
  /**
   * Next slot to bring on: 0 to 3 are generated dogs, 4 is the player's dog, and 5 means all have
   * appeared.
   */
  private int dogIndex;
  private ScoreBoard resultView;
  /**
   * Read from Game.dog.getDogCount at start. Zero or less opens the cannot-enter menu; otherwise
   * it becomes the player's score in slot 4.
   */
  private int dogCount;
  private String message = "";
  
  public final void start()
  {
    super.start();
    dogCount = Game.dog.getDogCount();
    if (dogCount <= 0) {
      openMenu(new MenuShowCannot(this));
    } else {
      openMenu(new MenuShowIn(this));
    }
  }
  
  public final void onTick(int elapsed) {}
  
  public final void paint(Graphics graphics)
  {
    Gfx.clipScreen(graphics);
    Gfx.drawImageAnchored(graphics, 45, 0, 0);
    if (dog != null)
    {
      dog.paint(graphics);
      Gfx.clipScreen(graphics);
      Gfx.drawText(graphics, dog.getName(), 64, 80, 17);
      Gfx.drawText(graphics, message, 64, 80 - Gfx.getFontHeight(0), 17);
    }
    if (resultView != null) {
      resultView.paint(graphics);
    }
    if (hintMenu != null) {
      hintMenu.paint(graphics);
    }
    if (menu != null) {
      menu.paint(graphics);
    }
  }
  
  public final boolean handleKey(int eventType, int keyCode, int gameAction)
  {
    if ((menu != null) && 
        (menu.handleKey(eventType, keyCode, gameAction))) {
      return true;
    }
    if ((gameAction == Game.softKeyAction) && (eventType == 0) && 
      (hintMenu != null) && (hintMenu.isActive()) && 
      (hintMenu.handleInput(eventType, keyCode, gameAction))) {
      return true;
    }
    if ((hintMenu != null) && (hintMenu.handleInput(eventType, keyCode, gameAction))) {
      return true;
    }
    // Star and pound presses are reported handled without any action.
    if ((eventType == 0) && ((this instanceof DogCommandListener)) && (
      (keyCode == Canvas.KEY_STAR) || (keyCode == Canvas.KEY_POUND))) {
      return true;
    }
    return false;
  }
  
  public final int getViewId()
  {
    return 3;
  }
  
  public final String toString()
  {
    return "ViewShow";
  }
  
  public final boolean fitsScreen(Point position)
  {
    Point size = Game.dog.getSize();
    // Checks y against the band from 80 to 160 minus banner and dog height, and x against 0 to 128
    // minus dog width. Both use the player's dog size.
    if (!Gfx.inRange(80, 160 - Gfx.bannerHeight - size.y, position.y)) {
      return false;
    }
    if (!Gfx.inRange(0, 128 - size.x, position.x)) {
      return false;
    }
    return true;
  }
  
  public final void onEvent(Menu source)
  {
    super.onEvent(source);
    // Result 0 on the cannot-enter or no-money menu builds the map view, which is shown only while
    // the hint menu is at stage 50.
    if (((source instanceof MenuShowCannot)) && (((MenuShowCannot)source).getResult() == 0))
    {
      MapView mapView = new MapView();
      if (HintMenu.isAtStage(50)) {
        mapView.show();
      }
      return;
    }
    if (((source instanceof MenuNoMoneyShow)) && (((MenuNoMoneyShow)source).getResult() == 0))
    {
      MapView mapView = new MapView();
      if (HintMenu.isAtStage(50)) {
        mapView.show();
      }
      return;
    }
    if ((source instanceof MenuShowIn))
    {
      if (((MenuShowIn)source).getResult() == 0)
      {
        // Entry costs 5, so a balance below 5 gets the no-money menu.
        if (Stats.money >= 5)
        {
          // The fee is deducted here, before the team menu opens.
          Stats.money -= 5;
          this.dogs = new DogData[5];
          // Only names followed by a comma are collected, so "a,b,c," yields a, b and c. The text
          // needs at least five such names, since each of the five picks removes one.
          String names = TextResources.get(80);
          int comma = 0;String name = "";
          Vector candidates = new Vector();
          while ((comma = names.indexOf(",")) >= 0)
          {
            name = names.substring(0, comma).trim();
            candidates.addElement(name);
            names = names.substring(comma + 1);
          }
          for (int j = 0; j < this.dogs.length; j++)
          {
            this.dogs[j] = new DogData();
            DogData dogData = this.dogs[j];
            // Removing each picked name keeps the five names distinct.
            int pick = Dog.random(candidates.size());
            String pickedName = (String)candidates.elementAt(pick);
            candidates.removeElementAt(pick);
            dogData.name = pickedName;
            // roll drawn and discarded
            Dog.random(6);
            this.dogs[j].kind = Dog.random(3);
          }
          // Slot 4's generated name and kind go unused when the dogs are brought on, since that
          // slot uses Game.dog. Its score is set before randomizeScores so the rivals avoid it.
          this.dogs[4].score = dogCount;
          randomizeScores();
          openMenu(new MenuShowTeam(this, this.dogs));
        }
        else
        {
          openMenu(new MenuNoMoneyShow(this));
        }
      }
      else if (((MenuShowIn)source).getResult() == 1)
      {
        MapView mapView = new MapView();
        if (HintMenu.isAtStage(50)) {
          mapView.show();
        }
      }
    }
    else if ((source instanceof MenuShowTeam))
    {
      if (((MenuShowTeam)source).getResult() == 0)
      {
        try
        {
          // Any exception from begin or the first command is printed and ends this event.
          begin();
          dogIndex = 0;
          onDogCommand(15);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    else if ((source instanceof MenuShowDone))
    {
      if (((MenuShowDone)source).getResult() == 0)
      {
        // The player's score decides the outcome. 25 posts a ScreenChangeEvent with 1 and opens
        // MenuShowWin2, and 24 posts 2 and opens MenuShowWin. 23 posts 3 and opens the lost menu,
        // and any other value posts nothing and opens the lost menu.
        switch (dogs[4].score)
        {
        case 23: 
          Game.dog.inventory.post(new ScreenChangeEvent(3));
          break;
        case 24: 
          Game.dog.inventory.post(new ScreenChangeEvent(2));
          break;
        case 25: 
          Game.dog.inventory.post(new ScreenChangeEvent(1));
        }
        if (dogs[4].score == 25) {
          openMenu(new MenuShowWin2(this));
        } else if (dogs[4].score == 24) {
          openMenu(new MenuShowWin(this));
        } else {
          openMenu(new MenuShowLost(this));
        }
      }
    }
    else if ((source instanceof MenuShowLost))
    {
      // Result 1 on any result menu counts a play, stamps the time, saves stats and goes to the
      // map. The lost menu pays nothing, the win menu 10 and MenuShowWin2 15. Result 0 starts a
      // new show.
      if (((MenuShowLost)source).getResult() == 1)
      {
        Stats.plays += 1;
        Stats.lastTime = System.currentTimeMillis();
        Stats.save();
        MapView mapView = new MapView();
        if (HintMenu.isAtStage(50)) {
          mapView.show();
        }
      }
      else if (((MenuShowLost)source).getResult() == 0)
      {
        new ViewShow();
      }
    }
    else if ((source instanceof MenuShowWin2))
    {
      if (((MenuShowWin2)source).getResult() == 1)
      {
        Stats.plays += 1;
        Stats.lastTime = System.currentTimeMillis();
        Stats.money += 15;
        Stats.save();
        MapView mapView = new MapView();
        if (HintMenu.isAtStage(50)) {
          mapView.show();
        }
      }
      else if (((MenuShowWin2)source).getResult() == 0)
      {
        new ViewShow();
      }
    }
    else if ((source instanceof MenuShowWin)) {
      if (((MenuShowWin)source).getResult() == 1)
      {
        Stats.plays += 1;
        Stats.lastTime = System.currentTimeMillis();
        Stats.money += 10;
        Stats.save();
        MapView mapView = new MapView();
        if (HintMenu.isAtStage(50)) {
          mapView.show();
        }
      }
      else if (((MenuShowWin)source).getResult() == 0)
      {
        new ViewShow();
      }
    }
  }
  
  /**
   * Gives dogs 0 to 3 scores of Dog.random(4)+22 that differ from each other and from the player's
   * score in the last slot. The zeros in takenScores never match a candidate. With draws of 0 to 3
   * the range is 22 to 25. If dogCount is 24, three dogs take 22, 23 and 25, and the fourth
   * repeats until the 32-attempt rule accepts 22.
   */
  private void randomizeScores()
  {
    int[] takenScores = { 0, 0, 0, 0, dogCount };
    for (int i = 0; i < 4; i++)
    {
      boolean taken;
      int attempts = 0;
      int candidate;
      do
      {
        dogs[i].score = (Dog.random(4) + 22);
        // after 32 attempts a score of 22 is accepted even if already taken
        if ((++attempts >= 32) && (dogs[i].score == 22)) {
          break;
        }
        candidate = dogs[i].score;
        taken = false;
        int[] scores = takenScores;
        int index = 0;
        int existing;
        for (int length = scores.length; index < length; index++)
        {
          existing = scores[index];
          if (existing == candidate)
          {
            taken = true;
            break;
          }
        }
      } while (taken);
      // Recording the accepted score makes later dogs avoid it.
      takenScores[i] = dogs[i].score;
    }
  }
  
  public final void update()
  {
    // When the player's dog is on stage, this update call is skipped.
    if ((dog != null) && (dog != Game.dog)) {
      dog.update();
    }
    if (resultView != null)
    {
      resultView.update();
      // The board is dropped right after opening the done menu, so the menu opens only once.
      if (resultView.isFinished())
      {
        openMenu(new MenuShowDone(this, dogs));
        resultView = null;
      }
    }
    super.update();
  }
  
  public final void onDogCommand(int command)
  {
    Timer timer;
    // Command 15 brings on the next entry. For slots 0 to 3 a new Dog starts at x = -width, with a
    // 5-second timer carrying command 17 and point (138, 124 minus the player dog's height). Slot
    // 4 reuses Game.dog the same way, and past it the command becomes 16.
    if (command == 15)
    {
      message = "";
      if (dogIndex < 4)
      {
        dog = new Dog(dogs[dogIndex].kind);
        dog.setName(dogs[dogIndex].name);
        dog.setListener(this);
        dog.reset();
        dog.setPosition(-dog.getSize().x, 124 - Game.dog.getSize().y);
        timer = new Timer(this, 17, 5000L, new Point(138, 124 - Game.dog.getSize().y), 2);
        dog.addTimer(timer);
        dogIndex += 1;
      }
      else if (dogIndex == 4)
      {
        dog = Game.dog;
        dog.setPosition(-dog.getSize().x, 124 - Game.dog.getSize().y);
        timer = new Timer(this, 17, 5000L, new Point(138, 124 - Game.dog.getSize().y), 2);
        dog.addTimer(timer);
        dogIndex += 1;
      }
      else
      {
        onDogCommand(16);
      }
    }
    else if (command == 17)
    {
      // dogIndex was already advanced, so dogIndex-1 is the dog on stage. Its score becomes the
      // message, and a 1.5-second timer carries command 15 for the next dog.
      timer = new Timer(this, 15, 1500L, new Point(0, 0), 6);
      dog.addTimer(timer);
      message = ("" + dogs[(dogIndex - 1)].score);
    }
    else if (command == 16)
    {
      // Clearing the dog hides the name and message, and the scoreboard gets all five entries for
      // update to watch.
      dog = null;
      resultView = new ScoreBoard(dogs, this);
    }
  }
  
  public final boolean isModal()
  {
    return true;
  }
  
  public final void onMessage(int messageId)
  {
    // Message 50 closes the show; other ids are ignored.
    if (messageId == 50)
    {
      close();
      return;
    }
  }
  
  public final Point getOffset()
  {
    return new Point(0, 0);
  }
  
  public final Point getAnchor()
  {
    return new Point(0, 0);
  }
}
