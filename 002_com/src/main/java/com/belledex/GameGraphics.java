/*
 * Holds the images, bitmap fonts and sprite-frame tables used for drawing, and the helpers that
 * draw into a fixed 132x176 area. Images are listed by path in imagePaths and loaded lazily into
 * the images array the first time an index is used, so initImages must run before any other image
 * call. The frame tables store four ints per frame, which drawSpriteFrame turns into a clip window
 * and an offset. Text is drawn with one of three BitmapFont instances chosen by a font id (0, 1,
 * anything else), and wrapText splits long strings into lines that the paged and wrapped drawing
 * methods lay out downward from a start y. panelHeight, scrollOffset and linesPerPage are static
 * state shared with callers.
 */
package com.belledex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameGraphics {
   /**
    * Parallel to imagePaths; a null slot means not yet loaded, released, or failed to load.
    */
   private static Image[] images;
   private static BitmapFont mainFont = new BitmapFont("/font1.png", BitmapFont.CHARSET_MAIN, (byte)0);
   private static BitmapFont altFont = new BitmapFont("/font2.png", BitmapFont.CHARSET_ALT, (byte)0);
   private static BitmapFont titleFont = new BitmapFont("/font3.png", BitmapFont.CHARSET_ALT, (byte)0);
   /**
    * Height of image 46 ("/panel_menu_niz.png"), set by initImages; drawTextBox places its box
    * just above this strip.
    */
   public static int panelHeight;
   public static final int[] itemFrames = new int[]{0, 6, 13, 9, 13, 6, 12, 9, 25, 1, 18, 14, 43, 1, 6, 14, 49, 0, 6, 15, 55, 0, 15, 14, 70, 0, 15, 14, 85, 0, 15, 14, 100, 0, 14, 12, 114, 0, 14, 14, 128, 0, 14, 14, 0, 15, 21, 10, 21, 15, 22, 10, 43, 15, 22, 15, 65, 15, 13, 13, 78, 15, 13, 13, 91, 15, 13, 13, 104, 15, 20, 10, 124, 15, 20, 10, 144, 15, 20, 10, 0, 30, 10, 9, 10, 30, 14, 14, 24, 30, 17, 17, 41, 30, 14, 15, 55, 30, 20, 20, 75, 30, 19, 21, 94, 30, 15, 14};
   public static final int[] iconFrames = new int[]{0, 0, 15, 14, 15, 0, 15, 14, 0, 14, 15, 14, 15, 14, 15, 14, 0, 28, 15, 14, 15, 28, 15, 14, 0, 42, 15, 14, 15, 42, 15, 14, 30, 42, 15, 14, 45, 42, 15, 14, 60, 42, 15, 14, 75, 42, 15, 14, 90, 42, 15, 14, 105, 42, 15, 14};
   public static final int[] bubbleFrames = new int[]{0, 0, 26, 20, 26, 0, 18, 20, 44, 0, 33, 20};
   public static final int[] awardFrames = new int[]{0, 0, 17, 16, 17, 0, 19, 22, 36, 0, 19, 22, 55, 0, 19, 22};
   public static final int[] animFrames = new int[]{0, 0, 26, 26, 26, 0, 26, 26, 52, 0, 26, 26, 78, 0, 26, 26, 104, 0, 26, 26, 0, 26, 26, 26, 26, 26, 26, 26, 52, 26, 26, 26, 78, 26, 26, 26, 104, 26, 26, 26};
   public static final int[] arrowFrames = new int[]{0, 0, 11, 6, 11, 0, 11, 6, 22, 0, 6, 11, 28, 0, 6, 11};
   public static int scrollOffset = 0;
   /**
    * Used by drawPagedText and getPageCount; changing it changes both page slicing and page count
    * together.
    */
   public static int linesPerPage = 8;
   private static final String[] imagePaths = new String[]{"/logo.png", "/menu.png", "/videlenie.png", "/Go.png", "/New_game.png", "/Settings.png", "/About.png", "/Help.png", "/Exit.png", "/buttonBack.png", "/buttonMenu.png", "/buttonOk.png", "/buttonPause.png", "/vibor_dogs.png", "/vibor_pol.png", "/for_name.png", "/location_kitchen.png", "/bowls.png", "/icons.png", "/for_map.png", "/kran.png", "/dog_1.png", "/dog_2.png", "/dog_3.png", "/location_outdoor.png", "/shlang.png", "/location_room.png", "/fireplase.png", "/TV.png", "/kak.png", "/ic_niz_menu.png", "/cursor.png", "/luja.png", "/idea_caress.png", "/idea_drink.png", "/idea_eat.png", "/idea_play.png", "/idea_sleep.png", "/idea_wash.png", "/idea_WC.png", "/map_fake.png", "/for_map_sled.png", "/items.png", "/location_shop.png", "/arrow.png", "/location_show.png", "/panel_menu_niz.png", "/buttonYes.png", "/buttonNo.png", "/korzinka1.png", "/korzinka2.png", "/korzinka3.png", "/heart.png", "/final.png", "/bolls.png", "/nagradi.png", "/head.png"};

   /**
    * Creates the cache and eagerly loads image 46 so panelHeight is known before any text box is
    * drawn; every other image loads on first use.
    */
   public static void initImages() {
      images = new Image[imagePaths.length];

      for(int index = 0; index < images.length; ++index) {
         images[index] = null;
      }

      loadImage(46);
      panelHeight = images[46].getHeight();
   }

   /**
    * Only drops references, so later draws reload each image lazily through loadImage.
    */
   public static void releaseImages() {
      for(int index = 0; index < images.length && index < imagePaths.length; ++index) {
         images[index] = null;
      }

      System.gc();
   }

   /**
    * Every id returns mainFont.
    */
   public static BitmapFont getFont(int fontId) {
      switch(fontId) {
         case 0:
            return mainFont;
         default:
            return mainFont;
      }
   }

   /**
    * A failed load leaves the slot null, so the next access tries the path again.
    */
   private static void loadImage(int index) {
      if(index < 0) {
      }
      else {
         try {
            if(images[index] == null) {
               images[index] = Image.createImage(imagePaths[index]);
            }
         } catch (Exception e) {
            // A missing image is silently ignored here.
         }
      }
   }

   public static int getImageHeight(int index) {
      if(images[index] == null) {
         loadImage(index);
      }

      return images[index].getHeight();
   }

   public static int getImageWidth(int index) {
      if(images[index] == null) {
         loadImage(index);
      }

      return images[index].getWidth();
   }

   public static void fillRect(Graphics g, int x, int y, int width, int height, int color) {
      g.setColor(color);
      g.fillRect(x, y, width, height);
   }

   // Always draws a 50x12 outline; width and height are not used
   public static void drawOutlineRect(Graphics g, int x, int y, int width, int height, int color) {
      g.setColor(color);
      g.drawRect(x, y, 50, 12);
   }

   /**
    * Anchor values are MIDP Graphics flags, e.g. 20 is TOP|LEFT, 36 BOTTOM|LEFT, 33
    * BOTTOM|HCENTER, 40 BOTTOM|RIGHT, 17 TOP|HCENTER.
    */
   public static void drawImage(Graphics g, int index, int x, int y, int anchor) {
      if(images[index] == null) {
         loadImage(index);
      }

      g.drawImage(images[index], x, y, anchor);
   }

   // Frames are stored as groups of four ints: x, y, width, height within the image
   public static void drawSpriteFrame(Graphics g, int index, int x, int y, int[] frames, int frame) {
      if(images[index] == null) {
         loadImage(index);
      }

      // Skips drawing when the frame index runs past the table, e.g. frame 4 in the 16-int
      // arrowFrames needs index 19.
      if(images[index] != null && frames != null && frames.length > (frame << 2) + 3) {
         g.setClip(x, y, frames[(frame << 2) + 2], frames[(frame << 2) + 3]);
         g.drawImage(images[index], x - frames[frame << 2], y - frames[(frame << 2) + 1], 20);
      }
   }

   /**
    * Draws image 2 twice, mirrored around x = 66: the left copy's right edge and the right copy's
    * left edge both sit gap/2 + width/2 from the centre. Example: width 10, gap 40 puts the copies
    * at x 31 and x 91, each 25 pixels from 66.
    */
   public static void drawSplitBar(Graphics g, int index, int y, int gap) {
      if(images[2] == null) {
         loadImage(2);
      }

      g.setClip(0, 0, 132, 176);
      int width = images[2].getWidth();
      drawImageTopLeft(g, 2, 66 - gap / 2 - width - width / 2, y);
      drawImageTopLeft(g, 2, 66 + gap / 2 + width / 2, y);
   }

   public static void drawImageTopLeft(Graphics g, int index, int x, int y) {
      drawImage(g, index, x, y, 20);
   }

   public static void drawText(Graphics g, String text, int x, int y, int anchor) {
      drawTextWithFont(g, text, x, y, anchor, 0);
   }

   public static void drawTextWithFont(Graphics g, String text, int x, int y, int anchor, int fontId) {
      BitmapFont font;
      switch(fontId) {
         case 0:
            font = mainFont;
            break;
         case 1:
            font = altFont;
            break;
         default:
            font = titleFont;
      }

      font.drawString(g, text, x, y, anchor);
   }

   public static void drawTextCenteredLine(Graphics g, String text, int x, int y) {
      drawText(g, text, 48, y, 20);
   }

   public static int getFontHeight(int fontId) {
      BitmapFont font;
      switch(fontId) {
         case 0:
            font = mainFont;
            break;
         case 1:
            font = altFont;
            break;
         default:
            font = titleFont;
      }

      return font.getHeight();
   }

   public static int getTextWidth(String text, int fontId) {
      return mainFont.stringWidth(text);
   }

   /**
    * Anchor 36 pins the panel's bottom-left corner to (0, 176).
    */
   public static void drawBottomBar(Graphics g) {
      setGameClip(g);
      if(images[46] == null) {
         loadImage(46);
      }

      drawImage(g, 46, 0, 176, 36);
   }

   /**
    * align 0, 1, 2 puts the image at bottom-left, bottom-centre or bottom-right, 2 pixels above
    * the bottom; other values draw nothing.
    */
   public static void drawMenuBar(Graphics g, int index, int align) {
      g.setClip(0, 0, 132, 176);
      switch(align) {
         case 0:
            drawImage(g, index, 2, 174, 36);
            return;
         case 1:
            drawImage(g, index, 66, 174, 33);
            return;
         case 2:
            drawImage(g, index, 130, 174, 40);
            return;
         default:
      }
   }

   public static void drawArrow(Graphics g, int x, int y, int frame) {
      drawSpriteFrame(g, 44, x, y, arrowFrames, frame);
   }

   /**
    * Same three positions as drawMenuBar, but the text sits on the bottom edge itself.
    */
   public static void drawTextButton(Graphics g, String text, int align) {
      setGameClip(g);
      switch(align) {
         case 0:
            drawText(g, text, 2, 176, 36);
            return;
         case 1:
            drawText(g, text, 66, 176, 33);
            return;
         case 2:
            drawText(g, text, 130, 176, 40);
            return;
         default:
      }
   }

   public static void setGameClip(Graphics g) {
      g.setClip(0, 0, 132, 176);
   }

   public static void drawFrameBorder(Graphics g) {
      setGameClip(g);
      g.setColor(10313748);
      g.drawRect(0, 1, 132, 156);
      g.setColor(13008164);
      g.drawRect(1, 2, 130, 154);
      g.setColor(15510362);
      g.fillRect(2, 3, 129, 153);
   }

   public static void drawFullBorder(Graphics g) {
      setGameClip(g);
      g.setColor(10313748);
      g.drawRect(0, 1, 132, 176);
      g.setColor(13008164);
      g.drawRect(1, 2, 130, 174);
      g.setColor(15510362);
      g.fillRect(2, 3, 129, 173);
   }

   /**
    * The box is at least 40 pixels tall including the bottom panel, growing with the line count in
    * font 1, and reaches down to 176. Example: panelHeight 20, font height 10, 3 lines gives
    * max(20, 32) = 32 and top 176 - 20 - 32 = 124. The returned top lets callers place text
    * inside.
    */
   public static int drawTextBox(Graphics g, int lines) {
      setGameClip(g);
      int height = Math.max(40 - panelHeight, lines * getFontHeight(1) + 2);
      int top = 176 - panelHeight - height;
      g.setColor(10313748);
      g.drawRect(0, top, 132, height + panelHeight);
      g.setColor(13008164);
      g.drawRect(1, top + 1, 130, height + panelHeight - 2);
      g.setColor(15510362);
      g.fillRect(2, top + 2, 129, height + panelHeight - 3);
      return top;
   }

   /**
    * Text that fits maxWidth is drawn once; otherwise the lines from wrapText are drawn centred on
    * x = 66, each one font height lower. When the text fits, the lines array stays empty, so the
    * loop draws nothing more.
    */
   public static void drawWrappedText(Graphics g, String text, int maxWidth, int x, int y, int fontId) {
      String[] lines = new String[300];
      BitmapFont font;
      switch(fontId) {
         case 0:
            font = mainFont;
            break;
         case 1:
            font = altFont;
            break;
         default:
            font = titleFont;
      }

      if(font.stringWidth(text) > maxWidth) {
         wrapText(text, maxWidth, lines, 500, fontId);
      }
      else {
         font.drawString(g, text, 66, y, 17);
      }

      for(int line = 0; line < 300; ++line) {
         if(lines[line] != null) {
            font.drawString(g, lines[line], 66, y, 17);
            y += font.getHeight();
         }
      }

   }

   public static void drawPagedText(Graphics g, String text, int maxWidth, int x, int y, int page, int fontId) {
      try {
         BitmapFont font = altFont;
         String[] lines = new String[300];
         if(font.stringWidth(text) > maxWidth) {
            wrapText(text, maxWidth, lines, 500, 1);
         }
         else {
            font.drawString(g, text, 66, y, 17);
         }

         for(int line = page * linesPerPage; line < page * linesPerPage + linesPerPage; ++line) {
            if(lines[line] != null) {
               font.drawString(g, lines[line], 66, y, 17);
               y += font.getHeight();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static int getPageCount(String text, int maxWidth, int fontId) {
      int lineCount = countLines(text, maxWidth, 1);
      // Rounds up, e.g. 17 lines at 8 per page gives 2 + 1 = 3 pages.
      int partialPage = lineCount % linesPerPage == 0?0:1;
      return lineCount / linesPerPage + partialPage;
   }

   public static int countLines(String text, int maxWidth, int fontId) {
      String[] lines = new String[300];
      return wrapText(text, maxWidth, lines, 500, fontId);
   }

   // Splits the text at spaces and packs the words into lines narrower than maxWidth; returns the line count
   private static int wrapText(String text, int maxWidth, String[] lines, int maxLines, int fontId) {
      BitmapFont font;
      switch(fontId) {
         case 0:
            font = mainFont;
            break;
         case 1:
            font = altFont;
            break;
         default:
            font = titleFont;
      }

      // words[0] starts as the whole text so a string with no space still yields one word.
      String[] words = new String[500];
      int wordCount = 0;
      int start = 0;
      words[0] = text;

      // Text without a space stays one word. After each split, the remainder after the last space
      // is stored as the final word.
      for(int space = text.indexOf(" ", 0); space != -1; space = text.indexOf(" ", start)) {
         // Trace "a bb c": the first pass stores "a", the second stores "bb" and then, finding no
         // further space, stores the tail "c".
         words[wordCount] = text.substring(start, space);
         start = space + 1;
         ++wordCount;
         if((space = text.indexOf(" ", start)) == -1) {
            words[wordCount] = text.substring(start);
         }
      }

      int lineCount = 0;
      int wordIndex = 0;

      // Each pass starts a new line with the next word, even one wider than maxWidth, and stops
      // when it reaches the null after the last word.
      while(wordIndex < 500) {
         if(words[wordIndex] == null) {
            return lineCount;
         }

         lines[lineCount] = words[wordIndex];
         ++wordIndex;

         // Width is measured for the line plus the next word without the joining space, and the
         // word is added only while that stays strictly under maxWidth.
         for(; font.stringWidth(lines[lineCount] + words[wordIndex]) < maxWidth && words[wordIndex] != null; ++wordIndex) {
            lines[lineCount] = lines[lineCount] + " " + words[wordIndex];
            // An added word containing a newline closes the line after it, so the next word starts
            // a new line.
            if(words[wordIndex].indexOf("\n") != -1) {
               ++wordIndex;
               break;
            }
         }

         ++lineCount;
      }

      return 0;
   }

   /**
    * Both bounds are exclusive: isBetween(0, 10, 10) is false.
    */
   public static boolean isBetween(int min, int max, int value) {
      return value > min && value < max;
   }
}
