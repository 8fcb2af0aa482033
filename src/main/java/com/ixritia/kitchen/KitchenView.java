package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.Grid;
import com.ixritia.Point;
import com.ixritia.ScreenDraw;
import com.ixritia.cat.Character;
import com.ixritia.cat.Placeable;
import com.ixritia.cat.Reservation;
import com.ixritia.cat.SaveManager;
import com.ixritia.menu.BusyDialog;
import com.ixritia.menu.BuyPromptDialog;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.KitchenMenu;
import com.ixritia.menu.Menu;
import com.ixritia.menu.MenuBase;
import com.ixritia.menu.SpecialBusyDialog;
import com.ixritia.timers.Project;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Kitchen scene.
 */

public final class KitchenView extends BaseScene implements Character, Placeable {
	private int iconSize;
	private int countdown = 0;
	private Grid grid;
	
	/**
	 * Each row is an {x, y} pair handed to loadLayout on entry; the {-300, -300} row lies far
	 * outside the 240x320 screen.
	 */
	private static int[][] spawnPoints = {
			{0, 0}, 
			{-300, -300}, 
			{42, 96}, 
			{145, 99}, 
			{207, 198}
	};
	
	private static Point catPos = new Point(182, 203);
	public static final Point litterSpot = new Point(165, 194);
	// Used instead of litterSpot while trialActive is set
	public static final Point litterSpotAlt = new Point(185, 194);
	private static Point timerAnchor = new Point(130, 87);

	/*
	 * Method called on transition into view.
	 */
	public void enter() {
		super.enter();
		
		loadLayout(spawnPoints);
		iconSize = ScreenDraw.getImageHeight(20);
		// The grid is rebuilt on every entry and must exist before getCenter runs, because
		// getCenter reads grid.getSize().
		grid = new Grid();
		grid.setPosition(getCenter());
	}
	
	/* 
	 * Event handler called on key presses.
	 */
	public boolean onKey(int type, int key, int gameAction) {
		if (super.onKey(type, key, gameAction)) {
			return true;
		}
		
		if (type == 0) {
			if (key == Canvas.KEY_NUM1) {
				freeSlot(3);
				return true;
			}
			if (key == Canvas.KEY_NUM3) {
				freeSlot(2);
				return true;
			}
		}
		return false;
	}
	
	public void paint(Graphics g) {
		// Draw kitchen background
		g.setClip(0, 0, 240, 320);
		
		ScreenDraw.drawImageAnchored(g, 16, 0, 0);
		
		grid.paint(g);
		
		// Blink the icon while the countdown runs
		if (countdown > 0) {
			g.setClip(timerAnchor.posX, timerAnchor.posY, iconSize, iconSize);
			// The clip is one icon square, so shifting the image left by iconSize on odd countdown
			// values shows its second frame and makes the icon blink each tick.
			ScreenDraw.drawImageAnchored(g, 20, timerAnchor.posX - (countdown % 2 == 1 ? iconSize : 0), timerAnchor.posY);
		}
		
		// Only the first level above zero among types 24, 23 and 22 is checked, so the frame is
		// drawn at most once.
		if (Project.getLevel(24) > 0) { 
			ScreenDraw.drawImageFrame(g, 58, catPos.posX, catPos.posY, ScreenDraw.spanTable, 0, 36);
		}
		else if (Project.getLevel(23) > 0) {
			ScreenDraw.drawImageFrame(g, 58, catPos.posX, catPos.posY, ScreenDraw.spanTable, 0, 36);
		}
		else if (Project.getLevel(22) > 0) {
			ScreenDraw.drawImageFrame(g, 58, catPos.posX, catPos.posY, ScreenDraw.spanTable, 0, 36);
		}
		
		Game.instance.paint(g);
		
		super.paint(g);
	}
	
	/*
	 * Update method is called every frame to handle animation.
	 */
	public void update() {
		super.update();
		
		if (countdown > 0) {
			countdown--;
			
			// when the countdown expires
			if (countdown == 0) {
				// The slot is filled only as the countdown reaches zero; onSelect case 3 starts it
				// at 15 only when waterBowl was empty.
				SaveManager.waterBowl = new Project(13);
			}	
		}
	}
	
	/*
	 * Returns name of view.
	 */
	public String toString() {
		return "view Kitchen";
	}
	
	/*
	 * The kitchen always reports level 0.
	 */
	public int getLevel() {
		return 0;
	}
	
	/*
	 * Checks whether a cat placed at the given top-left point stays inside the kitchen floor.
	 */
	public boolean contains(Point topleft) {
		Point size = Game.instance.getBounds();
		// Top border
		if (topleft.posY < 185) {
			return false;
		}
		// Right border
		if (topleft.posX + size.posX > 240) {
			return false;
		}
		// Bottom border
		if (topleft.posY > 298) {
			return false;
		}
		return true;
	}
	
	/*
	 * Returns the position of the grid.
	 */
	public Point getCenter() {
		// For example, a grid 20 wide and 10 high with an imageHeight of 40 gives (240 - 50, 320 -
		// 40 - 15) = (190, 265).
		return new Point(240 - grid.getSize().posX * 5/2, 320 - ScreenDraw.imageHeight - grid.getSize().posY * 3/2);
	}
	
	/*
	 * Returns the width of the grid.
	 */
	public int getGridWidth() {
		return grid.getSize().posX;
	}

	/*
	 * Event handler for Kitchen menu choices.
	 */
	public void onMenuChosen(Menu menu) {
		super.onMenuChosen(menu);
		
		// The kitchen menu with all project options is opened.
		if (menu instanceof KitchenMenu) {
			KitchenMenu m = (KitchenMenu) menu;
			if (m.getCode() == 1) {
				closeSubScreen();
			} else {
				Project project = null;
				// Choices outside 1 to 6 leave project null, and the isDrink call below then
				// throws.
				switch(m.getChoice()) {
				case 1:
					project = new Project(10);
					break;
				case 2:
					project = new Project(11);
					break;
				case 3:
					project = new Project(32);
					break;
				case 4:
					project = new Project(12);
					break;
				case 5:
					project = new Project(14);
					break;
				case 6:
					project = new Project(15);
					break;
				}
				
				// Drinks use the right slot, all others the left one; show a dialog if it is taken
				if ((project.isDrink() ? SaveManager.waterBowl : SaveManager.foodBowl) != null) {
					if (project.isDrink()) {
						openSubScreen(new SpecialBusyDialog(this));
					} else {
						openSubScreen(new BusyDialog(this));
					}
					return;
				}
				
				// if activatable, do so
				if (project.isActive()) {
					if (project.isDrink()) {
						SaveManager.waterBowl = project;
					} else {
						SaveManager.foodBowl = project;
					}
					// The level is taken away only once the project fills a slot, and the save
					// runs after both changes so they are stored together.
					Project.addLevel(project.getType(), -1);
					SaveManager.save();
					closeSubScreen();
					return;
				}
				
				// else offer to buy it
				openSubScreen(new BuyPromptDialog(this, project));
			}
			return;
		}
		
		// The buy prompt is opened.
		if (menu instanceof BuyPromptDialog) {
			BuyPromptDialog m = (BuyPromptDialog) menu;
			if (m.getChoice() == 0) {
				// The new ShopView opens on its project panel (forceId 0).
				new ShopView(0);
			} else if (m.getChoice() == 1) {
				openSubScreen(new KitchenMenu(this));				
			}
			return;
		}
		
		if (menu instanceof BusyDialog || menu instanceof SpecialBusyDialog) {
			MenuBase m = (MenuBase) menu;
			// Close either of the slot-taken dialogs.
			if (m.getChoice() == 0) {
				closeSubScreen();
			}
		}
	}

	/*
	 * Event handler for main Kitchen menu choices.
	 */
	public void onSelect(int i) {
		switch (i) {
		case 0:
			// Case 0 switches state between 0 and 1.
			if (state == 0) {
				state = 1;
			} else {
				state = 0;
			}
			break;
		case 1:
			break;
		case 2:
			openSubScreen(new KitchenMenu(this));
			if (HintMenu.isStage(5)) {
				showOverlay();
			}
			break;
		case 3:
			if (SaveManager.waterBowl != null) {
				openSubScreen(new SpecialBusyDialog(this));
			} else {
				countdown = 15;
			}
			break;
		case 4:
			Reservation reservation;
			// The same reservation goes to litterSpotAlt instead of litterSpot while trialActive is
			// set.
			if (!SaveManager.trialActive) {
				reservation = new Reservation(this,
						23, 5000, litterSpot, 2);
			} else {
				reservation = new Reservation(this,
						23, 5000, litterSpotAlt, 2);
			}
			Game.instance.addObey(reservation);
			break;
		}
	}
	
	/*
	 * Care bar items are handled by BaseScene.
	 */
	public void onCareItem(int item) {
		super.onCareItem(item);
	}
	
	/*
	 * The kitchen is always modal.
	 */
	public boolean isModal() {
		return true;
	}
	
	
	/*
	 * Called to handle completed cat tasks.
	 */
	public void freeSlot(int timerId) {
		Reservation reservation;
		
		// Timers 14 and 13 assume their slot still holds a project; they activate it and then
		// clear the slot so a new project can start there.
		if (timerId == 14) {
			reservation = new Reservation(this,
			20, 2000, new Point(0, 0), 8);
			Game.instance.addObey(reservation);
			SaveManager.foodBowl.activate();
			SaveManager.foodBowl = null;
			
		} else if (timerId == 13) {
			reservation = new Reservation(this,
			19, 2000, new Point(0, 0), 8);
			Game.instance.addObey(reservation);
			SaveManager.waterBowl.activate();
			SaveManager.waterBowl = null;
		
		} else if (timerId == 19 || timerId == 20) {
			reservation = new Reservation(this,
			-1, 2000, new Point(146, 230), 3);
			Game.instance.addObey(reservation);
			if (timerId == 20 && HintMenu.isStage(6)) {
				showOverlay();
			}
			if (timerId == 19 && HintMenu.isStage(7)) {
				showOverlay();
			}
			
		} else if (timerId == 23) {
			reservation = new Reservation(this,
			24, 2000, new Point(300, 0), 0);
			Game.instance.addObey(reservation);
			// Each completion of timer 23 opens only the first closed track, 0 before 1.
			if (Game.instance.needs.hasNeed(0)) {
				Game.instance.needs.removeNeed(0);
			} else if (Game.instance.needs.hasNeed(1)) {
				Game.instance.needs.removeNeed(1);
			}
		} else if (timerId == 24) {
			reservation = new Reservation(this,
			-1, 2000, new Point(300, 0), 22);
			Game.instance.addObey(reservation);
			if (HintMenu.isStage(9)) {
				showOverlay();
			}
		} else if (timerId == 3) {
			RoomView room = new RoomView();
			if (HintMenu.isStage(11)) {
				room.showOverlay();
			}
		} else if (timerId == 2) {
			new OutdoorScene();
		}
	}
	
	/*
	 * Command handler for hint buttons.
	 */
	public void onCommand(int command) {
			if (command == 1 || command == 10 || command == 8) {
				// When ShowView.enter() is not 0, these commands fall through to super.onCommand.
				if (overlay.getResult() == 0) {
					showOverlay();
					return;	
				}
			}
			
			if (command == 2 || command == 3 || command == 4) {
				showOverlay();
				return;	
			}
			
			if (command == 5 || command == 6 || command == 7 || 
					command == 11 || command == 9) {
				hideOverlay();
				return;
			}
		
		super.onCommand(command);
	}

	
	/*
	 * Returns the position the cat spawns from.
	 */
	public Point getSpawnPoint() {
		// Spawn and home points come from the static spot methods, not from litterSpot, and a new
		// Point is made on each call.
		return KitchenView.getFeedSpot();
	}
	
	/*
	 * Returns the position the cat goes to after completing something.
	 */
	public Point getHomePoint() {
		return KitchenView.getServeSpot();
	}
	
	/*
	 * Returns position where cats are fed.
	 */
	public static Point getFeedSpot() {
		return new Point(121, 228);
	}
	
	/*
	 * Returns the position cats serve at
	 */
	public static Point getServeSpot() {
		return new Point(110, 55);
	}
	
}
