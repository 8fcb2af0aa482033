/*
 * Runs the shop screen as a host for one active sub-menu at a time, held in state. Sub-menus call
 * back into createView or onViewClosed, where the closing menu's type, result and command choose
 * the next sub-menu. Buying checks and subtracts gold and adds stock, selling adds the sell price
 * and removes one unit, and SMS options pass numbers from the application properties to SmsSender.
 * When state is null, the MapController and a caption for its stage are painted instead. Keys go
 * first to the base screen, then to the sub-menu, then to the map controller.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.KeyHandler;
import com.game.SmsSender;
import com.game.Strings;
import com.game.UiAssets;
import com.game.items.Goods;
import com.game.data.GameState;
import com.ixritia.menu.BaseMenu;
import com.ixritia.menu.ConfirmBuyView;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.ItemDetailView;
import com.ixritia.menu.MapController;
import com.ixritia.menu.Navigator;
import com.ixritia.menu.PurchaseConfirmView;
import com.ixritia.menu.PurchaseSuccessView;
import com.ixritia.menu.ScrollableMenu;
import com.ixritia.menu.SellView;
import com.ixritia.menu.ShopFoodView;
import com.ixritia.menu.ShopItemsView;
import com.ixritia.menu.ShopKeyListener;
import com.ixritia.menu.ShopResultView;
import com.ixritia.menu.ShopToysView;
import com.ixritia.menu.SmsDialog;

import javax.microedition.lcdui.Graphics;

public final class ViewShop extends Screen implements Navigator, ShopKeyListener, KeyHandler {
	/**
	 * Picks the first sub-menu in init: 0 is food, 1 or 2 is items, and anything else, including
	 * the default -1, is the purchase confirm view.
	 */
	private int forceId = -1;
	/**
	 * Counts map-controller triggers. Once it passes 2 while the hint is at stage 44, the screen
	 * shows itself again.
	 */
	private int failCount = 0;
	/**
	 * Four x,y screen positions handed to the MapController.
	 */
	private static final int[][] slotCoords = {{200, 133}, {182, 76}, {106, 42}, {33, 119}};
	/**
	 * Active sub-menu; null means the map controller is shown and painted instead.
	 */
	private BaseMenu state;
	private MapController menu;
	
	public ViewShop(int forceId) {
		this.forceId = forceId;
	}
	
	public ViewShop() {
		this(-1);
	}

	public final void init() {
		super.init();
		menu = new MapController(this, slotCoords);
		menu.setStage(0);
		
		switch (forceId) {
		case 0:
			state = new ShopFoodView(this);
			break;
		case 1:
		case 2:
			state = new ShopItemsView(this);
			break;
		default:
			// Keeps an existing sub-menu if init runs again on this instance.
			if (state == null) {
				state = new PurchaseConfirmView(this);
			}
			break;
		}
	}

	public final boolean isInteractive() {
		return true;
	}

	public final boolean handleKey(int type, int key, int gameKey) {
		if(super.handleKey(type, key, gameKey)) return true;		
		if(gameKey == GameMidlet.noKeyCode && type == 0) {
			// An actionable sub-menu gets the soft key first. If it declines, the right soft key
			// falls back to the purchase confirm view.
			if ((state != null) && state.isActionable() && state.handleKey(type, key, gameKey)) return true;
			if (GameMidlet.isRightSoftKey(key)) {
				state = new PurchaseConfirmView(this);
				return true;
			} 
		}
		
		if(state != null)
			if(state.handleKey(type, key, gameKey)) return true;
				
		// Only reached when neither the base screen nor the sub-menu consumed the key.
		if (menu.isTriggered(type, gameKey)) {
			failCount++;
			if (failCount > 2 && HintMenu.isAtStage(44)) {
				show();
			}
			return true;
		}
		
		return false;
	}

	public final void paint(Graphics g) {
		UiAssets.resetClip(g);
		UiAssets.drawImageAnchored(g, 43, 0, 0);
		UiAssets.drawBottomBar(g);	
		if(this.state == null) {
			UiAssets.drawAlignedBarImage(g, 9, 2);
			menu.paint(g);			
			// Caption under the map for stages 0 to 3. Other stages draw no caption.
			switch(menu.getStage()) {
			case 0:
				UiAssets.drawText(g, Strings.get(83), 120, 195, 17);
				break;
			case 1:
				UiAssets.drawText(g, Strings.get(85), 120, 195, 17);
				break;
			case 2:
				UiAssets.drawText(g, Strings.get(84), 120, 195, 17);
				break;
			case 3:
				UiAssets.drawText(g, "\u00cf\u00ee\u00ef\u00ee\u00eb\u00ed\u00e8\u00f2\u00fc \u00f1\u00f7\u00e5\u00f2", 120, 195, 17);
				break;
			}
		} else {
			state.paint(g);	
		}
		
		UiAssets.resetClip(g);	
		// Gold line sits half a panel and half a font above y 300; a 40-pixel panel and 12-pixel
		// font give y 274.
		UiAssets.drawTextWithFont(g, Strings.get(77) + " " + GameState.gold + " \u00ec.", 120, 300 - UiAssets.panelHeight / 2 - UiAssets.getFontHeight(1) / 2, 17, 2);
		super.paint(g);
	}

	public final void update() {	
	}
	
	public final String toString() {
		return "ViewShop";
	}


	/**
	 * Ids 0 to 3 open food, items, toys and the SMS dialog. Other ids leave the current sub-menu
	 * in place.
	 */
	public final void createView(int id) {
		switch(id) {
			case 0:
				state = new ShopFoodView(this);
				break;
			case 1:
				state = new ShopItemsView(this);
				break;	
			case 2:
				state = new ShopToysView(this);
				break;
			case 3:
				state = new SmsDialog(this);
				break;
			default:
				break;
		}		
	}
	
	public final void onViewClosed(BaseMenu menuScreen) {			
		if(menuScreen instanceof PurchaseConfirmView) {
			PurchaseConfirmView purchase = (PurchaseConfirmView)menuScreen;
			// Result 1 closes to the map and may show the stage-43 hint, 2 opens the SMS dialog,
			// and 3 builds a MapView that returns to this shop.
			switch(purchase.getResult()) {
			case 1:
				state = null;
				if (HintMenu.isAtStage(43)) {
					show();
				}
				break;
			case 2:
				state = new SmsDialog(this);
				break;
			case 3:
				Screen map = new MapView();
				map.setReturnScreen(this);
				
				break;
			}
		} else if(menuScreen instanceof ShopFoodView) {
			ShopFoodView food = (ShopFoodView)menuScreen;
			// In all three list menus, command 1 means going back to the purchase confirm view
			// before any result is read.
			if (((ScrollableMenu)menuScreen).getCommand() == 1) {
				state = new PurchaseConfirmView(this);
				return;
			}
			// The list position maps to a Goods id; position 1 is bundle 30.
			switch(food.getResult()) {
			case 1:
				state = new ItemDetailView(this, new Goods(30));
				break;
			case 2:
				state = new ItemDetailView(this, new Goods(22));
				break;
			case 3:
				state = new ItemDetailView(this, new Goods(23));
				break;
			case 4:
				state = new ItemDetailView(this, new Goods(24));
				break;
			case 5:
				state = new ItemDetailView(this, new Goods(26));
				break;
			case 6:
				state = new ItemDetailView(this, new Goods(27));
				break;
			}
		} else if(menuScreen instanceof ShopItemsView) {
			ShopItemsView items = (ShopItemsView)menuScreen;
			if (((ScrollableMenu)menuScreen).getCommand() == 1) {
				state = new PurchaseConfirmView(this);
				return;
			}
			// Position 1 here is bundle 29.
			switch(items.getResult()) {
			case 1:
				state = new ItemDetailView(this, new Goods(29));
				break;
			case 2:
				state = new ItemDetailView(this, new Goods(7));
				break;
			case 3:
				state = new ItemDetailView(this, new Goods(8));
				break;
			case 4:
				state = new ItemDetailView(this, new Goods(9));
				break;
			case 5:
				state = new ItemDetailView(this, new Goods(10));
				break;
			case 6:
				state = new ItemDetailView(this, new Goods(11));
				break;
			case 7:
				state = new ItemDetailView(this, new Goods(12));
				break;
			case 8:
				state = new ItemDetailView(this, new Goods(4));
				break;
			case 9:
				state = new ItemDetailView(this, new Goods(5));
				break;
			case 10:
				state = new ItemDetailView(this, new Goods(6));
				break;
			case 11:
				state = new ItemDetailView(this, new Goods(1));
				break;
			case 12:
				state = new ItemDetailView(this, new Goods(2));
				break;
			case 13:
				state = new ItemDetailView(this, new Goods(3));
				break;
			}
		
		} else if(menuScreen instanceof ShopToysView) {
			ShopToysView toys = (ShopToysView)menuScreen;
			if (((ScrollableMenu)menuScreen).getCommand() == 1) {
				state = new PurchaseConfirmView(this);
				return;
			}
			// Position 1 here is bundle 28.
			switch(toys.getResult()) {
			case 1:
				state = new ItemDetailView(this, new Goods(28));
				break;
			case 2:
				state = new ItemDetailView(this, new Goods(19));
				break;
			case 3:
				state = new ItemDetailView(this, new Goods(20));
				break;
			case 4:
				state = new ItemDetailView(this, new Goods(21));
				break;
			case 5:
				state = new ItemDetailView(this, new Goods(13));
				break;
			case 6:
				state = new ItemDetailView(this, new Goods(14));
				break;
			case 7:
				state = new ItemDetailView(this, new Goods(15));
				break;
			case 8:
				state = new ItemDetailView(this, new Goods(16));
				break;
			case 9:
				state = new ItemDetailView(this, new Goods(17));
				break;
			case 10:
				state = new ItemDetailView(this, new Goods(18));
				break;
			}
		} else if(menuScreen instanceof ItemDetailView) {
			ItemDetailView idv = (ItemDetailView)menuScreen;
			// Result 0 means the buy option was chosen; any other result returns to the list the
			// item came from.
			if(idv.getResult() == 0) { 
				Goods item = idv.getGoods();
				// The price must not exceed the gold held; too little gold leads to ShopResultView.
				if(item.getPrice() <= GameState.gold) {
						// bundle goods add several items to the stock at once
						if(item.getId() == 30) {
							// Bundle 30 adds 15 units over five ids. Bundle 29 adds one of each of
							// ten ids, and bundle 28 one of each of three.
							Goods.addStock(22, 5);
							Goods.addStock(23, 3);
							Goods.addStock(24, 2);
							Goods.addStock(26, 3);
							Goods.addStock(27, 2);
						} else if(item.getId() == 29) {
							Goods.addStock(4, 1);
							Goods.addStock(5, 1);
							Goods.addStock(1, 1);
							Goods.addStock(2, 1);
							Goods.addStock(7, 1);
							Goods.addStock(8, 1);
							Goods.addStock(9, 1);
							Goods.addStock(10, 1);
							Goods.addStock(11, 1);
							Goods.addStock(12, 1);
						} else if(item.getId() == 28) {
							Goods.addStock(21, 1);
							Goods.addStock(15, 1);
							Goods.addStock(18, 1);
						} else
							Goods.addStock(item.getId(), 1);
						
						// The price is charged once for the whole bundle; with 100 gold, an item
						// priced 40 leaves 60.
						GameState.gold -= item.getPrice();
						GameState.refresh();
						state = new PurchaseSuccessView(this);
					}
					else 
						state = new ShopResultView(this);
					// The stage-46 hint check runs after both a successful purchase and a lack of
					// gold.
					if(HintMenu.isAtStage(46)) {
						show();
					}
			} else {
				// Categories 1 to 3 return to food, items or toys; any other category falls back
				// to food.
				switch(idv.getGoods().getCategory()) {
				case 1:
					state = new ShopFoodView(this);
					break;
				case 2:
					state = new ShopItemsView(this);
					break;
				case 3:
					state = new ShopToysView(this);
					break;
				default:
					state = new ShopFoodView(this);			
				}
			}
		} else if(menuScreen instanceof ShopResultView) {
			ShopResultView result = (ShopResultView)menuScreen;
			// Result 0 leads to the SMS dialog and result 1 back to the map. Other results leave
			// the result view active.
			if(result.getResult() == 0)
				state = new SmsDialog(this);			
			if(result.getResult() == 1)
				state = null;
		} else if(menuScreen instanceof PurchaseSuccessView) {
			PurchaseSuccessView result = (PurchaseSuccessView)menuScreen;
			if(result.getResult() == 0)
				state = null;			
		} else if(menuScreen instanceof SmsDialog) {
			SmsDialog smsView = (SmsDialog)menuScreen;
			if(((ScrollableMenu)menuScreen).getCommand() == 1)
				state = new PurchaseConfirmView(this);
			else {			
				String smsNumber = null, smsContent = null;
				int smsAmount = 0;
				// Result 1 sends to SMS-Number1 with amount 0, and result 2 to SMS-Number2 with
				// amount 1. Both use the same SMS-Content property, and other results send
				// nothing.
				switch(smsView.getResult()) {
					case 1:
						smsNumber = GameMidlet.instance.getAppProperty("SMS-Number1");
						smsContent = GameMidlet.instance.getAppProperty("SMS-Content");						
						smsAmount = 0;
						new SmsSender(smsNumber, smsContent, smsAmount, this);
						break;
					case 2:
						smsNumber = GameMidlet.instance.getAppProperty("SMS-Number2");
						smsContent = GameMidlet.instance.getAppProperty("SMS-Content");
						smsAmount = 1;
						new SmsSender(smsNumber, smsContent, smsAmount, this);
						break;
				}
			}
		} else if(menuScreen instanceof ConfirmBuyView) {
			ConfirmBuyView confirmBuy = (ConfirmBuyView)menuScreen;
			if (((ScrollableMenu)menuScreen).getCommand() == 1) {
				state = new PurchaseConfirmView(this);
				return;
			}
			state = new SellView(this, confirmBuy.getGoods());				
		} else if(menuScreen instanceof SellView) {
			SellView sellView = (SellView)menuScreen;
			// Result 0 confirms the sale: gold rises by the sell price and one unit is removed.
			// Either way the flow returns to ConfirmBuyView.
			if(sellView.getResult() == 0) {
				GameState.gold += Goods.getSellPrice(sellView.getGoods().getId());
				Goods.addStock(sellView.getGoods().getId(), -1);
				GameState.refresh();
			}
			state = new ConfirmBuyView(this);
		}
	}
	
	/**
	 * Type 0 adds 5 gold and type 1 adds 15. Any other type adds nothing but still refreshes
	 * GameState.
	 */
	public final void addReward(int type) {
		if(type == 0)
			GameState.gold += 5;
		else if(type == 1)
			GameState.gold += 15;
		GameState.refresh();
	}
	
	public final void onSpecialKey(int key) {
		// Key 47 opens a MapView that returns here when shopState is 0, and does nothing when it
		// is 1. Key 45 shows this screen again, and keys 43, 44 and 46 go back.
		if(key == 47) {
			if(shopState.getState() == 1) return;
			if(shopState.getState() == 0) {				
				Screen map = new MapView();
				map.setReturnScreen(this);
				map.show();
			}
		}
		if(key == 45) {
			show();
			return;
		}
		if(key == 46 || key == 43 ||
			key == 44) {
			back();
			return;
		}
	}
}
