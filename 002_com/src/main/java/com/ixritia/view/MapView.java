/*
 * Shows a map image with four selectable spots and sends the player to the screen chosen there.
 * onStart moves the spot coordinates down to match the centred map and hands them to a ButtonMenu,
 * which takes the arrow keys. openScreen dismisses the dog and builds the view for spot 0 to 3,
 * and paint shows a caption for the selected spot. The '#' key goes back to a fresh view of the
 * same class as the one given to setReturnTo. Hint event 48 calls open(), and events 42, 49 and
 * 51, the stages openScreen checks, call back().
 */
package com.ixritia.view;

import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.e.Dog;
import com.belledex.menu.ButtonMenu;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.Menu;
import com.belledex.menu.MenuAction;
import com.belledex.menu.MenuHost;
import com.belledex.menu.MenuListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MapView extends HintListener implements MenuHost, MenuListener {

    /**
     * Each entry is an x, y pair for one spot; y is relative to the top of image 40 until onStart
     * adds the top offset.
     */
    private int[][] buttonRects = {
        { 35, 38 },
        { 87, 33 },
        { 33, 97 },
        { 43, 112 }
    };

    private HintListener returnTo;
    private ButtonMenu menuButtons;
    private Menu pendingItem;

    public final void onStart() {
        super.onStart();
        // Centres map image 40 in the 176-pixel screen height. If the image were 100 pixels tall,
        // top would be 38 and the first spot's y would go from 38 to 76.
        final int top = ( 176 - GameGraphics.getImageHeight( 40 ) ) / 2;
        for ( int i = 0; i < buttonRects.length; i++ ) {
            buttonRects[i][1] += top;
        }
        menuButtons = new ButtonMenu( this, buttonRects );
        menuButtons.setSelected( 0 );
    }

    public final void setReturnTo( final HintListener screen ) {
        returnTo = screen;
    }

    public final boolean keepsFocus() {
        return false;
    }

    public final boolean handleKey( final int type, final int keyCode, final int action ) {
        // The base class gets the key first; only keys it leaves unhandled reach the soft keys,
        // the spot menu and '#'.
        if ( super.handleKey( type, keyCode, action ) ) {
            return true;
        }
        if ( action == Game.softKeyAction && type == 0 ) {
            if ( Game.isSelectKey( keyCode ) ) {
                new MenuView();
                return true;
            } else if ( Game.isBackKey( keyCode ) ) {
                // The back soft key is consumed without leaving the map.
                return true;
            }
        }
        if ( menuButtons.handleKey( type, action ) ) {
            return true;
        }
        // '#' returns to the kind of view stored in returnTo. The training and browse views
        // dismiss the dog first.
        if ( type == 0 && keyCode == Canvas.KEY_POUND ) {
            if ( returnTo instanceof ViewTrain ) {
                if ( Game.player != null ) {
                    Game.player.dismiss();
                }
                new ViewTrain();
                return true;
            } else if ( returnTo instanceof RoomView ) {
                new RoomView();
                return true;
            } else if ( returnTo instanceof ViewBrowse ) {
                if ( Game.player != null ) {
                    Game.player.dismiss();
                }
                new ViewBrowse();
                return true;
            } else if ( returnTo instanceof ViewInventory ) {
                new ViewInventory();
                return true;
            }
        }
        return false;
    }

    public final void paint( final Graphics g ) {
        GameGraphics.setGameClip( g );
        // Gives the same top as onStart, since 88 is half the screen height; anchor 17 centres the
        // image horizontally on x 66.
        final int top = 88 - GameGraphics.getImageHeight( 40 ) / 2;
        GameGraphics.drawImageTopLeft( g, 1, 0, 0 );
        GameGraphics.drawImage( g, 40, 66, top, 17 );
        menuButtons.paint( g );
        GameGraphics.drawMenuBar( g, 10, 2 );
        // Caption under the map for the highlighted spot, at y 136.
        switch ( menuButtons.getSelected() ) {
        case 0: // '\0'
            GameGraphics.drawText( g, "\u00cc\u00e0\u00e3\u00e0\u00e7\u00e8\u00ed", 66, 136, 17 );
            break;

        case 1: // '\001'
            GameGraphics.drawText( g, "\u00c2\u00fb\u00f1\u00f2\u00e0\u00e2\u00ea\u00e0", 66, 136, 17 );
            break;

        case 2: // '\002'
            GameGraphics.drawText( g, "\u00c4\u00ee\u00ec", 66, 136, 17 );
            break;

        case 3: // '\003'
            GameGraphics.drawText( g, "\u00d1\u00e0\u00e4", 66, 136, 17 );
            break;
        }
        super.paint( g );
    }

    public final void onStop() {
    }

    public final String toString() {
        return "ViewMap";
    }

    public final void openScreen( final int screen ) {
        // The dog is dismissed before any destination view is created, whichever spot is chosen.
        if ( Game.player != null ) {
            Game.player.dismiss();
        }
        switch ( screen ) {
        case 0: // '\0'
            final ViewInventory inventoryView = new ViewInventory();
            // open() runs only when the hint sequence is at the stage tied to this destination;
            // otherwise the new view is left as constructed.
            if ( HintMenu.isAtStage( 42 ) ) {
                inventoryView.open();
            }
            return;

        case 1: // '\001'
            final ViewShow showView = new ViewShow();
            if ( HintMenu.isAtStage( 49 ) ) {
                showView.open();
            }
            return;

        case 2: // '\002'
            HintListener targetView = null;
            // Spot 2 goes to the training view when Dog.countOf(2) is above zero and to the room
            // otherwise.
            if ( Dog.countOf( 2 ) > 0 ) {
                targetView = new ViewTrain();
            } else {
                targetView = new RoomView();
            }
            if ( HintMenu.isAtStage( 51 ) ) {
                targetView.open();
            }
            return;

        case 3: // '\003'
            final ViewBrowse browseView = new ViewBrowse();
            if ( HintMenu.isAtStage( 51 ) ) {
                browseView.open();
                return;
            }
            return;
        }
    }

    public final void onMessage( final Menu source ) {
        // A MenuAction that ends with result 0 clears the pending item; other messages are
        // ignored.
        if ( source instanceof MenuAction && ( (MenuAction) source ).getResult() == 0 ) {
            pendingItem = null;
            return;
        }
    }

    public final void onEvent( final int event ) {
        // Event 48 opens this view's hint. Events 42, 49 and 51 match the stages checked in
        // openScreen and call back(); all other events are ignored.
        if ( event == 48 ) {
            open();
            return;
        }
        if ( event != 42 && event != 49 && event != 51 ) {
            return;
        }
        back();
    }
}
