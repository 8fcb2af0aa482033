package com.ixritia.menu;

import com.ixritia.cat.CatInfo;
import com.ixritia.Game;
import com.ixritia.ScreenDraw;
import com.ixritia.Localization;

import javax.microedition.lcdui.Canvas;

/**
 * Displays the team.
 */
public final class CatPickMenu extends ShopMenuBase {
	
	public final String toString(){
		return "MenuShowTeam";
	}

	/**
	 * kitchenTeam must have at least four entries; the fifth row is the current sprite's name.
	 */
	public CatPickMenu(MenuListener listener, CatInfo[] kitchenTeam) {
		super(listener);
		
		// Entry 0 is the title; only team entries 0 to 3 are listed.
		menuItems = new String[] { Localization.getString(81),
				kitchenTeam[0].name, kitchenTeam[1].name,
				kitchenTeam[2].name, kitchenTeam[3].name,
				Game.instance.getName()
				};
		// Row height is two font-1 heights, line spacing two font-0 heights.
		rowHeight = ScreenDraw.getFontHeight(1) << 1;
		lineHeight = ScreenDraw.getFontHeight(0) << 1;
		// Starts on the title row; handleKey below never moves the selection.
		selectedRow = 0;
		textX = 48;
		// Only the left soft key gets a label here.
		leftLabel = Localization.getString(18);
	}

	/**
	 * Up, down and fire are refused so the list cannot be scrolled or chosen; soft keys still go
	 * to ShopMenuBase.
	 */
	public final boolean handleKey(final int keyState, final int key, final int gameAction) {
		//no row selection or scrolling in this list
		
		if(keyState == 0){
			switch(gameAction){
			case Canvas.FIRE:
			case Canvas.UP:
			case Canvas.DOWN:{
				return false;
			}
			}
		}
		// Non-press key states and any other action fall through.
		return super.handleKey(keyState, key, gameAction);
	
	}
}
