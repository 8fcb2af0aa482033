/*
 * Collects a new game's settings on a three-row form (dog, option, name). When Back is pressed it
 * builds a fresh Pet in App.engine, clears the saved state, resets item counts, effects and stat
 * levels, then enters a KitchenView. tab, dogIndex and option carry the form's state between key
 * events and paint. The TextInput is created lazily on the first paint, so until then the name
 * given to the pet is null and the caret toggles on up and down are skipped.
 */
package com.ixritia.scene;

import com.ixritia.App;
import com.ixritia.Point;
import com.ixritia.ScreenRenderer;
import com.ixritia.Strings;
import com.ixritia.TextInput;
import com.ixritia.effect.Effect;
import com.ixritia.game.GameState;
import com.ixritia.game.Pet;
import com.ixritia.menu.Chance;
import com.ixritia.model.EnergyLevel;
import com.ixritia.model.HygieneLevel;
import com.ixritia.model.Item;
import com.ixritia.model.MoodLevel;
import com.ixritia.model.SatietyLevel;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Setup screen for a new game: choice of dog, choice of option and the dog's name.
 */
public final class DogSetupView extends BaseScreen {

	/**
	 * Focused row: 0 is the dog choice, 1 the option, 2 the name field. The UP and DOWN handling
	 * keeps it within 0..2.
	 */
	private int tab;
	
	/**
	 * Chosen dog, kept within 0..2 by LEFT and RIGHT on row 0, and passed to the Pet constructor.
	 */
	private int dogIndex;
	
	/**
	 * Either 0 or 1; the pet's variant flag is set to true when this is 0.
	 */
	private int option;
	
	/**
	 * Width and height of one frame of the option icon strip, used to clip and offset the strip in
	 * paint.
	 */
	private static final Point iconSize = new Point(93, 21);
	
	private TextInput nameInput;
	
	public final void update() {
		super.update();
	}

	/**
	 * Key events with key status 0: OK goes back to StartView, Back creates the pet and starts the game,
	 * other game actions move the selection.
	 */
	public final boolean handleKey(int keyStatus, int keyCode, int action) {
		

		// Only key-down KEY_EVENTs can leave the screen; every other key goes on to the selection
		// code below.
		if (action == App.KEY_EVENT && keyStatus == 0) {
			
			// The name input's thread ends when the screen is left.
			if(nameInput != null && (App.isOkKey(keyCode) || App.isBackKey(keyCode))) {
				nameInput.running = false;
			}
			if(App.isOkKey(keyCode)) {
				new StartView();
				return true;
			}
			if(App.isBackKey(keyCode)) {
							
				// create the pet from the chosen settings
				App.engine = new Pet(this.dogIndex);
				App.engine.setVariant(this.option == 0);
				App.engine.setName(this.nameInput == null ? null : this.nameInput.text);
				
				// Both static references are cleared so no earlier save slot or session stays
				// attached once the new pet exists.
				GameState.saveSlot = null;
				GameState.session = null;
					
				// reset the counters
				Item.setCount(22, 1);
				Item.setCount(23, 0);
				Item.setCount(24, 0);
				Item.setCount(26, 0);
				Item.setCount(27, 0);
				Item.setCount(0, 1);
				Item.setCount(7, 0);
				Item.setCount(8, 0);
				Item.setCount(9, 0);
				Item.setCount(4, 1);
				Item.setCount(3, 0);
				Item.setCount(2, 0);
				Item.setCount(1, 0);
				Item.setCount(16, 0);
				Item.setCount(17, 0);
				Item.setCount(18, 0);
				Item.setCount(19, 0);
				Item.setCount(20, 0);
				Item.setCount(21, 0);
				Item.setCount(5, 0);
				Item.setCount(6, 0);
				Item.setCount(12, 0);
				Item.setCount(11, 0);
				Item.setCount(10, 0);
				Item.setCount(13, 0);
				Item.setCount(14, 0);
				Item.setCount(15, 0);


				App.engine.effects.add(new Effect(2));
				App.engine.effects.add(new Effect(3));
				
				GameState.score = 0;
				GameState.coins = 0;
				GameState.playTime = 0L;
				
				GameState.inventory.removeAllElements();

				// Each set call receives a new level object: mood gets three, satiety two, hygiene
				// and energy one each, applied in the order written.
				App.engine.mood.set(new MoodLevel(30, 0));
				App.engine.mood.set(new MoodLevel(5, 1));
				App.engine.satiety.set(new SatietyLevel(30, 0));
				App.engine.hygiene.set(new HygieneLevel(30, 0));
				App.engine.energy.set(new EnergyLevel(30, 3));
				
				App.engine.satiety.set(new SatietyLevel(0, 3));
				App.engine.mood.set(new MoodLevel(0, 2));

				
				// enter game
				KitchenView kitchen = new KitchenView();
				Chance.reset();
				kitchen.enter();
				
				return true;
			}
		}
		
		// Reached for any key-down that did not leave the screen, including non-KEY_EVENT actions.
		if(keyStatus == 0) {
			
			// On the name row the text field gets the key first; only keys it does not consume
			// move the selection.
			if(tab == 2 && nameInput != null &&  nameInput.handleKey(keyCode)) {
				return true;
			}
			
			switch (action) {
			case Canvas.UP:
				if (tab > 0) {
					tab--;
				}
				// After moving up the focus can no longer be on row 2, so the caret is always
				// hidden here.
				if (tab != 2) {
					if (nameInput != null) {
						nameInput.caretVisible = false;
					}
				}
				return true;
			case Canvas.DOWN:
				if (tab < 2) {
					tab++;
				}
				// Shows the caret once focus reaches the name row; pressing DOWN again there keeps
				// it shown.
				if (tab == 2) {
					if (nameInput != null) {
						nameInput.caretVisible = true;
					}
				}	
				return true;
			case Canvas.RIGHT:
				switch (tab) {
				case 0: 
					if (dogIndex < 2) {
						dogIndex++;
					}
					return true;
				case 1:
					// The option only switches between 0 and 1: RIGHT selects 1 and LEFT selects
					// 0.
					if (option == 0) {
						option = 1;
					}
					return true;
				}
				// RIGHT on the name row reaches this break and returns false.
				break;
			case Canvas.LEFT:
				switch (tab) {
				case 0: 
					if (dogIndex > 0) {
						dogIndex--;
					}
					return true;
				case 1:
					if (option != 0) {
						option = 0;
					}
					return true;
				}
			}
		}
		return false;
	}
	
	public final void paint(Graphics g) {
		
		g.setClip(0, 0, 176, 220);
		
		// paint background
		ScreenRenderer.drawImageTopLeft(g, 1, 0, 0);
		
		// paint 3 options
		for(int row = 0; row < 3; row++) {
			// Each row is 60 pixels high on a 65-pixel pitch starting at y 5, so the rows sit at
			// 5, 70 and 135. The focused row gets the brighter fill.
			ScreenRenderer.fillRect(g, 0, 5 + 65 * row, 176, 60, tab == row ? 0x32a2ff : 0xafc3d4);
		}
		
		// Line spacing is a shared static, so it is saved, tightened by 5 for this text, then
		// restored.
		int save = ScreenRenderer.lineSpacing;
		ScreenRenderer.lineSpacing -= 5;
		ScreenRenderer.drawWrappedText(g, Strings.get(0), 148, 88, 10, 1);
		ScreenRenderer.lineSpacing = save;
		
		// draw the three dogs, the chosen one from the second frame
		g.setClip(25, 22, 42, 42);
		// Image 13 is cut into 42-pixel cells. Each dog is clipped to a 42 by 42 cell at y 22, and
		// the image moves left by 42 when that dog is chosen, showing the next column. The y
		// offsets 22, -20 and -62 step by 42 to pick a different row of the image for each dog.
		ScreenRenderer.drawImage(g, 13, 25 - (dogIndex == 0 ? 42 : 0), 22, Graphics.TOP | Graphics.LEFT);

		g.setClip(109, 22, 42, 42);
		ScreenRenderer.drawImage(g, 13, 109 - (dogIndex == 2 ? 42 : 0), -20, Graphics.TOP | Graphics.LEFT);

		g.setClip(67, 22, 42, 42);
		ScreenRenderer.drawImage(g, 13, 67 - (dogIndex == 1 ? 42 : 0), -62, Graphics.TOP | Graphics.LEFT);
		
		g.setClip(0, 0, 176, 220);
		ScreenRenderer.drawWrappedText(g, Strings.get(3), 148, 88, 75, 1);
		
		// draw icon
		g.setClip(118 - iconSize.x - iconSize.y, 90, iconSize.x, iconSize.y);
		ScreenRenderer.drawImageTopLeft(g, 14, 118 - iconSize.x * (option == 0 ? 2 : 1) - iconSize.y, 90);
		
		g.setClip(52 + iconSize.y, 110, iconSize.x, iconSize.y);
		ScreenRenderer.drawImageTopLeft(g, 14, 52 + iconSize.y - iconSize.x * (option == 0 ? 0 : 1), 110 - iconSize.y);
		
		g.setClip(0, 0, 176, 220);
		ScreenRenderer.drawWrappedText(g, Strings.get(5), 148, 88, 145, 1);
		
		g.setClip(0, 0, 176, 220);
		// Image 15 is centred on x 88 by subtracting half its width.
		ScreenRenderer.drawImageTopLeft(g, 15, 88 - ScreenRenderer.getImageWidth(15) / 2, 170);
		
		// draw name input
		if(nameInput == null) {
			nameInput = new TextInput(88 - ScreenRenderer.getImageWidth(15) / 2 + ScreenRenderer.getTextWidth("a", 0), 170, ScreenRenderer.getFont(0));
		}
		nameInput.draw(g);
		
		ScreenRenderer.drawBarButton(g, 9, 2);
		ScreenRenderer.drawBarButton(g, 11, 0);
	}

	public final void hide() {
	}

	public final boolean isOpaque() {
		return false;
	}

	public final String toString() {
		return "view Dog setup";
	}
	
	public final void onEvent(int event) {
		
	}

}
