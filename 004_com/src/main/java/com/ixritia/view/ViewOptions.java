/*
 * Shows the sound setting as one line of text, and the left and right keys flip it. The right soft
 * key returns to MenuView, and the left soft key is consumed without effect.
 */
package com.ixritia.view;

import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.Sound;
import com.dravodex.Strings;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ViewOptions extends Screen {
	

	public final void init() {
		super.init();
		// width is measured but not used
		GameArt.getTextWidth(Strings.get(4)+" "+Strings.get(7), 0);
	}
	public final boolean handleKey(int keyId, int keyValue, int keyStatus) {
		if (keyStatus == GameMidlet.noAction && keyId == 0) {
			if (GameMidlet.isRightKey(keyValue)) {
				new MenuView();
				return true;
			}
			if (GameMidlet.isLeftKey(keyValue)) {
				return true;
			}
		}
		if (keyId == 0) switch (keyStatus) {
		case Canvas.LEFT:
		case Canvas.RIGHT: 
			// Each press flips the setting whichever way it was set, then restarts the main music
			// by stopping it and playing it again.
			Sound.toggle();
			GameMidlet.mainMusic.stop();
			GameMidlet.mainMusic.play(true);
			return true;
		}
		return false;
	}

	public final void onEvent(int stage) {
	}

	public final void paintFrame() {
	}

	public final void render(Graphics g) {
		g.setClip(0, 0, 128, 128);
		GameArt.drawImageAt(g, 1, 0, 0);
		GameArt.drawImage(g, 5, 64, GameArt.getImageHeight(5)/2, 17);
		// The label is string 4 followed by string 6 while sound is enabled, or string 7
		// otherwise.
		GameArt.drawTextWithFont(g, Strings.get(4)+" "+(Sound.isEnabled()?Strings.get(6):Strings.get(7)), 64, 42, 17, 1);
		GameArt.drawSpeechBubble(g, 9,2);
	}

	public final String toString() {
		return "view Options";
	}
	public final boolean isModal() { return false; }
}
