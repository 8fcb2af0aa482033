/*
 * Shows image 0 at the top-left corner and nothing else. Keys are ignored and return false, and
 * commands and updates do nothing. Any exception thrown while drawing is printed instead of
 * leaving paint. paint sets no clip and does not call the base paint, so no hint overlay is drawn.
 */
package com.ixritia.kitchen;

import com.ixritia.ScreenDraw;

import javax.microedition.lcdui.Graphics;

/**
 * Splash screen.
 */
public final class SplashView extends Screen {
	
	/*
	 * @see com.ixritia.kitchen.Screen#enter()
	 */
	public final void enter() {
		super.enter();
	}
	
	public final void onCommand(int command) {
	}
	
	/*
	 * @see com.ixritia.kitchen.Screen#update()
	 */
	public final void update() {
	}
	
	/*
	 * @see com.ixritia.kitchen.Screen#isModal()
	 */
	public final boolean isModal() {
		return false;
	}
	
	/*
	 * @see com.ixritia.kitchen.Screen#onKey(int, int, int)
	 */
	public final boolean onKey(int keyState, int keyCode, int gameAction) {
		return false;
	}
	
	public final void paint(Graphics g) {
		try {
			ScreenDraw.drawImageAnchored(g, 0, 0, 0);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * @see com.ixritia.kitchen.Screen#toString()
	 */
	public final String toString() {
		return "view Splash";
	}
	
}
