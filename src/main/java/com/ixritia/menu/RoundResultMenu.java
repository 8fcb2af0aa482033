package com.ixritia.menu;

import com.ixritia.Game;
import com.ixritia.ScreenDraw;
import com.ixritia.Localization;
import com.ixritia.cat.CatInfo;

import javax.microedition.lcdui.Canvas;

/**
 * Results screen: title, four member names and the player sprite, with their scores.
 */
public final class RoundResultMenu extends ShopMenuBase {
/**
 * 
 * Менюшка паказывает результаты показа
 * 
 */	
	public RoundResultMenu(MenuListener list, CatInfo[] winner) {
		// The winner array must hold at least four entries, or this throws
		// ArrayIndexOutOfBoundsException.
		super(list);
		// инициализация переменных
		
		// список надписей между которыми
		// и будет меню работать
		menuItems = new String[] {
						Localization.getString(82),					
						winner[0].name,
						winner[1].name,
						winner[2].name,
						winner[3].name, 
						Game.instance.getName()
					};
		
		// очки за победу
		itemValues = new int[] { 
							winner[0].score, 
							winner[1].score, 
							winner[2].score, 
							winner[3].score, 
							Game.instance.getScore()
		};
		

		// высота итема
		rowHeight = ScreenDraw.getFontHeight(1) << 1;
		// space
		lineHeight = ScreenDraw.getFontHeight(0) << 1;
		// кого показать выбранным
		selectedRow = 0;
		// x для текста
		textX = 48;
		// позиция на которую становится стрелка если pageUp
		leftLabel = Localization.getString(18);
	}
	
	public final String toString() {
		return "MenuShowDone";
	}
	
	/**
	 * Only presses are filtered; every other key type goes to ShopMenuBase unchanged.
	 */
	public final boolean handleKey(int type, int key, int gameKey) {
		// на вверх, вниз и огонь меню не реагирует
		if(type == 0)
		switch(gameKey) {
		// Navigation and fire are ignored on press, so the list stays static and only other keys
		// reach the base class.
		case Canvas.UP:
		case Canvas.DOWN:
		case Canvas.FIRE:
			// Returning false reports the key as unused. selectedRow stays 0 and paint starts at
			// row 1, so no row is ever highlighted.
			return false;
		}
		
		// Only the left soft key can act here, because rightLabel stays empty.
		return super.handleKey(type, key, gameKey);
	}
}
