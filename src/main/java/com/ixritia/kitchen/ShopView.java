/*
 * Runs the shop screen: a four-slot shelf map picks a category panel, each panel picks a Project
 * type to order, and an order dialog charges its price against SaveManager.saveVersion.
 * currentPanel holds the one panel on screen; when it is null the shelf map and its hint text are
 * drawn and take keys instead. Menus report back through onMenuChosen, which swaps currentPanel to
 * the next step. SMS purchases go out through SmsSender and come back through onEvent, which adds
 * credits and saves.
 */
package com.ixritia.kitchen;

import com.ixritia.EventCallback;
import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.ScreenDraw;
import com.ixritia.SmsSender;
import com.ixritia.cat.SaveManager;
import com.ixritia.menu.SmsMenu;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.IntListener;
import com.ixritia.menu.ItemShopMenu;
import com.ixritia.menu.MapSelector;
import com.ixritia.menu.Menu;
import com.ixritia.menu.MenuListener;
import com.ixritia.menu.NoCreditsDialog;
import com.ixritia.menu.OrderDialog;
import com.ixritia.menu.ProjectShopMenu;
import com.ixritia.menu.ShopMainMenu;
import com.ixritia.menu.ShopOtherMenu;
import com.ixritia.menu.ThanksMenu;
import com.ixritia.timers.Project;

import javax.microedition.lcdui.Graphics;

/**
 * The shop view.
 * Showcases all purchasable items.
 */

public final class ShopView extends Screen implements MenuListener, IntListener, EventCallback {
	/**
	 * Set by the constructor and read only by enter, where 0 opens ProjectShopMenu and 1 or 2
	 * opens ItemShopMenu. KitchenView's buy prompt uses new ShopView(0), so the player lands
	 * straight on that panel.
	 */
	private int forceId = -1;
	
	/**
	 * Counts key presses the shelf map handled; from the third one on, hint stage 42 can show its
	 * overlay.
	 */
	private int browseCount = 0;
	
	/**
	 * Screen positions of the four shelf slots given to MapSelector. A slot's index picks the
	 * panel in onSelect and the hint text in paint.
	 */
	private static final int[][] shelfSlots = {
							{200, 133},
							{182, 76},
							{106, 42},
							{33, 119}
						};
	
	private Menu currentPanel;
	private MapSelector navMenu;

	/*
	 * Constructor for the Shop View opened with a given panel.
	 */
	public ShopView(int state) {
		super();
		this.forceId = state;
	}
	
	/*
	 * Constructor for the Shop View opened by default.
	 */
	public ShopView() {
		this(-1);
	}
	
	public void resetState() {
		// Sets the credit purchase panel, which enter then keeps under the default case because
		// currentPanel is no longer null.
		currentPanel = new SmsMenu(this);
	}
	
	public void enter() {
		super.enter();
		// The map is rebuilt on every enter, so the selection starts at the first slot again.
		navMenu = new MapSelector(this, shelfSlots);
		// Select the first slot
		navMenu.setIndex(0);
		// If forceId is set, open the matching panel
		switch (forceId) {
		case 0:
			currentPanel = new ProjectShopMenu(this);
			return;
		case 1:
		case 2:
			currentPanel = new ItemShopMenu(this);
			return;
		default:
			// Keeps a panel already set, such as the one from resetState, and falls back to the
			// main menu only when none is set.
			if (currentPanel == null) {
				currentPanel = new ShopMainMenu(this);
			}
		
		}
	}
	
	/*
	 * Make shop modal so the cat cannot interact when this is open.
	 */
	public boolean isModal() {
		return true;
	}
	
	/*
	 * Handle key presses.
	 */
	public boolean onKey(int type, int key, int gameAction) {
		if (super.onKey(type, key, gameAction)) {
			return true;
		}
		
		// Select-key presses are checked before the general panel dispatch: a finished panel may
		// still take the key, and a confirm key otherwise returns to the main shop menu.
		if (gameAction == Game.selectKey && type == 0) {
			// Let a finished panel handle the key first
			if (currentPanel != null && currentPanel.isDone() 
					&& currentPanel.handleKey(type, key, gameAction)) {
				return true;
			}
			// Back key returns to the main shop menu.
			if (Game.isConfirmKey(key)) {
				currentPanel = new ShopMainMenu(this);
				return true;
			}
		}

		// Handle keys for the current menu.
		if (currentPanel != null && currentPanel.handleKey(type, key, gameAction)) {
			return true;
		}
		
		// Let the shelf map handle the key.
		if (navMenu.handleKey(type, gameAction)) {
			browseCount++;
			if (browseCount > 2 && HintMenu.isStage(42)) {
				showOverlay();
			}
			return true;
		}
		return false;
	}
	
	/*
	 * Draws the shop and all related menus/hint boxes.
	 */
	public void paint(Graphics g) {
		ScreenDraw.setFullClip(g);
		
		ScreenDraw.drawImageAnchored(g, 43, 0, 0);
		
		ScreenDraw.drawHeader(g);
		
		if (currentPanel == null) {
			// If no menu is open, draw the map
			ScreenDraw.drawBottomLabel(g, 9, 2);
			navMenu.paint(g);
			
			// draw hint
			switch (navMenu.getIndex()) {
			case 0:
				ScreenDraw.drawText(g, Localization.getString(83), 120, 205, Graphics.TOP | Graphics.HCENTER);
				break;
			case 1:
				ScreenDraw.drawText(g, Localization.getString(85), 120, 205, Graphics.TOP | Graphics.HCENTER);
				break;
			case 2:
				ScreenDraw.drawText(g, Localization.getString(84), 120, 205, Graphics.TOP | Graphics.HCENTER);
				break;
				
			case 3:
				ScreenDraw.drawText(g, Localization.getString(149), 120, 205, Graphics.TOP | Graphics.HCENTER);
			}
			
		} else {
			// Otherwise, draw the current menu
			currentPanel.paint(g);
		}
		
		// Draw the balance line at the bottom.
		ScreenDraw.setFullClip(g);
		// Prints the current SaveManager.saveVersion between two localized strings, centred
		// vertically in the bottom bar of height ScreenDraw.imageHeight.
		ScreenDraw.drawTextWithFont(g, Localization.getString(77) + " " + SaveManager.saveVersion + " " + Localization.getString(150), 120, 320 - ScreenDraw.imageHeight/2 - ScreenDraw.getFontHeight(1)/2, Graphics.TOP | Graphics.HCENTER, 1);
		
		super.paint(g);
	}
	
	public void update() {
	}
	
	public String toString() {
		return "ViewShop";
	}
	
	/**
	 * Maps a shelf slot index to its panel: 0 projects, 1 items, 2 other goods, 3 SMS credits. Any
	 * other index leaves the panel unchanged.
	 */
	public void onSelect(int i) {
		switch (i) {
		case 0:
			currentPanel = new ProjectShopMenu(this);
			break;
		case 1:
			currentPanel = new ItemShopMenu(this);
			break;
		case 2:
			currentPanel = new ShopOtherMenu(this);
			break;
		case 3:
			currentPanel = new SmsMenu(this);
			break;
		}
	}

	/**
	 * Dispatches on the type of the menu that finished. Each branch returns once it has set the
	 * next panel, so one menu is handled per call.
	 */
	public void onMenuChosen(Menu menu) {
		if (menu instanceof ShopMainMenu) {
			ShopMainMenu m = (ShopMainMenu) menu;
			int opt = m.getChoice();
			// Choice 1 clears the panel to show the shelf map, 2 opens SMS credits, and 3 leaves
			// for the map view, set to come back to this shop.
			if (opt == 1) {
				currentPanel = null;
				if (HintMenu.isStage(41)) {
					showOverlay();
				}
			} else if (opt == 2) {
				// open credit menu
				currentPanel = new SmsMenu(this);
			} else if (opt == 3) {
				new MapView().setReturnScreen(this);
			}
			return;
		}
		
		if (menu instanceof ProjectShopMenu) {
			ProjectShopMenu m = (ProjectShopMenu) menu;
			// Code 1 on a category panel means close, which returns to the main shop menu;
			// otherwise the choice picks the Project type to order.
			if (m.getCode() == 1) {
				// close submenu
				currentPanel = new ShopMainMenu(this);
				return;
			}
			int opt = m.getChoice();
			if (opt == 1) {
				// Choice 1 is bundle type 18; choices 2 to 7 are the six types that KitchenView's
				// menu places in a bowl.
				currentPanel = new OrderDialog(this, new Project(18));
			} else if (opt == 2) {
				currentPanel = new OrderDialog(this, new Project(10));
			} else if (opt == 3) {
				currentPanel = new OrderDialog(this, new Project(11));
			} else if (opt == 4) {
				currentPanel = new OrderDialog(this, new Project(32));
			} else if (opt == 5) {
				currentPanel = new OrderDialog(this, new Project(12));
			} else if (opt == 6) {
				currentPanel = new OrderDialog(this, new Project(14));
			} else if (opt == 7) {
				currentPanel = new OrderDialog(this, new Project(15));
			}
			return;
		}
		
		if (menu instanceof ItemShopMenu) {
			ItemShopMenu m = (ItemShopMenu) menu;
			if (m.getCode() == 1) {
				// close submenu
				currentPanel = new ShopMainMenu(this);
				return;
			}
			int opt = m.getChoice();
			if (opt == 1) {
				currentPanel = new OrderDialog(this, new Project(17));
			} else if (opt == 2) {
				currentPanel = new OrderDialog(this, new Project(1));
			} else if (opt == 3) {
				currentPanel = new OrderDialog(this, new Project(2));
			} else if (opt == 4) {
				currentPanel = new OrderDialog(this, new Project(3));
			} else if (opt == 5) {
				currentPanel = new OrderDialog(this, new Project(4));
			} else if (opt == 6) {
				currentPanel = new OrderDialog(this, new Project(5));
			} else if (opt == 7) {
				currentPanel = new OrderDialog(this, new Project(6));
			} else if (opt == 8) {
				currentPanel = new OrderDialog(this, new Project(31));
			}
			return;
		}
		
		if (menu instanceof ShopOtherMenu) {
			ShopOtherMenu m = (ShopOtherMenu) menu;
			if (m.getCode() == 1) {
				// close submenu
				currentPanel = new ShopMainMenu(this);
				return;
			}
			int opt = m.getChoice();
			if (opt == 1) {
				currentPanel = new OrderDialog(this, new Project(16));
			} else if (opt == 2) {
				currentPanel = new OrderDialog(this, new Project(7));
			} else if (opt == 3) {
				currentPanel = new OrderDialog(this, new Project(8));
			} else if (opt == 4) {
				currentPanel = new OrderDialog(this, new Project(9));
			} else if (opt == 5) {
				currentPanel = new OrderDialog(this, new Project(22));
			} else if (opt == 6) {
				currentPanel = new OrderDialog(this, new Project(23));
			} else if (opt == 7) {
				currentPanel = new OrderDialog(this, new Project(24));
			} else if (opt == 8) {
				currentPanel = new OrderDialog(this, new Project(25));
			} else if (opt == 9) {
				currentPanel = new OrderDialog(this, new Project(26));
			} else if (opt == 10) {
				currentPanel = new OrderDialog(this, new Project(27));
			} else if (opt == 11) {
				currentPanel = new OrderDialog(this, new Project(33));
			} else if (opt == 12) {
				currentPanel = new OrderDialog(this, new Project(28));
			} else if (opt == 13) {
				currentPanel = new OrderDialog(this, new Project(29));
			} else if (opt == 14) {
				currentPanel = new OrderDialog(this, new Project(30));
			} else if (opt == 15) {
				currentPanel = new OrderDialog(this, new Project(19));
			} else if (opt == 16) {
				currentPanel = new OrderDialog(this, new Project(20));
			} else if (opt == 17) {
				currentPanel = new OrderDialog(this, new Project(21));
			}
			return;
		}
		
		// Check for order confirm box.
		if (menu instanceof OrderDialog) {
			OrderDialog m = (OrderDialog) menu;
			if (m.getChoice() == 0) {
				Project project = m.getProject();
				// getTime serves as the price here. With a balance of 20 and a price of 8 the
				// order goes through and leaves 12; a price of 25 opens the not-enough-credits
				// dialog and the balance stays 20.
				if (project.getTime() <= SaveManager.saveVersion) {
					// bundles add several items at once
					if (project.getType() == 18) {
						Project.addLevel(10, 5);
						Project.addLevel(11, 3);
						Project.addLevel(12, 2);
						Project.addLevel(32, 1);
						Project.addLevel(14, 3);
						Project.addLevel(15, 2);	
					} else if (project.getType() == 17) {
						Project.addLevel(1, 1);
						Project.addLevel(2, 1);
						Project.addLevel(3, 1);
						Project.addLevel(4, 1);
						Project.addLevel(5, 1);
						Project.addLevel(6, 1);	
						Project.addLevel(31, 1);
					} else if (project.getType() == 16) {
						Project.addLevel(9, 1);
						Project.addLevel(23, 1);
						Project.addLevel(26, 1);
						Project.addLevel(29, 1);
						Project.addLevel(19, 1);
					} else {
						Project.addLevel(project.getType(), 1);
					}
					// The price is taken and saved only after the levels are added, so a stored
					// balance never reflects a charge without its goods.
					SaveManager.saveVersion -= project.getTime();
					SaveManager.save();
					currentPanel = new ThanksMenu(this);
				} else {
					// not enough credits
					currentPanel = new NoCreditsDialog(this);
				}
				// Checked after both the success and the no-credits outcome, so stage 44 shows its
				// hint either way.
				if (HintMenu.isStage(44)) {
					showOverlay();
				}
				return;
			}
			// go back to the project's category.
			int opt = m.getProject().getCategory();
			if (opt == 1) {
				currentPanel = new ProjectShopMenu(this);	
			} else if (opt == 2) {
				currentPanel = new ItemShopMenu(this);	
			} else if (opt == 3) {
				currentPanel = new ShopOtherMenu(this);	
			} else {
				currentPanel = new ProjectShopMenu(this);		
			}
			return;
		}
		// Handle the not-enough-credits box.
		if (menu instanceof NoCreditsDialog) {
			NoCreditsDialog m = (NoCreditsDialog) menu;
			// Choice 0 goes to buying credits, choice 1 returns to the shelf map.
			if (m.getChoice() == 0) {
				currentPanel = new SmsMenu(this);
			}
			if (m.getChoice() == 1) {
				currentPanel = null;
			}
			return;
		}
		// Handle thank you boxes.
		if (menu instanceof ThanksMenu) {
			ThanksMenu m = (ThanksMenu) menu;
			if (m.getChoice() == 0) {
				currentPanel = null;
			}
			return;
		}
		
		if (menu instanceof SmsMenu) {
			SmsMenu m = (SmsMenu) menu;
			if (m.getCode() == 1) {
				// close submenu
				currentPanel = new ShopMainMenu(this);
				return;
			}
			int opt = m.getChoice();
			// Each SMS option reads its number and message from the app properties and passes an
			// event type, 0 or 1, that onEvent later turns into a credit amount.
			if (opt == 1) {
                String phone = Game.midlet.getAppProperty("SMS-Number1");
                String msg = Game.midlet.getAppProperty("SMS-Content");
                 new SmsSender(phone, msg, 0,  this);
			} else if (opt == 2) {
                String phone = Game.midlet.getAppProperty("SMS-Number2");
                String msg = Game.midlet.getAppProperty("SMS-Content");
                 new SmsSender(phone, msg, 1,  this);
			}
			return;
		}
	}


	/**
	 * Called back by SmsSender with the type given at send time: type 0 adds 5 credits and type 1
	 * adds 15. Any other type changes nothing but still saves.
	 */
	public void onEvent(int type) {
		// SMS purchase completed
		if (type == 0) {
			SaveManager.saveVersion += 5;
		} else if (type == 1) {
			SaveManager.saveVersion += 15;
		}
		SaveManager.save();
	}
	
	/*
	 * Command handler for hint buttons.
	 */
	public void onCommand(int command) {
			// Result 1 keeps the hint as it is; result 0 opens the map view with its own overlay
			// and a return path to this shop.
			if (command == 45) {
				// overlay.getResult() is read twice here: once for the test against 1, and again for
				// 0 when the first result was not 1.
				if (overlay.getResult() == 1) {
					return;
				} else if (overlay.getResult() == 0) {
					MapView view = new MapView();
					view.setReturnScreen(this);
					view.showOverlay();
				}
			}
			
			if (command == 43) {
				showOverlay();
				return;
			}
			
			// These hint commands close the overlay.
			if (command == 44 || command == 41 || command == 42) {
				hideOverlay();
				return;
			}
	}
}
