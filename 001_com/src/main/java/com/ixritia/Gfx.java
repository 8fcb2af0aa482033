/*
 * Shared drawing helpers. Images from a fixed path list load lazily into a parallel cache on first
 * use. Sprite frames are cut from sheets using tables of four ints per frame (x, y, width,
 * height), and three bitmap fonts draw, measure and wrap text. Many methods first set the clip to
 * the 128 by 160 area, and x 64 serves as the horizontal centre for text. loadImages must run
 * before any other image call, since it creates the cache and sets bannerHeight, which
 * drawPanelBottom uses.
 */
package com.ixritia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Gfx {

	/**
	 * The position of a path here is the image index every draw method takes.
	 */
	private static final String[] imagePaths = { "/logo.png", "/menu.png",
			"/videlenie.png", "/Go.png", "/New_game.png", "/Settings.png",
			"/About.png", "/Help.png", "/Exit.png", "/buttonBack.png",
			"/buttonMenu.png", "/buttonOk.png", "/buttonPause.png",
			"/vibor_dogs.png", "/vibor_pol.png", "/for_name.png",
			"/location_kitchen.png", "/bowls.png", "/icons.png", "/for_map.png",
			"/kran.png", "/dog_1.png", "/dog_2.png", "/dog_3.png",
			"/location_outdoor.png", "/shlang.png", "/location_room.png", "/fireplase.png",
			"/TV.png",  "/kak.png",  "/ic_niz_menu.png", "/cursor.png",  "/luja.png", "/idea_caress.png",
			"/idea_drink.png",  "/idea_eat.png",  "/idea_play.png", "/idea_sleep.png",  "/idea_wash.png",
			"/idea_WC.png",  "/map_fake.png",  "/for_map_sled.png",  "/items.png",  "/location_shop.png",
			"/arrow.png",  "/location_show.png",  "/panel_menu_niz.png",  "/buttonYes.png",  "/buttonNo.png",
			"/korzinka1.png",  "/korzinka2.png",  "/korzinka3.png",  "/heart.png",  "/final.png", "/bolls.png",
			"/nagradi.png", "/head.png"
			};

	/**
	 * Parallel to imagePaths; an entry stays null until its image is first needed.
	 */
	private static Image[] images;

	/**
	 * Four frames of x, y, width, height; frame 2 is the 6 by 11 area at (22, 0).
	 */
	public final static int[] arrowRects = { 0, 0, 11, 6, 11, 0, 11, 6, 22, 0, 6, 11,
			28, 0, 6, 11
	};

	private static BitmapFont font1 = new BitmapFont("/font1.png", BitmapFont.MAIN_CHARS, (byte)0);
	private static BitmapFont font2 = new BitmapFont("/font2.png", BitmapFont.ALT_CHARS, (byte)0);
	private static BitmapFont font3 = new BitmapFont("/font3.png", BitmapFont.ALT_CHARS, (byte)0);
	public static int bannerHeight;

	/**
	 * Only image 46 loads now, to get bannerHeight; the rest load when first drawn or measured.
	 */
	public static void loadImages() {
		images = new Image[imagePaths.length];
		for (int i = 0; i < images.length; i++) {
			images[i] = null;
		}

		loadImage(46);
		bannerHeight = images[46].getHeight();
	}

	/**
	 * Dropped images load again on their next use.
	 */
	public static void releaseImages() {
		for (int i = 0; i < images.length; i++) {
			if (i < imagePaths.length) {
				images[i] = null;
			}
		}
		System.gc();
	}

	public static BitmapFont getFont(int i) {
		return font1;
	}

	/**
	 * A failed load is ignored and leaves the entry null.
	 */
	private static void loadImage(final int index) {
		if (index < 0) {
			return;
		}
		try {
			if (images[index] == null) {
				images[index] = Image.createImage(imagePaths[index]);
			}
		} catch (Exception e) {
		}
	}

	public static int getImageHeight(final int imageIndex) {
		if (images[imageIndex] == null) {
			loadImage(imageIndex);
		}
		return images[imageIndex].getHeight();
	}

	public static int getImageWidth(final int imageIndex) {
		if (images[imageIndex] == null) {
			loadImage(imageIndex);
		}
		return images[imageIndex].getWidth();
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h, int col) {
		g.setColor(col);
		g.fillRect(x, y, w, h);
	}

	public static void drawOutline(Graphics g, int x, int y, int w, int h,
			int col) {
		g.setColor(col);
		g.drawRect(x, y, 50, 12);
	}

	public static void drawImage(final Graphics g, final int imageIndex,
			final int x, final int y, final int anchor) {
		if (images[imageIndex] == null) {
			loadImage(imageIndex);
		}
		g.drawImage(images[imageIndex], x, y, anchor);
	}

	/**
	 * Frame n uses rects[4n] to rects[4n+3], so frame 3 needs at least 16 entries; with a missing
	 * image or a short table nothing is drawn.
	 */
	public static void drawFrame(final Graphics g, final int imageIndex,
			final int x, final int y, final int[] rects, final int frame) {

		if (images[imageIndex] == null) {
			loadImage(imageIndex);
		}
		if (images[imageIndex] == null || rects == null
				|| rects.length <= (frame << 2) + 3) {
			return;
		}
		// Clipping to the frame size and shifting the sheet back by the frame's origin shows only
		// that frame at (x, y): arrowRects frame 2 draws the sheet at (x - 22, y), clipped to 6 by
		// 11.
		g.setClip(x, y, rects[(frame << 2) + 2], rects[(frame << 2) + 3]);

		g.drawImage(images[imageIndex], x - rects[(frame << 2) + 0], y
				- rects[(frame << 2) + 1], Graphics.LEFT | Graphics.TOP);
	}

	public static void drawPanel(final Graphics g, final int labelX, final int labelY,
			int labelW) {
		if (images[2] == null) {
			loadImage(2);
		}
		g.setClip(0, 0, 128, 160);
		
		int a = images[2].getWidth();
		// One copy sits on each side of a label of width labelW centred on x 64, half an image
		// width away: with a = 10 and labelW = 40 the copies start at 29 and 89.
		drawImageAnchored(g, 2, 64 - labelW / 2 - (a) - (a / 2), labelY);
		drawImageAnchored(g, 2, 64 + labelW / 2 + (a / 2), labelY);

	}

	public static void drawImageAnchored(final Graphics g, final int imageIndex,
			final int x, final int y) {
		drawImage(g, imageIndex, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void drawText(final Graphics g, final String text, final int x,
			final int y, final int anchor) {
		drawTextWithFont(g, text, x, y, anchor, 0);
		return;
	}

	/**
	 * Index 0 picks font1, 1 picks font2, and any other value picks font3.
	 */
	public static void drawTextWithFont(final Graphics g, final String text,
			final int x, final int y, final int anchor, int fontIndex) {
		BitmapFont usedFont = null;
		switch (fontIndex) {
		case 0:
			usedFont = font1;
			break;
		case 1:
			usedFont = font2;
			break;
		default:
			usedFont = font3;
			break;
		}
		usedFont.drawString(g, text, x, y, anchor);
	}

	public static void drawTitle(final Graphics g, final String text, final int x, final int y) {
		drawText(g, text, x, y, Graphics.TOP
				| Graphics.LEFT);
	}

	public static int getFontHeight(final int fontIndex) {
		BitmapFont usedFont = null;
		switch (fontIndex) {
		case 0:
			usedFont = font1;
			break;
		case 1:
			usedFont = font2;
			break;
		default:
			usedFont = font3;
			break;
		}
		return usedFont.getHeight();
	}

	public static int getTextWidth(final String text, final int font) {
		BitmapFont usedFont = font == 0 ? font1 : font == 1 ? font2 : font3;
		return usedFont.stringWidth(text);
	}

	public static void drawBanner(final Graphics g) {
		clipScreen(g);
		if (images[46] == null) {
			loadImage(46);
		}
		drawImage(g, 46, 0, 160, Graphics.BOTTOM | Graphics.LEFT);
		return;
	}
	
	/**
	 * Positions 0, 1 and 2 align left, centre and right, 2 pixels in from the edges and bottom;
	 * any other value only sets the clip.
	 */
	public static void drawBannerAt(final Graphics g, final int imgId, final int pos) {
		g.setClip(0, 0, 128, 160);
		switch(pos) {
		case 0:
			drawImage(g, imgId, 2, 158, Graphics.BOTTOM | Graphics.LEFT);
			break;
		case 1:
			drawImage(g, imgId, 64, 158, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 2:
			drawImage(g, imgId, 126, 158, Graphics.BOTTOM | Graphics.RIGHT);
			break;
		}
	}
	
	public static void drawIcon(final Graphics g,final int x ,final int y,final int iconIndex){
		// Icons are frames of image 44 cut with arrowRects, so iconIndex must be 0 to 3.
		drawFrame(g, 44, x, y, arrowRects, iconIndex);
	}

	/**
	 * Positions 0, 1 and 2 put font 0 text bottom-aligned on y 160 at the left, centre or right;
	 * other values draw nothing.
	 */
	public static void drawTitleText(final Graphics g, final String text, final int pos) {
		clipScreen(g);
		switch (pos) {
		case 0:
			drawText(g, text, 2, 160, Graphics.BOTTOM
					| Graphics.LEFT);
			break;
		case 1:
			drawText(g, text, 64, 160, Graphics.BOTTOM
					| Graphics.HCENTER);
			break;
		case 2:
			drawText(g, text, 126, 160, Graphics.BOTTOM
					| Graphics.RIGHT);
		}
	}

	public static void clipScreen(final Graphics g) {
		g.setClip(0, 0, 128, 160);
	}

	/**
	 * Two outlines are drawn, then a fill that starts inside the inner outline, so the fill does
	 * not cover them.
	 */
	public static void drawFrameBorder(final Graphics g) {

		clipScreen(g);
		g.setColor(0x9D6014);
		g.drawRect(0, 1, 128, 140);
		g.setColor(0xC67D24);
		g.drawRect(1, 2, 126, 138);
		g.setColor(0xECAB5A);
		g.fillRect(2, 3, 125, 137);
	}

	public static void drawFullFrame(final Graphics g) {

		clipScreen(g);
		g.setColor(0x9D6014);
		g.drawRect(0, 1, 128, 160);
		g.setColor(0xC67D24);
		g.drawRect(1, 2, 126, 158);
		g.setColor(0xECAB5A);
		g.fillRect(2, 3, 125, 157);
	}
	
	public static int drawPanelBottom(Graphics g, int maxLines) {
		clipScreen(g);
		// The panel height dy is at least 40 minus bannerHeight, or enough for maxLines lines of
		// font 1 plus 2. With bannerHeight 20, maxLines 3 and font height 10, dy = max(20, 32) =
		// 32 and y1 = 160 - 20 - 32 = 108. The frame runs from y1 down to 160, and y1 is returned
		// so text can go inside it.
		int minHeight = 40 - bannerHeight;
		int dy = Math.max(minHeight, maxLines * getFontHeight(1) + 2);
		int y1 = 160 - bannerHeight - dy;
		g.setColor(0x9D6014);
		g.drawRect(0, y1, 128, dy + bannerHeight);
		g.setColor(0xC67D24);
		g.drawRect(1, y1 + 1, 126, dy + bannerHeight - 2);
		g.setColor(0xECAB5A);
		g.fillRect(2, y1 + 2, 125, dy + bannerHeight - 3);
		return y1;
	}
	
	/**
	 * Extra pixels between lines in drawWrappedText and drawPagedText.
	 */
	public static int lineSpacing = 3;

	/**
	 * Draws text on screen, wrapped into lines if it is wider than maxWidth.
	 * 
	 * @param g
	 * @param text
	 * @param maxWidth
	 * @param verticalSpacing
	 * @param y
	 * @param font
	 */
	public static void drawWrappedText(Graphics g, String text, int maxWidth, int verticalSpacing, int y, int font) {
		// Text narrower than maxWidth is drawn once and lines stays empty, so the loop below draws
		// nothing; wider text is wrapped and each line is drawn centred on x 64.
		String[] lines = new String[300];
		BitmapFont usedFont = null;
		switch (font) {
		case 0:
			usedFont = font1;
			break;
		case 1:
			usedFont = font2;
			break;
		default:
			usedFont = font3;
			break;
		}

		int textWidth = usedFont.stringWidth(text);
		if (textWidth > maxWidth) {
			wrapTextInto(text, maxWidth, lines, 500, font);
		} else {
			usedFont.drawString(g, text, 64, y, Graphics.TOP | Graphics.HCENTER);
		}

		// draw lines
		for (int i = 0; i < 300; i++) {
			String textLine = lines[i];
			if (textLine == null) {
				break;
			}
			usedFont.drawString(g, textLine, 64, y, Graphics.TOP | Graphics.HCENTER);
			// Lines step by font height plus lineSpacing: height 8 puts them at y, y + 11, y + 22.
			y += usedFont.getHeight() + lineSpacing;
		}
	}

	/**
	 * Draws text on screen with pagination.
	 * 
	 * @param g
	 * @param text
	 * @param maxWidth
	 * @param maxLines
	 * @param y
	 * @param page
	 * @param hyphen
	 */
	public static void drawPagedText(Graphics g, String text, int maxWidth,
			int maxLines, int y, int page, int hyphen) {
		try {
			// Always font2, index 1, the same font countPages counts with.
			final BitmapFont usedFont = font2;

			String[] lines = new String[300];

			int textWidth = usedFont.stringWidth(text);
			if (textWidth > maxWidth) {
				wrapTextInto(text, maxWidth, lines, 500, 1);
			} else {
				usedFont
						.drawString(g, text, 64, y, Graphics.TOP | Graphics.HCENTER);
			}

			// draw lines
			for (int i = page * linesPerPage; i < page * linesPerPage
					+ linesPerPage; i++) {
				String textLine = lines[i];
				if (textLine == null) {
					break;
				}
				usedFont
						.drawString(g, textLine, 64, y, Graphics.TOP | Graphics.HCENTER);
				y += usedFont.getHeight() + lineSpacing;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** number of visibile lines on page of the text */
	public static int linesPerPage = 8;

	/**
	 * Counts number of pages that text occupies if drawn with
	 * drawPagedText().
	 * 
	 * @param text
	 * @param boxWidth
	 *            in pixels
	 * @return total number of pages the text occupies
	 */
	public static int countPages(String text, int boxWidth, int maxLines) {
		// This is lines divided by linesPerPage, rounded up: with 8 per page, 16 lines give 2
		// pages, 17 give 3, and no lines give 0.
		int lines = countLines(text, boxWidth, 1);

		int pages = 1 + (1 * lines / linesPerPage);
		if (lines % linesPerPage == 0) {
			pages--;
		}

		return pages;
	}

	/**
	 * Counts lines that this text occupies if wrapped.
	 * 
	 * @param text
	 * @param maxWidth
	 * @param fontIndex
	 * @return lines count
	 */
	public static int countLines(String text, int maxWidth, int fontIndex) {
		// Wraps into a throwaway buffer just to count lines.
		return wrapTextInto(text, maxWidth, new String[300], 500,
				fontIndex);
	}

	/**
	 * Wraps text into multiple lines
	 * 
	 * @param text
	 * @param maxWidth
	 * @return fills lines[] with words, returns number of lines
	 */
	private static int wrapTextInto(String text, int maxWidth, String[] lines,
			int maxLinesCount, int fontIndex) {
		BitmapFont usedFont = null;
		switch (fontIndex) {
		case 0:
			usedFont = font1;
			break;
		case 1:
			usedFont = font2;
			break;
		default:
			usedFont = font3;
			break;
		}
		// Splits on single spaces, so two spaces in a row yield an empty word; "a b c" gives a, b,
		// c.
		String[] words = new String[500];
		words[0] = text;
		int start = 0;
		int imax = 0;
		int space = text.indexOf(" ", start);

		while (space != -1) {
			words[imax] = text.substring(start, space);
			start = space + 1;

			imax++;
			space = text.indexOf(" ", start);
			// The text after the last space becomes the final word; text without any space stays
			// the one word set before the loop.
			if (space == -1) {
				words[imax] = text.substring(start);
			}
		}

		int l = 0;
		// Each line starts with the next word and takes further words while the line plus that
		// word measures under maxWidth; the line count is returned once the words run out.
		for (int i = 0; i < maxLinesCount; l++) {
			if (words[i] == null) {
				return l;
			}
			lines[l] = words[i++];

			while (usedFont.stringWidth(lines[l] + words[i]) < maxWidth
					&& words[i] != null) {
				lines[l] += (" " + words[i]);
				// An appended word that holds a newline closes its line.
				if (words[i].indexOf("\n") != -1) {
					i++;
					break;
				}
				i++;
			}
		}

		return 0;
	}

	/**
	 * 
	 * @param a
	 *            - top coordinate
	 * @param b
	 *            - bottom coordinate
	 * @param v
	 *            - value to check
	 * @return true if v is greater than a and less than b
	 */
	public static boolean inRange(int a, int b, int v) {
		// Both ends are excluded: inRange(0, 10, 10) is false.
		return v > a && v < b;
	}
	
	/**
	 * Frame tables for drawFrame, with four ints per frame (x, y, width, height); careIconRects
	 * holds ten 26 by 26 cells in two rows of five.
	 */
	public static final int[] itemRects = { 0, 6, 13, 9, 13, 6, 12, 9, 25, 1, 18, 14,
		43, 1, 6, 14, 49, 0, 6, 15, 55, 0, 15, 14, 70, 0, 15, 14, 85, 0, 15,
		14, 100, 0, 14, 12, 114, 0, 14, 14, 128, 0, 14, 14, 0, 15, 21, 10,
		21, 15, 22, 10, 43, 15, 22, 15, 65, 15, 13, 13, 78, 15, 13, 13, 91,
		15, 13, 13, 104, 15, 20, 10, 124, 15, 20, 10, 144, 15, 20, 10, 0, 30,
		10, 9, 10, 30, 14, 14, 24, 30, 17, 17, 41, 30, 14, 15, 55, 30, 20,
		20, 75, 30, 19, 21, 94, 30, 15, 14 };

	public static final int[] ballRects = { 0, 0, 15, 14, 15, 0, 15, 14, 0, 14,
		15, 14, 15, 14, 15, 14, 0, 28, 15, 14, 15, 28, 15, 14, 0, 42, 15,
		14, 15, 42, 15, 14, 30, 42, 15, 14, 45, 42, 15, 14, 60, 42, 15, 14,
		75, 42, 15, 14, 90, 42, 15, 14, 105, 42, 15, 14 };

	public static final int[] cSmallSymbols = { 0, 0, 26, 20, 26, 0, 18, 20, 44, 0,
		33, 20 };

	public static final int[] awardRects = { 0, 0, 17, 16, 17, 0, 19, 22, 36, 0, 19, 22,
		55, 0, 19, 22 };

	public static final int[] careIconRects = { 0, 0, 26, 26, 26, 0, 26, 26, 52, 0, 26, 26,
		78, 0, 26, 26, 104, 0, 26, 26, 0, 26, 26, 26, 26, 26, 26, 26, 52,
		26, 26, 26, 78, 26, 26, 26, 104, 26, 26, 26 };

}
