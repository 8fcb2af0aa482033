/*
 * Full-screen prompt that shows one string from Strings over background image 1 and waits for a
 * soft key. A right soft key press hands the screen stored by setNext to
 * GameMidlet.advanceSceneFor, so setNext must be called first. A left soft key press calls
 * destroyApp(false) on the MIDlet. open picks the string id from mode, so paint depends on open
 * having run.
 */
package com.ixritia.view;

import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.Strings;

import javax.microedition.lcdui.Graphics;

public final class ConfirmationView extends Screen {
	private Screen next;
	private int textId;
	private int mode;

	public ConfirmationView(final int frame_) {
		mode = 0;
	}
	
	public final void setNext(final Screen next_) {
		next = next_;
	}

	public final void open() {
		super.open();
		// Mode 0 shows string 1 and mode 1 shows string 147; any other mode keeps the previous
		// textId.
		switch (mode) {
		case 0:
			textId = 1;
			return;
		case 1:
			textId = 147;
			break;
		default:
			break;
		}
	}

	public final boolean onKey(final int eventType, final int key,
			final int action) {
		// Soft keys arrive with action equal to noAction; event type 0 is the only one handled
		// here.
		if (action == GameMidlet.noAction && eventType == 0) {
			switch (mode) {
			case 0:
				if (GameMidlet.isRightKey(key)) {
					GameMidlet.advanceSceneFor(next);
					return true;
				} else {
					if (GameMidlet.isLeftKey(key)) {
						GameMidlet.instance.destroyApp(false);
						return true;
					}
				}
				break;
			case 1:
				if (GameMidlet.isRightKey(key)) {
					GameMidlet.advanceSceneFor(next);
					return true;
				} else {
					if (GameMidlet.isLeftKey(key)) {
						GameMidlet.instance.destroyApp(false);
						return true;
					}
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	public final void paint(final Graphics graphics) {
		graphics.setClip(0, 0, 128, 128);
		GameArt.drawImageAt(graphics, 1, 0, 0);
		GameArt.drawText(graphics, Strings.get(textId),
				64, 32, 17);
		GameArt.drawSpeechBubble(graphics, 9, 2);
		GameArt.drawSpeechBubble(graphics, 11, 0);
	}

	public final void hide() {
	}

	public final String toString() {
		return "view Confirmation";
	}

	public final boolean isDialog() {
		return false;
	}

	public final void onEvent(final int eventType) {
	}
}
