/*
 * Bar of eight fixed Russian care actions. LEFT and RIGHT move the selection, clamped at both ends
 * rather than wrapping, and FIRE hands the index to BaseScene.onCareItem.
 */
package com.ixritia.menu;

import com.ixritia.ScreenDraw;
import com.ixritia.kitchen.BaseScene;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class PetCareMenu
{
	private int				selected;
	private BaseScene		owner;
    private int itemSpacing = 21;

	private static String[] itemNames = { "Информация",
		 "Погладить",
		 "Расчесать",
		 "Уборка",
		 "Туалет",
		 "Прогулка",
		 "Кошелек",
		 "Карта" };

	public PetCareMenu(BaseScene scene)
	{
		owner = scene;
	}

	public final void paint(Graphics g)
	{
		ScreenDraw.drawImage(g, 18, 240, 4, 24);
		ScreenDraw.setFullClip(g);
        // The cursor x is 69 plus 21 per slot, so selected 3 puts it at 132.
        ScreenDraw.drawImageAnchored(g, 31,
				80 - 11 + selected * itemSpacing, 12 );
		// The selected name is centred under the bar, with anchor 17 being HCENTER | TOP.
		ScreenDraw.drawText(g, itemNames[selected], 120, 30, 17);
	}

	public final boolean handleKey(int keyType, int gameAction)
	{
		// key type 0 is a press; LEFT / RIGHT move the selection, FIRE confirms it
		switch( keyType )
		{
		case 0:
			switch( gameAction )
			{
			case Canvas.LEFT:
				selected--;
				if( selected < 0 )
					selected = 0;
				return true;

			case Canvas.RIGHT:
				selected++;
				// Clamped to 7, the last of the eight itemNames.
				if( selected >= 8 )
					selected = 7;
				return true;

			case Canvas.FIRE:
				owner.onCareItem( selected );
				return true;
			}
			break;
		}
		return false;
	}
}
