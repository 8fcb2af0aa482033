/*
 * Runs the kitchen scene on top of BaseScreen. paint draws the background, a local DogSprite, a
 * timed tap animation and GameMidlet.dog, then lets the base draw its overlays. Actions and closed
 * dialogs drive the item slots in ModifierGroup. The goods dialog fills the primary or secondary
 * slot from stock, and busy-slot or out-of-stock dialogs branch off from there. Obedience results
 * consume slot items, start spawners or open other views.
 */
package com.ixritia.view;

import com.game.DogSprite;
import com.game.GameMidlet;
import com.game.Size;
import com.game.UiAssets;
import com.ixritia.items.Goods;
import com.ixritia.menu.BaseMenu;
import com.ixritia.menu.ChoiceMenu;
import com.ixritia.menu.GoodsMenu;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.PrimarySlotBusyMenu;
import com.ixritia.menu.SecondarySlotBusyMenu;
import com.ixritia.menu.TaskDoneEvent;
import com.ixritia.model.Cancelable;
import com.ixritia.model.ModifierGroup;
import com.ixritia.model.ObeyListener;
import com.ixritia.model.Spawner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Kitchen scene with the dog, a running tap, and dialogs that fill the primary and secondary
 * item slots.
 */
public final class KitchenView extends BaseScreen implements ObeyListener, Cancelable {
	/**
	 * Four coordinate pairs handed to loadLevels in init; the second lies off screen at -300,
	 * -300.
	 */
	private static int[][] regions = {{0, 0}, {-300, -300}, {42, 96}, {155, 94}};
	
	private DogSprite dog;
	private int spriteSize;
	/**
	 * Update ticks left in the tap animation; 0 means the tap is off.
	 */
	private int tapTimer = 0;
	
	public KitchenView() {}
	
	public void init() {
		super.init();
		loadLevels(regions);
		spriteSize = UiAssets.getImageHeight(20);
		dog = new DogSprite();
		// getSpawnPoint reads dog, so the sprite must exist before this call.
		dog.setPosition(getSpawnPoint());
	}
	
	public Size getSpawnPoint() {
		// Example: a 40x30 sprite with a panel 40 high gives x = 240 - 100 = 140 and y = 300 - 40
		// - 45 = 215.
		return new Size(240 - dog.getSize().x * 5 / 2, 300 - UiAssets.panelHeight - dog.getSize().y * 3/2);
	}
	
	public int getDogWidth() {
		return dog.getSize().x;
	}
	
	public boolean acceptsPoint(Size p) {
		Size size = GameMidlet.dog.getSize();
		// Points outside the vertical band from 150 to the panel top minus the dog height
		// are rejected. Points past the right edge minus the dog width are rejected too.
		if (!UiAssets.isBetween(150, 300 - UiAssets.panelHeight - size.y, p.y)) {
			return false;
		} else if (!UiAssets.isBetween(0, 240 - size.x, p.x)) {
			return false;
		}
		int spawnX = getSpawnPoint().x;
		int spawnTop = getSpawnPoint().y - size.y;
		Size position = GameMidlet.dog.getPosition();
		if (position.x >= spawnX && position.x < 240 && position.y >= spawnTop && position.y < 300) {
			return true;
		}
		return true;
	}
	
	public boolean handleKey(int event, int key, int gameKey) {
		if(super.handleKey(event, key, gameKey)) {
			return true;
		} else if (event == 0) {
			// Keys 1 and 3 go straight to obedience results 3 and 2, which open the room
			// and the outdoor views.
			if (key == Canvas.KEY_NUM1) {
				onObeyComplete(3);
				return true;
			} else if (key == Canvas.KEY_NUM3) {
				onObeyComplete(2);
				return true;
			}
		}
		return false;
	}
	
	public void paint(Graphics g) {
		g.setClip(0, 0, 240, 300);
		UiAssets.drawImageAnchored(g, 16, 0, 0);
		dog.paint(g);
		if (tapTimer > 0) {
			// Frames come from image 20 at one or two sprite widths in: odd ticks show the third
			// column and even ticks the second.
			g.setClip(131, 79, spriteSize, spriteSize);
			// Alternates between two frames while the timer runs.
			UiAssets.drawImageAnchored(g, 20, 131 - (tapTimer % 2 == 1 ? spriteSize * 2 : spriteSize), 79);
		}
		// GameMidlet.dog is drawn after the tap and before super.paint, so the base overlays end
		// up on top.
		GameMidlet.dog.paint(g);
		super.paint(g);
	}
	
	public void update() {
		super.update();
		if (tapTimer > 0) {
			tapTimer--;
			// When the tap countdown reaches zero, goods 25 goes into the secondary slot.
			if (tapTimer == 0) {
				ModifierGroup.secondaryItem = new Goods(25);
			}
		}
	}
	
	public String toString() {
		return "view Kitchen";
	}
	
	public void onMenuSelected(int id) {
		super.onMenuSelected(id);
	}
	
	public void onDialogClosed(BaseMenu dialog) {
		super.onDialogClosed(dialog);
		if (dialog instanceof GoodsMenu) {
			GoodsMenu menu = (GoodsMenu) dialog;
			// Button 1 dismisses the goods dialog without taking an item.
			if (menu.getButton() == 1) {
				resetState();
				return;
			}
			Goods item = null;
			// Only indices 1 to 5 map to goods 22, 23, 24, 26 and 27; the code below needs item to
			// be non-null.
			switch (menu.getSelectedIndex()) {
			case 1:
				item = new Goods(22);
				break;
			case 2:
				item = new Goods(23);
				break;
			case 3:
				item = new Goods(24);
				break;
			case 4:
				item = new Goods(26);
				break;
			case 5:
				item = new Goods(27);
				break;
			}
			
			// A filled slot is never overwritten; the matching busy dialog is shown instead.
			Goods oldItem = item.isSecondary() ? ModifierGroup.secondaryItem : ModifierGroup.primaryItem;
			if (oldItem != null) {
				if (!item.isSecondary()) {
					showDialog(new PrimarySlotBusyMenu(this));
				} else {
					showDialog(new SecondarySlotBusyMenu(this));
				}
			} else {
				if (item.isInStock()) {
					if (item.isSecondary()) {
						ModifierGroup.secondaryItem = item;
					} else {
						ModifierGroup.primaryItem = item;
					}
					// One unit leaves stock once the item sits in the slot, and the change is
					// saved right away.
					Goods.changeCount(item.getId(), -1);
					ModifierGroup.save();
					resetState();
				} else {
					showDialog(new TaskDoneEvent(this, item));
				}
			}
		} else if (dialog instanceof TaskDoneEvent) {
			TaskDoneEvent menuList = (TaskDoneEvent) dialog;
			// Choice 0 opens the shop and choice 1 reopens the goods dialog; other choices do
			// nothing.
			if (menuList.getChoice() == 0) {
				new ViewShop(0);
			} else if (menuList.getChoice() == 1) {
				showDialog(new GoodsMenu(this));
				return;
			}
		} else if (dialog instanceof PrimarySlotBusyMenu || dialog instanceof SecondarySlotBusyMenu) {
			ChoiceMenu choice = (ChoiceMenu) dialog;
			if (choice.getResult() == 0) {
				resetState();
			}
		}
	}
	
	public void onAction(int id) {
		switch (id) {
		case 0:
			// Action 0 flips viewMode between 0 and 1; action 1 is ignored.
			if(viewMode == 0) {
				viewMode = 1;
			} else {
				viewMode = 0;
			}
			break;
		case 1:
			break;
		case 2:
			showDialog(new GoodsMenu(this));
			if(HintMenu.isAtStage(5)) {
				showHint();
			}
			break;
		case 3:
			if(ModifierGroup.secondaryItem != null) {
				showDialog(new SecondarySlotBusyMenu(this));
			} else {
				// The tap runs for 15 update ticks, switching frame on each tick.
				tapTimer = 15;
			}
			break;
		}
	}
	
	public boolean isModal() {
		return true;
	}
	
	public static Size getFloorSpot() {
		return new Size(121, 228);
	}
	
	public static Size getCounterSpot() {
		return new Size(110, 55);
	}
	
	public Size getStartPoint() {
		return getFloorSpot();
	}
	
	public Size getEndPoint() {
		return getCounterSpot();
	}
	
	public void onSpecialKey(int id) {
		if (id == 1 || id == 8) {
			// For ids 1 and 8, hint mode 1 swallows the key and mode 0 shows the hint; other modes
			// fall through to the base handler.
			if (hintTracker.getMode() == 1) {
				return;
			}
			if (hintTracker.getMode() == 0) {
				showHint();
				return;
			}
		} else if (id == 2 || id == 3 || id == 4) {
			showHint();
			return;
		} else if (id == 5 || id == 6 || id == 7 || id == 9 || id == 27) {
			hideHint();
			return;
		}
		super.onSpecialKey(id);
	}

	/**
	 * Results not handled below leave the scene unchanged.
	 */
	public void onObeyComplete(int obediance) {
		Spawner spawner;
		// Result 14 consumes the primary slot item and 13 the secondary one; the matching slot
		// must be filled when these arrive.
		if (obediance == 14) {
			spawner = new Spawner(this, 20, 2000L, new Size(0, 0), 8);
			GameMidlet.dog.play(spawner);
			ModifierGroup.primaryItem.consume();
			ModifierGroup.primaryItem = null;
			return;
		} else if (obediance == 13) {
			spawner = new Spawner(this, 19, 2000L, new Size(0, 0), 8);
			GameMidlet.dog.play(spawner);
			ModifierGroup.secondaryItem.consume();
			ModifierGroup.secondaryItem = null;
			return;
		} else if (obediance == 19 || obediance == 20) {
			// Results 19 and 20 share one spawner at (120, 160) and differ only in the hint stage
			// they check.
			spawner = new Spawner(this, -1, 2000L, new Size(120, 160), 3);
			GameMidlet.dog.play(spawner);
			if (obediance == 20 && HintMenu.isAtStage(6)) {
				showHint();
			}
			if (obediance == 19 && HintMenu.isAtStage(7)) {
				showHint();
			}
			return;
		} else if (obediance == 3) {
			RoomView room = new RoomView();
			if (HintMenu.isAtStage(9)) {
				room.showHint();
			}
			return;
		} else if (obediance == 2) {
			new OutdoorView();
			return;
		}
	
	}

	public int getScreenId() {
		return 0;
	}

}
