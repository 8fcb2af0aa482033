/*
 * Main menu with six rows drawn from images 3 to 8, whose FIRE actions resume the dog or open the
 * dogs, options, about, help and confirmation screens. The resume row is hidden and skipped when
 * there is no player, which moves the other rows up one rowHeight. A selection bar marks the
 * current row and slides to it over successive onStop calls through scrollOffset.
 */
package com.ixritia.view;

import com.belledex.Game;
import com.belledex.GameGraphics;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuView extends HintListener {

    private int selected;
    private int scrollOffset;
    private int itemsTop;
    private int rowHeight;

    public final void onStart() {
        super.onStart();
        // Rows start just below the height of image 3 and are 16 pixels apart.
        itemsTop = GameGraphics.getImageHeight( 3 );
        rowHeight = 16;
        if ( Game.player == null ) {
            // Without a player row 0 does not exist, so the selection starts on row 1.
            selected = 1;
            return;
        }
        selected = 0;
    }

    public final void paint( final Graphics g ) {

        try {
            int y = 0;
            GameGraphics.setGameClip( g );
            GameGraphics.drawImageTopLeft( g, 1, 0, 0 );
            y = itemsTop;
            for ( int i = 0; i < 6; i++ ) {
                if ( Game.player != null || i != 0 ) {
                    GameGraphics.drawImage( g, i + 3, 66, y, 17 );
                    y += rowHeight;
                }
            }
            GameGraphics.drawMenuBar( g, 11, 1 );
            // Bar y is the row's slot plus scrollOffset, less one rowHeight when row 0 is missing.
            // For example, selected 2 with a player and itemsTop 20 gives 52 once the offset has
            // settled to 0.
            y = selected * rowHeight + itemsTop + ( Game.player != null ? 0 : -rowHeight ) + scrollOffset;
            GameGraphics.drawSplitBar( g, 66, y, GameGraphics.getImageWidth( 3 ) );

        } catch ( Exception ex ) {
            ex.printStackTrace();
        }

    }

    public final boolean handleKey( final int type, final int keyCode, final int action ) {
        // Soft keys are not handled here.
        if ( action == Game.softKeyAction ) {
            return false;
        }
        if ( type == 0 ) {
            switch ( action ) {
            case Canvas.UP:
                // The lower bound is 1 without a player. Adding rowHeight while moving up keeps
                // the bar where it was, and onStop then eases it to the new row.
                if ( selected > ( Game.player != null ? 0 : 1 ) ) {
                    selected--;
                    scrollOffset += rowHeight;
                }
                return true;

            case Canvas.DOWN:
                // Row 5 is the last row; the matching subtraction keeps the bar in place until
                // onStop moves it.
                if ( selected < 5 ) {
                    selected++;
                    scrollOffset -= rowHeight;
                }
                return true;

            case Canvas.FIRE:
                switch ( selected ) {
                case 0: // '\0'
                    if ( Game.player != null ) {
                        Game.player.resume();
                    }
                    return true;

                case 1: // '\001'
                    new ViewDogs();
                    return true;

                case 2: // '\002'
                    new ViewOptions();
                    return true;

                case 3: // '\003'
                    new ViewAbout();
                    return true;

                case 4: // '\004'
                    new ViewHelp();
                    return true;

                case 5: // '\005'
                    // The confirmation screen is told to come back to this menu when its select
                    // key is pressed.
                    final ConfirmationView cfmView = new ConfirmationView( 0 );
                    cfmView.setReturnTo( this );
                    return true;
                }
                break;
            }
        }
        return false;
    }

    public final void onStop() {
        // Halves the remaining offset on each call, keeping its sign and moving at least one
        // pixel: -16 becomes -8, -4, -2, -1, then 0.
        if ( scrollOffset != 0 ) {
            final int i = Math.abs( scrollOffset );
            final int j = scrollOffset / i;
            int k = i / 2;
            if ( k == 0 ) {
                k = 1;
            }
            scrollOffset -= k * j;
        }
    }

    public final void onEvent( final int id ) {
    }

    public final String toString() {
        return "view Menu";
    }

    public final boolean keepsFocus() {
        return false;
    }
}
