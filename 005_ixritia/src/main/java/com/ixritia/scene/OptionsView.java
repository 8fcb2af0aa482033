/*
 * Sound option screen: LEFT or RIGHT flips the sound setting and makes the main menu refresh and
 * reload, and the select key returns to a new MenuView while other soft keys are consumed. init
 * centers the text once for the label plus string 7, so paint starts at that x whichever state is
 * shown.
 */
package com.ixritia.scene;

import com.ixritia.GameCanvas;
import com.ixritia.ScreenRenderer;
import com.ixritia.Strings;
import com.ixritia.SoundEffect;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * User options.
 */
public final class OptionsView extends BaseScreen  {
	/**
	 * Left edge of the centered text.
	 */
	private int textX;
	
	/**
	 * Setup environment.
	 */
	public final void init() {
		super.init();
		
		final String text = Strings.get(4) + " "
				+ Strings.get(7);
		// Centering uses the width of the string-7 text; for a wider or narrower state string the
		// line starts at the same x but is no longer exactly centered.
		textX = 88
				- ScreenRenderer.getTextWidth(text, 0) / 2;
	}
	
	public final boolean handleKey(final int keyStatus, final int keyCode,
			final int action) {
		// select key
		if (action == GameCanvas.KEY_FIRE &&
				keyStatus == 0) {
			// clicked menu
			if (GameCanvas.isSelectKey(keyCode)) {
				new MenuView();
				return true;
				
			// ignore other soft keys
			} else if (GameCanvas.isSoftKey(keyCode))
				return true;
		}
		
		switch (keyStatus) {
		case 0:
			switch (action) {
			case Canvas.LEFT:
			case Canvas.RIGHT:
				// Both directions toggle, so with two states either key switches between them.
				SoundEffect.toggleEnabled();
				GameCanvas.mainMenu.refresh();
				GameCanvas.mainMenu.reload();
				return true;
			}
		}
		
		// Unhandled keys return false so the caller can treat them itself.
		return false;
	}

	public final void update() {}

	public final void paint(final Graphics g) {
		// draw scene
		g.setClip(0, 0, 176, 220);
		ScreenRenderer.drawImageTopLeft(g, 1, 0, 0);
		ScreenRenderer.drawImage(g, 5, 88,
				ScreenRenderer.getImageHeight(5) / 2, 17);
		
		// draw sound option
		ScreenRenderer.drawText(g, Strings.get(4) + " " +
				(SoundEffect.isEnabled() ? Strings.get(6) : Strings.get(7)),
				textX, 73, 20);

		// draw button bar
		ScreenRenderer.drawBarButton(g, 9, 2);
	}

	public final String toString() {
		return "view Options";
	}

	/**
	 * @return <code>false</code> always.
	 */
	public final boolean isModal() {
		return false;
	}

	public final void onCommand(final int command) {}
}
