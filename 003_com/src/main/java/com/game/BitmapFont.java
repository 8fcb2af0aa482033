/*
 * Draws text from a single-row image strip that holds one glyph per character. The constructor
 * turns the per-glyph widths into strip offsets and maps each character of the character table, in
 * order, to its offset and width. measureText and drawText both read that map, so a measured width
 * equals the distance drawText advances. drawText turns the anchor into a top-left start, and
 * drawGlyph then clips to each glyph's cell and draws the whole strip shifted left. Characters not
 * in the map are skipped and take no space.
 */
package com.game;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

	public static int[] glyphWidths = new int[]{
			14, 13, 14, 14, 13, 5, 17, 13, 12, 12,
			11, 13, 18, 6, 7, 6, 5, 16, 9, 14,
			14, 16, 15, 15, 16, 14, 15, 17, 18, 17,
			14, 15, 12, 12, 15, 14, 17, 11, 15, 15,
			13, 16, 19, 13, 15, 14, 13, 13, 13, 15,
			20, 16, 14, 14, 18, 20, 17, 20, 12, 13,
			23, 13, 17, 15, 14, 15, 18, 16, 23, 15,
			17, 17, 15, 17, 22, 18, 20, 22, 14, 16,
			18, 17, 16, 19, 19, 15, 21, 23, 19, 25,
			14, 17, 27, 15, 10, 10, 10, 11, 13, 23,
			10, 14, 14, 14
	};

	public static int[] glyphSpacings = new int[]{
			4, 4, 4, 4, 4, 1, 7, 5, 2, 4,
			2, 4, 5, 1, 1, 1, 3, 4, 2, 4,
			4, 4, 4, 4, 4, 4, 4, 6, 6, 5,
			4, 4, 4, 3, 6, 4, 7, 4, 4, 4,
			4, 4, 5, 4, 5, 4, 4, 4, 3, 3,
			7, 3, 5, 4, 7, 8, 5, 6, 4, 4,
			6, 4, 5, 6, 6, 5, 7, 5, 7, 5,
			6, 6, 5, 5, 8, 6, 6, 6, 6, 6,
			5, 5, 7, 5, 6, 5, 7, 8, 7, 7,
			6, 6, 7, 6, 2, 2, 4, 2, 2, 5,
			3, 4, 4, 4
	};

	private Image sheet;
	private int[] glyphAdvances;
	private int[] glyphOffsets;
	private Hashtable glyphMap = new Hashtable();
	/**
	 * Position i in this table names the character drawn with the i-th width passed to the
	 * constructor, so the strip must hold its glyphs in this same order.
	 */
	private static String charset = new String("acdegimorstuw:,.!0123456789AGS\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f7\u00f8\u00f9\u00fa\u00fb\u00fc\u00fd\u00fe\u00ff\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c6\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d0\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d7\u00d8\u00d9\u00da\u00db\u00dc\u00dd\u00de\u00df()\"-*#<?/ ");
	private char[] charTable = charset.toCharArray();
	private int cursorX = 0;
	private int cursorY = 0;
	private Integer[] currentGlyph;

	/**
	 * advances.length may not exceed the character table length, because each index also reads
	 * charTable and a longer array throws ArrayIndexOutOfBoundsException. If the image fails to
	 * load, the exception is printed and sheet stays null.
	 */
	public BitmapFont(String imagePath, int[] advances, byte anchor) {
		try {
			sheet = Image.createImage(imagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();
		glyphAdvances = new int[advances.length];
		glyphOffsets = new int[advances.length];

		// Offsets are running sums of the earlier widths: advances {5, 7, 6} give offsets {0, 5,
		// 12}.
		for (int i = 0; i < advances.length; ++i) {
			glyphAdvances[i] = advances[i];
			if (i != 0) {
				glyphOffsets[i] = glyphOffsets[i - 1] + glyphAdvances[i - 1];
			}
		}

		for (int i = 0; i < advances.length; ++i) {
			glyphMap.put(String.valueOf(charTable[i]), new Integer[]{
					new Integer(glyphOffsets[i]),
					new Integer(glyphAdvances[i])
			});
		}
	}

	public final int getHeight() {
		return sheet.getHeight();
	}

	public final void drawText(Graphics graphics, String text, int x, int y, int anchor) {
		if (text != null) {
			int clipX = graphics.getClipX();
			int clipY = graphics.getClipY();
			int clipWidth = graphics.getClipWidth();
			int clipHeight = graphics.getClipHeight();
			char[] chars = text.toCharArray();

			cursorX = x;
			cursorY = y;
			// These are MIDP Graphics anchor bits. 17 centres horizontally and 24 right-aligns. 33
			// centres and also lifts the text by the sheet height. 36/68 and 40/72 lift the text
			// so its bottom sits on y. Any other value uses (x, y) as the top-left corner.
			switch (anchor) {
				case 17:
					cursorX -= measureText(text) >> 1;
					break;
				case 24:
					cursorX -= measureText(text);
					break;
				case 33:
					cursorX -= measureText(text) >> 1;
					cursorY -= sheet.getHeight();
					break;
				case 36:
				case 68:
					cursorY -= sheet.getHeight();
					break;
				case 40:
				case 72:
					cursorX -= measureText(text);
					cursorY -= sheet.getHeight();
					break;
				default:
					break;
			}

			for (int i = 0; i < chars.length; ++i) {
				if (glyphMap.containsKey(String.valueOf(chars[i]))) {
					// drawGlyph ends by setting a fixed 240 by 520 clip, so the caller's clip is
					// restored before each glyph.
					graphics.setClip(clipX, clipY, clipWidth, clipHeight);
					drawGlyph(graphics, chars[i], cursorX, cursorY, 0x14);
					Integer[] glyphData = (Integer[]) glyphMap.get(String.valueOf(chars[i]));
					// Each glyph advances by its width plus one pixel of gap, the same sum
					// measureText uses.
					cursorX += glyphData[1] + 1;
				}
			}
		}
	}

	public final int measureText(String text) {
		if (text == null) {
			return 0;
		} else {
			int width = 0;
			char[] chars = text.toCharArray();

			// Example: two mapped characters of widths 5 and 3 measure 6 + 4 = 10, which includes
			// the gap after the last glyph.
			for (int i = 0; i < text.length(); ++i) {
				if (glyphMap.containsKey(String.valueOf(chars[i]))) {
					Integer[] glyphData = (Integer[]) glyphMap.get(String.valueOf(chars[i]));
					width += glyphData[1] + 1;
				}
			}

			return width;
		}
	}

	private void drawGlyph(Graphics graphics, char character, int x, int y, int anchor) {
		currentGlyph = (Integer[]) glyphMap.get(String.valueOf(character));
		Image image = sheet;
		int offsetX = currentGlyph[0];
		int width = currentGlyph[1];
		int height = sheet.getHeight();
		int drawX = x;
		int drawY = y;

		if (image != null) {
			// drawText passes 0x14 (TOP|LEFT), so neither alignment adjustment runs on that path.
			if ((anchor & 1) == 1) {
				drawX -= width >>> 1;
			} else if ((anchor & 8) == 8) {
				drawX -= width;
			}

			if ((anchor & 2) == 2) {
				drawY -= height >>> 1;
			} else if ((anchor & 32) == 32) {
				drawY -= height;
			}

			// Intersecting the clip with the glyph cell and drawing the sheet at drawX - offsetX
			// puts this glyph's column at drawX and hides its neighbours. drawImage is skipped
			// when the intersection has no width.
			graphics.clipRect(drawX, drawY, width, height);
			if ((graphics.getClipWidth() | graphics.getClipWidth()) > 0) {
				graphics.drawImage(image, drawX - offsetX, drawY, 0);
			}

			graphics.setClip(0, 0, 240, 520);
		}
	}
}
