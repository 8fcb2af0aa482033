/*
 * Runs a dog show. init opens DogStart when the pet's score is zero or less, otherwise DogIntro,
 * and onChildResult moves the show through the dialogs. Accepting the intro charges 5 coins and
 * builds five Dog entries: four rivals plus the player's in slot 4, each holding its score in
 * dishId. onEffectDone then parades each dog across the screen through chained Effect callbacks.
 * After that, a CountdownPanel ticks in paintFrame and opens DogResults, which awards a memory and
 * one of three reward dialogs by the player's score.
 */
package com.ixritia.view;

import com.ixritia.menu.BonusReward;
import com.ixritia.menu.Dialog;
import com.ixritia.menu.DogIntro;
import com.ixritia.menu.DogResults;
import com.ixritia.menu.DogReward;
import com.ixritia.menu.DogRetry;
import com.ixritia.menu.DogStart;
import com.ixritia.menu.DogTrainDialog;
import com.ixritia.menu.ExtraReward;
import com.ixritia.menu.HintMenu;
import com.dravodex.CountdownPanel;
import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.Point;
import com.dravodex.Strings;
import com.ixritia.memory.Memory;
import com.ixritia.pet.Dog;
import com.ixritia.pet.Effect;
import com.ixritia.pet.GameData;
import com.ixritia.pet.Pet;
import com.ixritia.pet.SpriteListener;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ViewShow extends BaseView implements SpriteListener {
	private Pet dogSprite = null;
	private int dogIndex;
	/**
	 * Score of the dog that has just arrived, drawn one line above its name.
	 */
	private String bubbleText = "";
	private CountdownPanel scoreView;
	private Dog[] dogs;
	/**
	 * The player's score from computeScore, which also becomes the fifth dog's dishId.
	 */
	private int dogCount;
	
	
	public final void init() {
		super.init();
		this.dogCount=GameMidlet.pet.computeScore();
		if (dogCount<=0) {
			openDialog(new DogStart(this));
			return;
		}
		openDialog(new DogIntro(this));
	}

	public final void setState(int state) {
		
	}

	public final void render(Graphics g) {
		GameArt.setFullClip(g);
		GameArt.drawImageAt(g, 45, 0, 0);
		if (dogSprite != null) {
			dogSprite.paint(g);
			GameArt.setFullClip(g);
			GameArt.drawText(g, dogSprite.getName(), 64, 64, 17);
			GameArt.drawText(g, bubbleText, 64, 64-GameArt.getLineHeight(0), 17);
		}
		if (scoreView != null) scoreView.paint(g);
		if (dialog !=null) dialog.render(g);
		if (child != null) child.render(g);
	}

	/**
	 * Keys go to the child first, then to a modal dialog on soft-key presses, then to any dialog.
	 * Star and pound are swallowed in state 0.
	 */
	public final boolean handleKey(int state, int keyCode, int action) {
		if (child != null  && child.handleKey(state, keyCode, action)) return true;
	    
	    if (action == GameMidlet.noAction && state == 0)
	    {
	      if (dialog != null  && dialog.isModal() && dialog.handleKey(state, keyCode, action)) return true;
	    }
	    if (dialog != null  && dialog.handleKey(state, keyCode, action)) return true;
	    if (state == 0 && this instanceof SpriteListener)
	      if (keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_POUND) return true;

		return false;
	}

	public final int getSceneId() {
		return 3;
	}

	public final String toString() {
		return "ViewShow";
	}

	/**
	 * Keeps a pet of the current size inside the lower area, as judged by GameArt.isInRange: y
	 * from 64 to 128 minus header height minus pet height, and x from 0 to 128 minus pet width.
	 */
	public final boolean fitsScreen(Point position) {
		Point size = GameMidlet.pet.getSize();
		if (!GameArt.isInRange(64, 128-GameArt.headerHeight-size.y, position.y)) return false;
		if (!GameArt.isInRange(0,128-size.x, position.x)) return false;
		return true;
	}

	public final void onChildResult(Dialog child) {
		super.onChildResult(child);
		
			if (child instanceof DogStart) {
				if (((DogStart) child).getPressedKey() == 0) {
					MapView v = new MapView();
					if (HintMenu.isStage(50)) v.show();
				}
				return;
			}
			if (child instanceof DogRetry) {
				if (((DogRetry) child).getPressedKey() == 0) {
					MapView v = new MapView();
					if (HintMenu.isStage(50)) v.show();
				}
				return;
			}
			if (child instanceof DogIntro) {
				if (((DogIntro) child).getPressedKey() == 0) {
					// Entry needs more than 5 coins; with exactly 5, DogRetry opens and nothing is
					// charged.
					if (GameData.coins <= 5) openDialog(new DogRetry(this));
					else {
						GameData.coins -= 5;
						dogs = new Dog[5];
						String text = Strings.get(80);
						Vector names = new Vector();
						// Only names followed by a comma are collected, each trimmed: "A, B, C"
						// yields A and B.
						int comma = text.indexOf(",");
						while (comma >= 0) {
							names.addElement(text.substring(0,comma).trim());
							text = text.substring(comma+1);
							comma = text.indexOf(",");
						}
						for (int i = 0; i<5;i++) {
							dogs[i] = new Dog();
							int index = Pet.randomInt(names.size());
							String newName = (String) names.elementAt(index);
							// Removing each drawn name keeps the five dogs' names distinct.
							names.removeElementAt(index);
							dogs[i].name = newName;
							// drawn but not used
							Pet.randomInt(6);
							dogs[i].kind = Pet.randomInt(3);
						}
						dogs[4].dishId = dogCount;
						pickRivalScores();
						openDialog(new DogTrainDialog(this, dogs));
					}
					return;
				}
				if (((DogIntro) child).getPressedKey() == 1) {
					MapView v = new MapView();
					if (HintMenu.isStage(50)) v.show();
				}
				return;
			}
			if (child instanceof DogTrainDialog) {
				if (((DogTrainDialog) child).getPressedKey() == 0) {
					try {
					closeDialog();
					dogIndex = 0;
					// With dogIndex reset to 0, id 15 starts the parade with the first rival.
					onEffectDone(15);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return;
			}
			if (child instanceof DogResults) {
				if (((DogResults) child).getPressedKey() == 0) {
					// Scores 25, 24 and 23 each add a different memory before the reward dialog
					// opens.
					switch(dogs[4].dishId) {
					case 25: GameMidlet.pet.memories.add(new Memory(1)); break;
					case 24: GameMidlet.pet.memories.add(new Memory(2)); break;
					case 23: GameMidlet.pet.memories.add(new Memory(3)); break;
					}
					if (dogs[4].dishId == 25) {
						openDialog(new BonusReward(this));
						return;
					}
					if (dogs[4].dishId == 24) {
						openDialog(new ExtraReward(this));
						return;
					}
					openDialog(new DogReward(this));
				}
				return;
			}
			if (child instanceof DogReward) {
				if (((DogReward) child).getPressedKey() == 1) {
					// Key 1 on any reward dialog records the reward count and time, saves, and
					// heads to the map; key 0 starts a new show.
					GameData.rewardCount++;
					GameData.lastRewardTime = System.currentTimeMillis();
					GameData.save();
					MapView v = new MapView();
					if (HintMenu.isStage(50)) v.show();
				} else if (((DogReward) child).getPressedKey() == 0) {
					new ViewShow();
				}	
				return;
			}
			if (child instanceof BonusReward) {
				if (((BonusReward) child).getPressedKey() == 1) {
					GameData.rewardCount++;
					GameData.lastRewardTime = System.currentTimeMillis();
					// The bonus reward adds 15 coins, the extra reward 10, and the plain reward
					// none.
					GameData.coins += 15;
					GameData.save();
					MapView v = new MapView();
					if (HintMenu.isStage(50)) v.show();
				} else if (((BonusReward) child).getPressedKey() == 0) {
					new ViewShow();
				}	
				return;
			}
			if (child instanceof ExtraReward) {
				if (((ExtraReward) child).getPressedKey() == 1) {
					GameData.rewardCount++;
					GameData.lastRewardTime = System.currentTimeMillis();
					GameData.coins += 10;
					GameData.save();
					MapView v = new MapView();
					if (HintMenu.isStage(50)) v.show();
				} else if (((ExtraReward) child).getPressedKey() == 0) {
					new ViewShow();
				}	
				return;
			}
	
	}
	private void pickRivalScores() {
		// Slot 4 starts with the player's score so that rivals avoid it; the zeros never match a
		// draw of 22 to 25.
		int[] dogScores={0,0,0,0,dogCount};
		for (int i = 0; i<4; i++){
			int count = 0;
			boolean inList = false;
			do {
				dogs[i].dishId = Pet.randomInt(4)+22;
				// After 32 draws, a 22 ends the loop even if that score is taken. With the player
				// at 23 and the first three rivals at 22, 24 and 25, the fourth rival has no free
				// value and ends on 22.
				if (++count >= 32 && dogs[i].dishId == 22) break;
				inList = false;
				int j = 0;
				while (j<dogScores.length) {
					if (dogScores[j] == dogs[i].dishId) inList = true;
					j++;
				}
			} while (inList);
			dogScores[i] = dogs[i].dishId;
			trace("dog#"+i+" score="+dogScores[i]);
		}
	}
	public final void paintFrame() {
		if (dogSprite != null) {
			// The player's pet is not updated here, since GameMidlet.pet is assumed to update
			// itself.
			if (dogSprite!=GameMidlet.pet) dogSprite.update();
		}
		if (scoreView != null) {
			scoreView.tick();
			// Results open only once, since scoreView is cleared right after.
			if (scoreView.isDone()) {
				openDialog(new DogResults(this, dogs));
				scoreView = null;
			}
		}
		super.paintFrame();
	}

	// 15: bring in the next dog, 17: a dog finished walking in, 16: all dogs shown
	public final void onEffectDone(int id) {
		trace("Show callDogObey "+ id);
		if (id == 15) {
			bubbleText = "";
			// Indices 0 to 3 are rivals drawn as new Pet sprites. Each starts just off the left
			// edge, with an Effect queued toward x 138 that lasts 5000 ms and carries id 17.
			if (dogIndex < 4) {
				dogSprite = new Pet(dogs[dogIndex].kind); 
				dogSprite.setName(dogs[dogIndex].name);
				dogSprite.setView(this);
				dogSprite.clearObeys();
				dogSprite.setPosition(-dogSprite.getSize().x, 108-GameMidlet.pet.getSize().y);
				Effect anim = new Effect(this, 17, 5000L, new Point(138, 108-GameMidlet.pet.getSize().y), 2);
				dogSprite.enqueue(anim);
				dogIndex++;
			} else {
				// Index 4 parades the player's own pet the same way; once dogIndex passes 4, id 16
				// ends the parade.
				if (dogIndex == 4) {
					dogSprite = GameMidlet.pet;
					dogSprite.setPosition(-dogSprite.getSize().x, 108-GameMidlet.pet.getSize().y);
					Effect anim = new Effect(this, 17, 5000L, new Point(138, 108-GameMidlet.pet.getSize().y), 2);
					dogSprite.enqueue(anim);
					dogIndex++;
				} else {
					onEffectDone(16);
				}
				return;
			}
		} else if (id == 17) {
			// On arrival, a 1500 ms effect with id 15 is queued to bring the next dog. The bubble
			// shows the arrived dog's score, read at dogIndex-1 because the index was already
			// advanced.
			Effect effect = new Effect(this, 15, 1500L, new Point(0,0), 6);
			dogSprite.enqueue(effect);
			bubbleText = "" + dogs[dogIndex-1].dishId;
		} else if (id == 16) {
			// Clearing dogSprite hides the parade while the countdown runs.
			dogSprite = null;
			scoreView = new CountdownPanel(dogs, this);
			return;
		}
	}
	public final boolean isModal() {
		return true;
	}

	public final void onEvent(int stage) {
		if (stage == 50) exitScene();
	}
	public final Point getHomePoint() {
		return new Point(0, 0);
	}

	public final Point getRestPoint() {
		return new Point(0, 0);
	}
}
