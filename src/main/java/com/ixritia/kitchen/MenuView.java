package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.ScreenDraw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu screen.
 */
public final class MenuView extends Screen {
	private int rowHeight; // height of a menu title image
	private int rowSpacing;
	private int cursor; // selected menu item
	private int scrollOffset; // cursor's scroll
	
	public final void enter() {
		super.enter();
		
		// Calculate row height, giving way for spacing between items.
		rowHeight = ScreenDraw.getImageHeight(3);
		// Spacing is about 1.83 rows. For rowHeight 30 it is 45 + 10 = 55.
		rowSpacing = rowHeight * 3/2 + rowHeight/3;
		
		// If not in game now, skip the "continue" item.
		if(Game.instance == null) {
			cursor = 1;
		} else {
			cursor = 0;
		}
	}
	
	public final void update() {
		// Move cursor
		if(scrollOffset != 0) {
			// Eases the scroll back to 0 by half the remaining distance, always at least 1 per
			// frame. For example, 55 goes to 28, 14, 7, 4, 2, 1 and then 0. Integer halving never
			// overshoots.
			int step = Math.abs(scrollOffset);
			int sign = scrollOffset/step;
			if((step/=2) == 0) {
				step = 1;
			}
			scrollOffset -= step*sign;
		}
	}
	
	public final boolean isModal() {
		return false;
	}
	
	public final boolean onKey(int keyState, int keyCode, int gameAction) {
		// The select key is left unhandled here. Arrow and fire codes arrive in gameAction.
		if(gameAction == Game.selectKey) {
			return false;
		}

		if(keyState == 0) {
			if(gameAction == Canvas.UP) {
				// The lowest cursor is 1 when no game is running, because the continue item is
				// hidden. The highest is 5.
				if(cursor > (Game.instance==null?1:0)) {
					--cursor;
					scrollOffset += rowSpacing;
				}
				return true;
			}

			if(gameAction == Canvas.DOWN) {
				if(cursor < 5) {
					++cursor;
					scrollOffset -= rowSpacing;
				}
				return true;
			}

			if(gameAction == Canvas.FIRE) {
				switch(cursor) {
				case 0: // Continue
					if(Game.instance != null) {
						Game.instance.getCurrentView();
					}
					return true;
				case 1: // Player name
					new PlayerNameView();
					return true;
				case 2: // Options
					new OptionsView();
					return true;
				case 3: // About
					new AboutView();
					return true;
				case 4: // Help
					new HelpView();
					return true;
				case 5: // Exit
					// Show confirmation screen
					ConfirmationView confirm = new ConfirmationView(0);
					confirm.setReturnScreen(this);
					return true;
				}
			}
		}

		return false;
	}
	
	public final void paint(Graphics g) {
		try {
			ScreenDraw.setFullClip(g);
			ScreenDraw.drawImageAnchored(g, 1, 0, 0);
			int row = rowHeight;
			for(int i=0;i<6;i++) {
				
				// Skip the continue item when no game is running
				if(Game.instance == null && i == 0) {
					continue;
				}
				
				ScreenDraw.drawImage(g, 3+i, 120, row, Graphics.TOP | Graphics.HCENTER);
				row += rowSpacing;
			}

			ScreenDraw.drawBottomLabel(g, 11, 1);
			// Without a game, item 0 is not drawn, so the highlight moves up one row to stay on
			// the shifted items.
			ScreenDraw.drawTitleBanner(g, 120, rowHeight + rowSpacing*cursor + (Game.instance==null?-rowSpacing : 0) + scrollOffset, ScreenDraw.getImageWidth(3));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public final void onCommand(int command) {}

	public final String toString() {
		return "view Menu";
	}
}
