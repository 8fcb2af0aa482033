/*
 * Lets the player choose one of three dogs, a sex and a name, then starts a new game with that
 * dog. tabIndex picks which of three rows (dog, sex, name) the arrow keys act on. Left and right
 * change dogIndex (0 to 2) or sexIndex (0 or 1), and on the name row keys go to the TextInputField
 * first. paint draws the rows and creates that field on first use, and the back soft key builds
 * the Dog, resets inventory, counters and stats, and opens the training view after starting the
 * hint sequence.
 */
package com.ixritia.view;

import com.belledex.Dimension;
import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.TextInputField;
import com.belledex.c.EnergyChange;
import com.belledex.c.HealthChange;
import com.belledex.c.HungerChange;
import com.belledex.c.Inventory;
import com.belledex.c.MoodChange;
import com.belledex.d.Event;
import com.belledex.e.Dog;
import com.belledex.e.GameState;
import com.ixritia.menu.HintMenu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DogSetupView extends HintListener {

    private int tabIndex;
    private int dogIndex;
    private int sexIndex;

    /**
     * Width and height of one cell of sex-icon image 14, 93 by 21 pixels, used to place both clip
     * windows in paint.
     */
    private static final Dimension dogSize;
    /**
     * Created on the first paint, so handleKey checks it for null before forwarding keys or
     * toggling active.
     */
    private TextInputField nameField;

    public final void onStart() {
        super.onStart();
    }

    public final boolean handleKey( final int type, final int keyCode, final int action ) {
        if ( action == Game.softKeyAction && type == 0 ) {
            // Select leaves setup without keeping any choice: it stops the text field and creates
            // a ViewDogs.
            if ( Game.isSelectKey( keyCode ) ) {
                if ( nameField != null ) {
                    nameField.stop();
                }
                new ViewDogs();
                return true;
            }
            if ( Game.isBackKey( keyCode ) ) {
                // Everything below builds a fresh game. The chosen dog becomes Game.player, and
                // the saved view and dialog are cleared. Inventory slots get fixed starting
                // counts: items 22, 0 and 4 at 1, the rest listed at 0. Two starting events go on
                // the dog, day, money and play time go to zero, the event queue is emptied, and
                // the stats get their starting changes.
                Game.player = new Dog( dogIndex );
                Game.player.setMale( sexIndex == 0 );
                Game.player.setName( nameField.text );
                nameField.stop();
                GameState.savedView = null;
                GameState.savedDialog = null;
                Inventory.set( 22, 1 );
                Inventory.set( 23, 0 );
                Inventory.set( 24, 0 );
                Inventory.set( 26, 0 );
                Inventory.set( 27, 0 );
                Inventory.set( 0, 1 );
                Inventory.set( 7, 0 );
                Inventory.set( 8, 0 );
                Inventory.set( 9, 0 );
                Inventory.set( 4, 1 );
                Inventory.set( 3, 0 );
                Inventory.set( 2, 0 );
                Inventory.set( 1, 0 );
                Inventory.set( 16, 0 );
                Inventory.set( 17, 0 );
                Inventory.set( 18, 0 );
                Inventory.set( 19, 0 );
                Inventory.set( 20, 0 );
                Inventory.set( 21, 0 );
                Inventory.set( 5, 0 );
                Inventory.set( 6, 0 );
                Inventory.set( 12, 0 );
                Inventory.set( 11, 0 );
                Inventory.set( 10, 0 );
                Inventory.set( 13, 0 );
                Inventory.set( 14, 0 );
                Inventory.set( 15, 0 );
                Game.player.events.add( new Event( 2 ) );
                Game.player.events.add( new Event( 3 ) );
                GameState.day = 0;
                GameState.money = 0;
                GameState.playTime = 0L;
                GameState.eventQueue.removeAllElements();
                Game.player.mood.apply( new MoodChange( 30, 0 ) );
                Game.player.mood.apply( new MoodChange( 5, 1 ) );
                Game.player.energy.apply( new EnergyChange( 30, 0 ) );
                Game.player.health.apply( new HealthChange( 30, 0 ) );
                Game.player.hunger.apply( new HungerChange( 30, 3 ) );
                Game.player.energy.apply( new EnergyChange( 0, 3 ) );
                Game.player.mood.apply( new MoodChange( 0, 2 ) );
                ViewTrain train = new ViewTrain();
                HintMenu.begin();
                train.open();
                return true;
            }
        }
        if ( type == 0 ) {
            // While the name row has focus the text field sees every key first; arrows reach the
            // switch below only if it declines them.
            if ( tabIndex == 2 && nameField != null && nameField.handleKey( keyCode ) ) {
                return true;
            }
            switch ( action ) {
            case Canvas.UP: {
                if ( tabIndex > 0 ) {
                    tabIndex--;
                }
                // Moving off the name row deactivates the field so typing no longer goes to it;
                // moving down onto row 2 turns it back on.
                if ( tabIndex != 2 && nameField != null ) {
                    nameField.active = false;
                }
                return true;
            }
            case Canvas.DOWN: {
                if ( tabIndex < 2 ) {
                    tabIndex++;
                }
                if ( tabIndex == 2 && nameField != null ) {
                    nameField.active = true;
                }
                return true;
            }
            case Canvas.LEFT: {
                // Choices clamp rather than wrap: the dog stays within 0 to 2, and sex is set to 0
                // on left or 1 on right.
                switch ( tabIndex ) {
                case 0: // '\0'
                    if ( dogIndex > 0 ) {
                        dogIndex--;
                    }
                    return true;

                case 1: // '\001'
                    if ( sexIndex != 0 ) {
                        sexIndex = 0;
                    }
                    return true;
                }
                // On the name row left and right are not consumed here, so handleKey returns false
                // for them.
                break;
            }
            case Canvas.RIGHT: {
                switch ( tabIndex ) {
                case 0: // '\0'
                    if ( dogIndex < 2 ) {
                        dogIndex++;
                    }
                    return true;

                case 1: // '\001'
                    if ( sexIndex == 0 ) {
                        sexIndex = 1;
                    }
                    return true;
                }
                break;
            }
            }
        }
        return false;
    }

    public final void paint( final Graphics g ) {
        g.setClip( 0, 0, 132, 176 );
        GameGraphics.drawImageTopLeft( g, 1, 0, 0 );
        for ( int i = 0; i < 3; i++ ) {
            // The focused row is drawn in the brighter 0x32a2ff and the others in 0xafc3d4; rows
            // are 40 pixels tall at y 5, 50 and 95.
            GameGraphics.fillRect( g, 0, 5 + i * 45, 132, 40, tabIndex != i ? 0xafc3d4 : 0x32a2ff );
        }

        // Each portrait is a 42-pixel window onto image 13. The y values 11, -31 and -73 shift the
        // image up 42 pixels per dog, and the selected dog is drawn 42 pixels further left to show
        // its other column. For dog 0, the image sits at x -40 inside the clip that starts at x 2.
        g.setClip( 2, 11, 42, 42 );
        GameGraphics.drawImage( g, 13, 2 - ( dogIndex != 0 ? 0 : 42 ), 11, 20 );
        g.setClip( 88, 11, 42, 42 );
        GameGraphics.drawImage( g, 13, 88 - ( dogIndex != 2 ? 0 : 42 ), -31, 20 );
        g.setClip( 45, 11, 42, 42 );
        GameGraphics.drawImage( g, 13, 45 - ( dogIndex != 1 ? 0 : 42 ), -73, 20 );

        // Sex icons use the same windowing with 93 by 21 cells of image 14. The upper window
        // starts at x 2, y 52, with the image at x 2 for sex 1 or x -91 for sex 0. The lower
        // window starts at x 31, y 72, with the image at x 31 for sex 0 or -62 for sex 1, drawn 21
        // pixels higher.
        g.setClip( ( 116 - dogSize.width ) - dogSize.height, 52, dogSize.width, dogSize.height );
        GameGraphics.drawImageTopLeft( g, 14, 116 - dogSize.width * ( sexIndex != 0 ? 1 : 2 ) - dogSize.height, 52 );
        g.setClip( 10 + dogSize.height, 72, dogSize.width, dogSize.height );
        GameGraphics.drawImageTopLeft( g, 14, 10 + dogSize.height - dogSize.width * ( sexIndex != 0 ? 1 : 0 ), 72 - dogSize.height );

        g.setClip( 0, 0, 132, 176 );
        GameGraphics.drawImageTopLeft( g, 15, 66 - GameGraphics.getImageWidth( 15 ) / 2, 110 );
        // The name box, image 15, is centred on x 66; the field starts one 'a' width inside it, at
        // y 110.
        if ( nameField == null ) {
            nameField = new TextInputField( 66 - GameGraphics.getImageWidth( 15 ) / 2 + GameGraphics.getTextWidth( "a", 0 ), 110, GameGraphics.getFont( 0 ) );
        }
        nameField.draw( g );

        GameGraphics.drawMenuBar( g, 9, 2 );
        GameGraphics.drawMenuBar( g, 11, 0 );
    }

    public final void onStop() {
    }

    public final void onEvent( final int id ) {
    }

    public final String toString() {
        return "view Dog setup";
    }

    public final boolean keepsFocus() {
        return false;
    }

    static {
        dogSize = new Dimension( 93, 21 );
    }
}
