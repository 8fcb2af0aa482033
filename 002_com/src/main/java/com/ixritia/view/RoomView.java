/*
 * Room scene where the player's dog moves among a TV, a fireplace and items. runAction toggles the
 * TV and fireplace animations, starts a walk or opens the item menu, and adds timers to the dog.
 * onMessage turns a menu choice into an item and either animates it or asks about it.
 * onObeyComplete, the DogListener callback, acts on finished action ids by adding follow-up
 * timers, using items and changing views. paint draws the two Bubble animations and the current
 * item animation, onStop advances them, and HintMenu stages decide when open() is called.
 */
package com.ixritia.view;

import com.belledex.Bubble;
import com.belledex.Dimension;
import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.c.EnergyChange;
import com.belledex.c.HungerChange;
import com.belledex.c.Inventory;
import com.belledex.e.Dog;
import com.belledex.e.DogListener;
import com.belledex.e.ItemAnim;
import com.belledex.e.Timer;
import com.belledex.menu.Choice;
import com.ixritia.menu.HintMenu;
import com.belledex.menu.ItemPrompt;
import com.ixritia.menu.Menu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class RoomView extends BaseView implements DogListener {

    private Bubble tv;
    private Bubble fireplace;
    private ItemAnim activeItem;
    /**
     * Passed to setSlots in onStart; each pair is an x, y offset, and slot 1 sits at -200, -200,
     * outside the 132 by 176 screen.
     */
    private static int[][] slotOffsets = {
        { 0, 0 },
        { -200, -200 },
        { 101, 48 },
        { 22, 112 },
        { 32, 77 },
        { 123, 90 }
    };
    /**
     * Dimension is used as a point here: width holds x and height holds y.
     */
    private static final Dimension dogPos = new Dimension( 2, 107 );
    private static final Dimension walkPos = new Dimension( 15, 88 );
    private static final Dimension tvPos = new Dimension( 111, 61 );
    private static final Dimension ballPos = new Dimension( 87, 112 );
    private static final Dimension fireplacePos = new Dimension( -2, 54 );
    private static final Dimension bonePos = new Dimension( 33, 124 );

    public final void onStart() {
        super.onStart();
        setSlots( slotOffsets );
        tv = new Bubble( 28, 10, new Dimension( 21, 56 ) );
        fireplace = new Bubble( 27, 10, new Dimension( 70, 37 ) );
    }

    public final boolean handleKey( final int type, final int keyCode, final int action ) {
        if ( super.handleKey( type, keyCode, action ) ) {
            return true;
        }
        if ( type == 0 ) {
            // Keys 2 and 3 are shortcuts that act like completed commands 4 (training view) and
            // 2 (browse view).
            if ( keyCode == Canvas.KEY_NUM2 ) {
                onObeyComplete( 4 );
                return true;
            }
            if ( keyCode == Canvas.KEY_NUM3 ) {
                onObeyComplete( 2 );
                return true;
            }
        }
        return false;
    }

    public final void paint( final Graphics g ) {
        g.setClip( 0, 0, 132, 176 );
        GameGraphics.drawImageTopLeft( g, 26, 0, 0 );
        tv.draw( g, tvPos.width, tvPos.height );
        fireplace.draw( g, fireplacePos.width, fireplacePos.height );
        GameGraphics.setGameClip( g );
        // At most one overlay is drawn at the dog position. Items 21, 20 and 19 are checked in
        // that order, so the highest held id wins.
        if ( Inventory.count( 21 ) > 0 ) {
            GameGraphics.drawImageTopLeft( g, 51, dogPos.width, dogPos.height );
        } else if ( Inventory.count( 20 ) > 0 ) {
            GameGraphics.drawImageTopLeft( g, 50, dogPos.width, dogPos.height );
        } else if ( Inventory.count( 19 ) > 0 ) {
            GameGraphics.drawImageTopLeft( g, 49, dogPos.width, dogPos.height );
        }
        // The dog is drawn after the overlay and before the item animation, so the item appears on
        // top of it.
        Game.player.draw( g );
        if ( activeItem != null ) {
            activeItem.draw( g );
        }
        super.paint( g );
    }

    public final void onStop() {
        super.onStop();
        // Animations advance here, after the base class's own onStop, rather than in paint.
        tv.update();
        fireplace.update();
        if ( activeItem != null ) {
            activeItem.update();
        }
    }

    public final String toString() {
        return "view Room";
    }

    public final int getSceneId() {
        return 2;
    }

    public final boolean canMoveTo( final Dimension pos ) {
        final Dimension size = Game.player.getSize();
        // y must leave room for the sprite between 88 and the bottom edge: a dog 30 pixels tall
        // may stand between y 58 and 146, and between x 0 and 132 minus its width.
        if ( !GameGraphics.isBetween( 88 - size.height, 176 - size.height, pos.height ) ) {
            return false;
        }
        if ( !GameGraphics.isBetween( 0, 132 - size.width, pos.width ) ) {
            return false;
        }
        if ( pos.height < 218 - size.height && pos.width > 218 - size.width ) {
            return false;
        }
        if ( pos.height < 190 - size.height && pos.width > 190 - size.width ) {
            return false;
        }
        return true;
    }

    public final void onMessage( final Menu source ) {
        super.onMessage( source );
        if ( source instanceof Choice ) {
            // Choice id 1 just closes the menu; any other Choice is an item pick.
            if ( ( (Choice) source ).getId() == 1 ) {
                close();
                return;
            }
            Inventory item = null;
            // Choices 1 to 6 map to item ids 4, 5, 6, 1, 2 and 3.
            switch ( ( (Choice) source ).getChoice() ) {
            case 1: // '\001'
                item = new Inventory( 4 );
                break;

            case 2: // '\002'
                item = new Inventory( 5 );
                break;

            case 3: // '\003'
                item = new Inventory( 6 );
                break;

            case 4: // '\004'
                item = new Inventory( 1 );
                break;

            case 5: // '\005'
                item = new Inventory( 2 );
                break;

            case 6: // '\006'
                item = new Inventory( 3 );
                break;
            }
            boolean ready = item.isReady();
            // An item that is not ready brings up an ItemPrompt instead of being animated, and
            // activeItem keeps its old value.
            if ( !ready ) {
                showMenu( new ItemPrompt( this, item ) );
            } else {
                activeItem = new ItemAnim( item );
                ready = true;
            }
            if ( ready ) {
                // The item is shown on frame 10, the dog is paused, and a 2-second timer with id
                // 11 is aimed at the item's position. Id 11 is the onObeyComplete case that uses
                // the item and clears activeItem.
                activeItem.setVisible( true );
                activeItem.setFrame( 10 );
                Game.player.pause();
                Game.player.addTimer( new Timer( this, 11, 2000L, activeItem.getPosition(), 2 ) );
                close();
            }
        } else if ( source instanceof ItemPrompt ) {
            final ItemPrompt dialog = (ItemPrompt) source;
            // Result 0 opens the inventory view with argument 2; result 1 closes the prompt.
            if ( dialog.getResult() == 0 ) {
                new ViewInventory( 2 );
                return;
            }
            if ( dialog.getResult() == 1 ) {
                close();
                return;
            }
        }
    }

    public final void runAction( int action ) {
        switch ( action ) {
        case 0: // '\0'
            // Action 0 toggles the inherited animState between 0 and 1; action 1 does nothing.
            if ( animState == 0 ) {
                animState = 1;
            } else {
                animState = 0;
            }
            return;

        case 1: // '\001'
            return;

        case 2: // '\002'
            showMenu( new Choice( this ) );
            if ( HintMenu.isAtStage( 11 ) ) {
                open();
            }
            return;

        case 3: // '\003'
            // Walk: a 5-second timer with id 6 toward walkPos, whose case in onObeyComplete checks
            // for event 5.
            Game.player.addTimer( new Timer( this, 6, 5000L, walkPos, 3 ) );
            if ( HintMenu.isAtStage( 15 ) ) {
                open();
            }
            return;

        case 4: // '\004'
            // The fireplace toggles. Stopping resets it to frame 0; starting cycles frames 1 to 3
            // at speed 200, adds a timer toward bonePos and applies an energy change.
            if ( fireplace.isRunning() ) {
                fireplace.stop();
                fireplace.setFrames( new int[] {
                    0
                } );
            } else {
                fireplace.setFrames( new int[] {
                    1, 2, 3
                } );
                fireplace.setSpeed( 200 );
                Game.player.addTimer( new Timer( this, -1, 5000L, bonePos, 2 ) );
                Game.player.energy.apply( new EnergyChange( 7, 1 ) );
                if ( HintMenu.isAtStage( 19 ) ) {
                    open();
                }
            }
            return;

        case 5: // '\005'
            // The TV toggles the same way but loops frames 1 to 6 and adds a timer with id 5,
            // whose case in onObeyComplete adds a hunger change.
            if ( tv.isRunning() ) {
                tv.stop();
                tv.setFrames( new int[] {
                    0
                } );
            } else {
                tv.setLoop( true );
                tv.setFrames( new int[] {
                    1, 2, 3, 4, 5, 6
                } );
                tv.setSpeed( 200 );
                Game.player.addTimer( new Timer( this, 5, 5000L, ballPos, 2 ) );
                if ( HintMenu.isAtStage( 17 ) ) {
                    open();
                }
            }
            return;
        }
    }

    public final void onKeyPress( final int action ) {
        super.onKeyPress( action );
    }

    public final boolean keepsFocus() {
        return true;
    }

    public final void onObeyComplete( int action ) {
        // Id 5 follows the TV timer: a 4-second timer toward x 300, past the right edge of the
        // screen, plus a hunger change.
        if ( action == 5 ) {
            Game.player.addTimer( new Timer( this, -1, 4000L, new Dimension( 300, 0 ), 6 ) );
            Game.player.hunger.apply( new HungerChange( 25, 0 ) );
            return;
        } else if ( action == 6 ) {
            // If the dog has event 5, the event is removed, a 10-second timer runs, and use() is
            // called on the highest held of items 21, 20 and 19. Otherwise only a 2-second timer
            // runs.
            if ( Game.player.events.has( 5 ) ) {
                Game.player.addTimer( new Timer( this, -1, 10000L, new Dimension( 0, 0 ), 10 ) );
                Game.player.events.remove( 5 );
                Inventory item = null;
                if ( Inventory.count( 21 ) > 0 ) {
                    item = new Inventory( 21 );
                } else if ( Inventory.count( 20 ) > 0 ) {
                    item = new Inventory( 20 );
                } else if ( Inventory.count( 19 ) > 0 ) {
                    item = new Inventory( 19 );
                }
                if ( item != null ) {
                    item.use();
                }
                return;
            } else {
                Game.player.addTimer( new Timer( this, -1, 2000L, new Dimension( 0, 0 ), 7 ) );
                return;
            }
        } else if ( action == 2 ) {
            final ViewBrowse browser = new ViewBrowse();
            if ( HintMenu.isAtStage( 21 ) ) {
                browser.open();
            }
            return;
        } else if ( action == 4 ) {
            new ViewTrain();
            return;
        } else if ( action == 11 ) {
            activeItem.getItem().use();
            // The follow-up timer gets 14 when Dog.countOf(2) is above zero and 15 otherwise; its
            // id 22 leads to the hint check below.
            action = ( Dog.countOf( 2 ) <= 0 ) ? 15 : 14;
            Game.player.addTimer( new Timer( this, 22, 3000L, new Dimension( 0, 0 ), action ) );
            activeItem = null;
            return;
        } else if ( action == 22 ) {
            if ( HintMenu.isAtStage( 12 ) ) {
                open();
            }
            return;
        }
    }

    public final void onEvent( final int event ) {
        // Event 20 is ignored while ViewTrain.getState() is 1 and calls open() when it is 0. Any
        // other state falls through to the base class, since 20 is in neither list below.
        if ( event == 20 ) {
            if ( ViewTrain.getState() == 1 ) {
                return;
            }
            if ( ViewTrain.getState() == 0 ) {
                open();
                return;
            }
        }
        if ( event == 10 || event == 13 || event == 14 || event == 16 || event == 18 ) {
            open();
            return;
        } else if ( event == 11 || event == 12 || event == 17 || event == 15 || event == 19 || event == 21 ) {
            back();
            return;
        } else {
            super.onEvent( event );
            return;
        }
    }

    public static Dimension getDogSpot() {
        // Each call returns a new Dimension, so a caller may change it without affecting later
        // results.
        return new Dimension( 88, 146 );
    }

    public static Dimension getBowlSpot() {
        return new Dimension( 60, 33 );
    }

    public final Dimension spotForDog() {
        return getDogSpot();
    }

    public final Dimension spotForBowl() {
        return getBowlSpot();
    }
}
