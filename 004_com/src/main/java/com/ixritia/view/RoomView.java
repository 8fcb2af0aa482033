/*
 * Indoor room scene built on BaseView. It paints the background, two animated Dog sprites, the
 * bowl image for the highest bowl flag set in the shared Dish flags, the pet, and any dish being
 * served. onSelect and onMessage queue timed Effects on the pet. The ids given to those Effects
 * are the ones onEffectDone branches on, so ids 5, 6, 11 and 22 form chains that eat, serve food
 * or change scene. open must run before paint or hide, because it creates both Dog sprites, which
 * hide later releases.
 */
package com.ixritia.view;

import com.dravodex.Dog;
import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.Point;
import com.ixritia.items.Dish;
import com.ixritia.items.DroppingEvent;
import com.ixritia.items.ToyEvent;
import com.ixritia.menu.ActionMessage;
import com.ixritia.menu.Dialog;
import com.ixritia.menu.DishMessage;
import com.ixritia.menu.HintMenu;
import com.ixritia.pet.Animation;
import com.ixritia.pet.Effect;
import com.ixritia.pet.Pet;
import com.ixritia.pet.SpriteListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class RoomView extends BaseView implements SpriteListener {
	/**
	 * Set while a dish is being served, and cleared in onEffectDone(11).
	 */
	private Animation animation;
	private static final Point dogSpot;
	private static final Point feedSpot;
	private static final Point leftPenSpot;
	private static final Point obeySpot;
	/**
	 * Waypoint table handed to the base view in open.
	 */
	private static int positions[][];
	private static final Point rightPenSpot;
	private static final Point treatSpot;

	private Dog leftPen;
	private Dog rightPen;

	public final void open() {
		super.open();
		setWaypoints(positions);
		leftPen = new Dog(28, 10,
				new Point(21, 56));
		rightPen = new Dog(27, 10,
				new Point(70, 37));
	}

	public final boolean onKey(final int eventType, final int key,
			final int action) {
		if (super.onKey(eventType, key, action)) {
			return true;
		}
		// number keys 2 and 3 act as shortcuts
		if (eventType == 0) {
			if (key == Canvas.KEY_NUM2) {
				onEffectDone(4);
				return true;
			}
			if (key == Canvas.KEY_NUM3) {
				onEffectDone(2);
				return true;
			}
		}
		return false;
	}

	public final void paint(final Graphics graphics) {
		graphics.setClip(0, 0, 128, 128);
		GameArt.drawImageAt(graphics, 26, 0, 0);
		leftPen.draw(graphics, leftPenSpot.x, leftPenSpot.y);
		// rightPen is drawn at feedSpot; rightPenSpot is only the walk target of the left-pen
		// effect.
		rightPen.draw(graphics, feedSpot.x, feedSpot.y);
		GameArt.setFullClip(graphics);
		// Flags 21, 20 and 19 are checked highest first, so at most one bowl image (51, 50 or 49)
		// is drawn. onEffectDone(6) consumes in the same order.
		if (Dish.getFlag(21) > 0) {
			GameArt.drawImageAt(graphics, 51, dogSpot.x, dogSpot.y);
		} else if (Dish.getFlag(20) > 0) {
			GameArt.drawImageAt(graphics, 50, dogSpot.x,
					dogSpot.y);
		} else if (Dish.getFlag(19) > 0) {
			GameArt
					.drawImageAt(graphics, 49, dogSpot.x, dogSpot.y);
		}
		// The pet is drawn first, then the dish animation, then the base overlay, so each later
		// layer covers the earlier ones.
		GameMidlet.pet.paint(graphics);
		if (animation != null) {
			animation.paint(graphics);
		}
		super.paint(graphics);
	}

	public final void hide() {
		super.hide();
		leftPen.release();
		rightPen.release();
		// animation is null when no dish is being served.
		if (animation != null) {
			animation.stop();
		}
	}

	public final String toString() {
		return "view Room";
	}

	public final int getSceneId() {
		return 2;
	}

	public final boolean canWalkTo(final Point point) {
		// The bounds depend on the pet's size so the whole sprite stays in the lower half of the
		// screen. For example, a 20 by 30 pet keeps y between 34 and 98 and x between 0 and 108.
		final Point size = GameMidlet.pet.getSize();
		if (!GameArt.isInRange(64 - size.y, 128 - size.y,
				point.y)) {
			return false;
		}
		if (!GameArt.isInRange(0, 128 - size.x, point.x)) {
			return false;
		}
		if (point.y < 218 - size.y && point.x > 218 - size.x) {
			return false;
		}
		return point.y >= 190 - size.y || point.x <= 190 - size.x;
	}

	public final void onMessage(final Dialog message) {
		super.onMessage(message);
		if (message instanceof ActionMessage) {
			// Kind 1 only closes the menu; any other kind reads the chosen index.
			if (((ActionMessage) message).getKind() == 1) {
				closeDialog();
			} else {
				Dish dish = null;
				// Indexes 1 to 3 map to dish ids 4 to 6, and indexes 4 to 6 map to dish ids 1 to
				// 3.
				switch (((ActionMessage) message).getIndex()) {
				case 1:
					dish = new Dish(4);
					break;
				case 2:
					dish = new Dish(5);
					break;
				case 3:
					dish = new Dish(6);
					break;
				case 4:
					dish = new Dish(1);
					break;
				case 5:
					dish = new Dish(2);
					break;
				case 6:
					dish = new Dish(3);
					break;
				default:
					break;
				}
				final boolean result;
				// An out-of-stock dish opens a DishMessage instead of being served; the player's
				// answer returns through the DishMessage branch below.
				if (!dish.isInStock()) {
					showDialog(new DishMessage(this, dish));
					result = false;
				} else {
					animation = new Animation(dish);
					result = true;
				}
				if (result) {
					animation.setVisible(true);
					animation.setSpeed(10);
					GameMidlet.pet.cancelObey();
					// Effect id 11 returns to onEffectDone(11), which consumes the dish and
					// clears the animation.
					final Effect effect = new Effect(this, 11, 2000L, animation.getPosition(), 2);
					if (GameMidlet.barkSound != null) {
						GameMidlet.barkSound.setLooping(false);
					}
					GameMidlet.pet.enqueue(effect);
					closeDialog();
				}
			}
		} else if (message instanceof DishMessage) {
			final DishMessage dishMessage = (DishMessage) message;
			// Status 0 opens the shop with argument 2, and status 1 only closes the dialog.
			if (dishMessage.getStatus() == 0) {
				new ViewShop(2);
			} else if (dishMessage.getStatus() == 1) {
				closeDialog();
			}
		}
	}

	public final void onSelect(final int param) {
		switch (param) {
		case 0:
			// mode is inherited from BaseView and flips between 0 and 1.
			if (mode == 0) {
				mode = 1;
			} else {
				mode = 0;
			}
			return;
		case 1:
			return;
		case 2:
			showDialog(new ActionMessage(this));
			if (HintMenu.isStage(11)) {
				show();
			}
			return;
		case 3:
			// Effect id 6 comes back as onEffectDone(6), which eats from the bowl if the pet has
			// status effect 5.
			final Effect effect = new Effect(this, 6, 5000L,
					obeySpot, 3);
			GameMidlet.pet.enqueue(effect);
			if (HintMenu.isStage(15)) {
				show();
			}
			return;
		case 4:
			// Each pen selection toggles. An active pen is stopped and reset to command 0; an idle
			// one gets a command sequence and a delay of 200.
			if (rightPen.isActive()) {
				rightPen.stop();
				rightPen.setCommands(new int[] { 0 });
			} else {
				rightPen.setCommands(new int[] { 1, 2, 3 });
				rightPen.setDelay(200);
				// Id -1 matches no branch of onEffectDone, so this effect starts no follow-up.
				final Effect effect1 = new Effect(this, -1,
						5000L, treatSpot, 2);
				GameMidlet.pet.enqueue(effect1);
				GameMidlet.pet.droppings.add(new DroppingEvent(7,
						1));
				if (HintMenu.isStage(19)) {
					show();
				}
			}
			return;
		case 5:
			if (leftPen.isActive()) {
				leftPen.stop();
				leftPen.setCommands(new int[] { 0 });
			} else {
				leftPen.setFrozen(true);
				leftPen.setCommands(new int[] { 1, 2, 3, 4, 5, 6 });
				leftPen.setDelay(200);
				// Effect id 5 later queues a 4000 ms effect toward x 300 and adds a toy event.
				final Effect effect2 = new Effect(this, 5,
						5000L, rightPenSpot, 2);
				GameMidlet.pet.enqueue(effect2);
				if (HintMenu.isStage(17)) {
					show();
				}
			}
			return;
		default:
			break;
		}
	}

	public final void onButton(final int param) {
		super.onButton(param);
	}

	public final boolean isBlocking() {
		return true;
	}

	public final void onEffectDone(final int index) {
		if (index == 5) {
			final Effect effect = new Effect(this, -1, 4000L,
					new Point(300, 0), 6);
			GameMidlet.pet.enqueue(effect);
			GameMidlet.pet.toys.add(new ToyEvent(25, 0));
			if (GameMidlet.barkSound != null) {
				GameMidlet.barkSound.setLooping(false);
			}
		} else if (index == 6) {
			// Status effect 5 is removed once used, so the next eat needs it set again. Without
			// it, the pet only gets the short 2000 ms effect.
			if (GameMidlet.pet.effects.hasEffect(5)) {
				final Effect effect = new Effect(this, -1, 10000L,
						new Point(0, 0), 10);
				GameMidlet.pet.enqueue(effect);
				GameMidlet.pet.effects.removeEffect(5);
				Dish dish = null;
				// This uses the same priority as paint, so the dish consumed matches the bowl
				// image currently drawn.
				if (Dish.getFlag(21) > 0) {
					dish = new Dish(21);
				} else if (Dish.getFlag(20) > 0) {
					dish = new Dish(20);
				} else if (Dish.getFlag(19) > 0) {
					dish = new Dish(19);
				}
				if (dish != null) {
					dish.consume();
				}
			} else {
				final Effect effect = new Effect(this, -1, 2000L,
						new Point(0, 0), 7);
				GameMidlet.pet.enqueue(effect);
			}
		} else if (index == 2) {
			final OutdoorView outdoorView = new OutdoorView();
			if (HintMenu.isStage(21)) {
				outdoorView.show();
			}
		} else if (index == 4) {
			new KitchenView();
		} else if (index == 11) {
			// The dish is consumed only when serving ends; follow-up effect 22 picks animation 14
			// or 15 at random.
			animation.getDish().consume();
			final Effect effect = new Effect(this, 22, 3000L,
					new Point(0, 0), Pet.randomInt(2) > 0 ? 14 : 15);
			GameMidlet.pet.enqueue(effect);
			animation = null;
		} else if (index == 22) {
			if (HintMenu.isStage(12)) {
				show();
			}
		}
	}

	public final void onEvent(final int key) {
		if (key == 20) {
			// open is called twice; a result other than 0 or 1 falls through to the
			// checks below.
			if (KitchenView.open() == 1) {
				return;
			}
			if (KitchenView.open() == 0) {
				show();
				return;
			}
		}
		// Events 10, 13, 14, 16 and 18 bring the room up; 11, 12, 15, 17, 19 and 21 return to the
		// previous screen. Any other event goes to BaseView.
		if (key == 10 || key == 13 || key == 14 || key == 16
				|| key == 18) {
			show();
		} else {
			if (key == 11 || key == 12 || key == 17 || key == 15 || key == 19
					|| key == 21) {
				goBack();
			} else {
				super.onEvent(key);
			}
		}
	}

	static {
		// The second waypoint lies far off-screen at (-200, -200).
		positions = (new int[][] { { 0, 0 }, { -200, -200 }, { 85, 42 },
				{ 21, 75 }, { 31, 42 }, { 118, 54 } });
		dogSpot = new Point(1, 70);
		obeySpot = new Point(12, 48);
		leftPenSpot = new Point(107, 24);
		rightPenSpot = new Point(80, 70);
		feedSpot = new Point(-4, 17);
		treatSpot = new Point(29, 86);
	}

	public static Point defaultHomeSpot() {
		return new Point(64, 98);
	}

	public static Point defaultDoorSpot() {
		return new Point(60, 33);
	}

	/**
	 * A new Point is built on each call, so changing the result does not affect later calls.
	 */
	public final Point getHomePoint() {
		return defaultHomeSpot();
	}

	public final Point getRestPoint() {
		return defaultDoorSpot();
	}
}
