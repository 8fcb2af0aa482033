/*
 * Draws text from one glyph sheet image whose glyph cells sit side by side, left to right, in the
 * order of the charset string, each cell as tall as the sheet. The constructor turns the width
 * array into running x offsets and maps each charset character to an {offset, width} pair.
 * drawString and getStringWidth both look characters up in that map, skip any character it lacks,
 * and add one pixel after every glyph. drawString first shifts the pen for the anchor using
 * getStringWidth. It then narrows the clip to each glyph cell in turn and draws the whole sheet
 * shifted left by that glyph's offset, putting the caller's clip back afterwards.
 */
package com.dravodex;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//-- --------------------------------------------------------------------------
//--  A BitmapFont allows a spritesheet png that contains all available characters for the font 
//--  1 pixel spacing between each drawn character


public final class BitmapFont
{
    //-- Glyph widths for small font
    public static int[] glyphAdvances = 
    {
        14, 13, 14, 14, 13, 5, 17, 13, 12, 12, 11, 13, 18, 
        6, 7, 6, 5, 16, 9, 14, 14, 16, 15, 15, 16, 14, 15, 17, 18, 17, 
        14, 15, 12, 12, 15, 14, 17, 11, 15, 15, 13, 16, 19, 13, 15, 14, 13, 
        13, 13, 15, 20, 16, 14, 14, 18, 20, 17, 20, 12, 13, 23, 13, 17, 
        15, 14, 15, 18, 16, 23, 15, 17, 17, 15, 17, 22, 18, 20, 22, 14, 
        16, 18, 17, 16, 19, 19, 15, 21, 23, 19, 25, 14, 17, 27, 15, 10, 10, 
        10, 11, 13, 23, 10, 14, 14, 14
    };
    
    /**
     * Per-glyph widths in the same charset order, used by the medium and big fonts built in
     * GameArt; each entry is both the cell width in the sheet and, plus one, the pen advance.
     */
    public static int glyphWidths[] = { 4, 4, 4, 4, 4, 1, 7, 5, 2, 4, 2,
	4, 5, 1, 1, 1, 3, 4, 2, 4, 4, 4, 4, 4, 4, 4, 4, 6, 6, 5, 4, 4, 4, 3, 6,
	4, 7, 4, 4, 4, 4, 4, 5, 4, 5, 4, 4, 4, 3, 3, 7, 3, 5, 4, 7, 8, 5, 6, 4,
	4, 6, 4, 5, 6, 6, 5, 7, 5, 7, 5, 6, 6, 5, 5, 8, 6, 6, 6, 6, 6, 5, 5, 7,
	5, 6, 5, 7, 8, 7, 7, 6, 6, 7, 6, 2, 2, 4, 2, 2, 5, 3, 4, 4, 4 };			
    
    /**
     * Whole glyph sheet; its height is the font height and the height of every glyph cell. It
     * stays null if the image fails to load.
     */
    private Image sheet;
    /**
     * Copy of the width array passed in, indexed like charset.
     */
    private int[] advances;
    /**
     * x position of each glyph's cell in the sheet, the sum of all earlier widths with no gap
     * between cells.
     */
    private int[] offsets;

    /**
     * Maps a one-character String to an Integer[2] of {sheet x offset, glyph width}; characters
     * missing from it are neither drawn nor measured.
     */
    private Hashtable glyphMap = new Hashtable();
    /**
     * Order of glyphs in the sheet; character i pairs with entry i of the width array.
     */
    private static String charset = new String("acdegimorstuw:,.!0123456789AGSàáâãäåæçèéêëìíîïðñòóôõö÷ø"
        + "ùúûüýþÿÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞß()\"-*#<?/ ");
    private char[] charMap;
    /**
     * Pen position, held in fields and moved by drawString along the string.
     */
    private int x = 0;
    private int y = 0;
    /**
     * Scratch slot for the map entry of the glyph being drawn.
     */
    private Integer[] glyph;

    //-- --------------------------------------------------------------------------
    //--  New bitmap font from a resource image
    //-- --------------------------------------------------------------------------
    public BitmapFont (String sheetFile, int[] advances, byte charEncoding)
    {
        this.charMap = charset.toCharArray();
        try 
        {
            // A load failure is only printed, leaving sheet null.
            this.sheet = Image.createImage(sheetFile);
        } catch(Exception e) 
        {
            e.printStackTrace();
        } //-- end try/catch
        System.gc();
        this.advances = new int[advances.length];
        this.offsets = new int[advances.length];
        //-- Initialize offset map so it isn't made unnecessarily when used
        for (int i = 0; i < advances.length; i++)
        {
            this.advances[i] = advances[i];
            if (i != 0)
            {
                // Offsets are running sums: with the small-font widths 14, 13, 14 the first three
                // glyphs start at 0, 14 and 27.
                offsets[i] = offsets[i - 1] + this.advances[i - 1];
            } //-- end if
        } //-- end for
        // Each width is paired with the charset character at the same index, so the width array
        // must not be longer than the charset or charMap is indexed past its end.
        for (int i = 0; i < advances.length; i++)
        {
            glyphMap.put(String.valueOf(charMap[i]), new Integer[]
                {
                    new Integer(offsets[i]),   
                    new Integer(this.advances[i])
                });
        } //-- end for
    } //-- end constructor

    //-- --------------------------------------------------------------------------
    //--  Get the spritesheet height (which is also the font height);
    //-- --------------------------------------------------------------------------
    public final int getFontHeight()
    {
        // Needs the sheet to have loaded; a null sheet throws here.
        return sheet.getHeight();
    } //-- end getFontHeight

    //-- --------------------------------------------------------------------------
    //--  Draw a string
    //-- --------------------------------------------------------------------------
    public final void drawString (Graphics g, String string, int x_axis, int y_axis, int anchor) 
    {
        // A null string draws nothing; an empty one passes the check and also draws nothing.
        if (string == null)
            return;
        // The caller's clip is saved so each glyph can narrow it and then restore it.
        int xStart = g.getClipX(), yStart = g.getClipY(), clipWidth = g
        	    .getClipWidth(), clipHeight = g.getClipHeight();
        
        char[] chars = string.toCharArray();
        x = x_axis;
        y = y_axis;
        // Only these seven anchor combinations move the pen; any other value, including TOP|LEFT
        // or 0, treats x_axis,y_axis as the top-left corner. BASELINE is handled like BOTTOM,
        // lifting the text by the full sheet height.
        switch (anchor) {
        case (Graphics.TOP | Graphics.HCENTER):
            // Centring subtracts half the string width: "ac" in the small font measures
            // (14+1)+(13+1)=29, so at x_axis 64 the pen starts at 64-14=50.
            x -= (getStringWidth(string) >> 1);
            break;
        case (Graphics.TOP | Graphics.RIGHT):
            x -= getStringWidth(string);
            break;
        case (Graphics.BOTTOM | Graphics.HCENTER):
            y -= sheet.getHeight();
            x -= (getStringWidth(string) >> 1);
            break;
        case (Graphics.BOTTOM | Graphics.RIGHT):
            y -= sheet.getHeight();
            x -= getStringWidth(string);
            break;
        case (Graphics.BASELINE | Graphics.RIGHT):
            y -= sheet.getHeight();
            x -= getStringWidth(string);
            break;
        case (Graphics.BASELINE | Graphics.LEFT):
            y -= sheet.getHeight();
            break;
        case (Graphics.BOTTOM | Graphics.LEFT):
            y -= sheet.getHeight();
            break;
        default: 
            break;
        }
        for (int i = 0; i < chars.length; i++)
        {
                // Characters absent from the map are skipped without moving the pen.
                if (glyphMap.containsKey(String.valueOf(chars[i]))) 
                    {
                	// Resetting first makes this glyph's clipRect intersect the caller's clip
                	// rather than the previous glyph's cell.
                	g.setClip(xStart, yStart, clipWidth, clipHeight);
            		glyph = (Integer[]) glyphMap.get(String.valueOf(chars[i]));
            		int glyphOffset = glyph[0].intValue();
            		int glyphWidth = glyph[1].intValue();
            		int glyphHeight = sheet.getHeight();
            		if (sheet != null)
            		{
            		    //-- Clip to the glyph cell and draw the sheet shifted under it
            		    g.clipRect(x, y, glyphWidth, glyphHeight);
            		    // If the cell lies outside the caller's clip the intersection is empty and
            		    // the draw is skipped.
            		    if (g.getClipWidth() > 0)
            		        g.drawImage(sheet, x - glyphOffset, y, 0);
            		    // After the string the clip is back at the caller's.
            		    g.setClip(xStart, yStart, clipWidth, clipHeight);
            		}
            		// Advance by the glyph width plus the one-pixel gap, matching getStringWidth.
            		x += glyph[1].intValue() + 1;
                    }
            
        }
        
    }

    //-- --------------------------------------------------------------------------
    //--  Get the width of a string
    //-- --------------------------------------------------------------------------
    public final int getStringWidth (String string)
    {
        // Null measures as zero width.
        if(string == null)
            return 0;
        int stringWidth = 0;
        char[] chars = string.toCharArray();
       
            // Adds width plus one for each known character, so the total includes the gap after
            // the last glyph and ignores unknown characters.
            for(int i = 0; i < string.length(); i++)
            {
                if (glyphMap.containsKey(String.valueOf(chars[i]))) 
                    stringWidth += ((Integer[]) glyphMap.get(String.valueOf(chars[i])))[1]
            	        .intValue() + 1;
            }
        
        return stringWidth;
    }
}
