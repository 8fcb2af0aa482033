/*
 * Builds a new dog from three focus rows: breed (dogIndex 0..2), sex (sexIndex 0 or 1) and a name
 * typed into a TextInput. UP and DOWN move focusRow and give the name field focus on row 2, while
 * LEFT and RIGHT change the choice on rows 0 and 1. Select creates Game.dog, resets inventory
 * counts, game state, goals and starting stat changes, resets hints and shows the first room. The
 * TextInput is created lazily in paint, so key handling checks it for null.
 */
package com.ixritia.view;

import com.ixritia.Draw;
import com.ixritia.Game;
import com.ixritia.Size;
import com.ixritia.Strings;
import com.ixritia.TextInput;
import com.ixritia.data.HealthChange;
import com.ixritia.data.HungerChange;
import com.ixritia.data.Inventory;
import com.ixritia.data.MoodChange;
import com.ixritia.data.StaminaChange;
import com.ixritia.goal.Goal;
import com.ixritia.hint.Hints;
import com.ixritia.model.Dog;
import com.ixritia.model.GameState;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DogSetupView extends Screen
{
	
	private int focusRow;
	private int dogIndex;
	private int sexIndex;
	private TextInput nameInput;
	/**
	 * This frame size is used in paint to clip and offset image 14 for the two sex choices.
	 */
	private static final Size dogSize = new Size(93, 21);
	
	public final void onEnter()
	{
		super.onEnter();
	}
	
	public final boolean onKeyPressed(final int eventSource, final int key, final int action)
	{
		if (action == Game.fireAction && eventSource == 0)
		{
			if (Game.isBackKey(key))
			{
				new PlayMenuView();
				return true;
			}
			if (Game.isSelectKey(key))
			{
				// Game.dog must exist before the following lines, which set its fields and add
				// goals and stat changes to it; sexIndex 0 makes the dog male.
				Game.dog = new Dog(this.dogIndex);
				Game.dog.setMale(this.sexIndex == 0);
				Game.dog.setName(this.nameInput.text);
				GameState.currentEvent = null;
				GameState.nextEvent = null;
				// Each listed slot is set explicitly so a new game starts from fixed counts. Slots
				// 22, 0 and 4 start at 1, and all the others set here start at 0.
				Inventory.set(22, 1);
				Inventory.set(23, 0);
				Inventory.set(24, 0);
				Inventory.set(26, 0);
				Inventory.set(27, 0);
				Inventory.set(0, 1);
				
				Inventory.set(7, 0);
				Inventory.set(8, 0);
				Inventory.set(9, 0);
				
				Inventory.set(4, 1);
				Inventory.set(3, 0);
				Inventory.set(2, 0);
				Inventory.set(1, 0);
				Inventory.set(16, 0);
				Inventory.set(17, 0);
				Inventory.set(18, 0);
				
				Inventory.set(19, 0);
				Inventory.set(20, 0);
				Inventory.set(21, 0);
				
				Inventory.set(5, 0);
				Inventory.set(6, 0); 

				Inventory.set(12, 0);
				Inventory.set(11, 0);
				Inventory.set(10, 0);
				Inventory.set(13, 0);
				Inventory.set(14, 0);
				Inventory.set(15, 0);
								
				Game.dog.goals.add(new Goal(2));
				Game.dog.goals.add(new Goal(3));
				
				

				GameState.day = 0;
				GameState.awardTotal = 0;
				GameState.lastTime = 0L;
				// Clearing the event list, together with currentEvent and nextEvent above, leaves
				// no pending event from an earlier game.
				GameState.events.removeAllElements();
				// Stamina gets three starting change entries, health two, and hunger and mood one
				// each.
				Game.dog.stamina.add(new StaminaChange(30, 0));
				Game.dog.stamina.add(new StaminaChange(5, 1));
				
				Game.dog.health.add(new HealthChange(30, 0));
				Game.dog.hunger.add(new HungerChange(30, 0));
				Game.dog.mood.add(new MoodChange(30, 3));

				Game.dog.health.add(new HealthChange(0, 3));
				Game.dog.stamina.add(new StaminaChange(0, 2));
				
				
				

				FirstRoomView view = new FirstRoomView();
				Hints.reset();
				view.show();

				return true;
			}
		}
		if (eventSource == 0)
		{
			// On the name row the text field gets the key first, and only keys it does not consume
			// fall through to navigation.
			if (this.focusRow == 2 && this.nameInput != null)
			{
				
                if (this.nameInput.keyPressed(key))
                {
                    return true;
                }
			}
			switch (action)
			{
				case Canvas.UP:
				{
					if (this.focusRow > 0)
						--this.focusRow;
					// The field's focused flag follows focusRow: it is cleared when leaving row 2
					// and set on reaching it.
					if (this.focusRow != 2 && this.nameInput != null)
						this.nameInput.focused = false;
					return true;
                }					
				case Canvas.DOWN:
				{
					if (this.focusRow < 2)
						++this.focusRow;
					if (this.focusRow == 2 && this.nameInput != null)
						this.nameInput.focused = true;
					return true;
				}					
				case Canvas.RIGHT:
				{
					switch (this.focusRow)
                    {
                        case 0:
                        	// The breed index is clamped to 0..2, and sex only switches between 0
                        	// and 1.
                        	if (this.dogIndex < 2)
                        		++this.dogIndex;
                            return true;
                        case 1:
                            if (this.sexIndex == 0)
                            	this.sexIndex = 1;
                            return true;
                    }
                    // LEFT and RIGHT on the name row return false, leaving the key unhandled.
                    return false;
                }                    
				case Canvas.LEFT:
				{
					switch (this.focusRow)
                    {
                        case 0:
                        	if (this.dogIndex > 0)
                        		--this.dogIndex;
                            return true;
                        case 1:
                            if (this.sexIndex != 0)
                                this.sexIndex = 0;
                            return true;
                    }
                    return false;
				}
				
			}
		}
		return false;
	}
	
	public final void onExit()
	{
	
	}
	
	public final boolean isOverlay()
	{
		return false;
	}
	
	public final void paint(final Graphics g)
	{
		g.setClip(0, 0, 176, 204);
		Draw.drawImageAt(g, 1, 0, 0);		
		
		for (int i = 0; i < 3; ++i)
        {
            // The focused row's band gets the highlight colour; bands are 60 px tall and repeat
            // every 65 px from y=5.
            final int color = (this.focusRow == i) ? 0x32A2FF : 0xAFC3D4;
            Draw.fillRect(g, 0, 5+65*i, 176, 60, color);
        }
		
		// lineSpacing is a shared Draw value, so it is tightened for this one text and restored
		// straight after.
		Draw.lineSpacing-=5;
		Draw.drawWrapped(g, Strings.get(0), 88+60, 88, 10, 1);		
		Draw.lineSpacing+=5;
		// Each 42x42 clip shows one breed cell of image 13, picked by the y offsets 18, -24 and
		// -66. Shifting x left by 42 when that breed is selected shows its other frame.
		g.setClip(25, 18, 42, 42);
		Draw.drawImage(g, 13, 25 - (0 == dogIndex ?  42 : 0), 18, 20);
		g.setClip(109, 18, 42, 42);
		Draw.drawImage(g, 13, 109 - (2 == dogIndex ?  42 : 0), -24, 20);
		g.setClip(67, 18, 42, 42);
		Draw.drawImage(g, 13, 67 - (1 == dogIndex ?  42 : 0), -66, 20);
		
		g.setClip(0, 0, 176, 204);
		Draw.drawWrapped(g, Strings.get(3), 88+60, 88, 75, 1);
		// With width 93 and height 21 the clip spans x 4..97. sexIndex 0 draws the image at -89,
		// showing columns 93..186, while sexIndex 1 draws it at 4, showing columns 0..93.
		g.setClip(118 - dogSize.width - dogSize.height, 90, dogSize.width, dogSize.height);
		Draw.drawImageAt(g, 14, 118 - dogSize.width * (sexIndex == 0 ? 2 : 1) - dogSize.height, 90);
		g.setClip(52 + dogSize.height, 110, dogSize.width, dogSize.height);
		Draw.drawImageAt(g, 14, 52 + dogSize.height - dogSize.width * (sexIndex == 0 ? 0 : 1), 110 - dogSize.height);
		g.setClip(0, 0, 176, 204);
		
		Draw.drawWrapped(g, Strings.get(5), 88+60, 88, 145, 1);
		
		g.setClip(0, 0, 176, 204);
		
		Draw.drawImageAt(g,15,88-Draw.imageWidth(15)/2,170);
		// The field is created on the first paint because its position depends on Draw
		// measurements.
		if (this.nameInput == null)
		{
			this.nameInput = new TextInput(88 - Draw.imageWidth(15)/2 + Draw.stringWidth("a",0), 170, Draw.getFont(0));
		}
		this.nameInput.paint(g);
		
		Draw.drawSoftKey(g, 9, 2);
		
		// Two soft keys are drawn, 9 in position 2 and 11 in position 0.
		Draw.drawSoftKey(g,11,0);
	}
	
	
	public final String toString()
	{
		return "view Dog setup";
	}

	public final void onCommand(int command) {
		
	}
}
