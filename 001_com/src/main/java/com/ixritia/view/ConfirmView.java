/*
 * Shows a confirmation screen on background image 1 with a localised text and two soft-key labels.
 * The right soft key returns to the scene given to setParent, and the left one ends the
 * application through destroyApp. init picks text 1 for mode 0 and text 147 for mode 1, and both
 * modes handle keys the same way.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.Gfx;
import com.game.Localizer;

import javax.microedition.lcdui.Graphics;

public final class ConfirmView extends Scene {
	private int textId;
	private int mode = 0;
	private Scene last;


	public ConfirmView( int subject ) {
		// The argument is ignored; mode always starts at 0, so text 1 is shown.
		mode = 0;
	}


	public final void setParent( Scene parent ) {
		last = parent;
	}

	
	public final boolean isInteractive() { return false; }
	
	
	public final void init() {
		super.init();
		switch ( mode ) {
			case 0:
				textId = 1;
				break;
			case 1:
				textId = 147;
				break;
		}
	}
	
	
	public final boolean handleKey( int type , int code , int gameAction ) {
		// Only type 0 events without a game action reach the choices; everything else returns
		// false.
		if ( gameAction == GameMidlet.noKey && type == 0 ) {
			switch ( mode ) {
				case 0:
					if ( GameMidlet.isRightSoftKey( code ) ) {
						GameMidlet.setNextScene( last );
						return true;
					} else if ( GameMidlet.isLeftSoftKey( code ) ) {
						GameMidlet.instance.destroyApp( false );
						return true;
					}
					break;
				case 1:
					if ( GameMidlet.isRightSoftKey( code ) ) {
						GameMidlet.setNextScene( last );
						return true;
					} else if ( GameMidlet.isLeftSoftKey( code ) ) {
						GameMidlet.instance.destroyApp( false );
						return true;
					}
					break;
			}
		}
		return false;
	}


	public final void render( Graphics g ) {
		g.setClip( 0 , 0 , 240 , 320 );
		Gfx.drawImageAnchored( g , 1 , 0 , 0 );
		
		// text
		Gfx.drawText( g , Localizer.getString( textId ) , 120 , 80 , Graphics.TOP | Graphics.HCENTER );

		Gfx.drawBottomBar( g , 9 , 2 );
		Gfx.drawBottomBar( g , 11 , 0 );
	}
	
	public final String toString() { return "view Confirmation"; }

	public final void update() {}

	public final void onEvent( int event ) {}
	
}
