package com.ixritia.menu;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.ScreenDraw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Base non-dialog menu.
 */
public abstract class ShopMenuBase extends Menu {
	/**
	 * Row index into menuItems; row 0 is the title, so selectable rows start at 1.
	 */
	protected int selectedRow;
	/**
	 * itemValues[i-1] belongs to menuItems[i], offset by one because of the title row.
	 */
	protected int[] itemValues; //null if no prices
	protected int[] charTable; //null if no icons
	/**
	 * itemSlots[i-1] is the frame for menuItems[i]; it must have one entry per non-title label when
	 * charTable is set.
	 */
	protected int[] itemSlots;
	protected int iconImage; //image used for the icons
	protected String subtitle = ""; //unit shown after each price
	protected int iconWidth = 25; //horizontal space taken by an icon
	protected int textX = 34; //x-coordinate where text and icons are drawn
	private int priceX = 206; //x-coordinate for item prices
	protected int rowHeight = 0; //vertical spacing between starting y of each menu item
	/**
	 * Count of item rows hidden above; paint starts at row 1 + scrollOffset.
	 */
	private int scrollOffset = 0; //offset in labels array from current top menu item
	private int scrollLimit = 0; //index of last item that can be currently displayed
	protected String leftLabel = ""; //left soft key label
	protected String rightLabel = ""; //right soft key label

	//Ctor
	public ShopMenuBase(MenuListener listener){
		super(listener);
		// Runs after the field initializer, so this replaces the 0. Subclass constructors then set
		// their own value after super returns.
		this.rowHeight = ScreenDraw.getFontHeight(1);
	}

	public final void paint(final Graphics g) {

		// Any exception while drawing, such as an itemSlots index out of range, is printed and the
		// rest of the frame is skipped.
		try {
			if (menuItems == null || menuItems.length == 0){
				return;
			}
			//draw box etc
			super.paint(g);
			
			// 5000 marks that every remaining row fits; any other value is the last row drawn
			// before the list was cut.
			scrollLimit = 5000;
			// The up arrow appears only when rows above are scrolled out of view.
			if (scrollOffset > 0){
				ScreenDraw.drawCornerFrame(g, 
						120, 
						64 + ScreenDraw.getFontHeight(0),
						1);
			}
			// scrollOffset+1+ used to filter out title
			for (int i = 1+scrollOffset; i < menuItems.length; i++) {
				// The highlight bar is drawn first so the icon and text are painted over it.
				if (i == selectedRow) {
					ScreenDraw.setFullClip(g);
					g.setColor(0xd76cb5);
					// The bar spans x 26 to 215 and one rowHeight down from the row's textY.
					g.fillRect(26, textY, 189, rowHeight);
				}

				int x = textX;

				if (charTable != null) {
					// charTable holds four ints per frame, and entry 3 is used as the frame
					// height. A 20-pixel frame in a 28-pixel row sits 4 pixels down.
					final int iconY = textY
					+ (rowHeight - charTable[itemSlots[i -1]*4+3])/2;
					ScreenDraw.drawFrame(g, iconImage, x, iconY,
							charTable, itemSlots[i -1]);
					// Text moves right only when an icon was drawn: 34 + 25 puts it at 59.
					x += iconWidth;
				}
				ScreenDraw.setFullClip(g);

				//center y within bar e.g. (30 - 10)/2 = 10
				final int labelY = textY + 
				(rowHeight - ScreenDraw.getFontHeight(1))/2;
				ScreenDraw.drawTextWithFont(g, menuItems[i], x , 
						labelY, Graphics.LEFT | Graphics.TOP, 1);
				//labels precede costs
				if (itemValues != null && itemValues.length >= i) {
					// Rows past the end of itemValues show no price, so a shorter array is
					// allowed.
					ScreenDraw.drawTextWithFont(g, "" + itemValues[i -1] + " " + subtitle, 
							priceX, labelY, Graphics.RIGHT | Graphics.TOP, 1);
				}

				// textY is advanced in place, so each row starts one rowHeight below the previous
				// one.
				textY += rowHeight;
				
				//prevent too many labels causing overflow past bottom
				if (textY + rowHeight > 256 - 
						ScreenDraw.getFontHeight(1)) {
					//use current label if last one, otherwise leave space for scroll arrow
					scrollLimit = (i == menuItems.length - 1 ) ? 5000
							: i ;
					// Stop drawing here; scrollLimit now tells handleKey when moving down must
					// scroll.
					break;
					}	
			}

			//draw scrolldown arrow conditionally
			if(scrollLimit != 5000) {
				// The down arrow means rows were cut, and handleKey scrolls once the selection
				// passes scrollLimit.
				ScreenDraw.drawCornerFrame(g,
						120, 
						256 - ScreenDraw.getFontHeight(1),
						0);
			}
			
			//draw application specific titles
			if (leftLabel.compareTo(Localization.getString(18)) == 0) {
				// The left key label matching string 18 is drawn as a bottom bar graphic instead
				// of text.
				ScreenDraw.drawBottomLabel(g, 11, 0);
			}else{
				ScreenDraw.drawTitle(g, leftLabel, 0);
			}
			if (rightLabel.compareTo(Localization.getString(76)) == 0) {
				// Same substitution for the right key when its label is string 76.
				ScreenDraw.drawBottomLabel(g, 9, 2);
			}else {
				ScreenDraw.drawTitle(g, rightLabel, 2);
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Soft keys report selectedIndex 0 (left) or 1 (right); fire reports with selectedIndex
	 * unchanged and the row read from getChoice. Keys are consumed once labels exist.
	 */
	public boolean handleKey(final int keyState, final int key, final int gameAction) {
		// With no labels, no key is consumed.
		if (menuItems == null){
			return false;
		}
		else if (gameAction == Game.selectKey && keyState == 0)	{
			// A soft key acts only on a press of selectKey, and only if its label is non-empty.
			// Otherwise the key falls through to the switch below.
			if (Game.isCancelKey(key) && !Localization.isEmpty(leftLabel)){
				selectedIndex = 0;
				listener.onMenuChosen(this);
				return true;
			}
			if (Game.isConfirmKey(key) && !Localization.isEmpty(rightLabel)){
				selectedIndex = 1;
				listener.onMenuChosen(this);
				return true;
			}
		}

		if (keyState == 0) {
			switch (gameAction) {

			case Canvas.UP:
				selectedRow--;
				
				//reset the "virtual top" that scrolls
				if (selectedRow - 1 < scrollOffset && scrollOffset > 0){ 
					// The first visible item is row 1 + scrollOffset, so moving above it scrolls
					// back by one.
					scrollOffset--;
				}
				
				//top position is effectively same item even if offset remains non-zero
				if (selectedRow < 1){
					// Selection never goes above row 1, so the title row cannot be selected.
					selectedRow = 1;
				}
				
				break;
			case Canvas.DOWN:
				selectedRow++;
				// reset scroll if last item
				if (selectedRow >= menuItems.length) { 
					// DOWN wraps to the first item and resets the scroll, while UP clamps at row
					// 1. With 8 labels, DOWN on row 7 goes to row 1.
					scrollOffset = 0;
					selectedRow = 1;
					
				}
				//scroll through the list as we reach the max limit
				if (selectedRow > scrollLimit) {
					// Compares against scrollLimit as set by the latest paint.
					scrollOffset++; 
					}

				break;

			case Canvas.FIRE:
				//inform host of select
				listener.onMenuChosen(this);
				break;
			}
		}
		return true;
	}
	
	public final int getChoice() {
		return selectedRow;
	}

	public final boolean isDone() {
		// Counts as done when at least one soft key label is set.
		return (Localization.isEmpty(leftLabel) && Localization.isEmpty(rightLabel) ) ? false
				: true;
	}

	public final int getCode() {
		return selectedIndex;
	}
}
