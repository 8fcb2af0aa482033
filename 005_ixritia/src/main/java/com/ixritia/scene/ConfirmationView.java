/*
 * Shows a prompt over the background with two bar buttons, and on a key-down event sends OK and
 * Back either to the stored return screen or to ending the application. update picks the string
 * index from mode and paint draws it, so update must run before the first paint for textId to be
 * set. setReturnView has to be called before a key arrives, or App.setScreen is handed null.
 */
package com.ixritia.scene;

import com.ixritia.App;
import com.ixritia.ScreenRenderer;
import com.ixritia.Strings;

import javax.microedition.lcdui.Graphics;

/**
 * Asks whether to leave the application.
 */
public final class ConfirmationView extends BaseScreen {
	
	/**
	 * Selects the prompt text in update. Only values 0 and 1 have cases; any other value leaves
	 * textId unchanged and makes handleKey return false for every key.
	 */
	private int mode = 0;
	
	private BaseScreen returnView;

	public ConfirmationView(int mode) {
		this.mode = 0;
	}

	public final void setReturnView(BaseScreen view) {
		returnView = view;
	}

	/**
	 * Index of the text shown.
	 */
	private int textId;

	public final void update() {
		super.update();
		switch(mode) {
		case 0:
			textId = 1;
			break;
		case 1:
			textId = 147;
			break;
		}
	}
 
	public final boolean handleKey(int keyStatus, int keyCode, int action) {
		// verify action
		if(action == App.KEY_EVENT) {
			
			// Only key status 0 acts; other statuses fall through to return false so the caller
			// can process them.
			if(keyStatus == 0) {
							
				// Both modes treat OK and Back the same way; they differ only in the text index
				// that update chooses.
				switch(mode) {
				case 0:
					
					if(App.isOkKey(keyCode)) {
					
						// return to returnView
						App.setScreen(returnView);
						return true;
					}
											
					if(App.isBackKey(keyCode)) {
						
						// quit the application
						App.appInfo.destroyApp(false);
						return true;
					}
					
					break;
					
				case 1:
					if(App.isOkKey(keyCode)) {
					
						// return to returnView
						App.setScreen(returnView);
						return true;
					}
					
					if(App.isBackKey(keyCode)) {
						// quit the application
						App.appInfo.destroyApp(false);
						return true;
					}
					break;
				}
			}
		}
		
		return false;
	}
	
	public final void paint(Graphics g) {
		
		// Resets the clip to the full 176 by 220 area so the background and text are not cut by a
		// narrower clip set beforehand.
		g.setClip(0, 0, 176, 220);
		
		ScreenRenderer.drawImageTopLeft(g, 1, 0, 0);
		
		// The text is centred on x 88, half of the 176-pixel width, with its top at y 55.
		ScreenRenderer.drawTextWithFont(g, Strings.get(textId), 88, 55, Graphics.TOP | Graphics.HCENTER, 1);
		
		ScreenRenderer.drawBarButton(g, 9, 2);
		ScreenRenderer.drawBarButton(g, 11, 0);

	}

	public final boolean isOpaque() { return false; }
	public final void hide() { }
	public final void onEvent(int event) { }
	
	public final String toString() { return "view Confirmation"; }
}
