/*
 * Draws six menu rows from images 3 to 8 and moves a select bar over them with up, down and fire.
 * Row 0 is shown and selectable only while GameMidlet.sprite exists. Fire creates the scene for
 * the chosen row, and row 5 opens a confirmation whose parent is this menu.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.Gfx;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The main menu.
 */
public final class MenuView extends Scene {

	private int selected;
	private int firstY;
	private int rowHeight;
	private int scroll;		// offset of the select bar, eased back to zero


	public final void init() {
		super.init();
		firstY = Gfx.getImageHeight( 3 );
		// With firstY 30 the row step is 45 + 10 = 55 pixels.
		rowHeight = firstY * 3 / 2 + firstY / 3;
		if ( GameMidlet.sprite == null )
			selected = 1;
		else
			selected = 0;
	}
	

	public final void render( Graphics g ) {
		try {
			Gfx.setFullClip( g );
			Gfx.drawImageAnchored( g , 1 , 0 , 0 );
			
			int y = firstY;
			
			for ( int idx=0; idx < 6; idx++ ) {
				// A hidden row 0 does not advance y, so row 1 takes the first slot; the bar's
				// -rowHeight offset below makes up for that.
				if ( GameMidlet.sprite != null || ( idx != 0 ) ) {
					Gfx.drawImage( g , ( 3 + idx ) , 120 , y , Graphics.HCENTER | Graphics.TOP );
					y += rowHeight;
				}
			}
			
			Gfx.drawBottomBar( g , 11 , 1 );

			// Select bar
			Gfx.drawCenteredBanner( g , 120 , firstY + rowHeight * selected + ( ( GameMidlet.sprite == null ) ? -rowHeight : 0 ) + scroll , Gfx.getImageWidth( 3 ) );
			
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	

	public final boolean handleKey( int type , int code , int gameAction ) {
		// Events without a game action are ignored.
		if ( gameAction == GameMidlet.noKey )
			return false;
		else if ( type == 0 ) {
			switch ( gameAction ) {
				case Canvas.UP:
					if ( selected > ( GameMidlet.sprite == null ? 1 : 0 ) ) {
						selected--;
						// The bar is pushed back by one row so update can slide it into place.
						scroll += rowHeight;
					}
					return true;
				case Canvas.DOWN:
					if ( selected < 5 ) {
						selected++;
						scroll -= rowHeight;
					}
					return true;
				case Canvas.FIRE:
					switch ( selected ) {
						case 0:
							if ( GameMidlet.sprite != null ) {
								GameMidlet.sprite.openMainMenu();
							}
							break;
						case 1:
							new ShopView();
							break;
						case 2:
							new ChallengeView();
							break;
						case 3:
							new InventoryView();
							break;
						case 4:
							new StatsView();
							break;
						case 5:
							new ConfirmView( 0 ).setParent( this );
							break;
						default:
							return false;
					}
					return true;
			}
		}
		return false;
	}
	

	public final String toString() { return "view Menu"; }


	public final void onEvent( int id ) {
	}


	/** Eases the select bar offset back to zero. */
	public final void update() {
		if ( scroll != 0 ) {
			int absolute = Math.abs( scroll );
			// Each tick halves the offset by at least one: 24 goes to 12, 6, 3, 2, 1 and 0.
			int signum = scroll / absolute;
			int turn = absolute / 2;
			if ( turn == 0 )
				turn = 1;
			scroll -= signum * turn;
		}
	}

	public final boolean isInteractive() { return false; }

}
