/*
 * Runs the main menu. paint stacks the row images and a separator marker, handleKey moves the
 * selection and opens a view on FIRE, and update slides the marker toward the selected row. Each
 * move shifts scrollOffset by one row pitch the opposite way, so the marker first stays where it
 * was and then eases to its new row.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.UiAssets;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu of six image rows. Row 0 is drawn and selectable only while GameMidlet.dog is
 * set.
 */
public final class MenuView extends Screen {
	private int selection;
	private int scrollOffset;
	private int itemHeight;
	/**
	 * Row spacing of 1.5 item heights plus a third; a 20-pixel image gives 30 + 6 = 36.
	 */
	private int rowPitch;

	public MenuView() {}

	public void init() {
		super.init();
		this.itemHeight = UiAssets.getImageHeight(3);
		this.rowPitch = itemHeight * 3 / 2 + itemHeight / 3;
		if (GameMidlet.dog == null) {
			this.selection = 1;
		} else {
			this.selection = 0;
		}
	}

	public void onSpecialKey(int id) {}

	public boolean isModal() {
		return false;
	}

	public void paint(Graphics g) {
		try {
			UiAssets.resetClip(g);
			UiAssets.drawImageAnchored(g, 1, 0, 0);
			int y = itemHeight;
			for (int i = 0; i < 6; i++) {
				// A skipped row 0 does not advance y, so the other rows move up one pitch. The
				// marker makes up for this by subtracting rowPitch.
				if (GameMidlet.dog != null || i != 0) {
					UiAssets.drawImage(g, 3 + i, 120, y, 17);
					y += rowPitch;
				}
			}
			UiAssets.drawAlignedBarImage(g, 11, 1);
			int markerY = itemHeight + rowPitch * selection + (GameMidlet.dog==null? -rowPitch:0) + scrollOffset;
			UiAssets.drawCenteredSeparators(g, 120, markerY, UiAssets.getImageWidth(3));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean handleKey(int event, int key, int gameKey) {
		// Soft keys and other keys with no game action are not handled here.
		if (gameKey == GameMidlet.noKeyCode) {
			return false;
		} else if (event == 0) {
			switch (gameKey) {
			case Canvas.UP:
				// Row 0 can only be reached while a dog exists.
				if (selection > (GameMidlet.dog != null ? 0 : 1)) {
					selection--;
					scrollOffset += rowPitch;
				}
				return true;
			case Canvas.DOWN:
				if (selection < 5) {
					selection++;
					scrollOffset -= rowPitch;
				}
				return true;
			case Canvas.FIRE:
				switch(selection) {
				case 0:
					if (GameMidlet.dog != null) {
						GameMidlet.dog.resume();
					}
					return true;
				case 1:
					new PlayerNameView();
					return true;
				case 2:
					new OptionsView();
					return true;
				case 3:
					new AboutView();
					return true;
				case 4:
					new HelpView();
					return true;
				case 5:
					// The confirmation gets this menu as its parent, so its right soft key returns
					// here.
					ConfirmationView confirm = new ConfirmationView(0);
					confirm.setParent(this);
					return true;
				default:
					break;
				}
			}
		}
		return false;
	}
	
	public String toString() {
		return "view Menu";
	}


	// Eases the selection marker back to its resting position.
	public void update() {
		if (scrollOffset != 0) {
			int magnitude = Math.abs(scrollOffset);
			int sign = scrollOffset / magnitude;
			// Halving with a floor of one step takes -36 through -18, -9, -5, -3, -2 and -1 to 0.
			magnitude /= 2;
			if (magnitude == 0) {
				magnitude = 1;
			}
			magnitude *= sign;
			scrollOffset -= magnitude;
		}
	}
}
