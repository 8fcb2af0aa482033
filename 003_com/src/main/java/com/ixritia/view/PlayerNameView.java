/*
 * Asks for the player's name in a text field. The left soft key stores it in
 * ModifierGroup.playerName and moves on to dog setup, and the right soft key goes back to the main
 * menu. Other key presses are passed to the field.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.Strings;
import com.game.TextInputField;
import com.game.UiAssets;
import com.ixritia.model.ModifierGroup;

import javax.microedition.lcdui.Graphics;

public final class PlayerNameView extends Screen {
	/**
	 * Created lazily in paint; the left soft key reads its text, so paint must have run first.
	 */
	private TextInputField nameField;

	public PlayerNameView() {}

	public void init() {
		super.init();
	}

	public void onSpecialKey(int id) {}

	public boolean isModal() {
		return false;
	}

	public boolean handleKey(int event, int key, int gameKey) {
		if (gameKey == GameMidlet.noKeyCode) {
			if (event == 0) {
				if (GameMidlet.isRightSoftKey(key)) {
					new MenuView();
					return true;
				} else if(GameMidlet.isLeftSoftKey(key)) {
					ModifierGroup.playerName = nameField.text;
					// When this check matches, a built-in default name replaces the entered one.
					if (ModifierGroup.playerName == "" || ModifierGroup.playerName == null) {
						ModifierGroup.playerName = "\u00d5\u00ee\u00e7\u00ff\u00e8\u00ed";
					}
					new DogSetupView();
					return true;
				}
			}
		}
		if (event == 0) {
			if (nameField != null) {
				// The field's result is ignored, and false is returned even when the field
				// consumed the key.
				nameField.handleKey(key);
			}
		}
		return false;
	}

	public void paint(Graphics g) {
		UiAssets.resetClip(g);
		UiAssets.drawImageAnchored(g, 1, 0, 0);
		UiAssets.drawImage(g, 4, 120, UiAssets.getImageHeight(4) / 2, Graphics.HCENTER | Graphics.TOP);
		g.setClip(0, 0, 240, 300);
		UiAssets.drawWrappedText(g, Strings.get(61), 160, 120, 100, 0);
		g.setClip(0, 0, 240, 300);
		UiAssets.drawImageAnchored(g, 15, 120 - UiAssets.getImageWidth(15) / 2, 100 + UiAssets.getFontHeight(0) * 3);
		if (nameField == null) {
			nameField = new TextInputField(120 - UiAssets.getImageWidth(15) / 2 + UiAssets.getTextWidth("a", 0), 100 + UiAssets.getFontHeight(0) * 3, UiAssets.getDefaultFont(0));
		}
		nameField.paint(g);
		UiAssets.drawAlignedBarImage(g, 9, 2);
		UiAssets.drawAlignedBarImage(g, 11, 0);
	}

	public String toString() {
		return "ViewPlayerName";
	}

	public void update() {}

}
