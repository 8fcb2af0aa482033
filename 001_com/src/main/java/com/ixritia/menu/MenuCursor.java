package com.ixritia.menu;

import com.ixritia.kitchen.Screen;
import com.ixritia.view.Lobby;
import com.ixritia.view.Room;
import com.ixritia.view.Scene;
import com.game.GameMidlet;
import com.game.Gfx;
import com.game.Point;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Displays and gathers data from a screen cursor menu system.
 */
public final class MenuCursor {
	private int index;
	//selected point position
	private Point cursorPoint = new Point(0, 0);
	private SelectListener listener; //backreference
	//row 0 is positioned from the sprite in layoutCursor
	private static int[][] positions;
	private Screen screen;
	private Point screenSize;
	private boolean isGameScreen;
	
	//Ctor
	public MenuCursor(SelectListener listener, int[][] positions){
		// Game room cursors use image 19; all others use image 31.
		isGameScreen = listener instanceof Room;
		this.listener = listener;
		this.positions = positions;
		// Starts on index 1; ignored if positions has fewer than two entries.
		setIndex(1);
	}
	
	
	public final void paint(final Graphics g) {
		if(positions == null){
			return;
		}
		Gfx.setFullClip(g);
		Gfx.drawImageAnchored(g,
				isGameScreen ?  19 : 31,
				positions[index][0] ,
				positions[index][1] );
	}
	
	public final int getIndex(){
		return index;
	}
	
	/**
	 * Moves the cursor or reports the selection; other actions update the cursor point.
	 */
	public final boolean handleKey(final int keyState, final int gameAction) {
		if(positions == null){
			return false;
		}
		if (keyState == 0){
				switch (gameAction) {
				case Canvas.LEFT:
					index--;
					
					if(index < 0){
						index = positions.length - 1; //go to last index if below min
					}
					// Index 0 is skipped for a restricted scene when the sprite is not selectable,
					// except in the lobby.
					if(index == 0){
						if(((Scene)listener).isRestricted() && !GameMidlet.sprite.isSelectable() && 
								!(listener instanceof Lobby )){
							index = positions.length - 1;
						}
					}
					
					return true;
				case Canvas.RIGHT:
					index++;
					if(index >= positions.length){
						index = 0; //go to first index
					}
					if(index == 0){
						if(((Scene)listener).isRestricted() && !GameMidlet.sprite.isSelectable() && 
							!(listener instanceof Lobby )){
							// Skips the blocked index 0 and goes on to index 1.
							index++;
						}
					}
					return true;
				case Canvas.FIRE:
					// Fire reports the index; the listener chooses what to do with it.
					listener.onSelect(index);
					return true;
				default:
					if(positions != null){
						cursorPoint.set(positions[index][0], positions[index][1]);
					}
			}
		}
		return false;
	}
	
	/**
	 * Selects index i if positions has that many entries.
	 */
	public final void setIndex(int i){
		// Indices past the end are ignored and the old index stays.
		if(positions != null && positions.length > i){
			index = i;
		}
	}

	/**
	 * Resets top position
	 */
	public final void layoutCursor(){
		if(positions != null){
			screen = GameMidlet.sprite;
			screenSize =	screen.getSize();
			//dynamic positioning of home cursor
			positions[0][0] = screen.getPosition().x + (screenSize.x/3 << 1);
			positions[0][1] = screen.getPosition().y + (screenSize.y/3 << 1);	
		}
	}

	public final static void setPositions(int[][] i){
		if(i != null){
			positions = i;
		}
	}
}
