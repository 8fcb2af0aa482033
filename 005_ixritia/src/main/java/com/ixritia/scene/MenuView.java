/*
 * Draws a vertical list of six menu images with a sliding selection panel, and turns FIRE on the
 * selected index into a new screen. The first item is drawn and selectable only while App.engine
 * is non-null. When the engine is null, the lowest allowed selection is 1 and the drawn rows and
 * panel move up by one spacing. hide eases scrollOffset back to zero after each move.
 */
package com.ixritia.scene;

import com.ixritia.App;
import com.ixritia.ScreenRenderer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu.
 */
public final class MenuView extends BaseScreen {

	/**
	 * Index of the selected item.
	 */
	private int selected;
	
	/**
	 * Remaining offset of the selection panel while it slides to the selected item.
	 */
	private int scrollOffset;

	/**
	 * Top of the first item, equal to the height of image 3. itemSpacing is one and a half times
	 * this; for example, 20 gives 30.
	 */
	private int itemTop;
	
	private int itemSpacing;
	
	public final void update() {
		super.update();
		
		itemTop = ScreenRenderer.getImageHeight(3);
		itemSpacing = (itemTop * 3) >> 1;

		// the first item is only available while a game is running
		if(App.engine == null) {
			selected = 1;
		} else {
			selected = 0;
		}
	}
	
	public final void paint(Graphics g) {

		try {
			
			ScreenRenderer.resetClip(g);
	
			ScreenRenderer.drawImageTopLeft(g, 1, 0, 0);
	
			int y = itemTop;

			for(int i = 0; i < 6; i++ ) {
				// Without a running game, item 0 is skipped and y does not advance, so item 1
				// takes the first row.
				if(App.engine != null || i != 0) {
					
					// draw menu item
					ScreenRenderer.drawImage(g, 3 + i, 88, y, Graphics.TOP | Graphics.HCENTER);
					
					y += itemSpacing;
				}
			}
	
			ScreenRenderer.drawBarButton(g, 11, 1);
			
			// draw panel
			ScreenRenderer.drawPanelEdges(g, 88, itemTop + itemSpacing * selected + (App.engine == null ? -itemSpacing : 0) + scrollOffset, ScreenRenderer.getImageWidth(3));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean handleKey(int keyStatus, int keyCode, int action) {
		// Keys with the KEY_EVENT action are returned unhandled; only direction and FIRE actions
		// are used here.
		if(action == App.KEY_EVENT) {
			return false;
		}
		
		if(keyStatus == 0) {
			switch(action) {
			case Canvas.UP:
				if(selected > ((App.engine == null) ? 1 : 0)) {
					selected--;
					// The offset starts one spacing away from the new row so the panel slides
					// rather than jumps; DOWN does the same in the other direction.
					scrollOffset += itemSpacing;
				}
				return true;
			case Canvas.DOWN:
				if(selected < 5) {
					selected++;
					scrollOffset -= itemSpacing;
				}
				return true;
			case Canvas.FIRE:
				
				switch(selected) {
				case 0:
					if(App.engine != null) {
						App.engine.returnToScene();
					}
					return true;
				case 1:
					new StartView();
					return true;
				case 5:
					// The confirmation gets this menu as its return screen, so OK there comes back
					// here.
					ConfirmationView confView = new ConfirmationView(0);
					confView.setReturnView(this);
					return true;
				case 4:
					new AboutView();
					return true;
				case 2:
					new SettingsView();
					return true;
				case 3: 
					new HelpView();
					return true;
					
				}
				break;
			}
		}
		
		
		return false;
	}
	
	public final String toString() { return "view Menu"; }
	
	public final void onEvent(int arg1) {
	}

	public final boolean isOpaque() {
		return false;
	}
	
	/**
	 * Moves the selection panel halfway towards the selected item, at least one pixel.
	 */
	public final void hide() {
		
		// The sign comes from dividing by the absolute value, so negative offsets shrink toward
		// zero too. For an offset of 30 the values go 30, 15, 8, 4, 2, 1, 0.
		if(scrollOffset != 0) {
			
			int absOffset = Math.abs(scrollOffset);
			int sign = scrollOffset / absOffset;
			
			int step = absOffset >> 1;
			if(step == 0) step = 1;
			
			scrollOffset -= sign * step;
		}
	}
}
