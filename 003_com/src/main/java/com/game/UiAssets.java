/*
 * Stores the game's images and fonts and provides drawing helpers for a 240 by 300 pixel area.
 * Images are named by their index into imagePaths and loaded on first use by loadImage, so draw
 * and size calls work in any order once initImages has created the array. releaseImages drops the
 * loaded images, and later calls load them again. Frame tables hold four ints per frame (x, y,
 * width, height inside the source image), which drawSpriteFrame turns into a clip and an offset.
 * Text helpers pick one of three bitmap fonts by index, and wrapText splits strings into the lines
 * used by the wrapped, paged and counting helpers.
 */
package com.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiAssets {
    /**
     * Position in this array is the image index used everywhere, for example 2 for the separator,
     * 44 with buttonFrames and 46 for the bottom panel, so reordering entries changes what those
     * calls draw.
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
        "/head.png"
    };
    /**
     * A slot stays null until its image is loaded; initImages must run before any method here
     * touches the array.
     */
    private static Image[] images;
    /**
     * Created at class load; fontIndex 0 selects fontSmall, 1 selects fontMedium and any other
     * value selects fontLarge.
     */
    private static BitmapFont fontSmall = new BitmapFont("/font1.png", BitmapFont.glyphWidths, (byte)0);
    private static BitmapFont fontMedium = new BitmapFont("/font2.png", BitmapFont.glyphSpacings, (byte)0);
    private static BitmapFont fontLarge = new BitmapFont("/font3.png", BitmapFont.glyphSpacings, (byte)0);
    /**
     * Height of image 46, measured by initImages; drawListBox places its box above this panel.
     */
    public static int panelHeight;
    /**
     * Frame n occupies entries 4n to 4n+3 as x, y, width and height in the sprite sheet.
     */
    public static final int[] spriteFramesLarge = {0, 6, 13, 9, 13, 6, 12, 9, 25, 1, 18, 14, 43, 1, 6, 14, 49, 0, 6, 15, 55, 0, 15, 14, 70, 0, 15, 14, 85, 0, 15, 14, 100, 0, 14, 12, 114, 0, 14, 14, 128, 0, 14, 14, 0, 15, 21, 10, 21, 15, 22, 10, 43, 15, 22, 15, 65, 15, 13, 13, 78, 15, 13, 13, 91, 15, 13, 13, 104, 15, 20, 10, 124, 15, 20, 10, 144, 15, 20, 10, 0, 30, 10, 9, 10, 30, 14, 14, 24, 30, 17, 17, 41, 30, 14, 15, 55, 30, 20, 20, 75, 30, 19, 21, 94, 30, 15, 14};
    public static final int[] spriteFramesSmall = {0, 0, 15, 14, 15, 0, 15, 14, 0, 14, 15, 14, 15, 14, 15, 14, 0, 28, 15, 14, 15, 28, 15, 14, 0, 42, 15, 14, 15, 42, 15, 14, 30, 42, 15, 14, 45, 42, 15, 14, 60, 42, 15, 14, 75, 42, 15, 14, 90, 42, 15, 14, 105, 42, 15, 14};
    public static final int[] iconFrames = {0, 0, 26, 20, 26, 0, 18, 20, 44, 0, 33, 20};
    public static final int[] cursorFrames = {0, 0, 17, 16, 17, 0, 19, 22, 36, 0, 19, 22, 55, 0, 19, 22};
    public static final int[] tileFrames = {0, 0, 26, 26, 26, 0, 26, 26, 52, 0, 26, 26, 78, 0, 26, 26, 104, 0, 26, 26, 0, 26, 26, 26, 26, 26, 26, 26, 52, 26, 26, 26, 78, 26, 26, 26, 104, 26, 26, 26};
    public static final int[] buttonFrames = {0, 0, 11, 6, 11, 0, 11, 6, 22, 0, 6, 11, 28, 0, 6, 11};
    /**
     * Extra pixels added between wrapped lines on top of the font height.
     */
    public static int lineSpacing = 0;
    /**
     * Number of wrapped lines per page for drawPagedText and getPageCount.
     */
    public static int linesPerPage = 8;

    public static void initImages() {
        images = new Image[imagePaths.length];
        for (int index = 0; index < images.length; index++) {
            images[index] = null;
        }
        // Only the bottom panel is loaded eagerly because its height is needed for panelHeight;
        // everything else loads on demand.
        loadImage(46);
        panelHeight = images[46].getHeight();
    }

    public static void releaseImages() {
        for (int index = 0; index < images.length; index++) {
            if (index < imagePaths.length) {
                images[index] = null;
            }
        }
        // Hints the VM to reclaim the dropped images; panelHeight keeps its value.
        System.gc();
    }

    /**
     * Returns the small font whatever fontIndex is passed.
     */
    public static BitmapFont getDefaultFont(int fontIndex) {
        return fontSmall;
    }

    private static void loadImage(int index) {
        // Negative indices are ignored; a failed load is swallowed and leaves the slot null, so
        // the next access tries again.
        if (index < 0) {
            return;
        }
        try {
            if (images[index] == null) {
                images[index] = Image.createImage(imagePaths[index]);
            }
            return;
        }
        catch (Exception e) {
            return;
        }
    }

    /**
     * Loads the image first if needed, so sizes can be asked before anything is drawn.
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

    public static void fillColorRect(Graphics graphics, int x, int y, int width, int height, int color) {
        graphics.setColor(color);
        graphics.fillRect(x, y, width, height);
    }

    public static void drawBorderRect(Graphics graphics, int x, int y, int width, int height, int color) {
        graphics.setColor(color);
        graphics.drawRect(x, y, width, height);
    }

    public static void drawImage(Graphics graphics, int index, int x, int y, int anchor) {
        if (images[index] == null) {
            loadImage(index);
        }
        graphics.drawImage(images[index], x, y, anchor);
    }

    /**
     * Example: buttonFrames frame 2 reads entries 8 to 11 (22, 0, 6, 11), clips a 6 by 11 box at
     * x, y and draws the sheet at x - 22, y - 0 with TOP|LEFT anchor (20).
     */
    public static void drawSpriteFrame(Graphics graphics, int index, int x, int y, int[] frames, int frame) {
        if (images[index] == null) {
            loadImage(index);
        }
        // A missing image or out-of-range frame draws nothing; on success the clip is left set, so
        // callers reset it before drawing elsewhere.
        if (images[index] != null && frames != null && frames.length > (frame << 2) + 3) {
            graphics.setClip(x, y, frames[(frame << 2) + 2], frames[(frame << 2) + 3]);
            graphics.drawImage(images[index], x - frames[frame << 2], y - frames[(frame << 2) + 1], 20);
        }
    }

    /**
     * The x argument is not used; the two copies sit symmetrically about x = 120.
     */
    public static void drawCenteredSeparators(Graphics graphics, int x, int y, int gap) {
        if (images[2] == null) {
            loadImage(2);
        }
        graphics.setClip(0, 0, 240, 300);
        int width = images[2].getWidth();
        // Example: gap 40 and width 10 place the left copy at 120 - 20 - 10 - 5 = 85 and the right
        // at 120 + 20 + 5 = 145, each edge 25 pixels from the centre.
        drawImageAnchored(graphics, 2, 120 - gap / 2 - width - width / 2, y);
        drawImageAnchored(graphics, 2, 120 + gap / 2 + width / 2, y);
    }

    public static void drawImageAnchored(Graphics graphics, int index, int x, int y) {
        drawImage(graphics, index, x, y, 20);
    }

    /**
     * Always uses font 0.
     */
    public static void drawText(Graphics graphics, String s, int x, int y, int anchor) {
        drawTextWithFont(graphics, s, x, y, anchor, 0);
    }

    public static void drawTextAnchored(Graphics graphics, String s, int x, int y) {
        drawText(graphics, s, x, y, 20);
    }

    public static void drawTextWithFont(Graphics graphics, String s, int x, int y, int anchor, int fontIndex) {
        BitmapFont font = null;
        switch (fontIndex) {
            case 0: {
                font = fontSmall;
                break;
            }
            case 1: {
                font = fontMedium;
                break;
            }
            default: {
                font = fontLarge;
            }
        }
        font.drawText(graphics, s, x, y, anchor);
    }

    public static int getFontHeight(int fontIndex) {
        BitmapFont font = null;
        switch (fontIndex) {
            case 0: {
                font = fontSmall;
                break;
            }
            case 1: {
                font = fontMedium;
                break;
            }
            default: {
                font = fontLarge;
            }
        }
        return font.getHeight();
    }

    /**
     * Measures with the small font whatever fontIndex is passed.
     */
    public static int getTextWidth(String s, int fontIndex) {
        return fontSmall.measureText(s);
    }

    public static void drawBottomBar(Graphics graphics) {
        UiAssets.resetClip(graphics);
        if (images[46] == null) {
            UiAssets.loadImage(46);
        }
        // Anchor 36 is BOTTOM|LEFT, so the panel's bottom edge lies on y = 300.
        UiAssets.drawImage(graphics, 46, 0, 300, 36);
    }

    /**
     * align 0, 1 and 2 anchor the image bottom-left at x 2, bottom-centre at 120 and bottom-right
     * at 238, all on y = 298; other values draw nothing.
     */
    public static void drawAlignedBarImage(Graphics graphics, int index, int align) {
        graphics.setClip(0, 0, 240, 300);
        switch (align) {
            case 0: {
                UiAssets.drawImage(graphics, index, 2, 298, 36);
                return;
            }
            case 1: {
                UiAssets.drawImage(graphics, index, 120, 298, 33);
                return;
            }
            case 2: {
                UiAssets.drawImage(graphics, index, 238, 298, 40);
                return;
            }
        }
    }

    public static void drawButtonFrame(Graphics graphics, int x, int y, int frame) {
        drawSpriteFrame(graphics, 44, x, y, buttonFrames, frame);
    }

    public static void drawBottomBarText(Graphics graphics, String s, int align) {
        UiAssets.resetClip(graphics);
        switch (align) {
            case 0: {
                // Same three placements as drawAlignedBarImage, but on y = 300.
                UiAssets.drawText(graphics, s, 2, 300, 36);
                return;
            }
            case 1: {
                UiAssets.drawText(graphics, s, 120, 300, 33);
                return;
            }
            case 2: {
                UiAssets.drawText(graphics, s, 238, 300, 40);
                return;
            }
        }
    }

    public static void resetClip(Graphics graphics) {
        graphics.setClip(0, 0, 240, 300);
    }

    /**
     * Draws two nested outlines in different colours, then fills the inside.
     */
    public static void drawDialogFrame(Graphics graphics) {
        UiAssets.resetClip(graphics);
        graphics.setColor(10313748);
        graphics.drawRect(24, 60, 192, 180);
        graphics.setColor(13008164);
        graphics.drawRect(25, 61, 190, 178);
        graphics.setColor(15510362);
        graphics.fillRect(26, 62, 189, 177);
    }

    /**
     * Returns the box top so callers can place rows inside it.
     */
    public static int drawListBox(Graphics graphics, int rows) {
        UiAssets.resetClip(graphics);
        int base = 75 - panelHeight;
        // Example: panelHeight 20, font height 12 and rows 5 give max(55, 60 + 4) = 64 and a top
        // of 300 - 20 - 64 = 216.
        int max = Math.max(base, rows * UiAssets.getFontHeight(1) + UiAssets.getFontHeight(1) / 3);
        int top = 300 - panelHeight - max;
        graphics.setColor(10313748);
        graphics.drawRect(0, top, 240, max);
        graphics.setColor(13008164);
        graphics.drawRect(1, top + 1, 238, max - 2);
        graphics.setColor(15510362);
        graphics.fillRect(2, top + 2, 237, max - 3);
        return top;
    }

    public static void drawWrappedText(Graphics graphics, String s, int width, int x, int y, int fontIndex) {
        String[] lines = new String[300];
        BitmapFont font = null;
        switch (fontIndex) {
            case 0: {
                font = fontSmall;
                break;
            }
            case 1: {
                font = fontMedium;
                break;
            }
            default: {
                font = fontLarge;
            }
        }
        // Text that fits is drawn once at y and lines stays empty; otherwise each wrapped line is
        // drawn centred on x (anchor 17, TOP|HCENTER) and y moves down by font height plus
        // lineSpacing.
        if (font.measureText(s) > width) {
            UiAssets.wrapText(s, width, lines, 500, fontIndex);
        } else {
            font.drawText(graphics, s, x, y, 17);
        }
        int n = 0;
        while (n < 300) {
            if (lines[n] != null) {
                font.drawText(graphics, lines[n], x, y, 17);
                y += font.getHeight() + lineSpacing;
            }
            ++n;
        }
    }

    /**
     * Uses the medium font centred at x = 120; unusedA and unusedB are ignored.
     */
    public static void drawPagedText(Graphics graphics, String s, int width, int unusedA, int y, int page, int unusedB) {
        try {
            int firstLine;
            BitmapFont font = fontMedium;
            String[] lines = new String[300];
            // Text narrower than width is drawn as one line at y, whatever page is asked for.
            if (font.measureText(s) > width) {
                UiAssets.wrapText(s, width, lines, 500, 1);
            } else {
                font.drawText(graphics, s, 120, y, 17);
            }
            int lineIndex = firstLine = page * linesPerPage;
            while (lineIndex < firstLine + linesPerPage) {
                if (lines[lineIndex] != null) {
                    font.drawText(graphics, lines[lineIndex], 120, y, 17);
                    y += font.getHeight() + lineSpacing;
                }
                ++lineIndex;
            }
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static int getPageCount(String s, int width, int t) {
        int lineCount;
        lineCount = UiAssets.countWrappedLines(s, width, 1);
        // Rounds up, for example 17 lines give 2 + 1 = 3 pages and 16 lines give 2.
        return lineCount / linesPerPage + (lineCount % linesPerPage == 0 ? 0 : 1);
    }

    public static int countWrappedLines(String s, int width, int fontIndex) {
        // Runs wrapText into a throwaway array just to get its line count.
        return UiAssets.wrapText(s, width, new String[300], 500, fontIndex);
    }

    // Splits the text at spaces and packs the words into lines narrower than width; returns the line count.
    private static int wrapText(String s, int width, String[] out, int limit, int fontIndex) {
        BitmapFont font;
        switch (fontIndex) {
            case 0: {
                font = fontSmall;
                break;
            }
            case 1: {
                font = fontMedium;
                break;
            }
            default: {
                font = fontLarge;
            }
        }
        // Up to 500 words; the limit argument is not read.
        String[] words = new String[500];
        int start = 0;
        int wordCount = 0;
        // Each space ends a word. The text after the last space is stored once no later space is
        // found; text without spaces is kept whole as the only word.
        words[0] = s;
        // Example: "a b c" stores "a" and "b" in the loop, then "c" once no later space is found,
        // giving three words.
        int space = s.indexOf(" ", start);
        while (space != -1) {
            words[wordCount] = s.substring(start, space);
            start = space + 1;
            ++wordCount;
            space = s.indexOf(" ", start);
            if (space != -1) continue;
            words[wordCount] = s.substring(start);
        }
        // Each outer pass starts a line with the next word and appends following words while the
        // joined width stays below width; a word wider than width still gets a line of its own.
        int lineCount = 0;
        int wordIndex = 0;
        while (wordIndex < 500) {
            if (words[wordIndex] == null) {
                return lineCount;
            }
            out[lineCount] = words[wordIndex];
            ++wordIndex;
            // The fit test measures the two pieces with the joining space, as the stored line
            // holds it. The null check comes after the word is used.
            while (font.measureText(new StringBuffer().append(out[lineCount]).append(" ").append(words[wordIndex]).toString()) < width && words[wordIndex] != null) {
                out[lineCount] = new StringBuffer().append(out[lineCount]).append(" ").append(words[wordIndex]).toString();
                ++wordIndex;
            }
            ++lineCount;
        }
        return 0;
    }

    /**
     * Both bounds are exclusive, for example isBetween(0, 5, 5) is false.
     */
    public static boolean isBetween(int low, int high, int value) {
        if (value > low && value < high) {
            return true;
        }
        return false;
    }
}
