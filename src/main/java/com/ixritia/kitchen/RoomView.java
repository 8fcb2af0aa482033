package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.Point;
import com.ixritia.ScreenDraw;
import com.ixritia.Sprite;
import com.ixritia.cat.Cat;
import com.ixritia.cat.Character;
import com.ixritia.cat.MovingSprite;
import com.ixritia.cat.Placeable;
import com.ixritia.cat.Reservation;
import com.ixritia.cat.SaveManager;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.Menu;
import com.ixritia.menu.BuyPromptDialog;
import com.ixritia.menu.ShelfMenu;
import com.ixritia.timers.Project;
import com.ixritia.timers.ScalingTimer;
import com.ixritia.timers.SixHourTimer;

import javax.microedition.lcdui.Graphics;

/**
 * Room scene with the cat's placement points. Only one scene is active at a time, because
 * constructing a Screen makes it the current one.
 */
public final class RoomView extends BaseScene implements Character, Placeable {
	// Layout table for this room
	private static int[][] spotTable = {
		{ 0, 0 },
		{ -300, -300 },
		{ 23, 125 },
		{ 51, 206 },
		{ 95, 157 },
		{ 212, 212 },
	};

	/**
	 * Null while no project is running. freeSlot sets it back to null once the project is
	 * finished or dropped.
	 */
	private MovingSprite activeTask; // animated sprite used for projects

	
	/**
	 * Spawn point of this room.
	 * @return spawn spot, valid only in this kind of room.
	 */
	public static Point getCenterSpot() {
		// A new Point is returned on each call, so callers can change it without affecting other
		// callers.
		return new Point(140, 255);
	}
	
	/** Home point of this room.
	 * @return home position, valid only in this kind of room. 
	 */
	public static Point getCornerSpot() {
		return new Point(90, 33);
	}

	public final boolean isModal() {
		return true;
	}

	public final void enter() {
		super.enter();

		// Runs after super.enter(), which releases unused images. The layout and sprites are
		// therefore set up after that release.
		loadLayout(spotTable);

		// Load the TV
		tv = new Sprite(
				28, 
				10,
				new Point(21, 56));
		// Load the fireplace
		fireplace = new Sprite(
				27, 
				10,
				new Point(54, 32));
	}

	public final boolean onKey(int keyState, int keyCode, int gameAction) {
		if(super.onKey(keyState, keyCode, gameAction)) {
			return true;
		}
		
		// Only key state 0 is handled here. Keys '2' and '3' go straight to the kitchen and outdoor
		// results of freeSlot.
		if(keyState == 0) {
			// Trigger obey results directly from keys
			if(keyCode == '2') {
				freeSlot(4);
				return true;
			}
			if(keyCode == '3') {
				freeSlot(2);
				return true;
			}	
		}

		return false;
	}

	public final void paint(Graphics g) {
		// Draw background
		g.setClip(0,0,240, 320);
		// Drawn first so that the items and the cat appear on top of the background.
		ScreenDraw.drawImageAnchored(g, 26, 0, 0);

		fireplace.draw(g, catSpot.posX, catSpot.posY, Graphics.TOP | Graphics.LEFT);
		
		
		ScreenDraw.setFullClip(g);
		// Only the highest project level among 9, 8 and 7 is drawn. The checks go from highest to
		// lowest, so a higher level hides the lower ones.
		if(Project.getLevel(9) > 0) {
			ScreenDraw.drawImage(g, 51, itemSpot.posX, itemSpot.posY, Graphics.BOTTOM | Graphics.LEFT);
		} else if(Project.getLevel(8) > 0) {
			ScreenDraw.drawImage(g, 50, itemSpot.posX, itemSpot.posY, Graphics.BOTTOM | Graphics.LEFT);
		} else if(Project.getLevel(7) > 0) {
			ScreenDraw.drawImage(g, 49, itemSpot.posX, itemSpot.posY, Graphics.BOTTOM | Graphics.LEFT);
		}
		
		ScreenDraw.setFullClip(g);		
		// Projects 21, 20 and 19 map to frames 2, 1 and 0 of the same image, again checking the
		// highest level first.
		if(Project.getLevel(21) > 0) {
			ScreenDraw.drawImageFrame(g, 28, displaySpot.posX, displaySpot.posY, ScreenDraw.offsetTable, 2, Graphics.TOP | Graphics.RIGHT);
		} else if(Project.getLevel(20) > 0) {
			ScreenDraw.drawImageFrame(g, 28, displaySpot.posX, displaySpot.posY, ScreenDraw.offsetTable, 1, Graphics.TOP | Graphics.RIGHT);
		} else if(Project.getLevel(19) > 0) {
			ScreenDraw.drawImageFrame(g, 28, displaySpot.posX, displaySpot.posY, ScreenDraw.offsetTable, 0, Graphics.TOP | Graphics.RIGHT);
		}
		
		if(activeTask != null) {
			activeTask.paint(g);
		}
		
		
		// The game layer and then the overlay are painted last, so they appear above all room
		// items.
		Game.instance.paint(g);
		super.paint(g);
	}

	public final void update() {
		super.update();
		tv.move();
		fireplace.move();
		if(activeTask != null) {
			activeTask.move();
		}
	}

	public final String toString() {
		return "view Room";
	}

	public final int getLevel() {
		return 2;
	}
	
	public final boolean contains(Point p) {
		// Allowed walking area of the room.
		Point off = Game.instance.getBounds();
		
		// The walkable band runs from y = 191 (250 - 59) to y = 298. x is tested after adding the
		// view offset.
		if(p.posY < 250 - 59) {
			return false;
		}
		
		if(p.posX + off.posX > 205) {
			return false;
		}
		
		if(p.posY > 298) {
			return false;
		}
		
		return true;

	}

	public final void onMenuChosen(Menu menu) {
		super.onMenuChosen(menu);

		if(menu instanceof ShelfMenu) {
			// Mode 1 only closes the menu and does not create a project.
			if(((ShelfMenu)menu).getCode() == 1) {
				closeSubScreen();
				return;
			}

			// Pick the project by menu choice:
			Project chosen = null;
			// Choices 1 to 6 map to the project with the same id, and choice 7 maps to project 31.
			// Any other choice leaves chosen null, and the next line then throws.
			switch(((ShelfMenu)menu).getChoice()) {
			case 1: chosen = new Project(1); break;
			case 2: chosen = new Project(2); break;
			case 3: chosen = new Project(3); break;
			case 4: chosen = new Project(4); break;
			case 5: chosen = new Project(5); break;
			case 6: chosen = new Project(6); break;
			case 7: chosen = new Project(31); break;
			}

			boolean moved = false;

			// A project that is not yet active opens its menu. An active one instead starts the
			// animated task and sends the cat to it.
			if(!chosen.isActive()) {
				openSubScreen(new BuyPromptDialog(this, chosen));
			} else {
				activeTask = new MovingSprite(chosen);				
				moved = true;
			}

			if(moved) {
				activeTask.setLooping(true);
				activeTask.setFrameDelay(10); 

				Game.instance.cancelObey();
				// The reservation sends the cat to the task sprite. Its arrival result, 11, is
				// handled in freeSlot.
				Reservation entrance = new Reservation(this, 11, 3000, activeTask.getPosition(), 11);
				Game.instance.addObey(entrance);

				closeSubScreen();
				Game.instance.needs.removeNeed(6);
			}
			return;
		}

		if(menu instanceof BuyPromptDialog) {
			BuyPromptDialog pm = (BuyPromptDialog) menu;
			if(pm.getChoice() == 0) {
				new ShopView(2);
				return;
			}
			if(pm.getChoice() == 1) {
				closeSubScreen();
				return;
			}
		}
	}

	/** 
	 * Handles a button selection of this room.
	 * @param index button id starting from 0.
	 */
	public final void onSelect(int index) {
		// Selections are ignored in game states 11 and 12.
		if(Game.instance.getObeyType() == 11 ||
		   Game.instance.getObeyType() == 12) {
			return;
		}

		switch(index) {
		case 0: // Toggle state
			// Toggles state between 0 and 1. Any value other than 0 becomes 0.
			if (state == 0) {
				state = 1;
			} else
				state = 0;
			return;
		case 1:
			return;
		case 2: // Open shelf menu
			openSubScreen(new ShelfMenu(this));
			if(HintMenu.isStage(13)) {
				showOverlay();
			}
			break;
		case 3: // Go to the hide spot
			Reservation corner = new Reservation(this, 6, 5000, hideSpot, 3);
			Game.instance.addObey(corner);
			if(HintMenu.isStage(17)) {
				showOverlay();
			}
			break;
		case 4:
			// Toggle play state, stopping animation if present
			if(fireplace.isPlaying()) {
				fireplace.stop();
				fireplace.setFrames(new int[] { 0 });
			} else {
				fireplace.setFrames(new int[] { 0, 1, 2 });
				fireplace.setFrameDelay(200);
				
				// Go to eat
				Reservation eat = new Reservation(this, -1, 5000, eatSpot, 2);
				Game.instance.addObey(eat);
				
				Game.instance.scalingTimers.addOrMerge(new ScalingTimer(7, 1));
				
				if(HintMenu.isStage(21)) {
					showOverlay();
				}

			}
			
			break;
		case 5: // Go to the sleep or play spot
			Reservation bed;
			// During a trial the cat goes to the play spot instead of the sleep spot.
			if(!SaveManager.trialActive) {
				bed = new Reservation(this, 5, 5000, sleepSpot, 2);
				Game.instance.addObey(bed);
			} else {
				bed = new Reservation(this, 5, 5000, playSpot, 2);
				Game.instance.addObey(bed);
			}
			if(HintMenu.isStage(19)) {
				showOverlay();
			}
			break;
		}
	}

	public final void onCareItem(int item) {
		super.onCareItem(item);
	}

	public final void freeSlot(int obeyResult) {
		// Results 5 and 6 schedule follow-up reservations. 2 and 4 switch scenes, and 11 and 12
		// drive the project walk. Any other value does nothing.
		if(obeyResult == 5) {
			Reservation jumpdelay = new Reservation(this, -1, 4000, new Point(300, 0), 21);
			Game.instance.addObey(jumpdelay);
			
			Game.instance.sixHourTimers.addOrMerge(new SixHourTimer(25, 0));

			return;
		}
		if(obeyResult == 6) {
			// When feature 5 is unlocked, the highest project built among 9, 8 and 7 is activated.
			// If none is built, nothing is activated.
			if(Game.instance.needs.hasNeed(5)) {
				Reservation jumpdelay = new Reservation(this, -1, 10000, new Point(0, 0), 10);
				Game.instance.addObey(jumpdelay);

				Game.instance.needs.removeNeed(5);
				
				Project what = null;
				if(Project.getLevel(9) > 0) {
					what = new Project(9);
				} else if(Project.getLevel(8) > 0) {
					what = new Project(8);
				} else if(Project.getLevel(7) > 0) {
					what = new Project(7);
				}
				
				if(what != null) {
					what.activate();
				}
			} else {
				Reservation jumpdelay = new Reservation(this, -1, 2000, new Point(0, 0), 7);
				Game.instance.addObey(jumpdelay);
			}
			
			return;
		}

		// Open outdoor scene, replacing current one.
		if(obeyResult == 2) {
			// Constructing the scene makes it the active screen, so the reference is needed only
			// to show the overlay.
			OutdoorScene view = new OutdoorScene();
			if(HintMenu.isStage(23)) {
				view.showOverlay();
			}
			return;
		}		

		// Open kitchen scene.
		if(obeyResult == 4) {
			new KitchenView();
			return;
		}		

		if(obeyResult == 11) {
			// Project not done yet: finish it and leave.
			if(activeTask != null && activeTask.getSource().isToy() == false) {
				activeTask.getSource().activate();
				Reservation r = new Reservation(this, 12, 3000, activeTask.getPosition(), Cat.randomInt(2) > 0 ? 14 : 15);
				Game.instance.addObey(r);
				activeTask = null;
				return;
			}

			if(activeTask == null || !activeTask.isActive()) {
				// No active task
				if(activeTask != null) {
					activeTask.getSource().activate();
				}
				activeTask = null;
				if(HintMenu.isStage(14)) {
					showOverlay();
				}
				return;
			}

			// The task moves, and the cat is then sent to the side of the view where the task's
			// target lies.
			activeTask.updateVelocity();
			boolean isRight = activeTask.getTarget().posX >= Game.instance.getPosition().posX;
		
			Reservation r = new Reservation(this, 12, 1000, new Point(0, 0), isRight ? 4 : 5);
			Game.instance.addObey(r);
			return;
		}
		
		if(obeyResult == 12) {
			// Walk next to the active item.
			if(activeTask != null) {
				Point t = activeTask.getPosition();
				Point me = Game.instance.getPosition();
				
				// The target is a third of the sprite's height above the task position. For
				// example, with t.y = 200 and height 60, the target y is 180.
				Point target = new Point(0, t.posY - activeTask.getHeight()/3);
				if(me.posX > t.posX) {
					// Go to the right of item
					target.posX = t.posX + activeTask.getWidth();
				} else {
					// Go to the left of the item
					target.posX = t.posX - Game.instance.getBounds().posX;
				}
				
				Reservation r = new Reservation(this, 11, 3000, target, 11);
				Game.instance.addObey(r);
			}
			
			return;
		}
	}
	
	public final void onCommand(int command) {
		if(command == 22) {
			// With command 22, result 1 keeps the overlay unchanged and result 0 shows it again.
			if(overlay.getResult() == 1) {
				return;
			}
			if(overlay.getResult() == 0) {
				showOverlay();
				return;
			}
		}

		if(command == 12 ||
				command == 15 ||
				command == 16 ||
				command == 18 ||
				command == 20) {
			showOverlay();
			return;
		}

		if(command == 13 ||
				command == 14 ||
				command == 19 ||
				command == 17 ||
				command == 21 ||
				command == 23) {
			hideOverlay();
			return;
		}

		super.onCommand(command);
	}

	/**
	 * These fields are created in enter() and are null before it runs, so paint and update must
	 * not be called first.
	 */
	private Sprite tv;
	private Sprite fireplace;
	
	private Point itemSpot = new Point(22, 215);
	private Point catSpot = new Point(69, 140);
	private Point displaySpot = new Point(229, 168);
	private Point sleepSpot = new Point(158, 270);
	private Point playSpot = new Point(165, 265);
	private Point eatSpot = new Point(93, 204);
	private Point hideSpot = new Point(34, 205);

	public final Point getSpawnPoint() {
		return RoomView.getCenterSpot();
	}

	public final Point getHomePoint() {
		return RoomView.getCornerSpot();
	}
}
