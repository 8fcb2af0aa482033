package com.ixritia.menu;

import com.game.GameMidlet;
import com.game.Gfx;
import com.game.Localizer;

import javax.microedition.lcdui.Graphics;

/**
 * Dialog with wrapped text and two soft key labels.
 */
public abstract class MenuDialog extends Menu {
	/**
	 * Labels layout: index 0 unused, middle entries are wrapped body text, and the last two are
	 * the left and right soft key labels.
	 */
	public MenuDialog(MenuListener listener) {
		super(listener);
	}
	/*
	 * (non-Javadoc)
	 * @see com.ixritia.menu.Menu#paint(javax.microedition.lcdui.Graphics)
	 */
	
	public final void paint(final Graphics g) {

		if (labels == null || labels.length == 0) {
			return;
		}

		try {

			super.paint(g);

			// Stops before the last two entries because those are soft key labels, not body text.
			for (int i = 1; i < labels.length -2; i++) {
				// filter out title
				// dont highlight
				int wrappedLines = Gfx.wrapLines(labels[i], 144, 1)+1;
				
					Gfx.drawWrappedText(g, labels[i], 144,
							120,
							top, 1);

				
				top += (Gfx.getFontHeight(1) 
						* wrappedLines);

			}
			
			final int titleIndex = labels.length - 2;
			//second to last label always treated as left (up) title
			if (labels[titleIndex].compareTo(Localizer.getString(18)) == 0) {
				Gfx.drawBottomBar(g, 11, 0);
			}else if (labels[titleIndex].compareTo(Localizer.getString(20)) == 0) {
				Gfx.drawBottomBar(g, 47, 0);
			}
			else{
				Gfx.drawTitle(g, labels[titleIndex], 0);
			}
			//bottom label is always treated as right (down) title
			if (labels[labels.length -1].compareTo(Localizer.getString(21)) == 0) {
				Gfx.drawBottomBar(g, 48, 2);
			}else{
				Gfx.drawTitle(g, labels[labels.length -1], 2);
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
		if(labels == null || host == null){
			return false;
		}
		else if (gameAction == GameMidlet.noKey && keyState == 0)	{
			if (GameMidlet.isLeftSoftKey(key)	){
				// An empty label disables its soft key; the key press is still consumed.
				if (labels[labels.length -2].compareTo("") != 0){
					selectedIndex = 0;
					host.onAction(this);
					return true;
				}
			}
			else if (GameMidlet.isRightSoftKey(key)){

				if (labels[labels.length - 1].compareTo("") != 0){
					selectedIndex = 1;
					host.onAction(this);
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
	
	public final int getSelectedIndex() {
		return selectedIndex;
	}
}
