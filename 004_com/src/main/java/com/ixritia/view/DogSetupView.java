/*
 * New-game setup screen with three rows that up and down move between: breed (0 to 2), mode (0 or
 * 1), and a multitap name field. Left and right change the value on the focused row, but while the
 * name row has focus the text field gets the key first. The left soft key builds the pet from
 * these values, resets the shared Dish flags, score, day and records, queues the starting events
 * and shows the kitchen. The right soft key opens PlayerNameView instead.
 */
package com.ixritia.view;

import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.MultitapInput;
import com.dravodex.Point;
import com.ixritia.effects.StatusEffect;
import com.ixritia.items.AnimalEvent;
import com.ixritia.items.Dish;
import com.ixritia.items.DroppingEvent;
import com.ixritia.items.ItemEvent;
import com.ixritia.items.ToyEvent;
import com.ixritia.menu.HintMenu;
import com.ixritia.pet.GameData;
import com.ixritia.pet.Pet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DogSetupView extends Screen {
	/**
	 * Breed index passed to the Pet constructor, kept in 0..2 by the left and right keys.
	 */
	private int choice;
	private MultitapInput nameInput;
	/**
	 * 0 or 1; 0 makes the new pet start asleep and also decides which half of image 14 each option
	 * box shows.
	 */
	private int mode;
	/**
	 * Focused row, bounded to 0..2: 0 breed, 1 mode, 2 name; paint also uses it to highlight a
	 * band.
	 */
	private int tab;

	private static final Point boxSize = new Point(93, 21);

	public final void open() {
		super.open();
	}

	public final boolean onKey(final int eventType, final int key,
			final int action) {
		if (action == GameMidlet.noAction && eventType == 0) {
			if (GameMidlet.isRightKey(key)) {
				new PlayerNameView();
				return true;
			} else {
				if (GameMidlet.isLeftKey(key)) {
					// Left soft key starts a new game: the chosen breed builds the pet, which
					// becomes GameMidlet.pet before any of the state below is written to it.
					final Pet pet = new Pet(choice);
					GameMidlet.pet = pet;

					pet.setSleeping(mode == 0);
					// Precondition: nameInput is created in paint, so confirming before the first paint
					// would dereference null.
					pet.setName(nameInput.displayText);

					GameData.pendingLoad = null;
					GameData.pendingDialog = null;
					Dish.setFlag(22, 1);
					Dish.setFlag(23, 0);
					Dish.setFlag(24, 0);
					Dish.setFlag(25, 0);
					Dish.setFlag(26, 0);
					Dish.setFlag(27, 0);
					Dish.setFlag(0, 1);
					Dish.setFlag(7, 0);
					Dish.setFlag(8, 0);
					Dish.setFlag(9, 0);
					Dish.setFlag(4, 1);
					Dish.setFlag(3, 0);
					Dish.setFlag(2, 0);
					Dish.setFlag(1, 0);
					Dish.setFlag(16, 0);
					Dish.setFlag(17, 0);
					Dish.setFlag(18, 0);
					Dish.setFlag(19, 0);
					Dish.setFlag(20, 0);
					Dish.setFlag(21, 0);
					Dish.setFlag(5, 0);
					Dish.setFlag(6, 0);
					Dish.setFlag(12, 0);
					Dish.setFlag(11, 0);
					Dish.setFlag(10, 0);
					Dish.setFlag(13, 0);
					Dish.setFlag(14, 0);
					Dish.setFlag(15, 0);
					GameMidlet.pet.effects.add(new StatusEffect(2));
					GameMidlet.pet.effects.add(new StatusEffect(3));
					GameData.score = 0;
					GameData.day = 0;
					GameData.playTime = 0L;
					GameData.records.removeAllElements();
					// Starting events are queued on the new pet, which is why it was
					// assigned first.
					GameMidlet.pet.animals.add(new AnimalEvent(30,
							0));
					GameMidlet.pet.animals.add(new AnimalEvent(5,
							1));
					GameMidlet.pet.droppings.add(new DroppingEvent(
							30, 0));
					GameMidlet.pet.items
							.add(new ItemEvent(30, 0));
					GameMidlet.pet.toys.add(new ToyEvent(30, 3));
					GameMidlet.pet.droppings.add(new DroppingEvent(0,
							3));
					GameMidlet.pet.animals.add(new AnimalEvent(0, 2));
					final KitchenView kitchenView = new KitchenView();
					// Start the hints after building the kitchen view and before showing it.
					HintMenu.startSimulation();
					kitchenView.show();
					return true;
				}
			}
		}
		if (eventType == 0) {
			// Any key the text field consumes never reaches the focus and value handling below.
			if (tab == 2 && nameInput != null && nameInput.handleKey(key)) {
				return true;
			}
			switch (action) {
			case Canvas.UP:
				if (tab > 0) {
					tab--;
				}
				// The focus flag follows tab, so the field is marked focused only while tab is 2.
				if (tab != 2 && nameInput != null) {
					nameInput.focused = false;
				}
				return true;
			case Canvas.DOWN:
				if (tab < 2) {
					tab++;
				}
				if (tab == 2 && nameInput != null) {
					nameInput.focused = true;
				}
				return true;
			case Canvas.LEFT:
				switch (tab) {
				case 0:
					if (choice > 0) {
						choice--;
					}
					return true;
				case 1:
					if (mode != 0) {
						mode = 0;
					}
					return true;
				default:
					break;
				}
				break;
			case Canvas.RIGHT:
				switch (tab) {
				case 0:
					if (choice < 2) {
						choice++;
					}
					return true;
				case 1:
					if (mode == 0) {
						mode = 1;
					}
					return true;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	public final void paint(final Graphics graphics) {
		graphics.setClip(0, 0, 128, 128);
		GameArt.drawImageAt(graphics, 1, 0, 0);
		for (int i = 0; i < 3; i++) {
			// Bands start at y 5, 45 and 85 and are each 35 pixels high; the focused row gets the
			// brighter blue.
			GameArt.fillColorRect(graphics, 0, 5 + (i * 40),
					128, 35, tab != i ? 0xafc3d4 : 0x32a2ff);
		}
		// Each 42x42 clip window shows one cell of image 13, and the y offsets -1, -43 and -85
		// pick the row. The chosen breed's window shifts the image 42 pixels left; for example,
		// choice 0 draws at x -40, so image columns 42 to 83 appear.
		graphics.setClip(2, -1, 42, 42);
		GameArt.drawImage(graphics, 13, 2 - (choice == 0 ? 42 : 0), -1,
				Graphics.LEFT | Graphics.TOP);
		graphics.setClip(84, -1, 42, 42);
		GameArt.drawImage(graphics, 13, 84 - (choice == 2 ? 42 : 0), -43,
				Graphics.LEFT | Graphics.TOP);
		graphics.setClip(43, -1, 42, 42);
		GameArt.drawImage(graphics, 13, 43 - (choice == 1 ? 42 : 0), -85,
				Graphics.LEFT | Graphics.TOP);
		// The clip resolves to x 0, y 42, 93 by 21. Mode 0 draws the image at x -93 so its right
		// half shows, and mode 1 draws it at x 0 so its left half shows.
		graphics.setClip(114 - boxSize.x - boxSize.y, 42,
				boxSize.x, boxSize.y);
		GameArt.drawImageAt(graphics, 14, 114
				- boxSize.x * (mode == 0 ? 2 : 1) - boxSize.y, 42);
		// The second box shows image rows 21 to 41 and does the reverse, so the two boxes always
		// show opposite halves.
		graphics.setClip(8 + boxSize.y, 62, boxSize.x, boxSize.y);
		GameArt.drawImageAt(graphics, 14, 8 + boxSize.y - boxSize.x
				* (mode == 0 ? 0 : 1), 62 - boxSize.y);
		graphics.setClip(0, 0, 128, 128);
		GameArt.drawImageAt(graphics, 15, 64 - GameArt
				.getImageWidth(15) / 2, 90);
		// Created on the first paint, one letter width inside the left edge of frame image 15,
		// using font 0.
		if (nameInput == null) {
			nameInput = new MultitapInput(64 - GameArt.getImageWidth(15) / 2 +
				GameArt.getTextWidth("a", 0), 90, GameArt.getFont(0));
		}
		nameInput.paintInput(graphics);
		GameArt.drawSpeechBubble(graphics, 9, 2);
		GameArt.drawSpeechBubble(graphics, 11, 0);
	}

	public final boolean isDialog() {
		return false;
	}

	public final void onEvent(final int eventType) {
	}

	public final String toString() {
		return "view Dog setup";
	}

	public final void hide() {
	}

}
