/*
 * Implements a one-line multi-tap text entry. keyPressed turns digit keys into characters from the
 * per-key tables, edits buffer at cursorPos and copies the result into text. A background thread
 * started by the constructor blinks the cursor, and once repeatTimeout passes with no digit it
 * commits the pending character by setting replaceNext. The key handler and that thread share
 * replaceNext, lastKeyTime and cursorVisible, and paint reads them to decide whether to show the
 * cursor. Keys the handler does not use return false, so the caller can act on them.
 */
package com.ixritia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextField implements Runnable {
   // Characters cycled through by repeated presses of each digit key
   private static char[] key1Chars = new char[]{'.', '?', '!', '1'};
   private static char[] key2Chars = new char[]{'\u0430', '\u0431', '\u0432', '\u0433', '2'};
   private static char[] key3Chars = new char[]{'\u0434', '\u0435', '\u0436', '\u0437', '3'};
   private static char[] key4Chars = new char[]{'\u0438', '\u0439', '\u043a', '\u043b', '4'};
   private static char[] key5Chars = new char[]{'\u043c', '\u043d', '\u043e', '\u043f', '5'};
   private static char[] key6Chars = new char[]{'\u0440', '\u0441', '\u0442', '\u0443', '6'};
   private static char[] key7Chars = new char[]{'\u0444', '\u0445', '\u0446', '\u0447', '7'};
   private static char[] key8Chars = new char[]{'\u0448', '\u0449', '\u044a', '\u044b', '8'};
   private static char[] key9Chars = new char[]{'\u044c', '\u044d', '\u044e', '\u044f', '9'};
   private static char[] key0Chars = new char[]{' ', '0'};
   private boolean running = true;
   public boolean focused = false;
   private StringBuffer buffer = new StringBuffer();
   public String text;
   private int lastKey = Integer.MIN_VALUE;
   /**
    * Holds the index into the current key's character table, counting repeated presses of lastKey.
    */
   private int keyRepeat = 0;
   private BitmapFont font = null;
   private int scrollOffset = 0;
   private int x;
   private int y;
   private long lastKeyTime = 0L;
   private long repeatTimeout = 500L;
   private int cursorPos = 0;
   private int cursorX = 0;
   private boolean cursorVisible = true;
   private long blinkInterval = 500L;
   private long lastBlinkTime = 0L;
   /**
    * True means the next digit inserts a new character. False means a character is still pending,
    * and a repeat of lastKey replaces it in place.
    */
   private boolean replaceNext = true;

   public TextField(int x, int y, BitmapFont font) {
      this.x = x;
      this.y = y;
      this.font = font;
      (new Thread(this)).start();
   }

   /**
    * cursorX is the pixel width of the whole text. scrollOffset is adjusted so that cursorX plus
    * scrollOffset stays within 0 to 240.
    */
   private void updateScroll() {
      this.cursorX = this.font.getWidth(this.text);
      if (this.cursorX + this.scrollOffset < 0) {
         this.scrollOffset = -this.cursorX;
      } else if (this.cursorX + this.scrollOffset > 240) {
         this.scrollOffset = 240 - this.cursorX;
      }

   }

   public final boolean keyPressed(int key) {
      // Key code -8 deletes the character before the cursor. At position 0 nothing is removed, but
      // any pending character is still committed.
      if (key == -8) {
         if (this.buffer.length() > 0 && this.cursorPos > 0) {
            --this.cursorPos;
            this.buffer.deleteCharAt(this.cursorPos);
            this.text = this.buffer.toString();
         }

         this.updateScroll();
         this.replaceNext = true;
         return true;
      } else if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
         int digitKey = key;
         // For example, pressing 2 three times within the timeout inserts chars[0], then replaces
         // it with chars[1] and then chars[2]. A different key or a timeout starts a new
         // character.
         if (!this.replaceNext && digitKey == this.lastKey) {
            ++this.keyRepeat;
         } else {
            this.replaceNext = true;
            this.lastKey = digitKey;
            this.keyRepeat = 0;
         }

         char[] selected;
         switch(digitKey) {
         case Canvas.KEY_NUM0:
            selected = key0Chars;
            break;
         case Canvas.KEY_NUM1:
            selected = key1Chars;
            break;
         case Canvas.KEY_NUM2:
            selected = key2Chars;
            break;
         case Canvas.KEY_NUM3:
            selected = key3Chars;
            break;
         case Canvas.KEY_NUM4:
            selected = key4Chars;
            break;
         case Canvas.KEY_NUM5:
            selected = key5Chars;
            break;
         case Canvas.KEY_NUM6:
            selected = key6Chars;
            break;
         case Canvas.KEY_NUM7:
            selected = key7Chars;
            break;
         case Canvas.KEY_NUM8:
            selected = key8Chars;
            break;
         case Canvas.KEY_NUM9:
            selected = key9Chars;
            break;
         default:
            selected = null;
         }

         char[] chars = selected;
         if (selected != null) {
            try {
               // Wraps the press count once it passes the end of the table. On key 1, whose table
               // has four entries, the fifth press gives keyRepeat 4, which resets to 0.
               if (this.keyRepeat >= chars.length) {
                  this.keyRepeat -= chars.length;
               }

               if (this.replaceNext) {
                  this.buffer.insert(this.cursorPos, chars[this.keyRepeat]);
                  ++this.cursorPos;
               } else {
                  // Replaces the character just before the cursor, which is the pending character
                  // inserted by the earlier press.
                  this.buffer.setCharAt(this.cursorPos - 1, chars[this.keyRepeat]);
               }

               this.text = this.buffer.toString();
               this.updateScroll();
               this.lastKeyTime = System.currentTimeMillis();
               this.replaceNext = false;
            } catch (Exception ex) {
            }
         }

         return true;
      } else {
         int action;
         // LEFT moves the cursor left and RIGHT moves it right. Any other key is left to
         // the caller by returning false.
         if ((action = Game.mapKey(key)) == Canvas.LEFT) {
            if (this.cursorPos > 0) {
               --this.cursorPos;
               this.updateScroll();
               this.replaceNext = true;
            }

            return true;
         } else {
            if (action == Canvas.RIGHT) {
               if (this.cursorPos < this.buffer.length()) {
                  // With a character pending, the cursor already sits after it, so RIGHT only
                  // commits the character without moving.
                  if (this.replaceNext) {
                     ++this.cursorPos;
                  }

                  this.updateScroll();
                  this.replaceNext = true;
               }

               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Polls every 50 ms while running is true. It toggles cursorVisible once per blinkInterval and
    * ends a multi-tap sequence once repeatTimeout has passed since the last digit.
    */
   public final void run() {
      while(this.running) {
         try {
            long now = System.currentTimeMillis();
            if (this.lastBlinkTime + this.blinkInterval < now) {
               this.cursorVisible = !this.cursorVisible;
               this.lastBlinkTime = now;
            }

            if (!this.replaceNext && this.lastKeyTime + this.repeatTimeout < now) {
               this.replaceNext = true;
            }

            synchronized(this) {
               this.wait(50L);
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

   }

   public final void paint(Graphics g) {
      g.setColor(0);
      ScreenDraw.drawText(g, this.text, this.x, this.y, 0);
      g.setClip(0, 0, 240, 320);
      // Hides the cursor while a character is pending, so the cursor only blinks between committed
      // characters.
      if (this.focused && this.cursorVisible && this.replaceNext) {
         g.drawLine(this.x + this.cursorX, this.y, this.x + this.cursorX, this.y + ScreenDraw.getFontHeight(0));
      }

   }
}
