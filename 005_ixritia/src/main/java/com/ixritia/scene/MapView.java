/*
 * Shows the map image with a ButtonMenu of four destinations and a caption for the selected one,
 * and opens the chosen destination. onMenuItem makes the pet leave its scene, builds the
 * destination screen, and enters it only when the matching Chance test passes. onEvent enters the
 * map on event 48 and exits it on 42, 49 or 51, the same numbers passed to Chance.test. The '#'
 * key builds a new screen of the type stored by setReturnView. update must run before paint or
 * handleKey, since it creates the menu.
 */
package com.ixritia.scene;

import com.ixritia.App;
import com.ixritia.ScreenRenderer;
import com.ixritia.game.Pet;
import com.ixritia.menu.ButtonMenu;
import com.ixritia.menu.Chance;
import com.ixritia.menu.Dialog;
import com.ixritia.menu.DialogCallback;
import com.ixritia.menu.MenuCallback;
import com.ixritia.menu.NoticeDialog;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Map of the places the player can go to.
 */
public final class MapView extends BaseScreen implements MenuCallback, DialogCallback {

	/**
	 * Positions of the map buttons.
	 */
	private int[][] buttons = new int[][] {{50, 60}, {143, 65}, {44, 155}, {68, 190}};
	
	private ButtonMenu menu;

	private Dialog pendingMessage;
	
	private BaseScreen returnView;
	
	public final void update() {
		super.update();
		
		// center the buttons vertically together with the map image
		int shift = (220 - ScreenRenderer.getImageHeight(40)) / 2;
		int length = buttons.length;
		
		for(int i = 0; i < length; i++) {
			buttons[i][1] += shift;
		}
		
		// The menu is built after the shift so it receives the final positions; the selection
		// starts on the first destination.
		menu = new ButtonMenu(this, buttons);
		menu.select(0);
	}

	public final void setReturnView(BaseScreen r) {
		returnView = r;
	}

	public final boolean isOpaque() { return false; }
	
	public final boolean handleKey(int keyStatus, int keyCode, int action) {
		
		// The base class sees each key first; anything it handles skips the map's own handling.
		boolean handled = super.handleKey(keyStatus, keyCode, action);
		
		if(handled) return true;
		
		// verify action
		if(action == App.KEY_EVENT) {
			
			if(keyStatus == 0) {
				// OK on key-down opens the main menu, while Back is consumed with no further
				// effect here.
				if(App.isOkKey(keyCode)) {
					
					new MenuView();
					return true;
				}
				
				if(App.isBackKey(keyCode)) {
					return true;
				}
			}
			
		}
		
		// Remaining keys, including direction actions, go to the menu to move the selection.
		if(menu.handleKey(keyStatus, action)) {
			return true;
		}
		
		// '#' reopens the view the map was opened from
		if(keyStatus == 0) {
				
	    	if(keyCode == Canvas.KEY_POUND) {
				
	    		// For KitchenView and CookingTask the pet leaves its scene first; RoomView and
	    		// ShopView are recreated without that call.
	    		if(returnView instanceof KitchenView) {

					if (App.engine != null) {
						App.engine.leaveScene();
					}
				    
	    			new KitchenView();
	    			return true;
	    		}
	    		
	    		if(returnView instanceof RoomView) {
	    			
	    			new RoomView();
	    			return true;
	    		}
	    		
	    		if(returnView instanceof CookingTask) {
	    			
					if (App.engine != null) {
						App.engine.leaveScene();
					}
				    
	    			new CookingTask();
	    			return true;
	    		}
	    		
	    		if(returnView instanceof ShopView) {
	    			
	    			new ShopView();
	    			return true;
	    		}
	    	}
		}
		
		return false;
	}

	public final void paint(Graphics g) {
		
		ScreenRenderer.resetClip(g);
		
		int mapY = 110 - ScreenRenderer.getImageHeight(40) / 2;
		
		ScreenRenderer.drawImageTopLeft(g, 1, 0, 0);
		
		ScreenRenderer.drawImage(g, 40, 88, mapY, Graphics.TOP | Graphics.HCENTER);
		
		menu.draw(g);
		
		ScreenRenderer.drawBarButton(g, 10, 2);
		
		// The caption drawn under the map depends on the selected button index, 0 to 3.
		switch(menu.getSelected()) {
		case 0:
			ScreenRenderer.drawText(g, "\u00cc\u00e0\u00e3\u00e0\u00e7\u00e8\u00ed", 88, 180, Graphics.TOP | Graphics.HCENTER);
			break;
		case 1:
			ScreenRenderer.drawText(g, "\u00c2\u00fb\u00f1\u00f2\u00e0\u00e2\u00ea\u00e0", 88, 180, Graphics.TOP | Graphics.HCENTER);
			break;
		case 2:
			ScreenRenderer.drawText(g, "\u00c4\u00ee\u00ec", 88, 180, Graphics.TOP | Graphics.HCENTER);		
			break;
		case 3:
			ScreenRenderer.drawText(g, "\u00d1\u00e0\u00e4", 88, 180, Graphics.TOP | Graphics.HCENTER);	
			break;
		}

		// The base class paints last, so whatever it draws lies over the map.
		super.paint(g);
	}
	
	public final void hide() {
		
	}
	
	public final String toString() { return "ViewMap"; }
	
	/**
	 * Index 2 chooses the home screen by pet flag 2: KitchenView when the flag is above 0,
	 * RoomView otherwise. The destination screen is created in every case but entered only if its
	 * Chance test passes.
	 */
	public final void onMenuItem(int index) {

		if (App.engine != null) {
			App.engine.leaveScene();
		}
	    
		BaseScreen view;
		
		switch(index) {
		case 0:
			view = new ShopView();
			if(Chance.test(42)) {
				view.enter();
			}
			
			return;
			
		case 1:
			view = new DogShowView();
			if(Chance.test(49)) {
				view.enter();
			}
			
			return;
			
		case 2:
		    
			BaseScreen atHome = null;
			if(Pet.getFlag(2) > 0) {
				atHome = new KitchenView();
			} else {
				atHome = new RoomView();
			}
			
			if(Chance.test(51)) {
				atHome.enter();
			}

			return;
			
		case 3:
			view = new CookingTask();

			if(Chance.test(51)) {
				view.enter();
			}
			
			break;
		}
		
	}

	public final void onMessage(Dialog message) {

		if(message instanceof NoticeDialog) {
			
			NoticeDialog notice = (NoticeDialog)message;
			
			// Only result 0 clears the pending message; any other result leaves it as it is.
			if(notice.getResult() == 0) {
				
				pendingMessage = null;				
			}
		}
	}
	
	public final void onEvent(int event) {
		
		if(event == 48) {
			enter();			
		} else if(event == 42 || event == 49 || event == 51) {
			exit();
		}
	}
}
