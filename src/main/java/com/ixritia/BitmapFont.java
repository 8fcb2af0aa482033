/*
 * Draws text from one strip image with glyphs side by side. The constructor turns a width table
 * into running x offsets and maps each charset character, by position, to its offset and width.
 * draw and getWidth both look characters up in that map, skip any that are missing, and advance
 * one pixel past each glyph width, so measured and drawn widths agree.
 */
package com.ixritia;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
    public static int[] LAYOUT_A = { 14, 13, 14, 14, 13, 5, 17, 13, 12, 12, 11, 13, 18, 6, 7, 6, 5, 16, 9, 14, 14, 16,
	15, 15, 16, 14, 15, 17, 18, 17, 14, 15, 12, 12, 15, 14, 17, 11, 15, 15, 13, 16, 19, 13, 15, 14, 13, 13, 13, 15,
	20, 16, 14, 14, 18, 20, 17, 20, 12, 13, 23, 13, 17, 15, 14, 15, 18, 16, 23, 15, 17, 17, 15, 17, 22, 18, 20, 22,
	14, 16, 18, 17, 16, 19, 19, 15, 21, 23, 19, 25, 14, 17, 27, 15, 10, 10, 10, 11, 13, 23, 10, 14, 14, 14 };
    public static int[] LAYOUT_B = { 4, 4, 4, 4, 4, 1, 7, 5, 2, 4, 2, 4, 5, 1, 1, 1, 3, 4, 2, 4, 4, 4, 4, 4, 4, 4, 4,
	6, 6, 5, 4, 4, 4, 3, 6, 4, 7, 4, 4, 4, 4, 4, 5, 4, 5, 4, 4, 4, 3, 3, 7, 3, 5, 4, 7, 8, 5, 6, 4, 4, 6, 4, 5, 6,
	6, 5, 7, 5, 7, 5, 6, 6, 5, 5, 8, 6, 6, 6, 6, 6, 5, 5, 7, 5, 6, 5, 7, 8, 7, 7, 6, 6, 7, 6, 2, 2, 4, 2, 2, 5, 3,
	4, 4, 4 };
    private Image fontImage;
    private int[] glyphWidths;
    private int[] glyphOffsets;
    private Hashtable glyphMap = new Hashtable();
    private static String charset = new String(
    	"acdegimorstuw:,.!"
    	+ "0123456789AGS"
    	+ "абвгдежзийклмнопр"
    	+ "стуфхцчшщъ"
    	+ "ыьэюяАБВГДЕЖЗИЙ"
    	+ "КЛМНОПРСТУФХЦЧШЩЪЫ"
    	+ "ЬЭЮЯ()\"-*#<?/ ");
    private char[] charsetChars;
    private int cursorX = 0;
    private int cursorY = 0;
    private Integer[] currentGlyph;

    /**
     * widths lists glyph widths in charset order and must not be longer than the charset. If the
     * image fails to load, the error is printed and the image stays null.
     */
    public BitmapFont(String resource, int[] widths, byte flags) {
	charsetChars = charset.toCharArray();
	try {
	    fontImage = Image.createImage(resource);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	System.gc();
	glyphWidths = new int[widths.length];
	this.glyphOffsets = new int[widths.length];
	// Offsets are running sums of the earlier widths; for example, widths 14, 13, 14 give offsets
	// 0, 14, 27.
	for (int i = 0; i < widths.length; i++) {
	    glyphWidths[i] = widths[i];
	    if (i != 0) {
		this.glyphOffsets[i] = this.glyphOffsets[i - 1]
		    + glyphWidths[i - 1];
	    }
	}
	for (int i = 0; i < widths.length; i++) {
	    // Keys are one-character strings, matching how draw and getWidth look up text; values are
	    // {offset, width}.
	    glyphMap.put(String.valueOf(charsetChars[i]), new Integer[]
		{ new Integer(this.glyphOffsets[i]),
		    new Integer(glyphWidths[i])
	    });
	}
    }

    /**
     * Every glyph is as tall as the whole strip.
     */
    public final int getHeight() {
	return fontImage.getHeight();
    }

    public final void draw(Graphics g, String value, int x, int y,
	    int anchor) {
	int clipx, clipy, width, height, ains;
	char[] text;
	int spacingValue;
	if (value == null) {
	    return;
	}
	clipx = g.getClipX();
	clipy = g.getClipY();
	width = g.getClipWidth();
	height = g.getClipHeight();
	text = value.toCharArray();
	spacingValue = 1;
	cursorX = x;
	cursorY = y;
	// Anchors use the MIDP Graphics bits: 17 centres the text, 24 right-aligns it, and 33 centres
	// it above y. 36 and 68 place it above y, and 40 and 72 right-align it above y. Any other
	// value draws from x, y as the top-left corner.
	switch (anchor) {
	case 17:
	    cursorX -= (getWidth(value) >> 1);
	    break;
	case 33:
	    cursorX -= (getWidth(value) >> 1);
	    cursorY -= fontImage.getHeight();
	    break;
	case 24:
	    cursorX -= getWidth(value);
	    break;
	case 36:
	case 68:
	    cursorY -= fontImage.getHeight();
	    break;
	case 40:
	case 72:
	    cursorX -= getWidth(value);
	    cursorY -= fontImage.getHeight();
	    break;
	}
	for (int idx = 0; idx < text.length; idx++) {
	    if (glyphMap.containsKey(String.valueOf(text[idx]))) {
		// The caller's clip is restored before each glyph, so one glyph's clipRect never narrows
		// the next.
		g.setClip(clipx, clipy, width, height);
		ains = Graphics.TOP | Graphics.LEFT;
		currentGlyph = (Integer[]) glyphMap
		    .get(String.valueOf(text[idx]));
		Image image = fontImage;
		int dx = currentGlyph[0].intValue();
		int sx = currentGlyph[1].intValue();
		int sy = fontImage.getHeight();
		int g_x = cursorX;
		int g_y = cursorY;
		if (image != null) {
		    // ains is fixed at TOP|LEFT, so px and py always equal the cursor position.
		    int px = g_x + ((ains & Graphics.HCENTER) == Graphics.HCENTER ? -(sx >>> 1)
			    : (ains & Graphics.RIGHT) == Graphics.RIGHT ? -sx : 0);

		    int py = g_y + ((ains & Graphics.VCENTER) == Graphics.VCENTER ? -(sy >>> 1)
			    : (ains & Graphics.BOTTOM) == Graphics.BOTTOM ? -sy : 0);
		    // clip to the glyph's cell and shift the strip so that cell lands at px
		    g.clipRect(px, py, sx, sy);

		    if ((g.getClipWidth() | g.getClipWidth()) > 0) {
			g.drawImage(image, px - dx, py, 0);
		    }
		    g.setClip(clipx, clipy, width, height);
		}

		Integer[] glyph = (Integer[]) glyphMap.get(String
		    .valueOf(text[idx]));
		// Advance is glyph width plus one pixel, matching getWidth.
		cursorX += glyph[1].intValue() + spacingValue;
	    }
	}
    }

    /**
     * Sums width plus one for each known character; for example, glyphs of width 14 and 13 give
     * 29, and unknown characters add nothing.
     */
    public final int getWidth(String value) {
	if (value == null) {
	    return 0;
	}
	int len = 0;
	char[] text = value.toCharArray();
	int spacingValue = 1;
	for (int idx = 0; idx < value.length(); idx++) {
	    if (glyphMap.containsKey(String.valueOf(text[idx]))) {
		len += ((Integer[]) glyphMap.get(String.valueOf(text[idx])))[1]
		    .intValue()
		    + spacingValue;
	    }
	}
	return len;
    }
}
