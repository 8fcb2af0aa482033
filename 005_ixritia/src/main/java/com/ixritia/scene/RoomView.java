/*
 * Runs the room scene. It draws the background, two animated sprites, an image chosen by item
 * counts, the pet and an optional item activity, and hide advances the sprites and activity. Timer
 * modes and keys start PetActions; onObeyComplete handles each finished action by chaining
 * another, using an item, or switching to KitchenView or CookingTask. Item choice and missing-item
 * dialogs flow through onMessage. onEvent enters or exits the view for fixed event numbers and
 * passes the rest to the base class.
 */
package com.ixritia.scene;

import com.ixritia.AnimatedSprite;
import com.ixritia.App;
import com.ixritia.Point;
import com.ixritia.ScreenRenderer;
import com.ixritia.game.ActionCallback;
import com.ixritia.game.ItemActivity;
import com.ixritia.game.Pet;
import com.ixritia.game.PetAction;
import com.ixritia.menu.Chance;
import com.ixritia.menu.Dialog;
import com.ixritia.menu.ItemChoiceDialog;
import com.ixritia.menu.MissingItemDialog;
import com.ixritia.model.EnergyLevel;
import com.ixritia.model.Item;
import com.ixritia.model.SatietyLevel;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Animated room
 */
public final class RoomView extends BaseView implements ActionCallback {
	
	/**
	 * Handed to the base view in update; each entry is an {x, y} pair.
	 */
	private static int[][] spawnPoints = new int[][] {{0, 0}, {-200, -200}, {25, 77}, {23, 142}, {85, 107}, {166, 119}};

	private AnimatedSprite leftPet;
	
	private AnimatedSprite rightPet;
	
	/**
	 * Activity of the pet, null if there is none.
	 */
	private ItemActivity activity;
	
	/**
	 * Top-left position of the image chosen from item counts 21, 20 and 19.
	 */
	private Point dogPos = new Point(3, 136);
	
	
	private static final Point timerActionSpot = new Point( 12, 114);

	private static final Point leftPetSpot = new Point(155, 91);
	
	private static final Point leftPetActionSpot = new Point(130, 140);
	
	private static final Point rightPetSpot = new Point(50, 84);
	
	private static final Point rightPetActionSpot = new Point(75, 143);
	
	public final void update() {
		super.update();
		
		setSpawnPoints(spawnPoints);
		
		// The sprites are replaced by new objects on each update.
		leftPet = new AnimatedSprite(28, 10, new Point(21, 56));
		rightPet = new AnimatedSprite(27, 10, new Point(70, 37));
	}

	public final boolean handleKey(int keyStatus, int keyCode, int action) {
		
		boolean handled = super.handleKey(keyStatus, keyCode, action);
		
		if(handled) return true;
		
		if (keyStatus == 0) {
			
			// Keys 2 and 3 on key-down call onObeyComplete directly with ids 4 and 2, which switch
			// to KitchenView or CookingTask without a pet action.
			if (keyCode == Canvas.KEY_NUM2) {
				onObeyComplete(4);
				return true;
			}
			
			if (keyCode == Canvas.KEY_NUM3) {
				onObeyComplete(2);
				return true;
			}
		}
		
		return false;
	}

	public final void paint(Graphics g) {
		
		g.setClip(0, 0, 176, 220);
		
		ScreenRenderer.drawImageTopLeft(g, 26, 0, 0);
		
		leftPet.draw(g, leftPetSpot.x, leftPetSpot.y);	

		rightPet.draw(g, rightPetSpot.x, rightPetSpot.y);	
		
		ScreenRenderer.resetClip(g);
		
		// At most one image is drawn: the first of item counts 21, 20, 19 that is positive picks
		// it.
		if(Item.count(21) > 0) {
			ScreenRenderer.drawImageTopLeft(g, 51, dogPos.x, dogPos.y);	
		} else if(Item.count(20) > 0) {
			ScreenRenderer.drawImageTopLeft(g, 50, dogPos.x, dogPos.y);	
		} else if(Item.count(19) > 0) {
			ScreenRenderer.drawImageTopLeft(g, 49, dogPos.x, dogPos.y);	
		}
		
		// dog
		App.engine.draw(g);
		
		// draw activity
		if(activity != null) {
			activity.draw(g);
		}
		
		// draw buttons
		super.paint(g);		
	}


	public final void hide() {
		super.hide();
		
		// Sprite and activity animation advance here rather than in paint.
		this.leftPet.tick();
		this.rightPet.tick();
		
		if(activity != null) {

			activity.tick();
		}
	}

	public final String toString() {
		return "view Room";
	}
	
	public final int getKind() {
		return 2;
	}

	/**
	 * @return true if the pet can be placed at the given position
	 */
	public final boolean canPlace(Point position) {
		
		Point petSize = App.engine.getSize();
		
		// Vertically, the pet stays between y 130 and the top of the bottom bar, both less the
		// pet's height; horizontally, it stays within the screen width less its width.
		if (!ScreenRenderer.isBetween(130 - petSize.y, (220 - ScreenRenderer.barHeight) - petSize.y, position.y)) return false;
		if (!ScreenRenderer.isBetween(0, (176 - petSize.x), position.x)) return false;
		
		// all walls
		if (position.y < 218 - petSize.y && position.x > 218 - petSize.x) return false; 
		if (position.y < 190 - petSize.y && position.x > 190 - petSize.x) return false; 
		
		return true;
	}

	public final void onMessage(Dialog message) {

		super.onMessage(message);
		
		if(message instanceof ItemChoiceDialog) {
			
			// Result 1 dismisses the choice without using an item.
			if(((ItemChoiceDialog)message).getResult() == 1) {
				
				closeDialog();
				return;
			}

			Item item = null;
			
			// Selections 1 to 6 map to item indices 4, 5, 6, 1, 2 and 3.
			switch(((ItemChoiceDialog)message).getSelection()) {
			case 1: item = new Item(4); 
				break;
			case 2: item = new Item(5); 
				break; 
			case 3: item = new Item(6); 
				break; 
			case 4: item = new Item(1); 
				break; 
			case 5: item = new Item(2); 
				break; 
			case 6: item = new Item(3); 
				break;
			}

			boolean activityStarted = false;
		
			// An item that is not ready opens a MissingItemDialog instead of starting the
			// activity.
			if(item.isReady()) {				
				activity = new ItemActivity(item);
				activityStarted = true;
			} else {
				
				showDialog(new MissingItemDialog(this, item));
			}
			
			if(activityStarted) {
				
				activity.setActive(true);
				activity.setSpeed(10);
				
				// The pet is halted before it is sent to the activity's position. The 11 here
				// matches the branch in onObeyComplete that uses the activity's item.
				App.engine.halt();

				PetAction petAction = new PetAction(this, 11, 2000, activity.getPosition(), 2); 
				
				if (App.music != null) {
					App.music.stop();
				}
				
				App.engine.perform(petAction);
				
				closeDialog();
			}
			return;
		}
		
		if(message instanceof MissingItemDialog) {
			
			MissingItemDialog prompt = (MissingItemDialog)message;
			
			// Result 0 opens the shop, result 1 closes the dialog, and any other result leaves it
			// open.
			if(prompt.getResult() == 0) {
				
				// go to the shop
				new ShopView(2);
				return;
			}
			
			if(prompt.getResult() == 1) {
				
				closeDialog();
			}
			
			return;
		}
	}

	public final void onTimer(int mode) {
		switch(mode) {
		case 0:
	    	if(frame == 0) {
	    		frame = 1;
	    		return;
	    	} else {
	    		frame = 0;
	    		return;
	    	}
		case 1:
			return;
		case 2:
			// Modes 2 to 5 each start something, then enter the view only when their Chance test
			// passes.
			showDialog(new ItemChoiceDialog(this));
			
			if(Chance.test(11)) {
				enter();
				break;
			}

			break;
			
		case 3:
			App.engine.perform(new PetAction(this, 6, 5000, timerActionSpot, 3));

			if(Chance.test(15)) {
				enter();
				break;
			}

			break;

		case 4:
			// A second trigger while the sprite animates stops it and returns it to frame 0
			// without a new pet action.
			if(rightPet.isAnimating()) {
				rightPet.stop();
				rightPet.setSequence(new int[] {0});
				return;
			}
			
			rightPet.setSequence(new int[] {1, 2, 3});
			rightPet.setFrameDelay(200);

			App.engine.perform(new PetAction(this, -1, 5000, rightPetActionSpot, 2));
			
			App.engine.satiety.set(new SatietyLevel(7, 1));			
			
			if(Chance.test(19)) {
				enter();
				break;
			}

			break;

		case 5:
			if(leftPet.isAnimating()) {
				leftPet.stop();
				leftPet.setSequence(new int[] {0});
				return;
			}
			
			leftPet.setLoop(true);
			leftPet.setSequence(new int[] {1, 2, 3, 4, 5, 6});
			leftPet.setFrameDelay(200);
			
			App.engine.perform(new PetAction(this, 5, 5000, leftPetActionSpot, 2));

			if(Chance.test(17)) {
				enter();
				break;
			}

			break;

		}
	}

	public final void onResult(int mode) {
		
		super.onResult(mode);
		
	}

	public final boolean isOpaque() {
		return true;
	}

	/**
	 * Called when the pet has finished an action.
	 */
	public final void onObeyComplete(int id) {
		
		if(id == 5) {
			
			App.engine.perform(new PetAction(this, -1, 4000, new Point(300, 0), 6));
			
			App.engine.energy.set(new EnergyLevel(25, 0));
	    	
	    	if (App.music != null) {
				App.music.stop();
			}
			
			return;
		}
		
		if(id == 6) {
			
			// With effect 5 present, the effect is removed and the first positive item among 21,
			// 20 and 19 is used once; otherwise a shorter action runs.
			if(App.engine.effects.has(5)) {
				
				App.engine.perform(new PetAction(this, -1, 10000, new Point(0, 0), 10));
				
				App.engine.effects.remove(5);
				
				Item react = null;
				
				if(Item.count(21) > 0) {
			    	react = new Item(21);	    					
				} else if(Item.count(20) > 0) {
			    	react = new Item(20);	    					
				} else if(Item.count(19) > 0) {
			    	react = new Item(19);	    					
				}
				
				if(react != null) {
					react.use();
				}
				
			} else {
				
				App.engine.perform(new PetAction(this, -1, 2000, new Point(0, 0), 7));
			}
			
			return;
		}
				
		if(id == 2) {
			
			CookingTask cookingTask = new CookingTask();
			
			if(Chance.test(21)) {
				cookingTask.enter();
			}
    				
			return;
		}

		if(id == 4) {
			
			new KitchenView();
			
			return;
		}
		
		if(id == 11) {
			
			// Needs a non-null activity. The follow-up action carries id 22, and its last argument
			// is 14 or 15 by pet flag 2; the activity is cleared afterwards.
			activity.getItem().use();

			App.engine.perform(new PetAction(this, 22, 3000, new Point(0, 0), Pet.getFlag(2) > 0 ? 14 : 15));
			
			activity = null;
			return;
		}
		
		if(id == 22) {
			
			if(Chance.test(12)) {
				enter();
			}
			return;
		}
	}
	
	public final Point getBedSpot() {
		return RoomView.bedSpot();
	}

	public final Point getDoorSpot() {
		return RoomView.doorSpot();
	}

	public static Point bedSpot() {
		return new Point(110, 190);
	}

	public static Point doorSpot() {
		return new Point(60, 33);
	}
	
	public final void onEvent(int event) {
		
		// Event 20 enters the view only when KitchenView's mode is 0. With mode 1 it is ignored,
		// and with any other mode it falls through to the base class.
		if(event == 20 && KitchenView.getMode() == 1) {
			return;
		}
		
		if(event == 20 && KitchenView.getMode() == 0) {
			enter();
			return;
		}
		
		if(event == 11
				|| event == 12
				|| event == 17 
				|| event == 15
				|| event == 19
				|| event == 21
				) {
			exit();
			return;
		}
		
		if(event == 10 || event == 13
				|| event == 14
				|| event == 16
				|| event == 18) {
			
			enter();
			return;
		}
		
		super.onEvent(event);
	}
}
