/*
 * Moves a cursor through a table of screen points, draws a marker at the current one and passes
 * the chosen index to its IntListener on FIRE. The table is static, so every instance shares the
 * set last given to a constructor or setPositions. reset rewrites entry 0 beside the current game
 * object, and the marker is image 19 for a MapView owner, 31 otherwise.
 */
package com.ixritia.menu;

import com.ixritia.Point;
import com.ixritia.ScreenDraw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MapSelector
{
	private IntListener	owner;
	private static int[][]				positions;
	private int				index;
	private Point		cursorPoint = new Point(0, 0);
	private boolean inShop; 
	private Point		size;
	private com.ixritia.cat.Cat		currentGame;

	public MapSelector( IntListener own, int[][] pos )
	{
		inShop = own instanceof com.ixritia.kitchen.MapView;
		owner = own;
		positions = pos;

		// Starts on entry 1; with a one-entry table the index stays 0.
		setIndex(1);
	}

	public final void paint(Graphics g)
	{
		if( positions == null )
			return;

		
		ScreenDraw.setFullClip(g);
		ScreenDraw.drawImageAnchored(g,
				inShop ? 19 : 31, positions[index][0], positions[index][1]);

	}

	public final int getIndex()
	{
		return index;
	}

	public final boolean handleKey(int keyType, int gameAction)
	{
		if( positions == null )
			return false;

		// key type 0 is a press; LEFT / RIGHT move the cursor, FIRE confirms it
		switch( keyType )
		{
		case 0:
			switch( gameAction )
			{
			case Canvas.LEFT:
				index--;
				// Entry 0 is skipped while the owner Screen is modal, the game view is inactive
				// and the owner is not a ShopView. Going left from 1 then wraps to the last entry,
				// e.g. 3 of 4. This cast requires the owner to be a Screen.
				if( index < 0 || (index == 0 && ((com.ixritia.kitchen.Screen) owner).isModal() && !com.ixritia.Game.instance.isViewActive() && !(owner instanceof com.ixritia.kitchen.ShopView )) )
					index = positions.length - 1;
				return true;

			case Canvas.RIGHT:
				index++;
				if( index >= positions.length )
					index = 0;
				// The same skip applies after wrapping: with 4 entries, RIGHT from 3 goes to 0 and
				// on to 1.
				if( index == 0 && ((com.ixritia.kitchen.Screen) owner).isModal() && !com.ixritia.Game.instance.isViewActive() && !(owner instanceof com.ixritia.kitchen.ShopView )  )
					index++;
				return true;

			case Canvas.FIRE:
				owner.onSelect(index);
				return true;

			default:
				// Any other press only records the current point and ends with false.
				if( positions != null )
					cursorPoint.setPosition(positions[index][0],
						positions[index][1]);
			}
			break;
		}
		return false;
	}

	public final void setIndex(int ind)
	{
		if( positions == null )
			return;

		if( positions.length <= ind )
			return;

		index = ind;

	}


	public final void reset()
	{
		if( positions != null )
		{
			currentGame = com.ixritia.Game.instance;
			size = currentGame.getBounds();
			// Entry 0 sits two thirds of the bounds right of and above the game position: position
			// (100, 200) with bounds (60, 90) gives (140, 140).
			positions[0][0] = currentGame.getPosition().posX
					+ ((size.posX / 3) << 1);
			positions[0][1] = currentGame.getPosition().posY
					- ((size.posY / 3) << 1);

		}
	}

	public static void setPositions(int[][] pos)
	{
		if( pos == null )
			return;

		positions = pos;
	}

}
