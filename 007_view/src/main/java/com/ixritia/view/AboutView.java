/*
 * Shows a paged text screen built from string 9. onEnter measures how many pages that text needs
 * at width 132. The key handler moves a page index within that range, and paint draws a header
 * image and the current page. Back on the fire action constructs a MainMenuView.
 */
package com.ixritia.view;

import com.ixritia.Draw;
import com.ixritia.Game;
import com.ixritia.Strings;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AboutView extends Screen
{
	private int page;
	private int pageCount;
	private int textWidth;
	
	public final void onEnter()
	{
		super.onEnter();
		this.textWidth = 132;
		// Draw.linesPerPage is shared and is set before the page count is measured. For example, a
		// font height plus spacing of 17 gives 153 / 17 = 9 lines.
		Draw.linesPerPage = (153 / (Draw.fontHeight(1) + Draw.lineSpacing));
		this.pageCount = Draw.pageCount(Strings.get(9), this.textWidth, 1);
	}
	
	public final boolean onKeyPressed(final int eventSource, final int key, final int action)
	{
	
		if (action == Game.fireAction && eventSource == 0)
		{
			if (Game.isBackKey(key))
			{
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
		int top = Draw.imageHeight(6);
		g.setClip(0, 0, 176, 204);
		Draw.drawImageAt(g, 1, 0, 0);		
		
		Draw.drawImage(g, 6, 88, top / 2, 17);
		// The text starts at twice the header height, below the image, which is centred at half
		// that height.
		Draw.drawPage(g, Strings.get(9), textWidth, 88, top<<1, page, 1);
		
		Draw.drawSoftKey(g, 9, 2);
	}
	
	public final String toString()
	{
		return "view About";
	}
	
	public final void onCommand(int command) {
		
	}
}
