package com.ixritia.menu;

import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.StringTable;
import com.ixritia.model.DogInfo;

import javax.microedition.lcdui.Canvas;

/**
 * Like MenuShowTeam, but with a value column: values[k] is shown beside items[k + 1].
 */
public final class MenuShowDone extends MenuList {
	public MenuShowDone(MenuHost host, DogInfo[] value) {
		super(host);
		items = new String[] {StringTable.get(82),value[0].name, value[1].name, value[2].name, value[3].name, Game.player.HungerStat()};
		// The fifth value pairs with the last row, items[5].
		values = new int[] {value[0].value, value[1].value, value[2].value, value[3].value, Game.player.getPoints()};
		rowHeight = GameGraphics.getFontHeight(1) + 1;
		rowSpacing = GameGraphics.getFontHeight(0) + 5;
		selected = 0;
		iconX = 16;
		leftSoftKey = StringTable.get(18);
	}

	public String toString() {
		return "MenuShowDone";
	}

	public boolean handleKey(int type, int keyCode, int action) {
		if (type == 0) {
			switch (action) {
				case Canvas.UP:
				case Canvas.DOWN:
				case Canvas.FIRE:
					// Navigation keys are declined so the static list never gets a cursor.
					return false;
			}
		}
		return super.handleKey(type, keyCode, action);
	}
}
