package com.ixritia.kitchen;

import com.game.Animation;
import com.game.GameMidlet;
import com.game.Gfx;
import com.game.Point;
import com.ixritia.cooldown.CooldownRegistry;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite of a kitchen item that glides toward the player's spot.
 */
public final class DogWalker extends Animation {

	private Point				position = new Point( 0 , 0 );
	private Point				target = new Point( 0 , 0 );
	private Point 				speed = new Point( 0 , 0 );
	private int					moveCount = 0;
	private CooldownRegistry	item;
	

	public DogWalker( CooldownRegistry item ) {
		super( 42 , Gfx.itemRects );
		this.item = item;
		position = GameMidlet.sprite.getSpot();
		setFrames( new int[] { item.getSlotOfIndex() } );
	}
	

	/** Aims at the player's current spot and sets the starting speed. */
	public final void updateTarget() {
		target = GameMidlet.sprite.getSpot();
		
		// Counts calls, not frames; isMoving turns false from the third call on.
		moveCount++;
		
		// Each axis starts at one eighth of the distance and loses one per tick, so the glide
		// eases out. A gap of 40 gives speed 5 and steps 5+4+3+2+1 = 15, which stops short of the
		// target.
		speed.x = Math.abs( position.x - target.x ) / 8;
		speed.y = Math.abs( position.y - target.y ) / 8;
	
		// Balls swap to a second sheet with a frame loop picked by getIndex; other indices keep
		// the current frames.
		if ( item.isBall() ) {
			setSource( 54 , Gfx.ballRects );
			switch( item.getIndex() ) {
				case 0:
					setFrames( new int[] { 0 , 1 } );
					break;
				case 7:
					setFrames( new int[] { 2 , 3 } );
					break;
				case 8:
					setFrames( new int[] { 4 , 5 } );
					break;
				case 9:
					setFrames( new int[] { 6 , 7 , 8 , 9 , 10 , 11 , 12 , 13 } );
					break;
			}
		}
		
	}
	

	public final void update() {
		super.update();
		if ( position.equalsPoint( target ) )
			return;

		// Step toward the target, slowing down by one each tick
		int dirX = position.x - target.x;
		int dirY = position.y - target.y;

		position.x += speed.x * ((dirX == 0) ? 0 : (dirX > 0) ? -1 : 1);
		// Once the speed on an axis reaches zero, the target is pulled onto the current position,
		// so the equality check ends the glide even when the steps fell short.
		if (speed.x == 0)
			target.x = position.x;
		else
			speed.x--;

		position.y += speed.y * ((dirY == 0) ? 0 : (dirY > 0) ? -1 : 1);
		if (speed.y == 0)
			target.y = position.y;
		else
			speed.y--;

		// On arrival a ball returns to its single still frame from the first sheet.
		if ( position.equalsPoint( target ) && item.isBall() ) {
			setSource( 42 , Gfx.itemRects );
			setFrames( new int[] { item.getSlotOfIndex() } );
		}
	}
	

	public final void render( Graphics g ) {
		// Vertical position is offset by the screen origin and lifted by half the sprite height.
		super.draw( g , position.x , position.y + GameMidlet.sprite.getOrigin().y - (getHeight() / 2) );
	}
	

	public final Point getPosition() { return position; }
	public final CooldownRegistry getItem() { return item; }
	public final Point getTarget() { return target; }
	public final boolean isMoving() { return ( moveCount < 3 ) ? true : false; }
	
}
