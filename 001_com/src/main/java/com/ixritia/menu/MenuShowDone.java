package com.ixritia.menu;

import com.game.GameMidlet;
import com.game.Gfx;
import com.game.Localizer;
import com.ixritia.kitchen.Member;

import javax.microedition.lcdui.Canvas;

/**
 * Results screen: title, four member names and the player sprite, with their scores.
 */
public final class MenuShowDone extends MenuBase {
/**
 * 
 * Менюшка паказывает результаты показа
 * 
 */	
	public MenuShowDone(MenuListener list, Member[] winner) {
		// The winner array must hold at least four entries, or this throws
		// ArrayIndexOutOfBoundsException.
		super(list);
		// инициализация переменных
		
		// список надписей между которыми
		// и будет меню работать
		labels = new String[] {
						Localizer.getString(82),					
						winner[0].name,
						winner[1].name,
						winner[2].name,
						winner[3].name, 
						GameMidlet.sprite.getName()
					};
		
		// очки за победу
		prices = new int[] { 
							winner[0].score, 
							winner[1].score, 
							winner[2].score, 
							winner[3].score, 
							GameMidlet.sprite.getScore()
		};
		

		// высота итема
		itemHeight = Gfx.getFontHeight(1) << 1;
		// space
		spacing = Gfx.getFontHeight(0) << 1;
		// кого показать выбранным
		selected = 0;
		// x для текста
		textX = 48;
		// позиция на которую становится стрелка если pageUp
		upLabel = Localizer.getString(18);
	}
	
	public final String toString() {
		return "MenuShowDone";
	}
	
	public final boolean handleKey(int type, int key, int gameKey) {
		// на вверх, вниз и огонь меню не реагирует
		if(type == 0)
		switch(gameKey) {
		// Navigation and fire are ignored on press, so the list stays static and only other keys
		// reach the base class.
		case Canvas.UP:
		case Canvas.DOWN:
		case Canvas.FIRE:
			return false;
		}
		
		return super.handleKey(type, key, gameKey);
	}
}
