/*
 * Multi-tap text entry for a numeric keypad, with a movable cursor and horizontal scrolling.
 * handleKey edits buffer and cursorPos, copies the buffer into text and re-measures the cursor.
 * Pressing the same digit again within editTimeout cycles the character just entered instead of
 * adding a new one. A background thread started by the constructor toggles the cursor blink every
 * blinkInterval and, once editTimeout passes after the last edit, sets insertMode back to true so
 * the next press adds a character. draw renders text shifted by textOffset and the cursor line;
 * stop() ends the thread.
 */
package com.belledex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextInputField implements Runnable {
   private static char[] key1Chars = new char[]{'.', '?', '!', '1'};
   private static char[] key2Chars = new char[]{'à', 'á', 'â', 'ã', '2'};
   private static char[] key3Chars = new char[]{'ä', 'å', 'æ', 'ç', '3'};
   private static char[] key4Chars = new char[]{'è', 'é', 'ê', 'ë', '4'};
   private static char[] key5Chars = new char[]{'ì', 'í', 'î', 'ï', '5'};
   private static char[] key6Chars = new char[]{'ð', 'ñ', 'ò', 'ó', '6'};
   private static char[] key7Chars = new char[]{'ô', 'õ', 'ö', '÷', '7'};
   private static char[] key8Chars = new char[]{'ø', 'ù', 'ú', 'û', '8'};
   private static char[] key9Chars = new char[]{'ü', 'ý', 'þ', 'ÿ', '9'};
   private static char[] key0Chars = new char[]{' ', '0'};
   private boolean running;
   /**
    * In the code shown, it only decides whether draw shows the cursor.
    */
   public boolean active;
   private StringBuffer buffer;
   public String text;
   /**
    * Starts at Integer.MIN_VALUE so the first digit press never counts as a repeat.
    */
   private int lastKey;
   private int pressCount;
   private BitmapFont font;
   private int textOffset;
   private int x;
   private int y;
   private long lastEditTime;
   private long editTimeout;
   private int cursorPos;
   private int cursorX;
   private boolean blinkOn;
   private long blinkInterval;
   private long lastBlinkTime;
   /**
    * True means the next digit inserts a new character at the cursor; false means a multi-tap
    * cycle is open and the next press of the same key replaces the character before the cursor.
    */
   private boolean insertMode;

   public TextInputField(int x, int y, BitmapFont font) {
      this.running = true;
      this.active = false;
      this.buffer = new StringBuffer();
      this.lastKey = Integer.MIN_VALUE;
      this.pressCount = 0;
      // The constructor starts a background thread that runs until stop() clears running.
      this.font = null;
      this.textOffset = 0;
      this.y = 0;
      this.lastEditTime = 0L;
      this.editTimeout = 500L;
      this.cursorPos = 0;
      this.cursorX = 0;
      this.blinkOn = true;
      this.blinkInterval = 500L;
      this.lastBlinkTime = 0L;
      this.insertMode = true;
      this.x = x;
      this.y = y;
      this.font = font;
      (new Thread(this)).start();
   }

   private void updateCursor() {
      this.cursorX = this.font.stringWidth(this.buffer.toString().substring(0, this.cursorPos));
      // textOffset scrolls the text so the cursor, measured at cursorPos, stays within the
      // 132-pixel width.
      if(this.cursorX + this.textOffset < 0) {
         // Example: cursorX 10 and textOffset -30 give -20, so textOffset becomes -10 and the
         // cursor sits at x.
         this.textOffset = -this.cursorX;
      }
      else if(this.x + this.cursorX + this.textOffset > 132) {
         // Example: x 10, cursorX 140 and offset 0 give 150 > 132, so textOffset becomes -18 and
         // the cursor lands at 132.
         this.textOffset = 132 - this.x - this.cursorX;
      }

   }

   public final boolean handleKey(int keyCode) {
      // Code -8 deletes the character before the cursor, closes any open multi-tap cycle and is
      // always reported as handled.
      if(keyCode == -8) {
         if(this.buffer.length() > 0 && this.cursorPos > 0) {
            --this.cursorPos;
            this.buffer.deleteCharAt(this.cursorPos);
            this.text = this.buffer.toString();
         }

         this.updateCursor();
         this.insertMode = true;
         return true;
      }
      else if(keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
         // Repeated presses of the same key cycle through its characters
         if(!this.insertMode && keyCode == this.lastKey) {
            ++this.pressCount;
         }
         else {
            this.insertMode = true;
            this.lastKey = keyCode;
            this.pressCount = 0;
         }

         char[] chars = null;
         switch(keyCode) {
            case Canvas.KEY_NUM0:
               chars = key0Chars;
               break;
            case Canvas.KEY_NUM1:
               chars = key1Chars;
               break;
            case Canvas.KEY_NUM2:
               chars = key2Chars;
               break;
            case Canvas.KEY_NUM3:
               chars = key3Chars;
               break;
            case Canvas.KEY_NUM4:
               chars = key4Chars;
               break;
            case Canvas.KEY_NUM5:
               chars = key5Chars;
               break;
            case Canvas.KEY_NUM6:
               chars = key6Chars;
               break;
            case Canvas.KEY_NUM7:
               chars = key7Chars;
               break;
            case Canvas.KEY_NUM8:
               chars = key8Chars;
               break;
            case Canvas.KEY_NUM9:
               chars = key9Chars;
         }

         if(chars != null) {
            try {
               // pressCount rises by one per press, so one subtraction wraps it: a sixth press of
               // key 2 gives 5, which becomes 0.
               if(this.pressCount >= chars.length) {
                  this.pressCount -= chars.length;
               }

               if(this.insertMode) {
                  this.buffer.insert(this.cursorPos, chars[this.pressCount]);
                  ++this.cursorPos;
               }
               else {
                  // Replaces the character entered by the previous press of this key, which sits
                  // just before the cursor.
                  this.buffer.setCharAt(this.cursorPos - 1, chars[this.pressCount]);
               }

               this.text = this.buffer.toString();
               this.updateCursor();
               this.lastEditTime = System.currentTimeMillis();
               // Opens the multi-tap cycle; it ends when the background thread sees editTimeout
               // pass, or when another key or an arrow is pressed.
               this.insertMode = false;
            } catch (Exception e) {
               ;
            }
         }

         return true;
      }
      else {
         // Keys that are neither digits nor code -8 are mapped to a game action; only LEFT and
         // RIGHT are consumed, and any other key returns false for the caller to handle.
         int action = Game.getKeyAction(keyCode);
         if(action == Canvas.LEFT) {
            if(this.cursorPos > 0) {
               --this.cursorPos;
               this.updateCursor();
               this.insertMode = true;
            }

            return true;
         }
         else if(action == Canvas.RIGHT) {
            if(this.cursorPos < this.buffer.length()) {
               // During an open cycle the cursor is already past the new character, so RIGHT only
               // ends the cycle.
               if(this.insertMode) {
                  ++this.cursorPos;
               }

               this.updateCursor();
               this.insertMode = true;
            }

            return true;
         }
         else {
            return false;
         }
      }
   }

   public final void stop() {
      this.running = false;
   }

   public final void run() {
      // Polls every 50 ms; blink and timeout changes take effect within that delay.
      while(this.running) {
         try {
            long now = System.currentTimeMillis();
            if(this.lastBlinkTime + this.blinkInterval < now) {
               this.blinkOn = !this.blinkOn;
               this.lastBlinkTime = now;
            }

            if(!this.insertMode && this.lastEditTime + this.editTimeout < now) {
               this.insertMode = true;
            }

            synchronized(this) {
               this.wait(50L);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public final void draw(Graphics g) {
      g.setColor(0);
      GameGraphics.drawText(g, this.text, this.x + this.textOffset, this.y, 0);
      g.setClip(0, 0, 132, 176);
      // The cursor is hidden while a multi-tap cycle is open, and drawn as a vertical line one
      // font-0 height tall at the scrolled cursor position.
      if(this.active && this.blinkOn && this.insertMode) {
         g.drawLine(this.x + this.textOffset + this.cursorX, this.y, this.x + this.textOffset + this.cursorX, this.y + GameGraphics.getFontHeight(0));
      }

   }
}
