package com.ixritia.menu;

import com.game.GameMidlet;
import com.game.Gfx;
import com.game.Localizer;

import javax.microedition.lcdui.Graphics;

/**
 * Base non-dialog menu.
 */
public abstract class MenuBase extends Menu {
	/**
	 * Row index into labels; row 0 is the title, so selectable rows start at 1.
	 */
	protected int selected;
	/**
	 * prices[i-1] belongs to labels[i], offset by one because of the title row.
	 */
	protected int[] prices; //null if no prices
	protected int[] icons; //null if no icons
	/**
	 * iconIds[i-1] is the frame for labels[i]; it must have one entry per non-title label when
	 * icons is set.
	 */
	protected int[] iconIds;
	protected int iconX; //image used for the icons
	protected String unit = ""; //unit shown after each price
	protected int rowHeight = 25; //horizontal space taken by an icon
	protected int textX = 34; //x-coordinate where text and icons are drawn
	private int priceX = 206; //x-coordinate for item prices
	protected int itemHeight = 0; //vertical spacing between starting y of each menu item
	private int scrollOffset = 0; //offset in labels array from current top menu item
	private int scrollLimit = 0; //index of last item that can be currently displayed
	protected String upLabel = ""; //left soft key label
	protected String downLabel = ""; //right soft key label

	//Ctor
	public MenuBase(MenuListener listener){
		super(listener);
		this.itemHeight = Gfx.getFontHeight(1);
	}

	public final void paint(final Graphics g) {

		try {
			if (labels == null || labels.length == 0){
				return;
			}
			//draw box etc
			super.paint(g);
			
			// 5000 marks that every remaining row fits; any other value is the last row drawn
			// before the list was cut.
			scrollLimit = 5000;
			if (scrollOffset > 0){
				Gfx.drawSprite(g, 
						120, 
						64 + Gfx.getFontHeight(0),
						1);
			}
			// scrollOffset+1+ used to filter out title
			for (int i = 1+scrollOffset; i < labels.length; i++) {
				// The highlight bar is drawn first so the icon and text are painted over it.
				if (i == selected) {
					Gfx.setFullClip(g);
					g.setColor(0xc67d24);
					g.fillRect(26, top, 189, itemHeight);
				}

				int tempX = textX;

				if (icons != null) {
					final int tempY = top
					+ (itemHeight - Gfx.rectsB[iconIds[i -1]*4+3])/2;
					Gfx.drawImageFrame(g, iconX, tempX, tempY,
							icons, iconIds[i -1]);
					tempX += rowHeight;
				}
				Gfx.setFullClip(g);

				//center y within bar e.g. (30 - 10)/2 = 10
				final int tempY = top + 
				(itemHeight - Gfx.getFontHeight(1))/2;
				Gfx.drawTextWithFont(g, labels[i], tempX , 
						tempY, Graphics.LEFT | Graphics.TOP, 1);
				//labels precede costs
				if (prices != null && prices.length >= i) {
					Gfx.drawTextWithFont(g, "" + prices[i -1] + " " + unit, 
							priceX, tempY, Graphics.RIGHT | Graphics.TOP, 1);
				}

				// top is advanced in place, so each row starts one itemHeight below the previous
				// one.
				top += itemHeight;
				
				//prevent too many labels causing overflow past bottom
				if (top + itemHeight > 256 - 
						Gfx.getFontHeight(1)) {
					//use current label if last one, otherwise leave space for scroll arrow
					scrollLimit = (i == labels.length - 1 ) ? 5000
							: i ;
					// Stop drawing here; scrollLimit now tells handleKey when moving down must
					// scroll.
					break;
					}	
			}

			//draw scrolldown arrow conditionally
			if(scrollLimit != 5000) {
				Gfx.drawSprite(g,
						120, 
						256 - Gfx.getFontHeight(1),
						0);
			}
			
			//draw application specific titles
			if (upLabel.compareTo(Localizer.getString(18)) == 0) {
				// The left key label matching string 18 is drawn as a bottom bar graphic instead
				// of text.
				Gfx.drawBottomBar(g, 11, 0);
			}else{
				Gfx.drawTitle(g, upLabel, 0);
			}
			if (downLabel.compareTo(Localizer.getString(76)) == 0) {
				Gfx.drawBottomBar(g, 9, 2);
			}else {
				Gfx.drawTitle(g, downLabel, 2);
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Soft keys report selectedIndex 0 (left) or 1 (right); fire reports with selectedIndex
	 * unchanged and the row read from getSelectedIndex. Keys are consumed once labels exist.
	 */
	public boolean handleKey(final int keyState, final int key, final int gameAction) {
		if (labels == null){
			return false;
		}
		else if (gameAction == GameMidlet.noKey && keyState == 0)	{
			if (GameMidlet.isLeftSoftKey(key) && !Localizer.isBlank(upLabel)){
				selectedIndex = 0;
				host.onAction(this);
				return true;
			}
			if (GameMidlet.isRightSoftKey(key) && !Localizer.isBlank(downLabel)){
				selectedIndex = 1;
				host.onAction(this);
				return true;
			}
		}

		if (keyState == 0) {
			switch (gameAction) {

			case 1: //up
				selected--;
				
				//reset the "virtual top" that scrolls
				if (selected - 1 < scrollOffset && scrollOffset > 0){ 
					scrollOffset--;
				}
				
				//top position is effectively same item even if offset remains non-zero
				if (selected < 1){
					// Selection never goes above row 1, so the title row cannot be selected.
					selected = 1;
				}
				
				break;
			case 6: //down
				selected++;
				// reset scroll if last item
				if (selected >= labels.length) { 
					scrollOffset = 0;
					selected = 1;
					
				}
				//scroll through the list as we reach the max limit
				if (selected > scrollLimit) {
					scrollOffset++; 
					}

				break;

			case 8: //fire
				//inform host of select
				host.onAction(this);
				break;
			}
		}
		return true;
	}
	
	public final int getSelectedIndex() {
		return selected;
	}

	public final boolean isDone() {
		// Counts as done when at least one soft key label is set.
		return (Localizer.isBlank(upLabel) && Localizer.isBlank(downLabel) ) ? false
				: true;
	}

	public final int getChoice() {
		return selectedIndex;
	}
}
