/*
 * Shows the dog's status in three tabs chosen with LEFT and RIGHT. Tab 0 draws bars for four stats
 * and icons for owned items, tab 1 draws name, sex, breed and age, and tab 2 draws award counts.
 * The stat values are copied from Game.dog in onEnter, so paint shows that snapshot. Back on the
 * fire action updates the dog and builds the room view picked by lastRoomId, which callers set
 * through setLastRoomId.
 */
package com.ixritia.view;

import com.ixritia.Draw;
import com.ixritia.Game;
import com.ixritia.Strings;
import com.ixritia.data.Inventory;
import com.ixritia.hint.Hints;
import com.ixritia.model.GameState;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DogInfoView extends Screen
{
	
	/**
	 * The four stat values are a snapshot taken in onEnter, and lastRoomId picks the room view
	 * that Back returns to.
	 */
	private int lastRoomId, mood, health, stamina, hunger;
	private int selectedTab;

	/**
	 * rowY is the layout cursor for paint: it restarts at 10 on every paint and moves down by
	 * titleSpacing or rowSpacing per row.
	 */
	private int labelX=12, titleSpacing, rowSpacing=0, rowY=0;

	public final void onEnter()
	{
		super.onEnter();
		stamina = Game.dog.stamina.value();
		mood = Game.dog.mood.value();
		health = Game.dog.health.value();
		hunger = Game.dog.hunger.value();
		// Both spacings are twice the font height, so each row advances by two text lines.
		titleSpacing = Draw.fontHeight(1) << 1;
		rowSpacing   = Draw.fontHeight(1) << 1;
	}
	
	public final void setLastRoomId(int id)
	{
		this.lastRoomId = id;
	}

	
	public final boolean onKeyPressed(final int eventSource, final int key, final int action)
	{
		// The base class sees the key first; if it consumes the key, this view does nothing more.
		if (super.onKeyPressed(eventSource, key, action))
			return true;
		if (action == Game.fireAction && eventSource == 0)
		{
			if (Game.isBackKey(key))
			{
				if (Game.dog != null)
					Game.dog.update();
				Screen view;
				// Ids 0 and 2 have their own views, and any other id falls back to SecondRoomView.
				// An unset lastRoomId is 0, so it leads to FirstRoomView.
				switch (this.lastRoomId)
				{
					case 0:
						view = new FirstRoomView();
						break;
					case 2:
						view = new ThirdRoomView();
						break;
					default:
						view = new SecondRoomView();
						break;
				}
				// The room view is shown here only when Hints.check(33) returns true, but the key
				// counts as handled either way.
				if (Hints.check(33))
					view.show();
				return true;
			}
		}
		if (eventSource == 0)
		{
			switch (action)
			{
				case Canvas.LEFT:
					// The tab index is clamped to 0..2 rather than wrapping.
					this.selectedTab--;
					if (this.selectedTab < 0)
						this.selectedTab = 0;
					return true;
				case Canvas.RIGHT:
					this.selectedTab++;
					if (this.selectedTab > 2)
						this.selectedTab = 2;
					return true;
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
	
	public final void paint(Graphics g)
	{		
		Draw.reset(g);
		Draw.drawImageAt(g, 1, 0, 0); // background image 1
		
		Draw.drawPanel(g);

		
		this.rowY = 10;
		Draw.reset(g);
		
		// Tab 0 draws only the right-hand arrow, tab 2 only the left-hand one, and tab 1 both,
		// matching the directions in which LEFT and RIGHT can still move.
		switch (this.selectedTab)
		{
			case 2:
				Draw.drawString(g, Strings.get(25), 88, rowY, 17, 0);
				rowY += titleSpacing;
				int xIcon = labelX + 29;
				Draw.drawSprite(g, 55, xIcon, rowY, Draw.awardFrames, 0);
				Draw.reset(g);
				
				// The number is lowered by half a font height so it lines up beside the icon.
				Draw.drawString(g, new StringBuffer().append("").append(GameState.awardTotal).toString(), labelX + 58, rowY + Draw.fontHeight(1)/2, 20, 1);
				
				// Moves down by twice entry 3 of Draw.awardFrames before the per-kind rows.
				rowY += 2 * Draw.awardFrames[3];	
				
				// With no awards, one message replaces the three count rows.
				if (Game.dog.awards.size() <= 0)
				{
					Draw.drawString(g, Strings.get(86), this.labelX, rowY, 20, 1);
				}
				else
				{
					// Award kinds 1 to 3 each get a row with sprite frame i+1 beside
					// Game.dog.awards.count(i+1).
					for (int i = 0; i < 3; i++)
					{
						Draw.drawSprite(g, 55, xIcon, rowY, Draw.awardFrames, i + 1);
						Draw.reset(g);
						Draw.reset(g);
						Draw.drawString(g, new StringBuffer().append("").append(Game.dog.awards.count(i + 1)).toString(), labelX + 58, rowY + Draw.fontHeight(1)/2, 20, 1);
						rowY += 5 * Draw.awardFrames[7] / 4; 
					}
				}
				
				
				Draw.drawArrow(g, 3 + Draw.imageSizes[11] * 3 / 2, 168 - Draw.imageSizes[2] * 3 / 2, 3);
				break;
			case 1:
				
				Draw.drawString(g, Strings.get(23), 88, rowY, 17, 0);
				rowY += this.titleSpacing;
				Draw.drawString(g, new StringBuffer().append(Strings.get(26)).append(": ").append(Game.dog.getName()).toString(), labelX, rowY, 20, 1);
				rowY += rowSpacing;
				Draw.drawString(g, new StringBuffer().append(Strings.get(27)).append(": ").append(Game.dog.isMale()?Strings.get(28):Strings.get(29)).toString(), labelX, rowY, 20, 1);
				rowY += rowSpacing;
				Draw.drawString(g, new StringBuffer().append(Strings.get(30)).append(": ").append(Game.dog.getBreed()).toString(), labelX, rowY, 20, 1);
				rowY += rowSpacing;
				Draw.drawString(g, new StringBuffer().append(Strings.get(31)).append(": ").append(GameState.age).toString(), labelX, rowY, 20, 1);
				Draw.drawArrow(g, 173 - Draw.imageSizes[11] * 3 / 2, 168 - Draw.imageSizes[2] * 3 / 2, 2);
				Draw.drawArrow(g, 2 + Draw.imageSizes[11] * 3 / 2, 168 - Draw.imageSizes[2] * 3 / 2, 3);
				break;
			case 0:
				Draw.drawString(g, Strings.get(24), 88, rowY, 17, 0);
				rowY += titleSpacing;
				Draw.drawString(g, Strings.get(32), labelX, rowY, 20, 1);
				Draw.drawRect(g, labelX + 60, rowY, 80, 12, 0x9D6014);
				// The fill scales the value against 100 onto the 80-pixel frame. For example,
				// health 45 gives 45*80/100 = 36 pixels, and the integer division truncates.
				Draw.fillRect(g, labelX + 60, rowY, health * 80 / 100, 12, 0x9D6014);
				Draw.drawString(g, new StringBuffer().append(health).append("").toString(), labelX + 60 + 40, rowY, 17, 1);
				rowY += rowSpacing;
				Draw.drawString(g, Strings.get(33), labelX, rowY, 20, 1);
				Draw.drawRect(g, labelX + 60, rowY, 80, 12, 0x9D6014);
				Draw.fillRect(g, labelX + 60, rowY, mood * 80 / 100, 12, 0x9D6014);
				Draw.drawString(g, new StringBuffer().append(mood).append("").toString(), labelX + 60 + 50, rowY, 17, 1);
				rowY += rowSpacing;
				Draw.drawString(g, Strings.get(34), labelX, rowY, 20, 1);
				Draw.drawRect(g, labelX + 60, rowY, 80, 12, 0x9D6014);
				Draw.fillRect(g, labelX + 60, rowY, stamina * 80 / 100, 12, 0x9D6014);
				Draw.drawString(g, new StringBuffer().append(stamina).append("").toString(), labelX + 60 + 40, rowY, 17, 1);
				rowY += rowSpacing;
				Draw.drawString(g, Strings.get(35), labelX, rowY, 20, 1);
				Draw.drawRect(g, labelX + 60, rowY, 80, 12, 0x9D6014);
				Draw.fillRect(g, labelX + 60, rowY, hunger * 80 / 100, 12, 0x9D6014);
				Draw.drawString(g, new StringBuffer().append(hunger).append("").toString(), labelX + 60 + 40, rowY, 17, 1);
				Draw.drawArrow(g, 173 - Draw.imageSizes[11] * 3 / 2, 168 - Draw.imageSizes[2] * 3 / 2, 2);
				rowY += rowSpacing;
	
				Draw.reset(g);
				Draw.drawString(g, "\u00ce\u00f8\u00e5\u00e9\u00ed\u00e8\u00ea", labelX, rowY, 20, 1);
			
				// Only the highest id owned among items 18, 17 and 16 gets an icon, using frames
				// 16, 15 and 14. If none is owned, nothing is drawn.
				if (Inventory.count(18)>0){
                    Draw.drawSprite(g,42,138,rowY,Draw.iconFrames,16);
                }
                else
                {
                	if (Inventory.count(17)>0){
                        Draw.drawSprite(g,42,138,rowY,Draw.iconFrames,15);
                    }
                    else
                    {
            	           if (Inventory.count(16)>0){
                                Draw.drawSprite(g,42,138,rowY,Draw.iconFrames,14);
                            }
                    }
                }
				
				rowY += rowSpacing;				
				Draw.reset(g);
				Draw.drawString(g, "\u00d1\u00e2\u00e8\u00f2\u00e5\u00f0", labelX, rowY, 20, 1);	
				// Same rule for items 15, 14 and 13, shown with frames 19, 18 and 17.
				if (Inventory.count(15) > 0)
				{
					Draw.drawSprite(g, 42, 138, rowY, Draw.iconFrames, 19);					
				}
				else if (Inventory.count(14) > 0)
				{
					Draw.drawSprite(g, 42, 138, rowY, Draw.iconFrames, 18);					
				}
				else if (Inventory.count(13) > 0)
				{
					Draw.drawSprite(g, 42, 138, rowY, Draw.iconFrames, 17);					
				}
				break;
		}		
		Draw.drawSoftKey(g, 9, 2);
		// The base class paint runs last, so whatever it draws lies over the tab content.
		super.paint(g);
	}


	public final void onCommand(int command) {
		switch (command)
		{
		// Command 33 closes the view, and every other command is ignored.
		case 33:
			this.close();
			return;			
		}
		
	}
	
	public final String toString()
	{
		return "ViewDogInfo";
	}
	
}
