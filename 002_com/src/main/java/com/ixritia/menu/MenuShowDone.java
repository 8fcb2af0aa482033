/*
 * Results list: a title from string 82, then four dog names and the player, each with a score
 * shown beside the name from values. The dogs array needs at least four entries.
 */
package com.ixritia.menu;

import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.StringTable;
import com.ixritia.model.DogInfo;

import javax.microedition.lcdui.Canvas;

public final class MenuShowDone extends MenuList {
	public MenuShowDone(MenuHost host, DogInfo[] dogs) {
		super(host);
		items = new String[] {StringTable.get(82),dogs[0].name, dogs[1].name, dogs[2].name, dogs[3].name, Game.player.getName()};
		values = new int[] {dogs[0].score, dogs[1].score, dogs[2].score, dogs[3].score, Game.player.getShowScore()};
		rowHeight = GameGraphics.getFontHeight(1) + 1;
		rowSpacing = GameGraphics.getFontHeight(0) + 5;
		// Index 0 is the title slot, so no row is highlighted.
		selected = 0;
		iconX = 16;
		leftSoftKey = StringTable.get(18);
	}

	public String toString() {
		return "MenuShowDone";
	}

	public boolean handleKey(int type, int keyCode, int action) {
		// Navigation and FIRE are refused with false, which leaves only the soft keys to MenuList.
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
