/*
 * Runs the shop as a chain of dialogs shown one at a time in panel. Each dialog reports back
 * through onChildResult, which replaces panel with the next step: the main screen, an item list,
 * the buy dialog, then success or failure, or the SMS top-up dialog. Purchases and refunds change
 * GameData.coins and save at once. While panel is null, the four-button MenuBar and its caption
 * are drawn instead. Hint stages 43 to 47 show this screen, leave it or open the map.
 */
package com.ixritia.view;

import com.ixritia.menu.CoinReward;
import com.ixritia.menu.Dialog;
import com.ixritia.menu.ItemBuyDialog;
import com.ixritia.menu.MenuBar;
import com.ixritia.menu.PagedMenu;
import com.ixritia.menu.PurchaseDone;
import com.ixritia.menu.PurchaseFailed;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.RefundDialog;
import com.ixritia.menu.ResultListener;
import com.ixritia.menu.ShopCategory;
import com.ixritia.menu.ShopItems;
import com.ixritia.menu.ShopMain;
import com.ixritia.menu.ShopTab;
import com.ixritia.menu.SmsDialog;
import com.ixritia.menu.ViewListener;
import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.KeyListener;
import com.dravodex.SmsSender;
import com.dravodex.Strings;
import com.ixritia.item.Dish;
import com.ixritia.pet.GameData;

import javax.microedition.lcdui.Graphics;

public final class ViewShop extends Screen implements ViewListener, ResultListener, KeyListener {
	/**
	 * One x,y pair per MenuBar button, four in all.
	 */
	private static final int[][] buttonPositions = { new int[]{109,103}, new int[]{79, 62}, new int[]{82, 31}, new int[]{24, 107} };
	
	/**
	 * Chooses the starting panel in init: 0 is the category list, 1 or 2 the item list, and any
	 * other value keeps the current panel or falls back to ShopMain.
	 */
	private int forceId = -1;
	private Dialog panel;
	private MenuBar menu;
	private int tapCount = 0;

	public final void init() {
		super.init();
		menu = new MenuBar(this, buttonPositions);
		menu.setSelected(0);
		trace("init "+this+" forceId="+ forceId );
		switch (forceId) {
		case 0: panel = new ShopCategory(this); break;
		case 1: case 2: panel = new ShopItems(this); break;
		default: if (panel == null) panel = new ShopMain(this);
		}
	}
	public ViewShop(int state) {
		this.forceId = state;
	}

	public ViewShop() {
		this(-1);
	}

	public final boolean isModal() {
		return true;
	}
	public final boolean handleKey(int keyId, int keyValue, int keyStatus) {
		if (super.handleKey(keyId, keyValue, keyStatus)) return true;
		if (keyStatus == GameMidlet.noAction && keyId == 0) {
			// On soft-key presses, a modal panel may consume the key before the right soft key
			// resets the shop to its main panel.
			if (panel != null && panel.isModal() && panel.handleKey(keyId, keyValue, keyStatus)) return true;
		    if (GameMidlet.isRightKey(keyValue)) {
		      panel = new ShopMain(this);
		      return true;
		    }
		}
		// The base class sees every key first, then the panel, and the menu bar only if the panel
		// declines it.
		if (panel != null && panel.handleKey(keyId, keyValue, keyStatus)) return true;
		// After more than two menu taps, each further tap may re-show this screen at hint stage
		// 44.
		if (menu.handleKey(keyId, keyStatus)) {		
			tapCount++;
			if (tapCount>2 && HintMenu.isStage(44)) this.show();
			return true;
		}
		return false;
	}
	public final void render(Graphics g) {
		GameArt.setFullClip(g);
		GameArt.drawImageAt(g, 43, 0, 0);
		if (panel == null) {
			GameArt.drawSpeechBubble(g, 9,2);
			menu.render(g);
			switch(menu.getSelected()) {
			// Entry 3 uses a literal caption, while the others take theirs from the string table.
			case 3: GameArt.drawTextWithFont(g, "\u00cf\u00ee\u00ef\u00ee\u00eb\u00ed\u00e8\u00f2\u00fc \u00f1\u00f7\u00e5\u00f2", 64,2, 17,2); break;
			case 2: GameArt.drawTextWithFont(g, Strings.get(84), 64,2, 17,2); break;
			case 1: GameArt.drawTextWithFont(g, Strings.get(85), 64,2, 17,2); break;
			case 0: GameArt.drawTextWithFont(g, Strings.get(83), 64,2, 17,2); break;
			}
		} else {
			panel.render(g);
		}
		GameArt.setFullClip(g);
		// Anchor 36 is BOTTOM|LEFT, so the coin line sits at x 10 with its bottom headerHeight
		// pixels above the screen's bottom edge.
		GameArt.drawTextWithFont(g, Strings.get(77)+" "+GameData.coins+" \u00ec.", 10, 128-GameArt.headerHeight, 36, 2);
		super.render(g);
	}
	public final void paintFrame() {
	}
	public final String toString() {
		return "ViewShop";
	}
	/**
	 * Maps states 0 to 3 to the category, item, tab and SMS panels; any other value leaves panel
	 * unchanged.
	 */
	public final void setState(int state) {
		switch (state) {
		case 0: panel = new ShopCategory(this); break; 		
		case 1: panel = new ShopItems(this); break;
		case 2: panel = new ShopTab(this); break;
		case 3: panel = new SmsDialog(this); break;
		}
	}
	public final void onChildResult(Dialog child) {
		if (child instanceof ShopMain) {
			switch (((ShopMain) child).getSelected()) {
			// Option 1 clears the panel so the menu bar shows. Option 3 creates a MapView whose
			// previous screen is this shop, without showing it here.
			case 1: panel = null; if (HintMenu.isStage(43)) this.show(); break;
			case 2:	panel = new SmsDialog(this);
				break;
			case 3:
				MapView v = new MapView();
				v.setPrevious(this);
				break;
			}
		} else if (child instanceof ShopCategory) {
			// On every list dialog, key 1 goes back to ShopMain before the selection is read.
			if (((ShopCategory) child).getPressedKey() == 1) {
				panel = new ShopMain(this);
				return;
			}
			switch (((ShopCategory) child).getSelected()) {
			// Each selection number maps to a fixed dish id; a selection not listed leaves panel
			// as it was.
			case 1: panel = new ItemBuyDialog(this, new Dish(30)); break;
			case 2: panel = new ItemBuyDialog(this, new Dish(22)); break;
			case 3: panel = new ItemBuyDialog(this, new Dish(23)); break;
			case 4: panel = new ItemBuyDialog(this, new Dish(24)); break;
			case 5: panel = new ItemBuyDialog(this, new Dish(26)); break;
			case 6: panel = new ItemBuyDialog(this, new Dish(27)); break;
			}
		} else if (child instanceof ShopItems) {
			if (((ShopItems) child).getPressedKey() == 1) {
				panel = new ShopMain(this);
				return;
			}
			switch (((ShopItems) child).getSelected()) {
			case 1: panel = new ItemBuyDialog(this, new Dish(29)); break;
			case 2: panel = new ItemBuyDialog(this, new Dish(7)); break;
			case 3: panel = new ItemBuyDialog(this, new Dish(8)); break;
			case 4: panel = new ItemBuyDialog(this, new Dish(9)); break;
			case 5: panel = new ItemBuyDialog(this, new Dish(10)); break;
			case 6: panel = new ItemBuyDialog(this, new Dish(11)); break;
			case 7: panel = new ItemBuyDialog(this, new Dish(12)); break;
			case 8: panel = new ItemBuyDialog(this, new Dish(4)); break;
			case 9: panel = new ItemBuyDialog(this, new Dish(5)); break;
			case 10: panel = new ItemBuyDialog(this, new Dish(6)); break;
			case 11: panel = new ItemBuyDialog(this, new Dish(1)); break;
			case 12: panel = new ItemBuyDialog(this, new Dish(2)); break;
			case 13: panel = new ItemBuyDialog(this, new Dish(3)); break;
			}
		} else if (child instanceof ShopTab) {
			if (((ShopTab) child).getPressedKey() == 1) {
				panel = new ShopMain(this);
				return;
			}
			switch (((ShopTab) child).getSelected()) {
			case 1: panel = new ItemBuyDialog(this, new Dish(28)); break;
			case 2: panel = new ItemBuyDialog(this, new Dish(19)); break;
			case 3: panel = new ItemBuyDialog(this, new Dish(20)); break;
			case 4: panel = new ItemBuyDialog(this, new Dish(21)); break;
			case 5: panel = new ItemBuyDialog(this, new Dish(13)); break;
			case 6: panel = new ItemBuyDialog(this, new Dish(14)); break;
			case 7: panel = new ItemBuyDialog(this, new Dish(15)); break;
			case 8: panel = new ItemBuyDialog(this, new Dish(16)); break;
			case 9: panel = new ItemBuyDialog(this, new Dish(17)); break;
			case 10: panel = new ItemBuyDialog(this, new Dish(18)); break;
			}
		} else if (child instanceof ItemBuyDialog) {
			ItemBuyDialog buyDialog = (ItemBuyDialog) child;
			if (buyDialog.getPressedKey() == 0) {
				Dish dish = buyDialog.getDish();
				// The price must be strictly below the balance: with 10 coins, an item priced 10
				// fails and opens PurchaseFailed.
				if (dish.getPrice() < GameData.coins) {
					// sets expand into several items
					if (dish.getId() == 30) {
							// Set 30 yields 5+3+2+3+2 = 15 dishes, set 29 gives one each of ten
							// dishes, and set 28 gives one each of three.
							Dish.addCount(22, 5);
							Dish.addCount(23, 3);
							Dish.addCount(24, 2);
							Dish.addCount(26, 3);
							Dish.addCount(27, 2);
					} else if (dish.getId() == 29) {
							Dish.addCount(4, 1);
							Dish.addCount(5, 1);
							Dish.addCount(1, 1);
							Dish.addCount(2, 1);
							Dish.addCount(7, 1);
							Dish.addCount(8, 1);
							Dish.addCount(9, 1);
							Dish.addCount(10, 1);
							Dish.addCount(11, 1);
							Dish.addCount(12, 1);
					} else if (dish.getId() == 28) {
						Dish.addCount(21, 1);
						Dish.addCount(15, 1);
						Dish.addCount(18, 1);
					} else {
						Dish.addCount(dish.getId(),1);
					}
					// Only the set's own price is charged, not the price of its parts. The save
					// follows, so the new counts and balance are stored together.
					GameData.coins -= dish.getPrice();
					GameData.save();
					panel = new PurchaseDone(this);
				} else {
					panel = new PurchaseFailed(this);
				}
				// The stage check runs whether the purchase succeeded or failed.
				if (HintMenu.isStage(46)) this.show();
			} else switch (buyDialog.getDish().getCategory()) {
			case 1: panel = new ShopCategory(this); break;
			case 2: panel = new ShopItems(this); break;
			case 3: panel = new ShopTab(this); break;
			default: panel = new ShopCategory(this);
			}
			
		} else if (child instanceof PurchaseFailed) {
			PurchaseFailed choice = (PurchaseFailed) child;
			// Key 0 offers the SMS top-up and key 1 closes the panel; any other key leaves the
			// failure dialog in place.
			if (choice.getPressedKey() == 0) {
				panel = new SmsDialog(this);
			}
			if (choice.getPressedKey() == 1) panel = null;
		} else if (child instanceof PurchaseDone) {
			// Only key 0 closes the success dialog.
			if (((PurchaseDone) child).getPressedKey() == 0) panel = null;			
		} else if (child instanceof SmsDialog) {
			if (((SmsDialog) child).getPressedKey() == 1) {
				panel = new ShopMain(this);
				return;
			}
				switch (((SmsDialog) child).getSelected()) {
				case 1:
					// Both SMS options read the number and the message from application
					// properties, and pass this shop to SmsSender with option index 0 or 1.
					String number	= GameMidlet.instance.getAppProperty("SMS-Number1");
					String text1	= GameMidlet.instance.getAppProperty("SMS-Content");
					new SmsSender(number, text1, 0 , this);
					break;
				case 2:
					String number2	= GameMidlet.instance.getAppProperty("SMS-Number2");
					String text2	= GameMidlet.instance.getAppProperty("SMS-Content");
					new SmsSender(number2, text2, 1 , this);
					break;
			}
		} else if (child instanceof CoinReward) {
			if (((PagedMenu) child).getPressedKey() == 1) {
				panel = new ShopMain(this);
				return;
			}
			// Picking an entry in CoinReward opens a refund for that dish id.
			panel = new RefundDialog(this, ((CoinReward) child).getDishId());
		} else if (child instanceof RefundDialog) {
			if (((RefundDialog) child).getPressedKey() == 0) {
				// A confirmed refund credits Dish.getValue for the dish and removes one from its
				// count. Whichever key was pressed, the panel returns to CoinReward.
				GameData.coins += Dish.getValue(((RefundDialog) child).getDish().getId());
				Dish.addCount(((RefundDialog) child).getDish().getId(),-1);
				GameData.save();
			}
			panel = new CoinReward(this);
		}
	}
	public final void rewardCoins(int sum) { 
		// Sum 0 adds 5 coins and sum 1 adds 15; any other value adds nothing, yet the balance is
		// still saved.
		if (sum == 0) { 
			GameData.coins += 5;
		} else if (sum == 1) {
			GameData.coins += 15;
		}
		GameData.save();
	}

	public final void onEvent(int stage) {
		if (stage == 47){
			// Stage 47 does nothing while the child is in state 1. From state 0 it opens the map
			// with this screen as its previous one.
			if (child.getState()==1) return;
			if (child.getState()==0){
				MapView menu = new MapView();
				menu.setPrevious(this);
				menu.show();
			}
	    }
		// Stage 45 shows this screen, and stages 43, 44 and 46 leave the scene.
		if (stage == 45) this.show(); 
		if (stage == 46 || stage == 43 || stage == 44) this.exitScene(); 
	}
}
