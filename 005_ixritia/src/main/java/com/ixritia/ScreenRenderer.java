/*
 * Static drawing helpers for a 176 by 220 pixel canvas: they load images on demand from a fixed
 * path table, draw whole images or single frames cut from sprite sheets, render text in three
 * bitmap fonts, wrap and page long text, and draw framed panels and bottom-bar buttons. Images are
 * addressed by their index in imagePaths. loadImages must run first, because it creates the slot
 * array and measures barHeight from image 46, which drawPanel later uses. Many methods change the
 * Graphics clip and several reset it to the full area first, so callers should not expect a clip
 * to survive a call.
 */
package com.ixritia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenRenderer {

    /**
     * Cache kept parallel to imagePaths; a null slot means the image is not loaded yet or failed
     * to load, and the array itself is null until loadImages runs.
     */
    private static Image[] images;
    /**
     * The index of a path in this table is the image id taken by every drawing method, and the
     * same index picks the cached Image in images; for example id 46 is /panel_menu_niz.png and id
     * 44 is /arrow.png.
     */
    private static final String[] imagePaths = {
            "/logo.png",
            "/menu.png",
           	"/videlenie.png",
           	"/Go.png",
          	"/New_game.png",
          	"/Settings.png",
          	"/About.png",
          	"/Help.png",
          	"/Exit.png",
		    "/buttonBack.png", 
		    "/buttonMenu.png", 
		    "/buttonOk.png", 
		    "/buttonPause.png", 
		    "/vibor_dogs.png", 
		    "/vibor_pol.png", 
		    "/for_name.png",
		    "/location_kitchen.png", 
		    "/bowls.png", 
		    "/icons.png", 
		    "/for_map.png", 
		    "/kran.png", 
		    "/dog_1.png", 
		    "/dog_2.png", 
		    "/dog_3.png", 
		    "/location_outdoor.png", 
		    "/shlang.png", 
		    "/location_room.png",
		    "/fireplase.png", 
		    "/TV.png",
		    "/kak.png",
			"/ic_niz_menu.png", 
		    "/cursor.png", 
		    "/luja.png", 
		    "/idea_caress.png", 
		    "/idea_drink.png", 
		    "/idea_eat.png", 
		    "/idea_play.png", 
		    "/idea_sleep.png", 
		    "/idea_wash.png", 
		    "/idea_WC.png", 
		    "/map_fake.png" ,
		    "/for_map_sled.png",
		    "/items.png" ,
		    "/location_shop.png",		    
		    "/arrow.png",
		    "/location_show.png",
		    "/panel_menu_niz.png" ,
		    "/buttonYes.png",
		    "/buttonNo.png" ,
		    "/korzinka1.png",  
		    "/korzinka2.png",
		    "/korzinka3.png" ,
		    "/heart.png",
		    "/final.png",
		    "/bolls.png",
		    "/nagradi.png" ,
		    "/head.png"
    };
    private static BitmapFont fontSmall = new BitmapFont("/font1.png", BitmapFont.CHARS_PRIMARY,(byte)0);
    private static BitmapFont fontMedium = new BitmapFont("/font2.png", BitmapFont.CHARS_SECONDARY,(byte)0);
    private static BitmapFont fontLarge = new BitmapFont("/font3.png",  BitmapFont.CHARS_SECONDARY,(byte)0);
    /**
     * Height of image 46, set by loadImages and 0 before that; drawPanel subtracts it so panels
     * end above the bottom bar.
     */
    public static int barHeight; 
    /**
     * Frame n occupies entries n*4 to n*4+3 of every frame table, which is how drawSpriteFrame
     * reads them; this table holds 27 frames.
     */
    public static final int[] itemFrames = {
											// position x, position y, width, height
											0, 6, 13, 9, 
											13, 6, 12, 9, 
											25, 1, 18, 14, 
											43, 1, 6, 14, 
											49, 0, 6, 15,
											55, 0, 15, 14,
											70, 0, 15, 14,
											85, 0, 15, 14,
											100, 0, 14, 12, 
											114, 0, 14, 14,
											128, 0, 14, 14,
											0, 15, 21, 10, 
											21, 15, 22, 10, 
											43, 15, 22, 15,
											65, 15, 13, 13, 
											78, 15, 13, 13,
											91, 15, 13, 13,	
											104, 15, 20, 10,
											124, 15, 20, 10,
											144, 15, 20, 10,
											0, 30, 10, 9, 
											10, 30, 14, 14, 
											24, 30, 17, 17, 
											41, 30, 14, 15,
											55, 30, 20, 20,
											75, 30, 19, 21, 
											94, 30, 15, 14
	};
    
    /**
     * Fourteen frames, each 15 by 14 pixels.
     */
    public static final int[] cursorFrames = {
    									   0, 0, 15, 14, 
    									   15, 0, 15, 14, 
    									   0, 14, 15, 14,  
    									   15, 14, 15, 14,
    									   0, 28, 15, 14,
    									   15, 28, 15, 14,
    									   0, 42, 15, 14,
    									   15, 42, 15, 14,
    									   30, 42, 15, 14,	
    									   45, 42, 15, 14,  
    									   60, 42, 15, 14,
    									   75, 42, 15, 14,	
    									   90, 42, 15, 14,
    									   105, 42, 15, 14	
	};
    
    public static final int[] buttonFrames = {
	  							0,0,26,20,	
    							26, 0, 18, 20, 
    							44, 0, 33, 20
	}; 
  
	public static final int[] awardFrames = {
							   0, 0, 17, 16, 
							   17, 0, 19, 22, 
							   36, 0, 19, 22, 
							   55, 0, 19, 22, 
		
	}; 
		public static final int[] tileFrames = {
								// position x, position y, width, height
								0, 0, 26, 26, 
								26, 0, 26, 26, 
								52, 0, 26, 26, 
								78, 0, 26, 26, 
								104, 0, 26, 26, // 1 ряд
								0, 26, 26, 26, 
								26, 26, 26, 26, 
								52, 26, 26, 26, 
								78, 26, 26, 26,  // 2 ряд
								104, 26, 26, 26,
								
	};
	 public static final int[] iconFrames = {		
											// position x, position y, width, height
											0, 0, 11, 6,
											11, 0, 11, 6,
											22, 0, 6, 11,
											28, 0, 6, 11,
									    
									};
    /**
     * Extra pixels added between wrapped lines, and the number of lines drawPagedText shows per
     * page and countPages divides by.
     */
    public static int lineSpacing = 3;
    public static int linesPerPage = 8;

    /* Prepares empty image slots and loads the bottom bar image. */
    public static void loadImages() {
        // Every other image method indexes this array, so loadImages must be called before any of
        // them.
        images = new Image[imagePaths.length];
        for (int i = 0; i < images.length; i++) {
            images[i] = null;
        }
        // Image 46 is loaded right away so barHeight can be measured; if it fails to load,
        // getHeight throws here.
        loadImage(46);
        barHeight = images[46].getHeight();
    }

    public static void unloadImages() {
        // Slots are only cleared, not removed, so later draws reload images lazily without another
        // loadImages call; barHeight keeps its value.
        for (int i = 0; i < images.length; i++) {
            if (i < imagePaths.length) {
                images[i] = null;
            }
        }
        System.gc();
    }

    public static BitmapFont getFont(int id){
    	return fontSmall;
    }
    
    /**
     * Loads one slot on demand; a negative id is ignored, and any exception, including a missing
     * resource, leaves the slot null.
     */
    private static void loadImage(int id) {
        if (id < 0) {
            return;
        }
        try {
            if (images[id] == null) {
                images[id] = Image.createImage(imagePaths[id]);
            }
        } catch (Exception e) {
        	// the image stays unloaded
        }
    }

    /**
     * Loads lazily; if loading fails the slot stays null and getHeight throws a
     * NullPointerException.
     */
    public static int getImageHeight(int id) {
        if (images[id] == null) {
            loadImage(id);
        }
        return images[id].getHeight();
    }

    /**
     * Same lazy load and failure behaviour as getImageHeight.
     */
    public static int getImageWidth(int id) {
        if (images[id] == null) {
            loadImage(id);
        }
        return images[id].getWidth();
    }

    public static void fillRect(Graphics g, int x, int y, int width, int height, int rgb) {
        g.setColor(rgb);
        g.fillRect(x, y, width, height);
    }

    public static void drawOutline(Graphics g, int x, int y, int width, int height, int rgb) {
        g.setColor(rgb);
        g.drawRect(x, y, 80, 12);
    }

    public static void drawImage(Graphics g, int id, int x, int y, int anchor) {
    	
        // Unlike drawSpriteFrame there is no null guard, so an image that failed to load reaches
        // Graphics.drawImage as null, which throws NullPointerException.
        if (images[id] == null) {
            loadImage(id);
        }
        g.drawImage(images[id], x, y, anchor);
    
    }

    /**
     * Sets the clip to the frame's size at (x, y) and draws the whole sheet top-left anchored
     * (20), shifted back by the frame's sheet position, so only that frame shows. Example:
     * cursorFrames index 2 reads entries 8 to 11, which are 0, 14, 15, 14, so the clip is 15 by 14
     * at (x, y) and the sheet is drawn at (x, y - 14).
     */
    public static void drawSpriteFrame(Graphics g, int id, int x, int y, int[] frames, int index) {
        if (images[id] == null) {
            loadImage(id);
        }
        // A sheet that failed to load or a null table draws nothing.
        if (images[id] == null || frames == null) {
            return;
        }
        // index << 2 is index * 4; an index whose last entry lies past the table is skipped, e.g.
        // index 3 of the 12-entry buttonFrames would need entry 15. The clip is left at the frame
        // size afterwards.
        if (frames.length > (index << 2) + 3) {
            g.setClip(x, y, frames[(index << 2) + 2], frames[(index << 2) + 3]);
            g.drawImage(images[id], x - frames[index << 2], y - frames[(index << 2) + 1], 20);
        }
    }

    /**
     * Draws image 2 twice, placed symmetrically around x 88 with pixels plus its width between the
     * copies. Example: width 10 and pixels 80 give x 33 and 133, so the copies span 33 to 43 and
     * 133 to 143.
     */
    public static void drawPanelEdges(Graphics g, int id, int y, int pixels) {
        if (images[2] == null) {
            loadImage(2);
        }
        // The clip is widened first so that a narrow clip left by an earlier frame draw cannot
        // hide the copies.
        g.setClip(0, 0, 176, 220);
        int width = images[2].getWidth();
        drawImageTopLeft(g, 2, 88 - (pixels / 2) - width - (width / 2), y);
        drawImageTopLeft(g, 2, 88 + (pixels / 2) + (width / 2), y);
    }

    /**
     * Anchor 20 is Graphics.TOP | Graphics.LEFT.
     */
    public static void drawImageTopLeft(Graphics g, int id, int x, int y) {
        drawImage(g, id, x, y, 20);
    }

    public static void drawText(Graphics g, String text, int x, int y, int anchor) {
        drawTextWithFont(g, text, x, y, anchor, 0);
    }

    public static void drawTextWithFont(Graphics g, String text, int x, int y, int anchor, int id) {
        BitmapFont font = null;
		// Font id 0 is the small font, 1 the medium one, and any other value the large one;
		// getFontHeight, drawWrappedText and wrapText use the same mapping.
		switch (id) {
		case 0:
			font = fontSmall;
			break;
		case 1:
			font = fontMedium;
			break;
		default:
			font = fontLarge;
			break;
		}
		font.drawString(g, text, x, y, anchor);
        
    }

    public static void drawCenteredText(Graphics g, String text, int x, int y) {
        drawText(g, text, 70, y, 20);
    }

    public static void drawBottomText(Graphics g, String text, int id) {
        resetClip(g);
        
        // Positions 0, 1 and 2 draw left-aligned at x 2, centred at 88 and right-aligned at 174,
        // with the bottom edge at y 220 (anchors 36, 33 and 40 are BOTTOM with LEFT, HCENTER and
        // RIGHT); any other id draws nothing.
        switch (id) {
		case 0:
			drawText(g, text, 2, 220, 36);
			break;
		case 1:
			drawText(g, text, 88, 220, 33);
			break;
		case 2:
			drawText(g, text, 174, 220, 40);
			break;
		}
    }

    public static int getFontHeight(int id) {
    	BitmapFont font = null;
		
		switch (id) {
		case 0:
			font = fontSmall;
			break;
		case 1:
			font = fontMedium;
			break;
		default:
			font = fontLarge;
			break;
		}
		return font.getHeight();
    }

    public static int getTextWidth(String text, int id) {
		return fontSmall.stringWidth(text);
    }

    /**
     * Image 46 is drawn with its bottom-left corner at (0, 220), so it fills the last barHeight
     * rows.
     */
    public static void drawBottomBar(Graphics g) {
        resetClip(g);
       
            if (images[46] == null) {
                loadImage(46);
            }
            drawImage(g, 46, 0, 220, 36);
        
    }

    public static void drawBarButton(Graphics g, int id, int position) {
        g.setClip(0, 0, 176, 220);
        // Same three slots as drawBottomText, but for image id and with the bottom edge at y 218.
        switch (position) {
		case 0:
			drawImage(g, id, 2, 218, 36);
			break;
		case 1:
			drawImage(g, id, 88, 218, 33);
			break;
		case 2:
			drawImage(g, id, 174, 218, 40);
			break;
		}
    }
    
    public static void drawIcon(Graphics g, int x, int y, int frame){
    	// Sheet 44 cut by iconFrames, which has four frames, 0 to 3.
    	drawSpriteFrame(g, 44, x, y, iconFrames, frame);
    }
    

    /* Draws text centered at x, wrapped into lines narrower than width. */
    public static void drawWrappedText(Graphics g, String text, int width, int x, int y, int fontId ) {
        String[] lines = new String[300];
        BitmapFont font = null;
		
		switch (fontId) {
		case 0:
			font = fontSmall;
			break;
		case 1:
			font = fontMedium;
			break;
		default:
			font = fontLarge;
			break;
		}
        
        // Text that fits is drawn once, centred (anchor 17 is TOP | HCENTER), and lines stays all
        // null, so the loop below draws nothing. Otherwise each wrapped line is drawn, each one
        // font height plus lineSpacing lower than the last.
        if (font.stringWidth(text) > width) {
            wrapText(text, width, lines, 500, fontId);
        } else {
        	font.drawString(g, text, x, y, 17);
        }
        for (int i = 0; i < 300; i++) {
            if (lines[i] == null) {
                continue;
            }
            font.drawString(g, lines[i], x, y, 17);
            y += (font.getHeight() + lineSpacing);
        }
    }

    /* Draws specified page (lines of text that fit onto single page). */
    public static void drawPagedText(Graphics g, String text, int width, int x, int y, int pageNumber, int selectedPage) {
        try {
        	BitmapFont font = fontMedium;
            String[] lines = new String[300];
        if (font.stringWidth(text) > width) {
            wrapText(text, width, lines, 500, 1);
        } else {
            font.drawString(g, text, 88, y, 17);
        }
        for (int i = pageNumber * linesPerPage; i < (pageNumber * linesPerPage) + linesPerPage; i++) {
            if (lines[i] == null) {
                continue;
            }
            font.drawString(g, lines[i], 88, y, 17);
            y += (font.getHeight() + lineSpacing);
        }
        }catch (Exception e) {
        	e.printStackTrace();
		}
    }

    public static int countPages(String text, int width, int id) {
        // Lines are counted with the medium font (id 1), the font drawPagedText uses.
        int lines = countLines(text, width, 1);
        // Rounds up: 17 lines give 2 + 1 = 3 pages, while 16 give exactly 2.
        return (lines / linesPerPage) + (lines % linesPerPage == 0 ? 0 : 1); //add page for incomplete pagination
    }

    public static int countLines(String text, int width, int id) {
        // Wraps into a scratch array only to get the returned line count.
        return wrapText(text, width, new String[300], 500, id);
    }

    /**
     * Splits text on single spaces into at most 500 words. It then packs words greedily into lines
     * while the joined width stays under width, and returns the number of lines filled. Text with
     * no space becomes a single word and fills one line.
     */
    private static int wrapText(String text, int width, String[] lines, int words, int id) {
        int i = 0;
        BitmapFont font = null;
		
		switch (id) {
		case 0:
			font = fontSmall;
			break;
		case 1:
			font = fontMedium;
			break;
		default:
			font = fontLarge;
			break;
		}
        
        String[] splitted = new String[500];
        int start = 0;
        int cnt = 0;
        int end = text.indexOf(" ", 0);
        // Text with no space is one word.
        splitted[0] = text;
        // Example: "a bb c" gives the words "a", "bb", "c"; the first slot is overwritten as soon
        // as a space is found, and the tail after the last space is stored once indexOf returns
        // -1. Two spaces in a row give an empty word.
        while (end != -1) {
            splitted[cnt] = text.substring(start, end);
            start = end + 1;
            end = text.indexOf(" ", start);
            cnt++;
            if (end == -1) {
                splitted[cnt] = text.substring(start);
            }
        }
        int j = 0;
        // The first null word ends packing, and i, the number of lines written, is the result.
        while (j < 500) {
            if (splitted[j] == null) {
                return i;
            }
            // Each line starts with the next word whatever its width, so a word wider than width
            // still gets a line of its own.
            lines[i] = splitted[j];
            j++;
            // Width is measured on the line plus a space and the next word. The null check comes
            // after the width call, so the width call is reached with the null word first.
            while (font.stringWidth(lines[i] + " " + splitted[j]) < width && splitted[j] != null) {
                lines[i] += " " + splitted[j];
                j++;
            }
            i++;
        }
        return 0;
    }

    /* Sets default clipping area to screen size. */
    public static void resetClip(Graphics g) {
        g.setClip(0, 0, 176, 220);
    }

    /* Draws a framed box covering most of the screen. */
    public static void drawScreenBorder(Graphics g) {
        // Two outline rectangles in two shades with a filled area inside them, starting 5 pixels
        // from the top-left corner.
        resetClip(g);
        g.setColor(0x9D6014);
        g.drawRect(5, 5, 166, 190);
        g.setColor(0xC67D24);
        g.drawRect(6, 6, 164, 188);
        g.setColor(0xECAB5A);
        g.fillRect(7, 7, 163, 187);
    }

    /* Draws in-game panel above the bottom bar and returns its top y position. */
    public static int drawPanel(Graphics g, int lines) {
        resetClip(g);
        int offset = 0;
        // The height is at least 55 - barHeight; otherwise it is lines * (medium font height + 2)
        // plus a third of that font height. Example with barHeight 20 and font height 10: 3 lines
        // give max(35, 33) = 35 and y = 165, while 4 lines give 43 and y = 157.
        int height = Math.max(55 - barHeight, lines * (getFontHeight(1) + 2) + getFontHeight(1) / 3);
        int y = 220 - barHeight - height;
        g.setColor(0x9D6014);
        g.drawRect(0, y, 176, height );
        g.setColor(0xC67D24);
        g.drawRect(1, y + 1, 174, height - 2);
        g.setColor(0xECAB5A);
        g.fillRect(2, y + 2, 173, height - 3);
        return y;
    }
    
    /* Returns true if n is between x1 and x2. */
    public static boolean isBetween(int x1, int x2, int n) {
        // Both ends are excluded: isBetween(0, 10, 10) is false.
        return ((n > x1 && n < x2));
    }


}
