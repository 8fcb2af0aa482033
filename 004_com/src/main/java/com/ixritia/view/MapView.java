/*
 * Map screen where a MenuBar moves a cursor over four fixed spots on image 40 and reports the pick
 * through choose. choose builds the shop, show, kitchen-or-room or outdoor screen, but shows it
 * only when HintMenu is at the matching stage. onEvent later shows the map for event 48, or goes
 * back for events 42, 49 and 51. The pound key rebuilds a fresh screen of the same kind as the one
 * given to setPrevious.
 */
package com.ixritia.view;

import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.ixritia.menu.Dialog;
import com.ixritia.menu.MenuBar;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.ResultListener;
import com.ixritia.menu.ResultMessage;
import com.ixritia.menu.ViewListener;
import com.ixritia.pet.Pet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MapView extends Screen implements ViewListener, ResultListener {
	private MenuBar menu;
	private Dialog pendingMessage;
	private Screen previous;
	/**
	 * Cursor spots for the four places, in map-image coordinates until open shifts them down.
	 */
	private int[][] places;

	public MapView() {
		places = (new int[][] { { 26, 31 }, { 73, 25 }, { 27, 80 },
				{ 37, 96 } });
	}

	public final void open() {
		super.open();
		// This uses the same vertical offset that paint uses to centre the map, so the spots line
		// up with the drawn image. For example, a 100-pixel-high map gives dy 14, and place 0
		// moves to y 45.
		int dy = (128 - GameArt
				.getImageHeight(40)) / 2;
		for (int i = 0; i < places.length; i++) {
			places[i][1] += dy;
		}
		menu = new MenuBar(this, places);
		menu.setState(0);
	}

	public final void setPrevious(final Screen previous_) {
		previous = previous_;
	}

	public final boolean isDialog() {
		return false;
	}

	public final boolean onKey(final int eventType, final int key,
			final int action) {
		// The base screen gets each key first, so anything it consumes never moves the map cursor.
		if (super.onKey(eventType, key, action)) {
			return true;
		}
		if (action == GameMidlet.noAction && eventType == 0) {
			if (GameMidlet.isRightKey(key)) {
				new MenuView();
				return true;
			} else {
				if (GameMidlet.isLeftKey(key)) {
					// The left soft key is consumed and has no effect.
					return true;
				}
			}
		}
		if (menu.handleKey(eventType, action)) {
			return true;
		}
		// '#' goes back to the screen the map was opened from
		if (eventType == 0 && key == Canvas.KEY_POUND) {
			// Going back to the kitchen or outdoors also clears the pet's obey state; going back
			// to the room or the shop does not. A previous screen of any other kind leaves the key
			// unhandled.
			if (previous instanceof KitchenView) {
				if (GameMidlet.pet != null) {
					GameMidlet.pet.clearObeys();
				}
				new KitchenView();
				return true;
			}
			if (previous instanceof RoomView) {
				new RoomView();
				return true;
			}
			if (previous instanceof OutdoorView) {
				if (GameMidlet.pet != null) {
					GameMidlet.pet.clearObeys();
				}
				new OutdoorView();
				return true;
			}
			if (previous instanceof ViewShop) {
				new ViewShop();
				return true;
			}
		}
		return false;
	}

	public final void paint(final Graphics graphics) {
		GameArt.setFullClip(graphics);
		final int y = 64 - GameArt.getImageHeight(40) / 2;
		GameArt.drawImageAt(graphics, 1, 0, 0);
		GameArt.drawImage(graphics, 40,
				64, y, 17);
		menu.render(graphics);
		GameArt.drawSpeechBubble(graphics, 10, 2);
		// Each menu state has its own fixed label, centred under the map at y 88; any other state
		// draws no label.
		switch (menu.getState()) {
		case 0:
			GameArt.drawText(graphics, "\u00cc\u00e0\u00e3\u00e0\u00e7\u00e8\u00ed",
					64, 88, 17);
			break;
		case 1:
			GameArt.drawText(graphics, "\u00c2\u00fb\u00f1\u00f2\u00e0\u00e2\u00ea\u00e0",
					64, 88, 17);
			break;
		case 2:
			GameArt.drawText(graphics, "\u00c4\u00ee\u00ec",
					64, 88, 17);
			break;
		case 3:
			GameArt.drawText(graphics, "\u00d1\u00e0\u00e4",
					64, 88, 17);
			break;
		default:
			break;
		}
		// Base painting comes last so its overlay sits above the map and the label.
		super.paint(graphics);
	}

	public final void hide() {
	}

	public final String toString() {
		return "ViewMap";
	}

	public final void choose(final int index) {
		if (GameMidlet.pet != null) {
			GameMidlet.pet.clearObeys();
		}
		// The pet's obey state is cleared before any destination is built.
		switch (index) {
		case 0:
			final ViewShop shop = new ViewShop();
			if (HintMenu.isStage(42)) {
				shop.show();
			}
			break;
		case 1:
			final ViewShow display = new ViewShow();
			if (HintMenu.isStage(49)) {
				display.show();
			}
			break;
		case 2:
			Screen next = null;
			// A nonzero draw picks the kitchen and zero picks the room; both use the same hint
			// stage as outdoors.
			if (Pet.randomInt(2) > 0) {
				next = new KitchenView();
			} else {
				next = new RoomView();
			}
			if (HintMenu.isStage(51)) {
				next.show();
			}
			break;
		case 3:
			final OutdoorView outdoorView = new OutdoorView();
			if (HintMenu.isStage(51)) {
				outdoorView.show();
			}
			break;
		default:
			break;
		}
	}

	public final void onMessage(final Dialog message) {
		if (message instanceof ResultMessage) {
			// Only status 0 drops the pending message; other statuses leave it set.
			if (((ResultMessage) message).getStatus() == 0) {
				pendingMessage = null;
			}
		}
	}

	public final void onEvent(final int eventType) {
		// These are the same numbers choose checks with HintMenu.isStage.
		if (eventType == 48) {
			show();
		} else if (eventType == 42 || eventType == 49 || eventType == 51) {
			goBack();
		}
	}

}
