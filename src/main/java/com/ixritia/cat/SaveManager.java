/*
 * Keeps the game's global state in static fields and saves it to and restores it from a single
 * record in the "zverolov" record store. load reads the fields in exactly the order save writes
 * them, with the cat, the bowls, the Project data and the icon scheduler in between. update
 * derives the daytime flag and the day count and ends the trial once it has run out. checkOffline
 * settles food and water timers that ran out while the game was closed, refilling from a bowl or
 * raising needs. spawnWave then adds droppings or other icons to the scheduler.
 */
package com.ixritia.cat;

import com.ixritia.Game;
import com.ixritia.Point;
import com.ixritia.SoundPlayer;
import com.ixritia.stats.Need;
import com.ixritia.stats.TimedIcon;
import com.ixritia.stats.TimedIconList;
import com.ixritia.kitchen.KitchenView;
import com.ixritia.kitchen.OutdoorScene;
import com.ixritia.kitchen.RoomView;
import com.ixritia.timers.ClaimableTimer;
import com.ixritia.timers.Project;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordStore;

public final class SaveManager {

   public static int saveVersion, dayCount;
   public static long lastContestTime;
   public static int contestWins;
   public static String playerName = "";
   public static Project foodBowl, waterBowl;
   public static boolean dialogOpen, paused = false, daytime;
   public static TimedIconList scheduler = new TimedIconList();
   private static Calendar calendar = Calendar.getInstance();
   public static boolean trialActive = true;

   /**
    * Returns null if the store does not exist, has no records, holds an empty first record, or
    * fails to parse. Opening without create makes a missing store throw, and that exception is
    * caught here.
    */
   public static Cat load() {
      RecordStore store = null;
      DataInputStream in = null;
      ByteArrayInputStream bin = null;
      Cat cat = null;
      try {
         store = RecordStore.openRecordStore("zverolov", false);
         if (store.getNumRecords() > 0) {
            byte[] rec = store.getRecord(1);
            if (rec.length > 0) {
               int itemId;
               bin = new ByteArrayInputStream(rec);
               in = new DataInputStream(bin);
               // The read order must match save exactly. load reads an int for the Cat constructor
               // before calling cat.load, so the bytes cat.save writes must begin with that int.
               saveVersion = in.readInt();
               lastContestTime = in.readLong();
               contestWins = in.readInt();
               playerName = in.readUTF();
               trialActive = in.readBoolean();
               SoundPlayer.setEnabled(in.readBoolean());               
               cat = new Cat(in.readInt());
               cat.load(in);
               itemId = in.readInt();
               // -1 means there is no bowl; any other value is the saved Project type and
               // recreates the bowl.
               if (itemId != -1) foodBowl = new Project(itemId);
               itemId = in.readInt();
               if (itemId != -1) waterBowl = new Project(itemId);
               Project.load(in);
               scheduler.load(in);
               paused = in.readBoolean();
            }
         }
      }
      catch (Exception e) {
         // Static fields read before the failure keep their new values; only the returned cat is
         // discarded.
         System.out.println("load failed");
         cat = null;
      }
      finally {
         // Each close has its own catch, so a stream or store that was never opened (still null)
         // does not stop the others from closing.
         try { bin.close(); } catch (Exception e) {}
         try { in.close(); } catch (Exception e) {}
         try { store.closeRecordStore(); } catch (Exception e) {}
      }
      return cat;
   }

   public static void deleteStore() {
      try {
         RecordStore.deleteRecordStore("zverolov");
      }
      catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   /**
    * Writes the whole state as one record and creates the store if needed. It does nothing when
    * there is no current cat. Errors are printed, not thrown.
    */
   public static void save() {
      Cat cat = Game.instance;
      if (cat == null) return;
      RecordStore store = null;
      DataOutputStream out = null;
      ByteArrayOutputStream bout = null;
      try {
         store = RecordStore.openRecordStore("zverolov", true);

         bout = new ByteArrayOutputStream();
         out = new DataOutputStream(bout);
         out.writeInt(saveVersion);
         out.writeLong(lastContestTime);
         out.writeInt(contestWins);        
         out.writeUTF(playerName);
         out.writeBoolean(trialActive);
         out.writeBoolean(SoundPlayer.isEnabled());         
         cat.save(out);
         out.writeInt(foodBowl == null ? -1 : foodBowl.getType());
         out.writeInt(waterBowl == null ? -1 : waterBowl.getType());
         Project.save(out);
         scheduler.save(out);
         out.writeBoolean(paused);
         // Overwrites record 1 when any record exists, so the store keeps a single save.
         if (store.getNumRecords() > 0) {
            store.setRecord(1, bout.toByteArray(), 0, bout.size());
         } else {
            store.addRecord(bout.toByteArray(), 0, bout.size());
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      finally {
         try { bout.close(); } catch (Exception e) {}
         try { out.close(); } catch (Exception e) {}
         try { store.closeRecordStore(); } catch (Exception e) {}
      }
   }

   public static void update() {
      if (Game.instance != null) {
         calendar.setTime(new Date(System.currentTimeMillis()));
         // Field 11 is Calendar.HOUR_OF_DAY, so daytime runs from 07:00 through 19:59.
         daytime = calendar.get(11) <= 19 && calendar.get(11) >= 7;
         // The age is split into whole days of 86,400,000 ms, plus one. An age of 0 to 23 hours is
         // day 1, and an age just over four days is day 5, which ends the trial.
         dayCount = (int)(Game.instance.getAge() / 86400000L) + 1;
         if (trialActive && dayCount > 4) {
            // The flag is cleared before reset, so the reset happens only once.
            trialActive = false;
            Game.instance.reset();
         }
      }
      // Expired icons are removed even when no cat is loaded.
      scheduler.removeExpired();
   }

   /**
    * Timer and need 0 belong to food, timer and need 1 to water, and each side is handled only if
    * its timer has run past its duration. Intensity starts at 1, or at 2 if the matching need was
    * already shown. It rises by one when the bowl is missing or also ran out, and it sets how many
    * icons spawnWave adds.
    */
   public static void checkOffline(Cat cat) {
      ClaimableTimer timerLeft = cat.claimableTimers.findById(0);
      ClaimableTimer timerRight = cat.claimableTimers.findById(1);
      Need timedIconLeft = cat.needs.getNeed(0);
      Need timedIconRight = cat.needs.getNeed(1);
      int intensity = 0;
      if (timerLeft != null && timerLeft.getElapsed() > timerLeft.getDuration()) {
         intensity = timedIconLeft != null ? 2 : 1;
         cat.claimableTimers.removeById(0);
         cat.needs.removeNeed(0);
         if (foodBowl != null) {
            ClaimableTimer secondTimer;
            // Example: duration 60 minutes and elapsed 90 with a bowl present. Since 90 < 120, the
            // bowl is used, and the new timer it creates is backdated to start + 60. With elapsed
            // 150, need 2 is added instead, starting at start + 120, and one extra icon is
            // spawned.
            if (timerLeft.getElapsed() < (timerLeft.getDuration() << 1)) {
               foodBowl.activate();
               if ((secondTimer = cat.claimableTimers.findById(0)) != null) secondTimer.setStartTime(timerLeft.getStartTime() + timerLeft.getDuration());
            } else {
               ++intensity;
               cat.needs.addNeed(new Need(2));
               if ((timedIconLeft = cat.needs.getNeed(2)) != null) timedIconLeft.setStartTime(timerLeft.getStartTime() + (timerLeft.getDuration() << 1));
            }
            foodBowl = null;
            spawnWave(true, intensity);
         } else {
            // With no bowl, hunger starts at the moment the first timer ran out.
            ++intensity;
            cat.needs.addNeed(new Need(2));
            if ((timedIconLeft = cat.needs.getNeed(2)) != null) timedIconLeft.setStartTime(timerLeft.getStartTime() + timerLeft.getDuration());
            spawnWave(true, intensity);
         }
      }
      if (timerRight != null && timerRight.getElapsed() > timerRight.getDuration()) {
         intensity = timedIconRight != null ? 2 : 1;
         cat.claimableTimers.removeById(1);
         cat.needs.removeNeed(1);
         if (waterBowl != null) {
            ClaimableTimer secondTimer;
            if (timerRight.getElapsed() < (timerRight.getDuration() << 1)) {
               waterBowl.activate();
               if ((secondTimer = cat.claimableTimers.findById(1)) != null) secondTimer.setStartTime(timerRight.getStartTime() + timerRight.getDuration());
            } else {
               ++intensity;
               cat.needs.addNeed(new Need(3));
               if ((timedIconRight = cat.needs.getNeed(3)) != null) timedIconRight.setStartTime(timerRight.getStartTime() + (timerRight.getDuration() << 1));
            }
            waterBowl = null;
            spawnWave(false, intensity);
         } else {
            ++intensity;
            cat.needs.addNeed(new Need(3));
            if ((timedIconRight = cat.needs.getNeed(3)) != null) timedIconRight.setStartTime(timerRight.getStartTime() + timerRight.getDuration());
            spawnWave(false, intensity);
         }
      }
   }

   /**
    * Chooses a level at random and scatters icons around that level's spots. The second point
    * works as a half-extent around the first, so with point1.x 100 and point2.x 20 the x value is
    * 80 plus randomInt(40). Type 0 marks droppings, and type 1 is used otherwise.
    */
   private static void spawnWave(boolean poop, int intensity) {
      Point point1;
      Point point2;
      int level;
      switch (level = Cat.randomInt(3)) {
         case 1:
            point1 = OutdoorScene.getEndPoint();
            point2 = OutdoorScene.getStartPoint();
            break;
         case 2:
            point1 = RoomView.getCenterSpot();
            point2 = RoomView.getCornerSpot();
            break;
         default:
            // Any roll other than 1 or 2 uses the kitchen spots.
            point1 = KitchenView.getFeedSpot();
            point2 = KitchenView.getServeSpot();
      }
      do {
         Point spawnPt = new Point(point1.posX - point2.posX + Cat.randomInt(point2.posX << 1), point1.posY - point2.posY + Cat.randomInt(point2.posY << 1));
         scheduler.addIcon(new TimedIcon(spawnPt, poop ? 0 : 1, level));
         // The state is saved after each icon. The do-while adds at least one icon even when
         // intensity is 0 or less, and intensity n adds n icons.
         SaveManager.save();
      } while (--intensity > 0);
   }
}
