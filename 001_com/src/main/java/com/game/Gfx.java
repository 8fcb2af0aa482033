/*
 * Provides a shared drawing layer for a 240 by 320 screen: a lazily filled image cache indexed by
 * position in imagePaths, three bitmap fonts built in the static initializer, sprite frame tables,
 * and helpers that draw images, frames, boxes and word-wrapped text. loadImages must run first,
 * because it allocates the cache that every image method indexes. It loads only image 46 at once,
 * to record imageHeight, and every other image is loaded on its first draw or size query. The
 * wrapping helpers share wrapInto, lineSpacing and linesPerPage to lay out long text and split it
 * into pages.
 */
package com.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Gfx {
   private static final String[] imagePaths = new String[]{"/logo.png", "/menu.png", "/videlenie.png", "/Go.png", "/New_game.png", "/Settings.png", "/About.png", "/Help.png", "/Exit.png", "/buttonBack.png", "/buttonMenu.png", "/buttonOk.png", "/buttonPause.png", "/vibor_dogs.png", "/vibor_pol.png", "/for_name.png", "/location_kitchen.png", "/bowls.png", "/icons.png", "/for_map.png", "/kran.png", "/dog_1.png", "/dog_2.png", "/dog_3.png", "/location_outdoor.png", "/shlang.png", "/location_room.png", "/fireplase.png", "/TV.png", "/kak.png", "/ic_niz_menu.png", "/cursor.png", "/luja.png", "/idea_caress.png", "/idea_drink.png", "/idea_eat.png", "/idea_play.png", "/idea_sleep.png", "/idea_wash.png", "/idea_WC.png", "/map_fake.png", "/for_map_sled.png", "/items.png", "/location_shop.png", "/arrow.png", "/location_show.png", "/panel_menu_niz.png", "/buttonYes.png", "/buttonNo.png", "/korzinka1.png", "/korzinka2.png", "/korzinka3.png", "/heart.png", "/final.png", "/bolls.png", "/nagradi.png", "/head.png"};
   /**
    * Runs parallel to imagePaths. A null slot means the image is not loaded yet or its load
    * failed, and the next access retries the load.
    */
   private static Image[] images;
   private static BitmapFont font1;
   private static BitmapFont font2;
   private static BitmapFont font3;
   /**
    * Holds the height of image 46, set by loadImages. drawPanel subtracts it so that panels sit
    * above that bottom strip.
    */
   public static int imageHeight;
   // Sprite frame tables: x, y, width, height per frame
   public static final int[] itemRects = new int[]{0, 6, 13, 9, 13, 6, 12, 9, 25, 1, 18, 14, 43, 1, 6, 14, 49, 0, 6, 15, 55, 0, 15, 14, 70, 0, 15, 14, 85, 0, 15, 14, 100, 0, 14, 12, 114, 0, 14, 14, 128, 0, 14, 14, 0, 15, 21, 10, 21, 15, 22, 10, 43, 15, 22, 15, 65, 15, 13, 13, 78, 15, 13, 13, 91, 15, 13, 13, 104, 15, 20, 10, 124, 15, 20, 10, 144, 15, 20, 10, 0, 30, 10, 9, 10, 30, 14, 14, 24, 30, 17, 17, 41, 30, 14, 15, 55, 30, 20, 20, 75, 30, 19, 21, 94, 30, 15, 14};
   public static final int[] ballRects = new int[]{0, 0, 15, 14, 15, 0, 15, 14, 0, 14, 15, 14, 15, 14, 15, 14, 0, 28, 15, 14, 15, 28, 15, 14, 0, 42, 15, 14, 15, 42, 15, 14, 30, 42, 15, 14, 45, 42, 15, 14, 60, 42, 15, 14, 75, 42, 15, 14, 90, 42, 15, 14, 105, 42, 15, 14};
   public static final int[] rectsC = new int[]{0, 0, 26, 20, 26, 0, 18, 20, 44, 0, 33, 20};
   public static final int[] awardRects = new int[]{0, 0, 17, 16, 17, 0, 19, 22, 36, 0, 19, 22, 55, 0, 19, 22};
   public static final int[] careIconRects = new int[]{0, 0, 26, 26, 26, 0, 26, 26, 52, 0, 26, 26, 78, 0, 26, 26, 104, 0, 26, 26, 0, 26, 26, 26, 26, 26, 26, 26, 52, 26, 26, 26, 78, 26, 26, 26, 104, 26, 26, 26};
   public static final int[] arrowRects = new int[]{0, 0, 11, 6, 11, 0, 11, 6, 22, 0, 6, 11, 28, 0, 6, 11};
   /**
    * Gives the extra pixels added to the font height between wrapped lines. The static block sets
    * it to 3.
    */
   public static int lineSpacing;
   /**
    * Gives the number of lines drawWrappedCentered shows per page and countPages divides by. The
    * static block sets it to 8.
    */
   public static int linesPerPage;

   public static void loadImages() {
      images = new Image[imagePaths.length];

      for(int i = 0; i < images.length; ++i) {
         images[i] = null;
      }

      // Image 46 is the only eager load, so imageHeight is ready before drawPanel reads it.
      loadImage(46);
      imageHeight = images[46].getHeight();
   }

   /**
    * Drops every cached image and asks for garbage collection. The array itself stays, so later
    * draws reload each image lazily.
    */
   public static void unloadImages() {
      for(int i = 0; i < images.length; ++i) {
         if (i < imagePaths.length) {
            images[i] = null;
         }
      }

      System.gc();
   }

   public static BitmapFont getFont(int fontId) {
      return font1;
   }

   /**
    * Ignores negative indexes and swallows load errors, which leaves the slot null so that a later
    * call tries again.
    */
   private static void loadImage(int index) {
      if (index >= 0) {
         try {
            if (images[index] == null) {
               images[index] = Image.createImage(imagePaths[index]);
            }
         } catch (Exception ex) {
         }

      }
   }

   /**
    * Loads the image first if needed, so its size can be queried before it has ever been drawn.
    */
   public static int getImageHeight(int index) {
      if (images[index] == null) {
         loadImage(index);
      }

      return images[index].getHeight();
   }

   public static int getImageWidth(int index) {
      if (images[index] == null) {
         loadImage(index);
      }

      return images[index].getWidth();
   }

   public static void fillColorRect(Graphics g, int x, int y, int width, int height, int color) {
      g.setColor(color);
      g.fillRect(x, y, width, height);
   }

   public static void drawOutlineRect(Graphics g, int x, int y, int width, int height, int color) {
      g.setColor(color);
      g.drawRect(x, y, width, height);
   }

   /**
    * The anchor is a MIDP Graphics anchor. The values used in this class are 20 for TOP|LEFT, 36
    * for BOTTOM|LEFT, 33 for BOTTOM|HCENTER, 40 for BOTTOM|RIGHT and 17 for TOP|HCENTER.
    */
   public static void drawImage(Graphics g, int index, int x, int y, int anchor) {
      if (images[index] == null) {
         loadImage(index);
      }

      g.drawImage(images[index], x, y, anchor);
   }

   /**
    * Draws one frame of a sprite sheet. Frame n takes entries 4n to 4n+3 of the table as x, y,
    * width and height. For example, frame 2 of arrowRects clips to 6x11 and shifts the sheet left by
    * 22. The clip is left set afterwards.
    */
   public static void drawImageFrame(Graphics g, int index, int x, int y, int[] frames, int frame) {
      if (images[index] == null) {
         loadImage(index);
      }

      // Skips drawing when the image failed to load or the table has no full entry for this frame.
      // For example, frame 4 of arrowRects would need index 19, but that table ends at 15.
      if (images[index] != null && frames != null && frames.length > (frame << 2) + 3) {
         g.setClip(x, y, frames[(frame << 2) + 2], frames[(frame << 2) + 3]);
         g.drawImage(images[index], x - frames[frame << 2], y - frames[(frame << 2) + 1], 20);
      }
   }

   /**
    * Draws image 2 twice, mirrored about x 120. With width 20 and gap 40 the copies start at 70
    * and 150, so their inner edges at 90 and 150 are the gap plus one width apart.
    */
   public static void drawCenteredBanner(Graphics g, int unused, int y, int gap) {
      if (images[2] == null) {
         loadImage(2);
      }

      g.setClip(0, 0, 240, 320);
      int width = images[2].getWidth();
      drawImageAnchored(g, 2, 120 - gap / 2 - width - width / 2, y);
      drawImageAnchored(g, 2, 120 + gap / 2 + width / 2, y);
   }

   public static void drawImageAnchored(Graphics g, int index, int x, int y) {
      drawImage(g, index, x, y, 20);
   }

   public static void drawText(Graphics g, String text, int x, int y, int anchor) {
      drawTextWithFont(g, text, x, y, anchor, 0);
   }

   public static void drawTextDefault(Graphics g, String text, int x, int y) {
      drawText(g, text, x, y, 20);
   }

   /**
    * Font id 0 selects font1 and id 1 selects font2. Any other id, such as 2 or -1, falls through
    * to font3, and getFontHeight, getTextWidth and wrapInto choose the font the same way.
    */
   public static void drawTextWithFont(Graphics g, String text, int x, int y, int anchor, int fontId) {
      BitmapFont font;
      switch(fontId) {
      case 0:
         font = font1;
         break;
      case 1:
         font = font2;
         break;
      default:
         font = font3;
      }

      font.drawText(g, text, x, y, anchor);
   }

   public static int getFontHeight(int fontId) {
      BitmapFont font;
      switch(fontId) {
      case 0:
         font = font1;
         break;
      case 1:
         font = font2;
         break;
      default:
         font = font3;
      }

      return font.getHeight();
   }

   /**
    * Measures with the font that fontId selects, as in drawTextWithFont.
    */
   public static int getTextWidth(String text, int fontId) {
      return (fontId == 0 ? font1 : fontId == 1 ? font2 : font3).textWidth(text);
   }

   /**
    * Places image 46 at x 0 with its bottom edge on the bottom of the screen.
    */
   public static void drawBanner(Graphics g) {
      setFullClip(g);
      if (images[46] == null) {
         loadImage(46);
      }

      drawImage(g, 46, 0, 320, 36);
   }

   /**
    * Positions 0, 1 and 2 place the image at the left (x 2), centred (x 120) or at the right (x
    * 238), with its bottom at y 318. Any other position draws nothing.
    */
   public static void drawBottomBar(Graphics g, int index, int position) {
      g.setClip(0, 0, 240, 320);
      switch(position) {
      case 0:
         drawImage(g, index, 2, 318, 36);
         break;
      case 1:
         drawImage(g, index, 120, 318, 33);
         break;
      case 2:
         drawImage(g, index, 238, 318, 40);
      }

   }

   public static void drawSprite(Graphics g, int x, int y, int frame) {
      drawImageFrame(g, 44, x, y, arrowRects, frame);
   }

   /**
    * Uses the same three positions as drawBottomBar, but for text whose bottom is at y 320.
    */
   public static void drawTitle(Graphics g, String text, int position) {
      setFullClip(g);
      switch(position) {
      case 0:
         drawText(g, text, 2, 320, 36);
         break;
      case 1:
         drawText(g, text, 120, 320, 33);
         break;
      case 2:
         drawText(g, text, 238, 320, 40);
      }

   }

   /**
    * Resets the clip to the whole screen, undoing the frame clip that drawImageFrame leaves set.
    */
   public static void setFullClip(Graphics g) {
      g.setClip(0, 0, 240, 320);
   }

   /**
    * Draws a 192-pixel square at (24, 64) as an outer outline, a second outline one pixel inside
    * it, and a fill inside that. The fill starts at (26, 66), so both outlines stay visible.
    */
   public static void drawFrameBox(Graphics g) {
      setFullClip(g);
      g.setColor(10313748);
      g.drawRect(24, 64, 192, 192);
      g.setColor(13008164);
      g.drawRect(25, 65, 190, 190);
      g.setColor(15510362);
      g.fillRect(26, 66, 189, 189);
   }

   /**
    * Draws a full-width panel resting on the strip of image 46 and returns its top y, so the
    * caller can place text. The height fits the lines in font 1 plus a third of a line, but is
    * never less than 80 minus imageHeight. For example, imageHeight 30, font height 12 and 3 lines
    * give max(50, 40) = 50 and a top of 240.
    */
   public static int drawPanel(Graphics g, int lines) {
      setFullClip(g);
      int left = 0;
      int minHeight = 80 - imageHeight;
      int height = Math.max(minHeight, lines * getFontHeight(1) + getFontHeight(1) / 3);
      int top = 320 - imageHeight - height;
      g.setColor(10313748);
      g.drawRect(left, top, 240, height);
      g.setColor(13008164);
      g.drawRect(left + 1, top + 1, 238, height - 2);
      g.setColor(15510362);
      g.fillRect(left + 2, top + 2, 237, height - 3);
      return top;
   }

   /**
    * Draws each wrapped line centred on x with anchor 17, moving y down by the font height plus
    * lineSpacing after each line.
    */
   public static void drawWrappedText(Graphics g, String text, int maxWidth, int x, int y, int fontId) {
      String[] lines = new String[300];
      BitmapFont font;
      switch(fontId) {
      case 0:
         font = font1;
         break;
      case 1:
         font = font2;
         break;
      default:
         font = font3;
      }

      if (font.textWidth(text) > maxWidth) {
         wrapInto(text, maxWidth, lines, 500, fontId);
      } else {
         font.drawText(g, text, x, y, 17);
      }

      for(int i = 0; i < 300; ++i) {
         if (lines[i] != null) {
            font.drawText(g, lines[i], x, y, 17);
            y += font.getHeight() + lineSpacing;
         }
      }

   }

   public static void drawWrappedCentered(Graphics g, String text, int maxWidth, int unused, int y, int page, int unusedExtra) {
      try {
         BitmapFont font = font2;
         String[] lines = new String[300];
         if (font.textWidth(text) > maxWidth) {
            wrapInto(text, maxWidth, lines, 500, 1);
         } else {
            font.drawText(g, text, 120, y, 17);
         }

         for(int i = page * linesPerPage; i < page * linesPerPage + linesPerPage; ++i) {
            if (lines[i] != null) {
               font.drawText(g, lines[i], 120, y, 17);
               y += font.getHeight() + lineSpacing;
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   // Number of pages of linesPerPage lines needed for the wrapped text
   public static int countPages(String text, int maxWidth, int fontId) {
      // Rounds up, so 17 lines at 8 per page give 2 full pages plus 1, which is 3.
      int lineCount = countLines(text, maxWidth, 1);
      int extraPage = lineCount % linesPerPage == 0 ? 0 : 1;
      return lineCount / linesPerPage + extraPage;
   }

   /**
    * Runs the wrap into a scratch array only to get the line count.
    */
   public static int countLines(String text, int maxWidth, int fontId) {
      return wrapInto(text, maxWidth, new String[300], 500, fontId);
   }

   /**
    * Splits the text at single spaces into at most 500 words and fills lines greedily, returning
    * the number of lines. Text with no space is kept as its only word. The words and lines
    * arrays are of fixed size, so very long text overflows them.
    */
   private static int wrapInto(String text, int maxWidth, String[] lines, int maxWords, int fontId) {
      BitmapFont font;
      switch(fontId) {
      case 0:
         font = font1;
         break;
      case 1:
         font = font2;
         break;
      default:
         font = font3;
      }

      String[] words = new String[500];
      words[0] = text;
      int start = 0;
      int wordCount = 0;

      // Each space closes the word before it, and once no space follows, the rest of the text
      // becomes the last word. For example, "ab cd ef" gives ab, cd and ef, and two spaces in a
      // row yield an empty word.
      for(int space = text.indexOf(" ", 0); space != -1; space = text.indexOf(" ", start)) {
         words[wordCount] = text.substring(start, space);
         start = space + 1;
         ++wordCount;
         space = text.indexOf(" ", start);
         if (space == -1) {
            words[wordCount] = text.substring(start);
         }
      }

      int lineIndex = 0;

      // Fills lines greedily. Each line starts with the next unused word and takes the words after
      // it while the line plus the next word, measured without the joining space, stays narrower
      // than maxWidth. If "abcd" fits but "ab cdef" does not, then "ab cd ef" becomes "ab cd" and
      // "ef", and the method returns 2.
      for(int wordIndex = 0; wordIndex < 500; ++lineIndex) {
         if (words[wordIndex] == null) {
            // The first null word marks the end of the text, and lineIndex then equals the number
            // of lines filled.
            return lineIndex;
         }

         lines[lineIndex] = words[wordIndex];

         for(wordIndex++; font.textWidth(lines[lineIndex] + words[wordIndex]) < maxWidth && words[wordIndex] != null; ++wordIndex) {
            lines[lineIndex] = lines[lineIndex] + " " + words[wordIndex];
         }
      }

      return 0;
   }

   /**
    * Both bounds are exclusive, so isBetween(0, 10, 10) is false.
    */
   public static boolean isBetween(int low, int high, int value) {
      return value > low && value < high;
   }

   static {
      // Builds the fonts when the class initializes. font1 uses the charWidths table, and the
      // other two fonts share charSteps.
      font1 = new BitmapFont("/font1.png", BitmapFont.charWidths, (byte)0);
      font2 = new BitmapFont("/font2.png", BitmapFont.charSteps, (byte)0);
      font3 = new BitmapFont("/font3.png", BitmapFont.charSteps, (byte)0);
      lineSpacing = 3;
      linesPerPage = 8;
   }
}
