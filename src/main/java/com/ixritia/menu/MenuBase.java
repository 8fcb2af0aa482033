package com.ixritia.menu;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.ScreenDraw;

import javax.microedition.lcdui.Graphics;

/**
 * Dialog with wrapped text and two soft key labels.
 */
public abstract class MenuBase extends Menu {
	/**
	 * Labels layout: index 0 unused, middle entries are wrapped body text, and the last two are
	 * the left and right soft key labels.
	 */
	public MenuBase(MenuListener listener) {
		super(listener);
	}
	/*
	 * (non-Javadoc)
	 * @see com.ixritia.menu.Menu#paint(javax.microedition.lcdui.Graphics)
	 */
	
	public final void paint(final Graphics g) {

		if (menuItems == null || menuItems.length == 0) {
			return;
		}

		try {

			super.paint(g);

			// Stops before the last two entries because those are soft key labels, not body text.
			for (int i = 1; i < menuItems.length -2; i++) {
				// filter out title
				// dont highlight
				int wrappedLines = ScreenDraw.countLines(menuItems[i], 144, 1)+1;
				
					ScreenDraw.drawWrappedText(g, menuItems[i], 144,
							120,
							textY, 1);

				
				textY += (ScreenDraw.getFontHeight(1) 
						* wrappedLines);

			}
			
			final int titleIndex = menuItems.length - 2;
			//second to last label always treated as left (up) title
			if (menuItems[titleIndex].compareTo(Localization.getString(18)) == 0) {
				ScreenDraw.drawBottomLabel(g, 11, 0);
			}else if (menuItems[titleIndex].compareTo(Localization.getString(20)) == 0) {
				ScreenDraw.drawBottomLabel(g, 47, 0);
			}
			else{
				ScreenDraw.drawTitle(g, menuItems[titleIndex], 0);
			}
			//bottom label is always treated as right (down) title
			if (menuItems[menuItems.length -1].compareTo(Localization.getString(21)) == 0) {
				ScreenDraw.drawBottomLabel(g, 48, 2);
			}else{
				ScreenDraw.drawTitle(g, menuItems[menuItems.length -1], 2);
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
	/*
	 * The second to last label belongs to the left soft key, the last one
	 * to the right soft key; an empty label disables its key.
	 */
	
	public final boolean handleKey(final int keyState, final int key, 
			final int gameAction) {
		// Without labels or a host no action can be reported, so the key is not consumed.
		if(menuItems == null || listener == null){
			return false;
		}
		else if (gameAction == Game.selectKey && keyState == 0)	{
			if (Game.isCancelKey(key)	){
				// An empty label disables its soft key; the key press is still consumed.
				if (menuItems[menuItems.length -2].compareTo("") != 0){
					selectedIndex = 0;
					listener.onMenuChosen(this);
					return true;
				}
			}
			else if (Game.isConfirmKey(key)){

				if (menuItems[menuItems.length - 1].compareTo("") != 0){
					selectedIndex = 1;
					listener.onMenuChosen(this);
					return true;
				}
			}
		}
		return true;
	}
	
	/**
	 * A dialog always counts as done.
	 */
	public final boolean isDone() {
		return true;	
	}
	
	public final int getChoice() {
		return selectedIndex;
	}
}
