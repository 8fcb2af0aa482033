/*
 * Pages through string 8 at ten lines per page. UP and DOWN are clamped to the page range, and
 * arrows appear where more pages exist. Back goes to the main menu, or, when setSelectedIndex
 * stored anything other than -1, passes that index to Dog.returnTo instead.
 */
package com.ixritia.view;

import com.ixritia.Draw;
import com.ixritia.Game;
import com.ixritia.Strings;
import com.ixritia.model.Dog;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpView extends Screen
{
	private int page;
	private int pageCount;
	/**
	 * -1 means no index was set, so Back opens the main menu.
	 */
	private int selectedIndex = -1;
	private int textWidth;
	
	public final void onEnter()
	{
		super.onEnter();
		this.textWidth = 132;
		// The line count is fixed and set before the page count is measured.
		Draw.linesPerPage = 10;
		this.pageCount = Draw.pageCount(Strings.get(8), this.textWidth, 1);
	}
	
	public final void setSelectedIndex(final int index)
	{
		this.selectedIndex = index;
	}
	
	
	public final boolean onKeyPressed(final int eventSource, final int key, final int action)
	{
	
		if (action == Game.fireAction && eventSource == 0)
		{
			if (Game.isBackKey(key))
			{
				if (this.selectedIndex != -1)
				{
					Dog.returnTo(this.selectedIndex);
					return true;
                }
				new MainMenuView();
				return true;
			}			
		}
		if (eventSource == 0)
		{
			switch (action)
			{
				case Canvas.UP:
				{
					--this.page;
					if (this.page < 0)
						this.page =0;
					return true;
                }					
				case Canvas.DOWN:
				{
					++this.page;
	                // With pageCount 3, DOWN on page 2 gives 3, which is clamped back to 2. A
	                // pageCount of 0 would leave page at -1.
	                if (this.page >= this.pageCount)
	                	this.page = this.pageCount-1;
					return true;	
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
		int top = Draw.imageHeight(7);
		g.setClip(0, 0, 176, 204);
		Draw.drawImageAt(g, 1, 0, 0);		
		
		Draw.drawImage(g, 7, 88, top / 2, 17);
		Draw.drawPage(g, Strings.get(8), textWidth, 88, top<<1, this.page, 1);
		
		Draw.drawSoftKey(g, 9, 2);
		
		// The down arrow shows only when a later page exists, and the up arrow only after the
		// first page.
		if (this.page < this.pageCount-1)
			Draw.drawArrow(g, 3, 192, 0);         
        if (this.page > 0)
        	Draw.drawArrow(g, 3, 18, 1);
	}
	
	public final String toString()
	{
		return "view Help";
	}

	public final void onCommand(int command) {
		
	}
}
