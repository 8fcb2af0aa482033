package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.ScreenDraw;

import javax.microedition.lcdui.Graphics;

/**
 * Screen asking whether to leave the game. Confirm returns to the saved screen and cancel ends the
 * MIDlet.
 */
public final class ConfirmationView extends Screen {
	private Screen returnScreen;	
	private int mode = 0;
	private int messageIndex = 0;
	
	public ConfirmationView(int type) {
		// The requested type is not used; mode always starts at 0
		mode = 0;
	}
	
	public final void setReturnScreen(Screen callback) {
		returnScreen = callback;
	}
	
	public final void onCommand(int command) {}
	
	public final void update() {}
	
	public final boolean isModal() {
		return false;
	}

	/*
	 * @see com.ixritia.kitchen.Screen#enter()
	 */
	public final void enter() {
		super.enter();
		
		// Pick the message depending on mode
		switch(mode) {
			// Mode 0 shows string 1 and mode 1 shows string 15. Both modes handle keys the same
			// way.
			case 0: 
				messageIndex = 1;
				break;
			case 1: 
				messageIndex = 15;
				break;
		}
		
	}

	public final boolean onKey(int keyState, int keyCode, int gameAction) {
		// The game action is compared with the select key. Only key state 0, a press, is
		// handled.
		if(gameAction == Game.selectKey && keyState == 0) {
			switch(mode) {
			case 0:
				if(Game.isConfirmKey(keyCode)) {
					// returnScreen must already be set by setReturnScreen. Otherwise the call gets
					// null.
					Game.setScreen(returnScreen);
					return true;
				}
				
				if(Game.isCancelKey(keyCode)) {
					Game.midlet.destroyApp(false);
					return true;
				}
				break;
			case 1:
				if(Game.isConfirmKey(keyCode)) {
					Game.setScreen(returnScreen);
					return true;
				}
				
				if(Game.isCancelKey(keyCode)) {
					Game.midlet.destroyApp(false);
					return true;
				}
				
				break;
			}
		}
		
		return false;
	}

	public final void paint(Graphics g) {
		g.setClip(0,0,240, 320);
		
		ScreenDraw.drawImageAnchored(g, 1, 0, 0);
		
		ScreenDraw.drawText(g, Localization.getString(messageIndex), 120, 80, Graphics.TOP | Graphics.HCENTER);
		
		// Draw the button labels
		ScreenDraw.drawBottomLabel(g, 9, 2);
		ScreenDraw.drawBottomLabel(g, 11, 0);	
	}

	public final String toString() {
		return "view Confirmation";
	}
}
