package com.ixritia.menu;

import com.ixritia.kitchen.Member;
import com.game.GameMidlet;
import com.game.Gfx;
import com.game.Localizer;

/**
 * Displays the team.
 */
public final class MenuShowTeam extends MenuBase {
	
	public final String toString(){
		return "MenuShowTeam";
	}

	/**
	 * kitchenTeam must have at least four entries; the fifth row is the current sprite's name.
	 */
	public MenuShowTeam(MenuListener listener, Member[] kitchenTeam) {
		super(listener);
		
		labels = new String[] { Localizer.getString(81),
				kitchenTeam[0].name, kitchenTeam[1].name,
				kitchenTeam[2].name, kitchenTeam[3].name,
				GameMidlet.sprite.getName()
				};
		itemHeight = Gfx.getFontHeight(1) << 1;
		spacing = Gfx.getFontHeight(0) << 1;
		// Starts on the title row; handleKey below never moves the selection.
		selected = 0;
		textX = 48;
		upLabel = Localizer.getString(18);
	}

	/**
	 * Up, down and fire are refused so the list cannot be scrolled or chosen; soft keys still go
	 * to MenuBase.
	 */
	public final boolean handleKey(final int keyState, final int key, final int gameAction) {
		//no row selection or scrolling in this list
		
		if(keyState == 0){
			switch(gameAction){
			case 8:
			case 1:
			case 6:{
				return false;
			}
			}
		}
		return super.handleKey(keyState, key, gameAction);
	
	}
}
