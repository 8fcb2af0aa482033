/*
 * Team list with the same layout as the results list but without scores: a title from string 81,
 * four dog names and the player name. The dogs array needs at least four entries.
 */
package com.ixritia.menu;

import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.StringTable;
import com.ixritia.model.DogInfo;

import javax.microedition.lcdui.Canvas;

public final class MenuShowTeam extends MenuList {
	public MenuShowTeam(MenuHost host, DogInfo[] dogs) {
		super(host);
		items = new String[] {StringTable.get(81),dogs[0].name, dogs[1].name, dogs[2].name, dogs[3].name, Game.player.getName()};
		rowHeight = GameGraphics.getFontHeight(1) + 1;
		rowSpacing = GameGraphics.getFontHeight(0) + 3;
		// Index 0 is the title slot, so no row is highlighted.
		selected = 0;
		iconX = 16;
		leftSoftKey = StringTable.get(18);
	}

	public String toString() {
		return "MenuShowTeam";
	}

	public boolean handleKey(int type, int keyCode, int action) {
		// UP, DOWN and FIRE return false; other keys, including the left soft key, go to MenuList.
		if (type == 0) {
			switch (action) {
				case Canvas.UP:
				case Canvas.DOWN:
				case Canvas.FIRE:
					return false;
			}
		}
		return super.handleKey(type, keyCode, action);
	}
}
