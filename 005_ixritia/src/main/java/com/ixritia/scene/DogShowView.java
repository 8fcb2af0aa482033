/*
 * Runs a dog show as a chain of posted events: init posts a start or prompt event based on
 * getDogCount, and onEvent reacts to each event's result by posting the next one or leaving for a
 * MapView. Accepting the prompt costs 5 coins and fills five slots with random names, kinds and
 * scores, with index 4 standing for the player's dog. The stage then walks each dog in turn
 * through obeyStep, using dogIndex, currentDog and scoreText as shared state, and opens a DogMenu
 * once all have walked. update posts the result event when that menu finishes, and the player's
 * slot score decides the roster entry and the coin reward.
 */
package com.ixritia.scene;

import com.ixritia.GameCanvas;
import com.ixritia.ScreenRenderer;
import com.ixritia.Strings;
import com.ixritia.Point;
import com.ixritia.DogMenu;
import com.ixritia.menu.Chance;
import com.ixritia.menu.Event;
import com.ixritia.menu.ShowBonusEvent;
import com.ixritia.menu.ShowChoiceEvent;
import com.ixritia.menu.ShowDogsEvent;
import com.ixritia.menu.ShowFailEvent;
import com.ixritia.menu.ShowPromptEvent;
import com.ixritia.menu.ShowResultEvent;
import com.ixritia.menu.ShowRewardEvent;
import com.ixritia.menu.ShowStartEvent;
import com.ixritia.pet.Dog;
import com.ixritia.pet.DogSlot;
import com.ixritia.pet.Effect;
import com.ixritia.pet.Game;
import com.ixritia.pet.Updatable;
import com.ixritia.record.Transition;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * show dogs and judge
 */
public final class DogShowView extends BaseView implements Updatable {
    private Dog currentDog = null;
    private DogSlot[] slots;

    /**
     * Number of dogs already sent onto the stage; 0 to 3 pick rival slots, 4 is the player's dog,
     * and 5 means all have walked.
     */
    private int dogIndex;

    private String scoreText = "";

    private DogMenu dogMenu;
    /**
     * Taken from getDogCount in init; it chooses the opening event and becomes the player's slot
     * score.
     */
    private int playerScore;
    
	public final void init() {
		super.init();
		
		playerScore = GameCanvas.engine.getDogCount();
		
		if (playerScore <= 0)
			postEvent(new ShowStartEvent(this));
		else
			postEvent(new ShowPromptEvent(this));
	}
	
	/**
	 * no click action
	 */
	public final void onAction(int state) {
		// do nothing
	}
	
	public final void paint(final Graphics g) {
		ScreenRenderer.resetClip(g);
		
		// DrawScene 
		ScreenRenderer.drawImageTopLeft(g, 45, 0, 0);
		ScreenRenderer.drawBottomBar(g);
		
		// draw dog
		if (currentDog != null) {
			currentDog.paint(g);

			ScreenRenderer.resetClip(g);
			
			ScreenRenderer.drawImage(g, currentDog.getId(), 88, 110, 17);
			ScreenRenderer.drawText(g, scoreText, 88, 110 - ScreenRenderer.getFontHeight(0), 17);
		}
		
		if (dogMenu != null)
			dogMenu.paint(g);
		
		if (dialog != null)
			dialog.paint(g);
		if (overlay != null)
			overlay.paint(g);
	}
	
	public final boolean handleKey(final int keyStatus, final int keyCode, final int action) {
		if (overlay != null && overlay.handleKey(keyStatus, keyCode, action))
			return true;
		
		// A fire press while a finished dialog is open goes to that dialog first; if it does not
		// take the key, the general dialog check below offers it again.
		if (action == GameCanvas.KEY_FIRE && keyStatus == 0 && dialog != null && dialog.isDone() && 
				dialog.handleKey(keyStatus, keyCode, action))
			return true;
		
		if (dialog != null && dialog.handleKey(keyStatus, keyCode, action))
			return true;

		// Star and pound presses are consumed so they do nothing on this screen.
		if (keyStatus == 0 && this instanceof Updatable) {
			if (keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_POUND)
				return true; // absorb
		}

		return false;
	}
	
	public final int getViewId() {
		return 3;
	}
	/**
	 * unique view name
	 */
	public final String toString() {
		return "ViewShow";
	}
	
	public final boolean canPlaceAt(final Point p) {
		final Point offset = GameCanvas.engine.getOffset();

		// A point can be placed only if its y lies between 110 and the bottom bar, and its x lies
		// within the screen width, with both limits reduced by the engine's offset.
		if (!ScreenRenderer.isBetween(110, 220 - ScreenRenderer.barHeight - offset.y, p.y))
			return false;
		if (!ScreenRenderer.isBetween(0, 176 - offset.x,	p.x))
			return false;

		return true;
	}
	
    public final boolean isModal() {
        return true;
    }

   	public final void onCommand(int command) {
        if (command == 50) {
        	close();
        }
    }

    public final Point getExitPoint() {
        return new Point(0,0);
    }

    public final Point getEntryPoint() {
        return new Point(0,0);
    }

    //-----------------------------------------
    // Controller methods
    //-----------------------------------------
    
    public final void onEvent(Event event) {
        super.onEvent(event);
		if (event instanceof ShowStartEvent) {
			if (((ShowStartEvent) event).getResult() == 0) {
				MapView mv = new MapView();
				if (Chance.roll(50))
					mv.show();
			}
		}

		else if (event instanceof ShowFailEvent) {
			if (((ShowFailEvent) event).getResult() == 0) {
				MapView mv = new MapView();
				if (Chance.roll(50))
					mv.show();
			}
		}

		else if (event instanceof ShowPromptEvent) {
			if (((ShowPromptEvent) event).getResult() == 0) {
				// Entering costs 5 coins; with fewer, a fail event is posted in place of the show.
				if (Game.coins >= 5) {
					Game.coins -= 5;

					slots = new DogSlot[5];

					// prepare the names
					String namelist = Strings.get(80);
					Vector names = new Vector();
					// Only items followed by a comma are taken, so "A, B, C" yields A and B; each
					// name is removed after use, so the five slots get different names only when
					// at least five names are read.
					for (int i = namelist.indexOf(","); i >= 0; i = namelist
							.indexOf(",")) {
						names.addElement(namelist.substring(0, i).trim());
						namelist = namelist.substring(i + 1);
					}

					// generate dogs
					for (int i = 0; i < 5; i++) {
						slots[i] = new DogSlot();
						final int nameIndex = Dog.randomBelow(names.size());
						slots[i].name = (String) names
								.elementAt(nameIndex);
						names.removeElementAt(nameIndex);

						Dog.randomBelow(6);
						slots[i].kind = Dog
								.randomBelow(3);
					}

					// Slot 4 belongs to the player: it is walked with the engine's own dog, and
					// its score is fixed before the four rival scores are drawn.
					slots[4].score = playerScore;
					assignScores();

					postEvent(new ShowDogsEvent(this, slots));
				} else {
					postEvent(new ShowFailEvent(this));
				}
			} else if (((ShowPromptEvent) event).getResult() == 1) {
				MapView mv = new MapView();
				if (Chance.roll(50))
					mv.show();
			}
		}

		// show the dogs
		else if (event instanceof ShowDogsEvent) {
			if (((ShowDogsEvent) event).getResult() == 0) {
				try {
					reset();
					dogIndex = 0;
					obeyStep(15);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// judge result
		else if (event instanceof ShowResultEvent) {
			if (((ShowResultEvent) event).getResult() == 0) {
				// Player scores of 23, 24 and 25 add Transition entries 3, 2 and 1 to the roster;
				// 25 then leads to the reward event, 24 to the bonus event, and any other score to
				// the choice event.
				switch (slots[4].score) {
				case 23:
					GameCanvas.engine.roster.add(new Transition(3));
					break;
				case 24:
					GameCanvas.engine.roster.add(new Transition(2));
					break;
				case 25:
					GameCanvas.engine.roster.add(new Transition(1));
					break;
				}

				if (slots[4].score == 25) {
					postEvent(new ShowRewardEvent(this));
				} else if (slots[4].score == 24) {
					postEvent(new ShowBonusEvent(this));
				} else {
					postEvent(new ShowChoiceEvent(this));
				}
			}
		}

		else if (event instanceof ShowChoiceEvent) {
			if (((ShowChoiceEvent) event).getResult() == 1) {
				// On leaving, the visit is counted, the time stamped and the game saved before the
				// MapView is built; result 0 starts a fresh show in place of leaving.
				Game.visits++;
				Game.lastPlayTime = System.currentTimeMillis();
				Game.save();
				MapView mv = new MapView();
				if (Chance.roll(50))
					mv.show();
			}
			else if (((ShowChoiceEvent) event).getResult() == 0) {
				new DogShowView();
			}
		}

		else if (event instanceof ShowRewardEvent) {
			if (((ShowRewardEvent) event).getResult() == 1) {
				Game.visits++;
				Game.lastPlayTime = System.currentTimeMillis();
				// The reward path adds 15 coins and the bonus path below adds 10, so after the 5
				// coin fee the net gain is 10 or 5.
				Game.coins += 15;
				Game.save();
				MapView mv = new MapView();
				if (Chance.roll(50))
					mv.show();
			}
			else if (((ShowRewardEvent) event).getResult() == 0) {
				new DogShowView();
			}
		}

		else if (event instanceof ShowBonusEvent) {
			if (((ShowBonusEvent) event).getResult() == 1) {
				Game.visits++;
				Game.lastPlayTime = System.currentTimeMillis();
				Game.coins += 10;
				Game.save();
				MapView mv = new MapView();
				if (Chance.roll(50))
					mv.show();
			}
			else if (((ShowBonusEvent) event).getResult() == 0) {
				new DogShowView();
			}
		}
    }
    
	/**
	 * Each rival score is redrawn as randomBelow(4) + 22 until it differs from every filled score,
	 * including the player's; unfilled entries are still 0. Since only four values are possible,
	 * the last rival may have none left: with the player on 24 and rivals on 22, 23 and 25, the
	 * fourth keeps colliding, and after 32 attempts a draw of 22 is accepted as a duplicate.
	 */
	private void assignScores() {
		int scores[] = { 0, 0, 0, 0, playerScore };

		for (int i = 0; i < 4; i++) {
			// after 32 attempts the lowest score is accepted even if already taken
			int colliding_attempts = 0;
			boolean colliding;
			do {
				slots[i].score = Dog.randomBelow(4)
						+ 22;
				if (++colliding_attempts >= 32 &&
						slots[i].score == 22)
					break;

				colliding = false;
				
				for (int j = 0; j < scores.length; j++) {
					if (scores[j] == slots[i].score) {
						colliding = true;
						break;
					}
				}

			} while (colliding);

			scores[i] = slots[i].score;
		}
	} 
	
	public final void update() {
		// the player's own dog is not updated here
		if (currentDog != null && currentDog != GameCanvas.engine) {
			currentDog.update();
		}

		// trigger next action
		if (dogMenu != null) {
			dogMenu.update();
			if (dogMenu.isFinished()) {
				// The result event is posted once, since dogMenu is cleared right after.
				postEvent(new ShowResultEvent(this, slots));
				dogMenu = null;
			}
		}
		super.update();
	}

	// performs one step of the show
	public final void obeyStep(int order) {
		// walk the next dog across the stage
		if (order == 15) {
			scoreText = "";
			// Rivals start with their left edge off screen at -offset.x and get an effect with
			// code 17 (the score step's order) toward x 186; dogIndex 4 walks the engine's dog the
			// same way, and dogIndex 5 falls through to the menu step.
			if (dogIndex < 4) {
				currentDog = new Dog(slots[dogIndex].kind);
				currentDog.setName(slots[dogIndex].name);
				currentDog.setListener(this);
				currentDog.activate();
				currentDog.setPosition(-currentDog.getOffset().x,
						180 - GameCanvas.engine.getOffset().y);
				final Effect effect = new Effect(this,
						17,
						5000L, new Point(
								186, 180 - GameCanvas.engine.getOffset().y),
						2);
				currentDog.addEffect(effect);
				dogIndex++;

				return;
			} else if (dogIndex == 4) {
				currentDog = GameCanvas.engine;
				currentDog.setPosition(-currentDog.getOffset().x,
						180 - GameCanvas.engine.getOffset().y);
				final Effect effect = new Effect(this,
						17,
						5000L, new Point(
								186, 180 - GameCanvas.engine.getOffset().y),
						2);
				currentDog.addEffect(effect);
				dogIndex++;

				return;
			}

			obeyStep(16);
		}

		// show the score of the current dog
		else if (order == 17) {
			final Effect effect = new Effect(this,
					15, 1500L, new Point(0,
							0), 6);
			currentDog.addEffect(effect);

			// dogIndex was already advanced by the walk step, so index - 1 is the dog on stage,
			// e.g. after the first walk dogIndex is 1 and slots[0].score is shown.
			scoreText = new StringBuffer().append("").append(slots[dogIndex - 1].score)
					.toString();
		}

		// all dogs shown: open the dog menu
		else if (order == 16) {
			currentDog = null;
			dogMenu = new DogMenu(slots, this);
		}
	}
}
