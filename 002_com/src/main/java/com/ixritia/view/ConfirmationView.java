/*
 * Shows a prompt over background image 1 and waits for a soft key. The select key returns to the
 * screen given to setReturnTo, and the back key calls destroyApp(false) on the MIDlet. onStart
 * picks the string-table id from mode, and paint draws that string near the top with two menu-bar
 * entries below.
 */
package com.ixritia.view;

import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.StringTable;

import javax.microedition.lcdui.Graphics;

/**
 * Confirmation screen that either returns to the previous view or quits the application.
 */
public final class ConfirmationView extends HintListener {

    private int messageId;
    private int mode;
    private HintListener returnTo;

    { mode = 0; }

    public ConfirmationView( final int initialMode ) {
        mode = 0;
    }

    /**
     * handleKey passes this value straight to Game.setScreen, so the screen set last is where the
     * select key leads.
     */
    public final void setReturnTo( final HintListener screen ) {
        returnTo = screen;
    }

    /**
     * Mode 0 maps to string 1 and mode 1 to string 147; any other mode keeps the previous
     * messageId.
     */
    public final void onStart() {
        super.onStart();
        switch ( mode ) {
        case 0: // '\0'
            messageId = 1;
            return;

        case 1: // '\001'
            messageId = 147;
            break;

        default:
            return;
        }
    }

    /**
     * Only soft-key presses of type 0 are acted on. Both modes treat select and back the same way,
     * and every other key returns false so it stays unhandled.
     */
    public final boolean handleKey( final int type, final int keyCode, final int action ) {
        if ( action == Game.softKeyAction && type == 0 ) {
            switch ( mode ) {
            case 0: // '\0'
                if ( Game.isSelectKey( keyCode ) ) {
                    Game.setScreen( returnTo );
                    return true;
                } else if ( Game.isBackKey( keyCode ) ) {
                    Game.midlet.destroyApp( false );
                    return true;
                }
                return false;

            case 1: // '\001'
                if ( Game.isSelectKey( keyCode ) ) {
                    Game.setScreen( returnTo );
                    return true;
                } else if ( Game.isBackKey( keyCode ) ) {
                    Game.midlet.destroyApp( false );
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public final void paint( final Graphics g ) {
        g.setClip( 0, 0, 132, 176 );
        GameGraphics.drawImageTopLeft( g, 1, 0, 0 );
        // Anchor 17 is Graphics.HCENTER | Graphics.TOP, so the text is centred on x 66, half of
        // the 132-pixel width.
        GameGraphics.drawText( g, StringTable.get( messageId ), 66, 44, 17 );
        GameGraphics.drawMenuBar( g, 9, 2 );
        GameGraphics.drawMenuBar( g, 11, 0 );
    }

    public final void onStop() {
    }

    public final boolean keepsFocus() {
        return false;
    }

    public final void onEvent( final int id ) {
    }

    public final String toString() {
        return "view Confirmation";
    }
}
