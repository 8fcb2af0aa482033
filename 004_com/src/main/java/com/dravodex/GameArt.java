/*
 * Holds the game's shared drawing resources and helpers, all static: three BitmapFonts built at
 * class initialisation, a path table loaded lazily into a parallel Image array, frame tables for
 * sprite sheets, and routines for text, panels and borders on a fixed 128 by 128 area. loadImages
 * must run before any image helper, since it allocates the Image array and reads headerHeight from
 * the panel image; after that each helper loads its image on first use. Text helpers choose a font
 * by style (0 small, 1 medium, anything else big) and pass through BitmapFont.drawString. The
 * wrapping helpers split text with wrapText and draw the lines centred at x 64, one line height
 * plus lineSpacing apart.
 */
package com.dravodex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameArt //Информация о ресурсах
{
     /**
      * Fonts are created during class initialisation, so their sheet images load the first time
      * GameArt is used; the small font takes glyphAdvances and the other two share glyphWidths.
      */
     private static BitmapFont smallFont = new BitmapFont("/font1.png", BitmapFont.glyphAdvances, (byte) 0);
     private static BitmapFont mediumFont = new BitmapFont("/font2.png", BitmapFont.glyphWidths, (byte) 0);
     private static BitmapFont bigFont = new BitmapFont("/font3.png", BitmapFont.glyphWidths, (byte) 0);
    
    /**
     * Indexed by image id, so IMG_SELECT, IMG_ARROW and IMG_PANEL point at entries 2, 44 and 46;
     * reordering entries shifts what those ids draw.
     */
    private static final String[] imagePaths = {
    		"/logo.png", "/menu.png", "/videlenie.png", "/Go.png", "/New_game.png", "/Settings.png", 
    		"/About.png", "/Help.png", "/Exit.png", "/buttonBack.png", "/buttonMenu.png", "/buttonOk.png",
    		"/buttonPause.png", "/vibor_dogs.png", "/vibor_pol.png", "/for_name.png", "/location_kitchen.png", 
    		"/bowls.png", "/icons.png", "/for_map.png", "/kran.png", "/dog_1.png", "/dog_2.png", "/dog_3.png", 
    		"/location_outdoor.png", "/shlang.png", "/location_room.png", "/fireplase.png", "/TV.png", "/kak.png", "/ic_niz_menu.png",
    		"/cursor.png", "/luja.png", "/idea_caress.png", "/idea_drink.png", "/idea_eat.png", "/idea_play.png", 
    		"/idea_sleep.png", "/idea_wash.png", "/idea_WC.png", "/map_fake.png", "/for_map_sled.png", "/items.png",
    		"/location_shop.png", "/arrow.png", "/location_show.png", "/panel_menu_niz.png", "/buttonYes.png", 
    		"/buttonNo.png", "/korzinka1.png", "/korzinka2.png", "/korzinka3.png", "/heart.png", "/final.png",
    		"/bolls.png", "/nagradi.png", "/head.png"
    };
    /**
     * Parallel to imagePaths; a null slot means not loaded yet or a failed load, and loadImage
     * fills it on demand.
     */
    private static Image[] images;
    /**
     * Height of the panel image, set by loadImages and used by drawBottomPanel.
     */
    public static int headerHeight;
    public static final int IMG_SELECT = 2;
    public static final int IMG_ARROW = 44;
    public static final int IMG_PANEL = 46;


/**
 * Frame tables hold four ints per frame: source x, source y, width and height of the frame inside
 * its sheet, as read by drawFrame.
 */
public static final int[] anim_DOG = {
	0,6, 13,9, 13,6, 12,9,
	25,1, 18,14, 43,1, 6,14,
	49,0, 6,15, 55,0, 15,14,
	70,0, 15,14, 85,0, 15,14, 100,0, 14,12, 114,0, 14,14, 128,0, 14,14,
	0,15, 21,10, 21,15, 22,10, 43,15, 22,15, 65,15, 13,13, 78,15, 13,13, 91,15, 13,13, 104,15, 20,10, 124,15, 20,10, 144,15, 20,10,
	0,30, 10,9, 10,30, 14,14, 24,30, 17,17, 41,30, 14,15, 55,30, 20,20, 75,30, 19,21, 94,30, 15,14
};

public static final int[] anim_SAM_KITCHEN = {
	0,0,15,14, 15,0,15,14, 0,14,15,14, 15,14,15,14, 0,28,15,14, 15,28,15,14, 0,42,15,14, 15,42,15,14, 30,42,15,14, 45,42,15,14, 60,42,15,14, 75,42,15,14, 90,42,15,14, 105,42,15,14
};

public static final int[] anim_SAMA_BOWL = {
	0,0,26,20, 26,0,18,20, 44,0,33,20
};

public static final int[] anim_SAMA_SHOP = {
	0,0,17,16, 17,0,19,22, 36,0,19,22, 55,0,19,22
};

public static final int[] anim_SAMA_ROOM = {
	0,0,26,26, 26,0,26,26, 52,0,26,26, 78,0,26,26, 104,0,26,26, 0,26,26,26, 26,26,26,26, 52,26,26,26, 78,26,26,26, 104,26,26,26
};

public static final int[] anim_icons = {
0 , 0 , 11 , 6 , 
11 , 0 , 11 , 6 , 
22 , 0 , 6 , 11 , 
28 , 0 , 6 , 11 , 
};




/**
 * Extra pixels between wrapped lines, added to the font height.
 */
public static int lineSpacing = 3;
public static int linesPerPage = 8; //кол-во строк на странице
    
	public static void loadImages()
	{	
		// Reallocating the array drops any images loaded earlier.
		images = new Image[imagePaths.length];	
		int len = images.length;
		for (int i=0;i<len;i++) images[i] = null;
		// Only the panel is loaded eagerly because headerHeight is needed before drawing; if it
		// fails to load, the next line throws.
		loadImage(IMG_PANEL); //загрузка фоновых элементов
		headerHeight = images[IMG_PANEL].getHeight();
	}

	public static void unloadImages()
	{
		int len = images.length;
		// Slots are cleared but the array is kept, so later draws reload images lazily.
		for (int i=0;i<len;i++)	if (i < imagePaths.length)  images[i] = null;
		System.gc();
	}

	public static BitmapFont getFont(int index)
	{
		return smallFont;
	}

    /**
     * Does nothing for a negative id or an already loaded slot; a load failure is swallowed and
     * the slot stays null.
     */
    private static void loadImage(int id)
	{
       if (id<0) return; 
        try {
            if(images[id] == null) images[id]= Image.createImage(imagePaths[id]);
        } catch (Exception exeption) {
        }
    }
    
    public static int getImageHeight(int id)
	{
        // Loads on demand; a slot still null after the attempt throws on the next line.
        if(images[id] == null) loadImage(id);
		return images[id].getHeight();
	}
    
    public static int getImageWidth(int id)
	{
        if(images[id] == null) loadImage(id);	
		return images[id].getWidth(); 
	}
    //***************************
    public static void fillColorRect(Graphics g, int x, int y, int width, int height, int color)
	{
		g.setColor(color);
		g.fillRect(x,y,width, height);
	}
	
	public static void drawFrameRect(Graphics g, int x, int y, int width, int height, int color)
	{
        g.setColor(color);
	    g.drawRect(x,y,50, 12);
	}
	
	public static void drawImage(Graphics g, int image, int x, int y, int anch)
	{
		if (images[image] == null) loadImage(image);
		g.drawImage(images[image], x, y, anch);
	}
	
	public static void drawFrame(Graphics g, int image, int x, int y, int[] animdata, int frame)
	{
		if (images[image] == null) loadImage(image);
		// Returns without drawing when the image is missing, no table is given, or the frame's
		// four entries lie past the table's end: anim_icons has 16 entries, so frame 3 reads up to
		// index 15 and frame 4 is rejected.
		if (images[image] == null || animdata == null || animdata.length <= (frame<<2)+3)  return;
		// Clips to the frame size at the target and draws the whole sheet shifted by the frame's
		// source corner so only that frame shows: frame 2 of anim_icons clips a 6 by 11 box at
		// (x,y) and draws the sheet at x-22, y. The clip is left narrowed for later drawing.
		g.setClip(x, y, animdata[(frame<<2)+2], animdata[(frame<<2)+3]);
		g.drawImage(images[image], x - animdata[(frame<<2)], y - animdata[(frame<<2)+1], Graphics.TOP | Graphics.LEFT);
	}
	
	public static void drawCenteredPair(Graphics g, int id, int y, int spaceLen)
	{ //совместная отрисовка двух простеньких стелок
		if (images[IMG_SELECT] == null) loadImage(IMG_SELECT);
		g.setClip(0,0,128,128);
		// Places two IMG_SELECT images symmetrically around x 64 with spaceLen between the inner
		// marks: spaceLen 40 and an 8-pixel-wide image give leftPos 44 and rightPos 84, so images
		// land at x 32 and x 88, each half an image width from the gap.
		int leftPos = 64 - spaceLen/2, rightPos = 64 + spaceLen/2;
		int width = images[IMG_SELECT].getWidth();
		drawImageAt(g, IMG_SELECT, leftPos - width - width/2, y);
		drawImageAt(g, IMG_SELECT, rightPos + width/2, y);
	}
	
	public static void drawImageAt(Graphics g, int id, int x,int y) 
	{
		drawImage(g, id, x, y, Graphics.TOP | Graphics.LEFT);
	}
	
	public static void drawText(Graphics g, String text, int x, int y, int anchor) 
	{
		drawTextWithFont(g, text, x, y, anchor,0);
	}
	
	public static void drawTextWithFont(Graphics g, String text, int x, int y, int anchor, int style) 
	{
	    BitmapFont font = null;	
		// Style 0 picks the small font, 1 the medium one and any other value the big one;
		// getLineHeight and wrapText use the same mapping.
		switch (style) {
            case 0 :
                font = smallFont;
                break;
            case 1 : 
                font = mediumFont;
                break;
            default : 
                font = bigFont;
        }
        font.drawString(g, text, x, y, anchor);
	}

	public static void drawCenteredText(Graphics g, String text, int anchor, int y) 
	{
		drawText(g, text, 46, y, Graphics.TOP | Graphics.LEFT);
	}
	
	public static int getLineHeight(int style) 
	{              
	    BitmapFont font = null;	
	    switch (style) {
            case 0 :
                font = smallFont;
                break;
            case 1 : 
                font = mediumFont;
                break;
            default : 
                font = bigFont;
        }
		return font.getFontHeight();
	}
	
	public static int getTextWidth(String txt, int fontId) //ширина текста основным шрифтом
	{
		BitmapFont font = smallFont;
		return font.getStringWidth(txt);
	}

	public static void drawHeader(Graphics g)
	{
		setFullClip(g);
        if (images[IMG_PANEL] == null) loadImage(IMG_PANEL);
		// BOTTOM anchoring puts the panel's lower edge on y 128.
		drawImage(g, IMG_PANEL, 0, 128, Graphics.BOTTOM | Graphics.LEFT); //плашка прижата к нижнему краю экрана
	}

	public static void drawSpeechBubble(Graphics g, int imageId, int anchor) {
		g.setClip(0, 0, 128, 128);
		// Anchors 0, 1 and 2 place the image left, centred or right with a 2-pixel inset and its
		// bottom at y 126; other values draw nothing.
		switch (anchor) {
        case 0:
            drawImage(g, imageId, 2, 126, Graphics.BOTTOM | Graphics.LEFT);
            break;
        case 1:
            drawImage(g, imageId, 64, 126, Graphics.BOTTOM | Graphics.HCENTER);
            break;
        case 2:
            drawImage(g, imageId, 126, 126, Graphics.BOTTOM | Graphics.RIGHT);
            break;
        }
	}
	
	public static void drawSprite(Graphics g, int x, int y, int frame)
	{
		// Draws one frame of anim_icons from the IMG_ARROW sheet.
		drawFrame(g, IMG_ARROW, x, y, anim_icons, frame);
	}
		
	public static void drawTextBox(Graphics g, String text, int anchor)//рисует текст у нижнего края
	{
		setFullClip(g);
		// Same 0, 1, 2 layout as drawSpeechBubble but with the bottom on y 128; BitmapFont lifts
		// BOTTOM-anchored text by the full font height, so the text ends at the screen edge.
		switch (anchor) {
        case 0:
            drawText(g, text, 2, 128, Graphics.BOTTOM | Graphics.LEFT);
            break;
        case 1:
            drawText(g, text, 64, 128, Graphics.BOTTOM | Graphics.HCENTER);
            break;
        case 2:
            drawText(g, text, 126, 128, Graphics.BOTTOM | Graphics.RIGHT);
            break;
        }
	}
		
	public static void setFullClip(Graphics g)
	{
		g.setClip(0, 0, 128, 128);
	}
	
	public static void drawLargeBorder(Graphics g)
	{ //отрисовка большой рамки
		setFullClip(g);
        // Two outlines in successively lighter colours, then a fill covering the inside from
        // (2,3).
        g.setColor(0x9D6014);
        g.drawRect(0, 1, 128, 108);
        g.setColor(0xC67D24);
        g.drawRect(1, 2, 126, 106);
        g.setColor(0xECAB5A);
        g.fillRect(2, 3, 125, 105);
	}
	
    public static void drawFullBorder(Graphics g)
	{ //отрисовка квадратной рамки
		setFullClip(g);
        g.setColor(0x9D6014);
        g.drawRect(0, 1, 128, 128);
        g.setColor(0xC67D24);
        g.drawRect(1, 2, 126, 126);
        g.setColor(0xECAB5A);
        g.fillRect(2, 3, 125, 125);
	}
	
	public static int drawBottomPanel(Graphics g, int length) 
	{ //рисует нижнюю плашку
		setFullClip(g);
		// The panel spans at least 40 pixels including the header band, or more when the lines
		// need it: with headerHeight 10, a medium font 9 pixels high and length 2, panelHeight 30
		// beats dimension 20, so height is 30, row is 88 and the outline runs 40 pixels down to y
		// 128.
		int panelHeight = 40 - headerHeight;
		int dimension = length * getLineHeight(1) + 2;
		int y = 0;
		int height = 0;
		height = Math.max(panelHeight, dimension); //расчет высоты нижней плашки
		int row = 128 - headerHeight - height;

		g.setColor(0x9D6014);
		g.drawRect(0, row, 128, height + headerHeight);
		g.setColor(0xC67D24);
		g.drawRect(1, row + 1, 126, height + headerHeight - 2);
		g.setColor(0xECAB5A);
		g.fillRect(2,row + 2, 125, height + headerHeight - 3);
		// Returns the panel's top row so callers can place text inside it.
		return row;
	}

	
	public static void drawWrappedText(Graphics g, String s, int width, int anim_frame_Id, int anchor, int style) 
	{        
		String[] lines = new String[300];
		BitmapFont font = null;	
		switch (style) {
        case 0 :
            font = smallFont;
            break;
        case 1 : 
            font = mediumFont;
            break;
        default : 
            font = bigFont;
    }
		// Text that fits is drawn once at y anchor; otherwise wrapText fills lines, drawn one
		// below another. The anchor parameter serves as the y coordinate here, not as a Graphics
		// anchor.
		if ( font.getStringWidth(s) > width)
		{
			wrapText(s, width, lines, 500, style);
		} else
		{
			font.drawString(g, s, 64, anchor, Graphics.TOP | Graphics.HCENTER);
		}	
	
		// Scans all 300 slots; empty ones are skipped and only filled ones move y down.
		for (int i = 0; i < 300; i++)
			if (lines[i] != null)
			{
				font.drawString(g, lines[i], 64,anchor, Graphics.TOP | Graphics.HCENTER);
				anchor += font.getFontHeight() + lineSpacing;
			}
	}

	public static void drawPagedText(Graphics g, String s, int width, int style, int anchor, int page, int anim_frame_Id)
	{
		try
		{
			// Always uses the medium font and wraps with style 1, whatever style is passed.
			BitmapFont font = mediumFont;
			String[] lines = new String[300];
			int np = linesPerPage; //строк на странице
			if ( font.getStringWidth(s) > width)
			{
				wrapText(s, width, lines, 500, 1); //разбили на шмотки
			} else
			{
				font.drawString(g, s, 64, anchor, Graphics.TOP | Graphics.HCENTER);
			}
			for (int i = page*np; i < page*np + np; i++) //если страниц много, то покажется лишь активная стр.
				if (lines[i] != null)
				{
					font.drawString(g, lines[i], 64,anchor, Graphics.TOP | Graphics.HCENTER);
					anchor += font.getFontHeight() + lineSpacing;
				}
		}	catch (Exception e){	e.printStackTrace();}
	}
	
	public static int getPageCount(String txt, int width, int style)//кол-во страниц
	{
		int n = countLines(txt, width, 1); //подсчет кол-ва линий
		// Ceiling division: 17 lines give 2 + 1 = 3 pages, 16 lines give exactly 2, and 0 lines
		// give 0.
		int pc = (n%linesPerPage==0)?0:1;
		return n/linesPerPage + pc;
	}
	
	public static int countLines(String s, int width, int style)
	{
		String[] lines = new String[300];
		// Wraps into a scratch array only to get the line count.
		return wrapText(s, width, lines, 500, style);
	}
	
	/**
	 * Splits s at every single space into up to 500 words, then fills Res greedily: each line
	 * starts with the next word and takes following words, joined by a space, while the line holds
	 * no newline and the line joined to the next word measures under width. A word containing a
	 * newline ends its line, whether it opened the line or was appended. Returns the line count
	 * once the words run out. Two spaces in a row give an empty word.
	 */
	private static int wrapText(String s, int width, String[] Res, int pointsIndex, int style)
	{
		BitmapFont font = null;	
		switch (style) {
        case 0 :
            font = smallFont;
            break;
        case 1 : 
            font = mediumFont;
            break;
        default : 
            font = bigFont;
    	}
		int wordsIndex = 0; 
		int lineIndex = 0; 
		int startIndex = 0; 
		String[] subStrings = new String[500]; //отрезки каждого слова
		// The whole text is the only word until the loop below splits it at spaces.
		subStrings[wordsIndex] = s.substring(startIndex);
		// Each space closes the current word; the text after the last space becomes the final
		// word.
		int endIndex = s.indexOf(" ", 0); 
        
		while (endIndex != -1)
		{
			subStrings[wordsIndex] = s.substring(startIndex, endIndex);
			startIndex = endIndex + 1; 
			wordsIndex++; 
			endIndex = s.indexOf(" ", startIndex);
			if (endIndex == -1) subStrings[wordsIndex] = s.substring(startIndex);
		}
		for (int i = 0; i < pointsIndex; ) 
		{
			// A null slot marks the end of the words, so lineIndex is the number of lines built.
			if (subStrings[i] == null) return lineIndex; //слов нет
			Res[lineIndex] = subStrings[i]; //начали новую текстовую линию
			i++;
			 while (Res[lineIndex].indexOf("\n") == -1 && font.getStringWidth(Res[lineIndex] + subStrings[i]) < width) 
			 {
				 if (subStrings[i] == null)
					 break; //слов нет
				 
				 Res[lineIndex] = Res[lineIndex] + " " + subStrings[i];
				 if(subStrings[i].indexOf("\n") != -1) {
					 i++;
					 break;
				 }
				 i++;
			}
			lineIndex++;
		}

		return 0;
	}
	
		/**
		 * Both ends are exclusive: isInRange(0, 10, 10) is false and isInRange(0, 10, 5) is true.
		 */
		public static boolean isInRange(int from, int to, int src)
	{
		if (src > from && src < to) return true;
		else return false;
	}

}
