/*
 * Shows a single sound on/off setting. LEFT or RIGHT toggles it through Settings, then stops and
 * starts the music again. labelX is computed once on entry and reused by paint whichever value is
 * shown. Back constructs a MainMenuView, and select is consumed without effect.
 */
package com.ixritia.view;

import com.ixritia.Draw;
import com.ixritia.Game;
import com.ixritia.Settings;
import com.ixritia.Strings;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OptionsView extends Screen
{
	private int labelX;
	
	
	public final void onEnter()
	{
		super.onEnter();
		// Centres the label plus string 7 on x=88. For example, a width of 100 gives 88 - 50 = 38.
		labelX = 88 - Draw.stringWidth(new StringBuffer().append(Strings.get(4)).append(" ").append(Strings.get(7)).toString(), 0) / 2;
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
			if (Game.isSelectKey(key))
			{
				return true;
			}
			
		}
		if (eventSource == 0)
		{
			switch (action)
			{
				case Canvas.LEFT:
				case Canvas.RIGHT:
				{
					Settings.toggleSound();
					Game.music.stop();
					Game.music.play();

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
		g.setClip(0, 0, 176, 204);
		Draw.drawImageAt(g, 1, 0, 0);		
		
		Draw.drawImage(g, 5, 88, Draw.imageHeight(5) / 2, 17);
		
		Draw.drawText(g, new StringBuffer().append(Strings.get(4)).append(" ").append(Settings.isSoundOn()?Strings.get(6):Strings.get(7)).toString(), labelX, 68, 20);
		
		Draw.drawSoftKey(g, 9, 2);
	}
	
	public final String toString()
	{
		return "view Options";
	}
	
	public final void onCommand(int command) {
		
	}
}
