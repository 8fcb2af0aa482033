/*
 * Shows the location map and lets the player pick where to go. enter shifts the fixed map points
 * down by the margin that centers image 40 and hands them to a MapSelector, which reports a pick
 * back through onSelect. A pick either builds a new scene, which becomes the active screen because
 * every Screen constructor activates itself, or opens the contest dialog held in activeDialog.
 * While that dialog exists it is painted in place of the selector and takes keys before it. Its
 * results arrive in onMenuChosen, which can chain further dialogs.
 */
package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.ScreenDraw;
import com.ixritia.cat.Cat;
import com.ixritia.cat.SaveManager;
import com.ixritia.menu.ConfirmMenu;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.IntListener;
import com.ixritia.menu.Menu;
import com.ixritia.menu.MenuListener;
import com.ixritia.menu.MapSelector;
import com.ixritia.menu.NoMoneyMenu;
import com.ixritia.menu.ContestMenu;
import com.ixritia.menu.SmartCatInMenu;

import javax.microedition.lcdui.Graphics;

/**
 * Map screen for choosing a location.
 */
public final class MapView extends Screen implements MenuListener, IntListener {
	/**
	 * Only its runtime type is used in this class: the '#' key builds a fresh screen of the same
	 * kind, and this instance is not reused.
	 */
	private Screen returnScreen; // screen recreated by the '#' key
	private int[][] locations = new int[][] {
		new int[] { 56, 44 } ,
		new int[] { 139, 59 } ,
		new int[] { 102, 145 } ,
		new int[] { 57, 166 } ,
	};
	private MapSelector mapMenu;
	private Menu activeDialog;
	
	/*
	 * @see com.ixritia.kitchen.Screen#enter()
	 */
	public final void enter() {
		super.enter();

		// Fix absolute positions, considering image height.
		int offset = (320 - ScreenDraw.getImageHeight(40)) / 2;
		for(int i=0; i<locations.length; i++) {
			// Worked example: if image 40 is 200 pixels tall, offset is (320 - 200) / 2 = 60, so
			// the first point moves from (56, 44) to (56, 104), the same top y that paint draws
			// the map at.
			locations[i][1] += offset;
		}
		
		mapMenu = new MapSelector(this, locations);
		
		// Start from the first location.
		mapMenu.setIndex(0);		
	}
	
	public final void setReturnScreen(Screen screen) {
		returnScreen = screen;
	}

	/*
	 * @see com.ixritia.kitchen.Screen#isModal()
	 */
	public final boolean isModal() {
		return false;
	}
	
	/*
	 * @see com.ixritia.kitchen.Screen#onKey(int, int, int)
	 */
	public final boolean onKey(int keyState, int keyCode, int gameAction) {
		if(super.onKey(keyState, keyCode, gameAction)) {
			return true;
		}

		if(gameAction == Game.selectKey && keyState == 0) {
			// A finished dialog sees the select key first. Only if it declines does the confirm
			// key open the main menu.
			if(activeDialog != null && activeDialog.isDone()) {
				if(activeDialog.handleKey(keyState, keyCode, gameAction)) {
					return true;
				}
			}
	
			if(Game.isConfirmKey(keyCode)) {
				// Open main menu
				new MenuView();
				return true; 
			}
	
			// Check for escape key
			if(Game.isCancelKey(keyCode)) {
				// Don't allow to go out of the game.
				return true;
			}
		}

		
		// Keys left over go to an open dialog before the map selector, so while a dialog is shown
		// the arrow keys drive it and not the map.
		if(activeDialog != null) {
			if(activeDialog.handleKey(keyState, keyCode, gameAction)) {
				return true;
			}
		}

		if(mapMenu.handleKey(keyState, gameAction)) {
			return true;
		}

		// Handle debug actions
		if(keyState == 0) {
			if(keyCode == '#') {
				// Each branch builds a new screen of the return screen's kind. The kitchen and
				// garden branches also clear the cat's queued obeys first.
				if(returnScreen instanceof KitchenView) {
					if(Game.instance != null) {
						Game.instance.clearObeys();
					}
					new KitchenView();
					return true;
				}
				
				if(returnScreen instanceof RoomView) {
					new RoomView();
					return true;
				}
				
				if(returnScreen instanceof OutdoorScene) {
					if(Game.instance != null) {
						Game.instance.clearObeys();
					}
					new OutdoorScene();
					return true;
				}
				
				if(returnScreen instanceof ShopView) {
					new ShopView();
					return true;
				}
			}
		}

		return false;
	}
	
	public final void paint(Graphics g) {
		// Draw background
		ScreenDraw.setFullClip(g);
		
		int y = 160 - ScreenDraw.getImageHeight(40) / 2;
		ScreenDraw.drawImageAnchored(g, 1, 0, 0);
		ScreenDraw.drawImage(g, 40, 120, y, Graphics.TOP | Graphics.HCENTER);
		if(activeDialog != null) {
			activeDialog.paint(g);
		} else {
			mapMenu.paint(g);
			ScreenDraw.drawBottomLabel(g, 10, 2);	
		}

		// Location name
		switch(mapMenu.getIndex()) {
		case 0: // Shop
			ScreenDraw.drawText(g, "Магазин", 120, 280, Graphics.TOP | Graphics.HCENTER);
			break;
		case 1:
			ScreenDraw.drawText(g, "Выставка", 120, 280, Graphics.TOP | Graphics.HCENTER);
			break;
		case 2: // Home
			ScreenDraw.drawText(g, "Дом", 120, 280, Graphics.TOP | Graphics.HCENTER);
			break;
		case 3: // Garden
			ScreenDraw.drawText(g, "Сад", 120, 280, Graphics.TOP | Graphics.HCENTER);
			break;
		}

		super.paint(g);
	}

	/*
	 * @see com.ixritia.kitchen.Screen#update()
	 */
	public final void update() {
	}

	/*
	 * @see com.ixritia.kitchen.Screen#toString()
	 */
	public final String toString() {
		return "ViewMap";
	}
	
	/** 
	 * Handles selection of a map location.
	 * @param index location id starting from 0.
	 */
	public final void onSelect(int index) {
		if(Game.instance != null) {
			Game.instance.clearObeys();
		}
		
		// Index 1 keeps this screen and opens the contest dialog. The other indices construct a
		// new scene, which replaces this one, and show its hint when the matching stage is on.
		switch(index) {
		case 0: 
			// Shop
			ShopView view = new ShopView();
			if(HintMenu.isStage(40)) {
				view.showOverlay();
			}
			break;
		case 1:
			activeDialog = new ContestMenu(this);
			if(HintMenu.isStage(47)) {
				showOverlay();
			}
			break;
		case 2:
			// Home: kitchen or room.
			Screen catView;
			if(Cat.randomInt(2) > 0) {
				catView = new KitchenView();
			} else {
				catView = new RoomView();
			}

			if(HintMenu.isStage(49)) {
				catView.showOverlay();
			}
			break;
		case 3: // Garden
			OutdoorScene outdoor = new OutdoorScene();
			if(HintMenu.isStage(49)) {
				outdoor.showOverlay();
			}
			break;
		}
	}

	/*
	 * @see com.ixritia.menu.MenuListener#onMenuChosen(com.ixritia.menu.Menu)
	 */
	public final void onMenuChosen(Menu menu) {
		if(menu instanceof ConfirmMenu) {
			// Choice 0 of a confirm dialog only closes it, returning control to the map selector.
			if(((ConfirmMenu)menu).getChoice() == 0) {
				activeDialog = null;
			}
		}
		
		if(menu instanceof NoMoneyMenu) {
			if(((NoMoneyMenu)menu).getChoice() == 0) {
				MapView view = new MapView();
				if(HintMenu.isStage(48)) {
					view.showOverlay();
				}
				return;
			}
		}

		if(menu instanceof SmartCatInMenu) {
			if(((SmartCatInMenu)menu).getChoice() == 0) {
				// Costs 10
				if(SaveManager.saveVersion >= 10) {
					// Example: 25 becomes 15, then the paused flag is set and saved before
					// ResultView takes over. With 7, the dialog is replaced by NoMoneyMenu and
					// nothing is deducted.
					SaveManager.saveVersion-= 10;
					
					SaveManager.paused = true;
					SaveManager.save();
					
					activeDialog = null;
					new ResultView();
				} else {
					activeDialog = new NoMoneyMenu(this);
				}
			} else if(((SmartCatInMenu)menu).getChoice() == 1) {
				activeDialog = null;
			}
		}
		
		if(menu instanceof ContestMenu) {
			int choice = ((ContestMenu)menu).getChoice();
			
			// Choices 1 and 3 open contest screens, 2 chains to SmartCatInMenu, and 4 closes the
			// dialog. Any other choice leaves the dialog open.
			switch(choice) {
			case 1:
				activeDialog = null;
				new ShowView();
				return;
			case 2:
				activeDialog = new SmartCatInMenu(this);
				return;
			case 3:
				activeDialog = null;
				new AgileCatView();
				return;
			case 4:
				activeDialog = null;
				return;
			}
		}
		
	}

	/*
	 * @see com.ixritia.kitchen.Screen#onCommand(int)
	 */
	public final void onCommand(int action) {
		// Command 46 shows the hint overlay. Commands 40, 47, 48 and 49, the stages checked in
		// onSelect and onMenuChosen, hide it.
		if(action == 46) {
			showOverlay();
			return;
		}

		if(action == 40 ||
				action == 47 ||
				action == 49 ||
				action == 48) {
			hideOverlay();
		}
	}
}
