/*
 * Draws a row of five icon buttons centred on x 120 with a cursor under the selected one. Left and
 * right keys move the selection without wrapping, and fire reports the selected index to the
 * listener.
 */
package com.ixritia.menu;

import com.ixritia.view.Listener;
import com.game.Gfx;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 *  A row of icon only buttons that respond to being pressed.
 */
public final class ButtonRow {
	private int itemWidth  = Gfx.getImageHeight(18) / 2;
	private int selected;
	private Listener listener;
	
	
	public ButtonRow(Listener listener){
		this.listener = listener;
	}
	
	public final void paint(final Graphics g) {
		// Centres the row on x 120. With itemWidth 20, offX is 120 - 50 = 70, so the buttons start
		// at 70, 90, 110, 130 and 150.
		int offX = 120 - itemWidth * 5 /2;
		for (int i = 0; i < 5; i++) {
			// The selected button uses frame i (0-4), and every other button uses frame i+5 (5-9).
			Gfx.drawImageFrame(g, 
					18, 
					offX + i * itemWidth, 
					itemWidth/2,
					Gfx.careIconRects, 
					((((selected != i ? 5 : 0) + i)))
				);
		}
		
		Gfx.setFullClip(g);
		//cursor draw
		Gfx.drawImageAnchored(g,
				31,
				(offX + (selected +1)* (itemWidth)) - (itemWidth/3 << 1),
				(itemWidth*3/2) );
		
	}
	
	public final boolean handleKey(final int keyState, final int gameAction) {
		if (keyState == 0){
				switch (gameAction) {
				case Canvas.LEFT:
					selected--;
					if(selected < 0 ){
						selected = 0;
					}
					return true;
				case Canvas.RIGHT:
					selected++;
					if(selected >= 5){
						selected = 4;
					}
					return true;
				case Canvas.FIRE:
					//report the pressed button
					listener.onButton(selected);
					return true;
			}
		}
		return false;
	}

}
