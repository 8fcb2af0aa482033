/*
 * Shows a confirmation prompt over the background image with two soft-key choices, handled only
 * for event 0 with no game action. The right soft key returns to the screen given to setParent,
 * and the left one ends the application through destroyApp(false). The constructor's mode only
 * picks the prompt string in init; both modes handle keys the same way.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.Strings;
import com.game.UiAssets;

import javax.microedition.lcdui.Graphics;

public final class ConfirmationView extends Screen {
	private int textId;
	/**
	 * Screen restored by the right soft key; setParent has to be called before that key is
	 * pressed.
	 */
	private Screen parent;
	private int mode;
	
	public ConfirmationView(int mode) {
		this.mode = mode;
	}
	
	public void setParent(Screen parent) {
		this.parent = parent;
	}
	
	public boolean isModal() {
		return false;
	}
	
	/**
	 * Picks the string id that paint shows: 1 for mode 0 and 147 for mode 1. Any other mode leaves
	 * textId unchanged.
	 */
	public void init() {
		super.init();
		switch (mode) {
		case 0:
			textId = 1;
			break;
		case 1:
			textId = 147;
		}
	}
	
	public boolean handleKey(int event, int key, int gameKey) {
		if ((gameKey == GameMidlet.noKeyCode) && event == 0) {
		    switch (mode) {
		    case 0:
		    	if(GameMidlet.isRightSoftKey(key)) {
		    		GameMidlet.setNextScreen(parent);
		    		return true;
		    	}
		    	if(GameMidlet.isLeftSoftKey(key)) {
		    		GameMidlet.instance.destroyApp(false);
		    		return true;
		    	}
		    	break;
		    case 1:
		    	if(GameMidlet.isRightSoftKey(key)) { 
		    		GameMidlet.setNextScreen(parent);
		    		return true;
		    	}
		    	if(GameMidlet.isLeftSoftKey(key)) {
		    		GameMidlet.instance.destroyApp(false);
		    		return true;
		    	}
		    	break;
		    }
		}
		return false;
	}
	
	public void onSpecialKey(int id) {}
	
	public void paint(Graphics g) {
		g.setClip(0, 0, 240, 300);
	    UiAssets.drawImageAnchored(g, 1, 0, 0);
	    // Anchor 17 is Graphics.HCENTER | Graphics.TOP, so the prompt is centred on x 120.
	    UiAssets.drawText(g, Strings.get(textId), 120, 75, 17);
	    UiAssets.drawAlignedBarImage(g, 9, 2);
	    UiAssets.drawAlignedBarImage(g, 11, 0);
	}
	
	public String toString() {
		return "view Confirmation";
	}
	
	public void update() {}
}
