/*
 * Static drawing helpers for a fixed 240x320 screen. Images are cached lazily in an array that
 * runs parallel to imagePaths, so an image index is its path's position in that list. Fonts are
 * chosen by a type number, with 0, 1 and any other value mapping to font1, font2 and font3.
 * Sprite-sheet frames are cut out through int tables read in groups of four. Text can be wrapped
 * into lines, paged, or placed on bordered panels. initImages must run before any other image
 * call, because it creates the cache array, and most drawers reset the clip to the full screen
 * before drawing.
 */
package com.ixritia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenDraw {
    /**
     * Order matters: every image index used elsewhere, such as 2, 44 and 46, is a position in this
     * list.
     */
    static private final String[] imagePaths = new String[]{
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
            "/map_fake.png",
            "/for_map_sled.png",
            "/items.png",
            "/location_shop.png",
            "/arrow.png",
            "/location_show.png",
            "/panel_menu_niz.png",
            "/buttonYes.png",
            "/buttonNo.png",
            "/korzinka1.png",
            "/korzinka2.png",
            "/korzinka3.png",
            "/heart.png",
            "/final.png",
            "/bolls.png",
            "/nagradi.png",
            "/head.png",
            "/menu_top.png",
            "/WC.png",
            "/mordaCat1.png",
            "/mordaCat2.png",
            "/mordaCat3.png",
            "/handCat.png",
            "/stand.png",
            "/kolonna.png",
            "/norka_mouse.png",
            "/kitten_1.png",
            "/kitten_2.png",
            "/kitten_3.png",
    };

    /**
     * Each slot is null until first use and is filled by loadImage; releaseImages empties all
     * slots again.
     */
    static private Image[] images;

    /**
     * Created during class initialisation, so the three font resources are set up the first time
     * ScreenDraw is touched.
     */
    static private BitmapFont font1 = new BitmapFont("/font1.png", BitmapFont.LAYOUT_A, (byte) 0);
    static private BitmapFont font2 = new BitmapFont("/font2.png", BitmapFont.LAYOUT_B, (byte) 0);
    static private BitmapFont font3 = new BitmapFont("/font3.png", BitmapFont.LAYOUT_B, (byte) 0);

    /**
     * Height of the bottom panel image (index 46), set once by initImages and used to place text
     * panels directly above that panel.
     */
    static public int imageHeight;

    public final static int[] charTableA = new int[]{
            0, 1, 14, 18, 14, 3, 10, 16, 24, 4, 18, 14, 53, 2, 8, 16, 61, 0, 7, 19,
            0, 19, 17, 14, 17, 19, 15, 14, 32, 19, 15, 14, 47, 19, 15, 14, 62, 19, 18, 11,
            80, 19, 18, 11, 0, 68, 27, 7, 27, 60, 29, 14, 56, 54, 30, 20, 48, 46, 32, 8,
            80, 46, 34, 8, 114, 44, 34, 10, 0, 33, 16, 21, 16, 33, 16, 21, 32, 33, 16, 21,
            0, 81, 13, 19, 13, 81, 12, 19, 26, 81, 21, 19, 47, 75, 31, 25, 78, 75, 30, 25,
            108, 75, 33, 25, 94, 30, 15, 14, 42, 8, 11, 11, 98, 19, 17, 13, 93, 56, 9, 18,
            132, 0, 15, 21, 115, 0, 15, 22, 115, 22, 15, 22
    };
    public final static int[] charTableB = new int[]{
            0, 0, 16, 14, 17, 0, 17, 14, 34, 0, 17, 14, 0, 14, 15, 13, 15, 14, 15, 14,
            30, 14, 15, 14, 45, 14, 15, 14, 0, 28, 15, 14, 15, 28, 15, 14, 30, 28, 15, 14,
            0, 42, 15, 14, 15, 42, 15, 14, 30, 43, 15, 14, 45, 42, 15, 14, 0, 56, 18, 11,
            0, 67, 18, 11, 0, 79, 17, 13, 17, 78, 16, 12, 34, 80, 17, 11
    };
    public final static int[] charTableC = new int[]{
            0, 0, 33, 19, 33, 0, 18, 19
    };
    public final static int[] charTableD = new int[]{
            0, 0, 17, 16, 17, 0, 19, 22, 36, 0, 19, 22, 55, 0, 19, 22
    };

    public static final int[] spanTable = new int[]{
            0, 10, 54, 10, 54, 9, 54, 11, 108, 9, 54, 11, 162, 0, 10, 20
    };
    public final static int[] offsetTable = new int[]{
            0, 0, 30, 102, 30, 0, 30, 102, 60, 0, 33, 102
    };

    public final static int[] frameTableA = new int[]{
            0, 0, 224, 129, 0, 129, 79, 19
    };
    public final static int[] frameTableB = new int[]{
            0, 0, 117, 65, 117, 0, 106, 64, 118, 67, 105, 70, 0, 66, 118, 71
    };
    public final static int[] boxTable = new int[]{
            0, 0, 45, 62, 0, 62, 45, 62, 0, 124, 45, 62, 45, 0, 45, 62, 45, 62, 45, 62, 45, 124, 45, 62
    };
    public final static int[] cursorTable = new int[]{
            0, 0, 94, 20, 94, 0, 94, 20
    };
    public final static int[] iconTable = new int[]{
            0, 0, 173, 69, 175, 0, 174, 69, 348, 0, 174, 69
    };
    public final static int[] menuTable = new int[]{
            0, 0, 14, 5, 14, 0, 10, 13
    };

    /**
     * Four frames of x, y, width and height on image 44, as read by drawCornerFrame; frame 1, for
     * example, is the 7x9 area at (18,0).
     */
    public final static int[] textFrameTable = new int[]{
            25, 0, 7, 9, 18, 0, 7, 9, 9, 0, 9, 7, 0, 0, 9, 7
    };

    /**
     * Pixels added below each wrapped line on top of the font height.
     */
    static public int lineGap = 3;

    /**
     * Page size used both for drawing pages and for counting them.
     */
    static public int linesPerPage = 8;

    public ScreenDraw() {
    }

    /**
     * Must be called before any other image method, since those index into images without a null
     * check on the array.
     */
    static public void initImages() {
        // The array length follows imagePaths, so any index valid there is valid here.
        images = new Image[imagePaths.length];

        // Set all image places to null
        for (int i = 0; i < images.length; i++) {
            images[i] = null;
        }

        // Preload the bottom panel image
        loadImage(46);

        // Its height is used for the screen layout
        imageHeight = images[46].getHeight();
    }

    static public void releaseImages() {
        // Release all images to save memory
        for (int i = 0; i < images.length; i++) {
            if (i < imagePaths.length) {
                images[i] = null;
            }
        }
        // Clearing the slots lets the images be collected; later draw calls reload each one on
        // demand. imageHeight keeps its earlier value.
        System.gc();
    }

    static public BitmapFont getFont(int type) {
        // Always the first font, whatever the type
        return font1;
    }

    /* Private functions */

    static private void loadImage(int i) {
        // A negative index is ignored. A failed or out-of-range load is caught below and leaves
        // the slot null.
        if (i < 0) {
            return;
        } else {
            try {
                // Skipping filled slots means each image is decoded at most once until
                // releaseImages clears it.
                if (images[i] == null) {
                    images[i] = Image.createImage(imagePaths[i]);
                }
            } catch (Exception e) {
            }
        }
    }

    /* Private functions =end= */

    /* Public functions */

    static public int getImageHeight(int i) {
        // A load that fails leaves the slot null, so getHeight then throws a NullPointerException;
        // getImageWidth behaves the same way.
        if (images[i] == null) {
            loadImage(i);
        }
        return images[i].getHeight();
    }

    static public int getImageWidth(int i) {
        if (images[i] == null) {
            loadImage(i);
        }
        return images[i].getWidth();
    }

    static public void fillColorRect(Graphics g, int x, int y,
                                     int width, int height, int color) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }

    static public void drawColorRect(Graphics g, int x, int y,
                                     int width, int height, int color) {
        g.setColor(color);
        g.drawRect(x, y, width, height);
    }

    static public void drawImage(Graphics g, int index, int x, int y, int anchor) {
        // Load the image on first use
        if (images[index] == null) {
            loadImage(index);
        }
        g.drawImage(images[index], x, y, anchor);
    }

    /**
     * Draws one rectangle of a sprite sheet, where frameID selects entries 4*frameID to
     * 4*frameID+3 of frameTable as x, y, width and height. The anchor is applied to the frame's
     * size, not to the whole image.
     */
    static public void drawImageFrame(Graphics g, int index, int x, int y,
                                      int[] frameTable, int frameID, int anchor) {
        // Load the image on first use
        if (images[index] == null) {
            loadImage(index);
        }
        if ((images[index] != null) && (frameTable != null)) {
            // Needs all four entries of the frame to exist. For example, frameID 3 on the 16-entry
            // textFrameTable needs index 15, which is present, while frameID 4 draws nothing.
            if (frameTable.length > (frameID << 2) + 3) {
                int frameX = frameTable[frameID << 2];
                int frameY = frameTable[(frameID << 2) + 1];
                int frameW = frameTable[(frameID << 2) + 2];
                int frameH = frameTable[(frameID << 2) + 3];
                // Resetting first makes the clipRect below intersect with the full screen rather
                // than with a clip left over from an earlier draw.
                setFullClip(g);
                // Shift the frame according to the anchor
                int left = x + ((anchor & Graphics.HCENTER) == Graphics.HCENTER ? -(frameW >>> 1)
                        : (anchor & Graphics.RIGHT) == Graphics.RIGHT ? -frameW : 0);
                // With HCENTER and a 9-wide frame at x=100, left becomes 100 - (9>>>1) = 96;
                // BOTTOM instead raises top by the whole frame height.
                int top = y + ((anchor & Graphics.VCENTER) == Graphics.VCENTER ? -(frameH >>> 1)
                        : (anchor & Graphics.BOTTOM) == Graphics.BOTTOM ? -frameH : 0);
                // Only the frame's rectangle can be painted, so the rest of the sheet is cut away.
                g.clipRect(left, top, frameW, frameH);
                // The image is drawn only when the clipped area has a positive width.
                if ((g.getClipWidth() | g.getClipWidth()) > 0) {
                    // Shifting the whole sheet by -frameX,-frameY makes the frame's top-left
                    // corner land on (left, top).
                    g.drawImage(images[index], left - frameX, top - frameY, 0);
                }
                // Restores the full clip so that later drawing is not confined to this frame.
                setFullClip(g);
            }
        }
    }

    static public void drawFrame(Graphics g, int index, int x, int y, int[] frameTable, int frameID) {
        drawImageFrame(g, index, x, y, frameTable, frameID, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Places two copies of image 2 symmetrically around the centre column x=120, each one half an
     * image width outside a span of h. With an image width of 20 and h=100, the copies start at 40
     * and 180 and leave 10-pixel gaps to the span 70..170.
     */
    static public void drawTitleBanner(Graphics g, int w, int y, int h) {
        if (images[2] == null) {
            loadImage(2);
        }
        g.setClip(0, 0, 240, 320);
        int x = images[2].getWidth();
        drawImageAnchored(g, 2, 120 - h / 2 - x - x / 2, y);
        drawImageAnchored(g, 2, 120 + h / 2 + x / 2, y);
    }

    static public void drawImageAnchored(Graphics g, int index, int x, int y) {
        drawImage(g, index, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /* Text drawing */

    static public void drawText(Graphics g, String text, int x, int y, int anchor) {
        drawTextWithFont(g, text, x, y, anchor, 0);
    }

    static public void drawTextWithFont(Graphics g, String text, int x, int y,
                                        int anchor, int fontType) {
        BitmapFont font = null;
        switch (fontType) {
            case 0:
                font = font1;
                break;
            case 1:
                font = font2;
                break;
            default:
                font = font3;
                break;
        }
        font.draw(g, text, x, y, anchor);
    }

    static public int getFontHeight(int fontType) {
        BitmapFont font;
        switch (fontType) {
            case 0:
                font = font1;
                break;
            case 1:
                font = font2;
                break;
            default:
                font = font3;
                break;
        }
        return font.getHeight();
    }

    static public int getTextWidth(String text, int fontType) {
        return font1.getWidth(text);
    }

    static public void drawHeader(Graphics g) {
        setFullClip(g);
        if (images[46] == null) {
            loadImage(46);
        }
        // Bottom-left anchoring at y=320 puts the panel flush against the bottom screen edge.
        drawImage(g, 46, 0, 320, Graphics.LEFT | Graphics.BOTTOM);
    }

    /**
     * position selects the placement: 0 is left, 1 is centre, 2 is right; any other value draws nothing.
     */
    static public void drawBottomLabel(Graphics g, int image, int position) {
        // A 2-pixel margin from the bottom and side edges keeps the label inside the panel drawn
        // by drawHeader.
        g.setClip(0, 0, 240, 320);
        switch (position) {
            case 0:
                drawImage(g, image, 2, 318, Graphics.LEFT | Graphics.BOTTOM);
                return;
            case 1:
                drawImage(g, image, 120, 318, Graphics.HCENTER | Graphics.BOTTOM);
                return;
            case 2:
                drawImage(g, image, 238, 318, Graphics.RIGHT | Graphics.BOTTOM);
                return;
        }
    }

    /**
     * frame selects one of the four entries in textFrameTable.
     */
    static public void drawCornerFrame(Graphics g, int x, int y, int frame) {
        drawFrame(g, 44, x, y, textFrameTable, frame);
    }

    /**
     * Same placement rule as drawBottomLabel, but text sits on the bottom edge and other position
     * values draw nothing.
     */
    static public void drawTitle(Graphics g, String label, int position) {
        setFullClip(g);
        switch (position) {
            case 0:
                drawText(g, label, 2, 320, Graphics.LEFT | Graphics.BOTTOM);
                return;
            case 1:
                drawText(g, label, 120, 320, Graphics.HCENTER | Graphics.BOTTOM);
                return;
            case 2:
                drawText(g, label, 238, 320, Graphics.RIGHT | Graphics.BOTTOM);
                return;
        }
    }

    /**
     * The screen size is fixed here, so every method that calls this assumes a 240x320 display.
     */
    public static void setFullClip(Graphics g) {
        g.setClip(0, 0, 240, 320);
    }

    static public void drawPanelBackground(Graphics g) {
        setFullClip(g);
        drawPanelBox(g, 24, 64, 192, 192);
    }

    static public int drawTextPanel(Graphics g, int lineCount) {
        setFullClip(g);
        // The height is at least 80 pixels minus the bottom panel height, or else enough for the
        // lines plus a third of a line. With imageHeight 30, font height 15 and 3 lines, the
        // result is max(50, 45+5) = 50.
        int panelHeight = Math.max(80 - imageHeight, lineCount * getFontHeight(1) + ((getFontHeight(1)) / 3));
        // The panel sits directly above the bottom panel, so in the example above panelY =
        // 320-30-50 = 240. It is returned so that callers can place their text inside the panel.
        int panelY = 320 - imageHeight - panelHeight;
        drawPanelBox(g, 0, panelY, 240, panelHeight);
        return panelY;
    }

    /**
     * Draws an outer outline, a second outline 1 pixel inside it, and a fill starting 2 pixels in.
     * The fill stays inside the inner outline, so both outlines remain visible.
     */
    private static void drawPanelBox(Graphics g, int x, int y, int w, int h) {
        g.setColor(11614347);
        g.drawRect(x, y, w, h);
        g.setColor(14118069);
        g.drawRect(x + 1, y + 1, w - 2, h - 2);
        g.setColor(15844579);
        g.fillRect(x + 2, y + 2, w - 3, h - 3);
    }

    /**
     * x is the centre of every line, since each draw uses HCENTER; y is the top of the first line.
     */
    static public void drawWrappedText(Graphics g, String text, int w, int x, int y, int fontType) {
        BitmapFont font = null;
        String[] lines = new String[300];
        switch (fontType) {
            case 0:
                font = font1;
                break;
            case 1:
                font = font2;
                break;
            default:
                font = font3;
                break;
        }
        // Text that fits is drawn once and lines stays empty, so the loop below draws nothing more.
        if (font.getWidth(text) > w) {
            wrapText(text, w, lines, 500, fontType);
        } else {
            font.draw(g, text, x, y, Graphics.TOP | Graphics.HCENTER);
        }
        // Each non-null wrapped line moves y down by the font height plus lineGap.
        for (int i = 0; i < 300; i++) {
            if (lines[i] != null) {
                font.draw(g, lines[i], x, y, Graphics.TOP | Graphics.HCENTER);
                y += font.getHeight() + lineGap;
            }
        }
    }

    /**
     * Uses font2, which matches fontType 1 in getPageCount, so the page count agrees with what is
     * drawn. Lines are centred at x=120.
     */
    static public void drawPagedText(Graphics g, String text, int width,
                                     int x, int y, int page, int linesOnPage) {
        try {
            BitmapFont font = font2;
            String[] lines = new String[300];
            if (font.getWidth(text) > width) {
                wrapText(text, width, lines, 500, 1);
            } else {
                font.draw(g, text, 120, y, Graphics.TOP | Graphics.HCENTER);
            }
            for (int i = page * linesPerPage; i < (page * linesPerPage) + linesPerPage; i++) {
                if (lines[i] != null) {
                    font.draw(g, lines[i], 120, y, Graphics.TOP | Graphics.HCENTER);
                    y += font.getHeight() + lineGap;
                }
            }
        } catch (Exception e) {
            // A page index of 37 or more reaches past the 300-entry line array, and the exception
            // is printed here instead of propagating.
            e.printStackTrace();
        }
    }

    public static int getPageCount(String text, int width, int linesOnPage) {
        int lines = countLines(text, width, 1);
        // Rounds up: 17 lines at 8 per page give 2 + 1 = 3 pages, while 16 lines give exactly 2.
        return lines / linesPerPage + (lines % linesPerPage == 0 ? 0 : 1);
    }

    public static int countLines(String text, int width, int fontType) {
        // The scratch array is discarded; only the returned line count is used.
        return wrapText(text, width, new String[300], 500, fontType);
    }

    /**
     * Splits text on single spaces into at most 500 words, then packs words greedily into result,
     * starting a new line when adding the next word would reach width. It returns the number of
     * lines filled, so callers can use it both to fill lines and to count them. Consecutive spaces
     * produce empty words.
     */
    static private int wrapText(String text, int width, String[] result, int maxLines, int fontType) {
        String[] words = null;
        BitmapFont font = null;
        switch (fontType) {
            case 0:
                font = font1;
                break;
            case 1:
                font = font2;
                break;
            default:
                font = font3;
                break;
        }
        words = new String[500];
        int x = 0;
        int i = 0;
        int spaceIndex = text.indexOf(" ", 0);
        // Text with no space is one word.
        words[0] = text;
        // For "aa bb cc" the loop stores "aa" and "bb", and when no space remains it stores the
        // tail "cc" as the last word.
        while (spaceIndex != -1) {
            words[i] = text.substring(x, spaceIndex);
            x = spaceIndex + 1;
            i++;
            spaceIndex = text.indexOf(" ", x);
            if (spaceIndex == -1) {
                words[i] = text.substring(x);
            }
        }
        int j = 0;
        // j counts lines, and i advances only when a word has been placed on a line.
        for (i = 0; i < 500; j++) {
            if (words[i] == null) {
                // The first null word ends the text, so j is the line count at that point.
                return j;
            }
            result[j] = words[i];
            i++;
            // The width test measures the line joined directly to the next word, and the word is
            // then appended with a space between them.
            while ((font.getWidth(result[j] + words[i]) < width)
                    && (words[i] != null)) {
                result[j] = result[j] + " " + words[i];
                i++;
            }
        }
        return 0;
    }

    public static boolean isBetween(int x, int x2, int x3) {
        // Both bounds are exclusive, so isBetween(0, 10, 10) and isBetween(0, 10, 0) are false
        // while isBetween(0, 10, 5) is true.
        if (x3 > x && x3 < x2) {
            return true;
        }
        return false;
    }
}
