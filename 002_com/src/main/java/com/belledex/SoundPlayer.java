/*
 * Wraps MIDP media Players for MIDI and sampled (AMR or MP3) sounds, so that only one sound plays
 * at a time. Each instance registers itself in a static list by kind, and play() deallocates every
 * other registered player in both lists before rewinding and starting its own. Sampled sounds are
 * also not restarted within minReplayInterval milliseconds of their last start. A global enable
 * flag gates play(), and changing it first releases every registered player.
 */
package com.belledex;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer {
   private Player player = null;
   private boolean ready;
   private boolean isMidi;
   private static boolean soundEnabled = true;
   private static Vector sampledPlayers = new Vector();
   private static Vector midiPlayers = new Vector();
   private long lastStartTime;
   /**
    * Milliseconds; only sampled sounds use it. Example: started at 1000 and asked again at 5000,
    * 4000 < 4440, so the call returns without playing.
    */
   private int minReplayInterval = 4440;

   public static boolean isSoundEnabled() {
      return soundEnabled;
   }

   /**
    * Players are released before the flag changes, so sound stops when it is turned off.
    */
   public static void setSoundEnabled(boolean enabled) {
      releaseAllPlayers();
      soundEnabled = enabled;
   }

   public static final void toggleSound() {
      releaseAllPlayers();
      soundEnabled = !soundEnabled;
   }

   public SoundPlayer() {
   }

   /**
    * The content type is MIDI unless the path ends in ".amr" or ".mp3". If creating or realizing
    * fails, the player may stay null, so play() later returns early; registration happens only
    * after realize succeeds.
    */
   public SoundPlayer(String path, boolean flag) {
      InputStream stream = this.getClass().getResourceAsStream(path);

      try {
         String contentType = "audio/midi";
         this.isMidi = true;
         if(path.endsWith(".amr")) {
            contentType = "audio/amr";
            this.isMidi = false;
         }

         if(path.endsWith(".mp3")) {
            contentType = "audio/mp3";
            this.isMidi = false;
         }

         this.player = Manager.createPlayer(stream, contentType);
         this.player.realize();
         if(this.isMidi) {
            midiPlayers.addElement(this);
         }
         else {
            sampledPlayers.addElement(this);
         }
      } catch (Exception e) {
         ;
      }

      this.ready = true;
      if(this.player != null) {
         this.player.getDuration();
      }
   }

   private static void releaseAllPlayers() {
      releasePlayers(midiPlayers);
      releasePlayers(sampledPlayers);
   }

   public final void release() {
      if(this.player != null) {
         try {
            this.player.deallocate();
         } catch (Exception e) {
            ;
         }
      }
   }

   /**
    * Nothing happens while sound is off, the player is missing, or the throttle window is still
    * open.
    */
   public final void play() {
      if(soundEnabled) {
         if(this.player == null) {
            return;
         }

         if(this.ready) {
            Vector sameKind;
            Vector otherKind;
            if(this.isMidi) {
               sameKind = midiPlayers;
               otherKind = sampledPlayers;
            }
            else {
               sameKind = sampledPlayers;
               otherKind = midiPlayers;
               // Sampled sounds are not restarted until the interval has passed
               if(System.currentTimeMillis() - this.lastStartTime < this.minReplayInterval) {
                  return;
               }
            }

            int index;
            SoundPlayer other;
            for(index = 0; index < sameKind.size(); ++index) {
               // The caller itself is skipped so its own player is not deallocated just before it
               // starts.
               if((other = (SoundPlayer)sameKind.elementAt(index)) != this) {
                  try {
                     other.player.deallocate();
                  } catch (Exception e) {
                     ;
                  }
               }
            }

            for(index = 0; index < otherKind.size(); ++index) {
               other = (SoundPlayer)otherKind.elementAt(index);

               try {
                  other.player.deallocate();
               } catch (Exception e) {
                  ;
               }
            }

            try {
               Thread.yield();
            } catch (Exception e) {
               ;
            }

            try {
               // Rewinds so each play starts from the beginning, even after an earlier play that
               // did not finish.
               this.player.setMediaTime(0L);
            } catch (Exception e) {
               ;
            }

            try {
               this.player.start();
               // Recorded only when start succeeds, which is what the sampled-sound interval check
               // compares against.
               this.lastStartTime = System.currentTimeMillis();
            } catch (Exception e) {
               ;
            }

         }
      }
   }

   /**
    * Exceptions are swallowed per player so one failing deallocate does not skip the rest.
    */
   private static final void releasePlayers(Vector players) {
      for(int index = 0; index < players.size(); ++index) {
         SoundPlayer soundPlayer = (SoundPlayer)players.elementAt(index);

         try {
            soundPlayer.player.deallocate();
         } catch (Exception e) {
            ;
         }
      }

   }
}
