package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.ScreenDraw;
import com.ixritia.menu.HintMenu;

import javax.microedition.lcdui.Graphics;

/** 
 * Base class of a game screen.
 * Exactly one screen is active at any one time. 
 */
public abstract class Screen {
	protected HintMenu overlay;
	
	/**
	 * Constructor. Makes the new screen the active one.
	 */
	public Screen() {
		// Every construction replaces the active screen. Creating a screen is enough to switch to
		// it.
		Game.setScreen(this);
	}
	
	public void enter() {
		// Release all unused resources
		ScreenDraw.releaseImages();
	}
	
	public final void showOverlay() {
		if(HintMenu.isSimulating()) {
			// The overlay is created only while hints are simulating. Otherwise any earlier
			// overlay stays as it was.
			overlay = new HintMenu(this);
		}
	}
	
	public final void hideOverlay() {
		overlay = null;
	}
	
	public abstract void update();

	/**
	 * Main renderer.
	 * @param g - canvas graphics context to draw to. 
	 */
	public void paint(Graphics g) {
		// Render overlay menu 
		if(overlay != null) {
			overlay.paint(g);
		}
	}

	/** Override to handle low-level key events. 
	 * The overlay gets the keys first.  
	 */
	public boolean onKey(int keyState, int keyCode, int gameAction) {
		// The overlay gets keys before the subclass. Returning true stops any further handling.
		if(overlay != null) {
			if(overlay.handleKey(keyState, keyCode, gameAction)) {
				return true;
			}
		}
			
		return false;
	}

	/** Whether view handles all key events */
	public abstract boolean isModal();
	
	/**
	 * Scene brief title identifying it, used for logging and debug purposes.
	 */
	public abstract String toString();
	
	/**
	 * Game logic handler.
	 * @param action command id.
	 */
	public abstract void onCommand(int action);
}
