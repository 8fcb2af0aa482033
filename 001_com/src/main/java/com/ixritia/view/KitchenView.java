/*
 * Runs the kitchen screen. The fridge menu puts food into SaveManager.dishOne and drinks into
 * dishTwo, and the tap fills dishTwo with dish 25 after a countdown of update ticks. Finished
 * tasks chain from 14 or 13 (consume a dish) to 20 or 19, then to a task with id -1, advancing
 * tutorial hints along the way. Keys 1 and 3, through tasks 3 and 2, move to the park and garden
 * views. The base listener handles keys and menu events before this class does.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.Gfx;
import com.game.Point;
import com.game.ScrollBackground;
import com.ixritia.cooldown.CooldownRegistry;
import com.ixritia.kitchen.Interactive;
import com.ixritia.kitchen.SaveManager;
import com.ixritia.kitchen.ScheduledTask;
import com.ixritia.kitchen.TaskCallback;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.Menu;
import com.ixritia.menu.MenuDialog;
import com.ixritia.menu.MenuFoodFull;
import com.ixritia.menu.MenuFridge;
import com.ixritia.menu.MenuVisitShop;
import com.ixritia.menu.MenuWaterFull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The kitchen game screen.
 */
public final class KitchenView extends Listener implements Interactive , TaskCallback {
	private ScrollBackground bowls;
	private int tapSize;
	private int waterCountdown = 0;

	private static int[][] anchors	= { { 0 , 0 } , { -300 , -300 } , { 42 , 96 } , { 155 , 94 } };


	public final void init() {
		super.init();
		setAnchors( anchors );
		tapSize = Gfx.getImageHeight( 20 );
		bowls = new ScrollBackground();
		bowls.setPosition( getBowlsPosition() );
	}


	public final boolean handleKey( int type , int code , int gameAction ) {
		// The base listener gets the key first, and the digit shortcuts are checked only if it
		// declines it.
		if ( super.handleKey( type , code , gameAction ) )
			return true;
		
		if ( type == 0 ) {
			if ( code == Canvas.KEY_NUM1 ) {
				onTaskDone( 3 );
				return true;
			}
			else if ( code == Canvas.KEY_NUM3 ) {
				onTaskDone( 2 );
				return true;
			}
		}

		return false;
	}
	

	public final void render( Graphics g ) {
		g.setClip( 0 , 0 , 240 , 320 );		
		Gfx.drawImageAnchored( g , 16 , 0 , 0 );

		// The bowls
		bowls.draw( g );
		if ( waterCountdown > 0 ) {
			// With tapSize 20, an odd count draws the sheet at x 91 and an even one at x 111, so
			// the clip shows its third or second cell.
			g.setClip( 131 , 79 , tapSize , tapSize );
			// The tap image is clipped to one cell and shifted by one or two cell widths on odd
			// or even ticks, so it flickers.
			Gfx.drawImageAnchored( g , 20 , 131 - ( waterCountdown % 2 == 1 ? tapSize << 1 : tapSize ) , 79 );
		}
		
		// The player
		GameMidlet.sprite.render( g );
		
		super.render( g );
	}


	public final void update() {
		super.update();
		
		if ( waterCountdown > 0 ) {
			// The dish appears only on the tick the count goes from 1 to 0, so the 15 set by
			// onAction gives the drink after 15 updates.
			waterCountdown--;
			// When the water countdown ends, dish 25 fills the second dish slot.
			if ( waterCountdown == 0 )
				SaveManager.dishTwo = new CooldownRegistry( 25 );
		}
	}
	

	public final String toString() { return "view Kitchen"; }
	
	public final int getLayer() { return 0; }


	public final boolean isInBounds( Point p ) {
		Point backgroundOrigin = GameMidlet.sprite.getOrigin();
		if ( !Gfx.isBetween( 160 , 320 - Gfx.imageHeight - backgroundOrigin.y , p.y ) )
			return false;
		if ( !Gfx.isBetween( 0 , 240 - backgroundOrigin.x , p.x ) )
			return false;
		int bowlsX = getBowlsPosition().x;
		int bowlsY = getBowlsPosition().y - backgroundOrigin.y;
		int boundY = 320;
		int boundX = 240;

		Point playerPos = GameMidlet.sprite.getPlayerPosition();
		boolean playerCollision = ( playerPos.x >= bowlsX && playerPos.x < boundX && playerPos.y >= bowlsY && playerPos.y < boundY );
		if ( playerCollision )
			return true;
		return true;
	}


	/**
	 * The bowls sit 2.5 widths from the right edge and 1.5 heights above the bottom bar; 40x30
	 * bowls give x 140 and y 275 minus imageHeight. Multiplying before dividing keeps the half.
	 */
	public final Point getBowlsPosition() { return new Point( 240 - bowls.getSize().x * 5 / 2 , 320 - Gfx.imageHeight - bowls.getSize().y * 3 / 2 ); }
	public final int getBowlWidth() { return bowls.getSize().x; }


	public final void handleEvent( Menu menu ) {
		super.handleEvent( menu );

		if ( menu instanceof MenuFridge ) {
			MenuFridge fridge = ( MenuFridge ) menu;
			if ( fridge.getAction() == 1 ) {
				closeMenu();
				return;
			}
			//on cherche un fruit en fonction du type
			CooldownRegistry dish = null;
			// Fridge choices 1 to 5 map to dish indices 22, 23, 24, 26 and 27; in this view 25
			// comes only from the tap.
			switch( fridge.getDish() ) {
				case 1:
					dish = new CooldownRegistry( 22 );
					break;
				case 2:
					dish = new CooldownRegistry( 23 );
					break;
				case 3:
					dish = new CooldownRegistry( 24 );
					break;
				case 4:
					dish = new CooldownRegistry( 26 );
					break;
				case 5:
					dish = new CooldownRegistry( 27 );
					break;
			}

			// Drinks go in dishTwo, all others in dishOne; a full slot opens the
			// matching "full" dialog.
			boolean isDrink = dish.isDrink();
			if ( ( isDrink ? SaveManager.dishTwo : SaveManager.dishOne ) != null ) {
				if ( !dish.isDrink() )
					openMenu( new MenuFoodFull( this ) );
				else
					openMenu( new MenuWaterFull( this ) );
			} else {
				// A dish in stock fills its slot, takes one from the stored count, is saved at
				// once and closes the menu; without stock the shop offer opens instead.
				if ( dish.hasRemaining() ) {
					if ( dish.isDrink() ) {
						SaveManager.dishTwo = dish;
					} else
						SaveManager.dishOne = dish;
					CooldownRegistry.addRemaining( dish.getIndex() , -1 );
					SaveManager.save();
					closeMenu();
				} else
					openMenu( new MenuVisitShop( this , dish ) );
			}
		} else if ( menu instanceof MenuVisitShop ) {
			MenuVisitShop visitShop = ( MenuVisitShop ) menu;
			// Choice 0 goes to the lobby and choice 1 back to the fridge; any other choice leaves
			// the menu open.
			if ( visitShop.getChoice() == 0 )
				new Lobby( 0 );
			else if ( visitShop.getChoice() == 1 )
			// re-open menu food
				openMenu( new MenuFridge( this ) );
		} else if ( menu instanceof MenuFoodFull || menu instanceof MenuWaterFull ) {
			MenuDialog fullDialog = ( MenuDialog ) menu;
			if ( fullDialog.getChoice() == 0 )
				closeMenu();
		}
	}
	
	
	public final void onAction( int id ) {
		switch( id ) {
			case 0:
				// Action 0 flips the inherited mode between 0 and 1, and any other value becomes
				// 0.
				if ( mode == 0 )
					mode = 1;
				else
					mode = 0;
				break;
			case 1:
				break;
			case 2:
				openMenu( new MenuFridge( this ) );
				if ( HintMenu.isStage( 5 ) ) advanceHint();
				break;
			case 3:
				// The tap starts only when the drink slot is empty; pressing again restarts the
				// countdown.
				if ( SaveManager.dishTwo != null )
					openMenu( new MenuWaterFull( this ) );
				else
					waterCountdown = 15;
				break;
		}
	}
	

	public final void onDismiss( int id ) {
		super.onDismiss( id );
	}
	
	
	public final boolean isInteractive() { return true; }


	public final void onTaskDone( int task ) {
		// Finishing a dish schedules a 2000 ms follow-up task at the origin with mode 8, then
		// activates the dish before clearing its slot; 14 serves the food slot and 13 the drink
		// slot.
		if ( task == 14 ) {
			GameMidlet.sprite.addTask( new ScheduledTask( this , 20 , 2000 , new Point( 0 , 0 ) , 8 ) );
			SaveManager.dishOne.activate();
			SaveManager.dishOne = null;
		} else if ( task == 13 ) {
			GameMidlet.sprite.addTask( new ScheduledTask( this , 19 , 2000 , new Point( 0 , 0 ) , 8 ) );
			SaveManager.dishTwo.activate();
			SaveManager.dishTwo = null;
		} else if ( task == 20 || task == 19 ) {
			// Both follow-ups schedule a final task with id -1 at the screen centre; task 20
			// advances hint stage 6 and task 19 stage 7.
			GameMidlet.sprite.addTask( new ScheduledTask( this , -1 , 2000 , new Point( 120 , 160 ) , 3 ) );
			if ( task == 20 ) {
				if ( HintMenu.isStage( 6 ) ) advanceHint();
			}
			if ( task == 19 ) {
				if ( HintMenu.isStage( 7 ) ) advanceHint();
			}
		} else if ( task == 3 ) {
			// Task 3 opens the park and advances its hint at stage 9; task 2 opens the garden.
			ParkView park = new ParkView();
			if ( HintMenu.isStage( 9 ) ) park.advanceHint();
		} else if ( task == 2 ) {
			new GardenView();
		}
	}
	
	
	public final void onEvent( int id ) {
		if ( id == 1 || id == 8 ) {
			// Events 1 and 8 stop here in dog states 0 and 1; in any other state they match none
			// of the lists below and reach the base handler.
			if ( dogState.getState() == 1 )
				return;
			else if ( dogState.getState() == 0 ) {
				advanceHint();
				return;
			}
		}
		
		if ( id == 2 || id == 3 || id == 4 ) {
			advanceHint();
		} else if ( id == 5 || id == 6 || id == 7 || id == 9 || id == 27 ) {
			dismissHint();
		} else
			super.onEvent( id );
	}

	
	/** Centre of the area where offline events spawn in this view. */
	public static Point defaultLeftSpot() { return new Point( 121 , 228 ); }
	

	/** Half extent of the area where offline events spawn in this view. */
	public static Point defaultRightSpot() { return new Point( 110 , 55 ); }


	public final Point getLeftSpot() { return defaultLeftSpot(); }

	public final Point getRightSpot() { return defaultRightSpot(); }

}
