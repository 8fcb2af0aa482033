/*
 * Lets the player type a name. paint draws the prompt and input box and builds the TextField on
 * its first call, and onKey feeds pressed keys into that field. On the select key, confirm returns
 * to the main menu without storing the text. Cancel copies the text into SaveManager.playerName
 * and moves on to CatSetupView.
 */
package com.ixritia.kitchen;

import com.ixritia.TextField;
import com.ixritia.Localization;
import com.ixritia.ScreenDraw;
import com.ixritia.Game;
import com.ixritia.cat.SaveManager;

import javax.microedition.lcdui.Graphics;

/**
 * Screen for entering the player's name.
 */
public final class PlayerNameView extends Screen {
	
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
		if(gameAction == Game.selectKey && keyState == 0) {
			if(Game.isConfirmKey(keyCode)) {
				// Return to the menu view
				new MenuView();
				return true;
			}
			if(Game.isCancelKey(keyCode)) {
				// Store the entered name, using the default one when empty
				SaveManager.playerName = nameField.text;
				if(SaveManager.playerName == null || SaveManager.playerName.length() == 0) {
					SaveManager.playerName = "Хозяин";
				}
				new CatSetupView();
				return true;
			}
		}

		// Any other pressed key is passed to the text field once paint has created it. This
		// includes a select key that is neither confirm nor cancel. The method still returns
		// false.
		if(keyState == 0) {
			if(nameField != null) {
				nameField.keyPressed(keyCode);
			}
		}
		
		return false;
	}

	private TextField nameField;
	
	public final void paint(Graphics g) {
		ScreenDraw.setFullClip(g);
		ScreenDraw.drawImageAnchored(g, 1, 0, 0);
		ScreenDraw.drawImage(g, 4, 120, ScreenDraw.getImageHeight(4)/2, Graphics.TOP | Graphics.HCENTER);
		g.setClip(0,0,240, 320);
				
		ScreenDraw.drawWrappedText(g, Localization.getString(61), 160, 120, 106, 0);
		
		g.setClip(0,0,240, 320);
		
		ScreenDraw.drawImageAnchored(g, 15, 120-ScreenDraw.getImageWidth(15)/2, 106 + ScreenDraw.getFontHeight(0) * 3);
		
		// Create the name input box on first paint.
		if(nameField == null) {
			// The field starts one letter "a" width inside the left edge of box image 15, at the
			// same y as the box, so typed text sits inside the box.
			int x = 120-ScreenDraw.getImageWidth(15)/2 + ScreenDraw.getTextWidth("a", 0);
			nameField = new TextField(x, 106 + ScreenDraw.getFontHeight(0) * 3, ScreenDraw.getFont(0));
		}
		nameField.paint(g);

		ScreenDraw.drawBottomLabel(g, 9, 2);
		ScreenDraw.drawBottomLabel(g, 11, 0);
	}

	/*
	 * @see com.ixritia.kitchen.Screen#toString()
	 */
	public final String toString() {
		return "ViewPlayerName";
	}
	
}
