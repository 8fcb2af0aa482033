/*
 * Shows numbered hint popups whose stage comes from one static counter that every instance shares
 * and each construction advances. The constructor takes the body as Localization string stage + 92
 * and two labels from stageText, then measures the wrapped body. paint draws a header, a panel
 * sized from that measure, picture 56 and the labels. handleKey reports a dismissal to the owning
 * Screen with the stage number, and the static simulation calls reset the counter so isStage can
 * check which hint is showing.
 */
package com.ixritia.menu;

import com.ixritia.Point;
import com.ixritia.ScreenDraw;
import com.ixritia.kitchen.Screen;

import javax.microedition.lcdui.Graphics;

public final class HintMenu
{
	private Screen owner;
	private String[]			hintLines;
	/**
	 * Raised by each constructor before the texts are built, so the first hint after
	 * startSimulation is stage 1 and uses body string 93.
	 */
	private static int			stage		= 0;
	private int					lineCount;
	/**
	 * Size of image 56, loaded by the first constructor and reused by every later instance.
	 */
	private static Point		headSize	= null;
	/**
	 * Holds -1 until handleKey accepts a dismissal and sets it to 0.
	 */
	private int					result		= -1;
	private static boolean		simulating	= false;

	public HintMenu(Screen parent)
	{
		owner = parent;
		if( headSize == null )
			headSize = new Point(ScreenDraw.getImageWidth(56), ScreenDraw.getImageHeight(56));
		
		stage++;
		
		System.out.println("HINT STAGE " + stage);
		
		hintLines = new String[] {
                com.ixritia.Localization.getString(stage + 92), 
                stageText(true),
                stageText(false) };
		
		// lineCount is the number of lines of the text wrapped to 240 minus 1.5 image widths; an image 40
		// wide gives 180 pixels. It sizes the text panel in paint.
		lineCount = ScreenDraw.countLines(hintLines[0], 240 - headSize.posX * 3 / 2, 1);
	}

	/**
	 * Stages 1, 10, 22, 35 and 45 give labels 20 and 21. Stage 51 gives 66 on the left only, and
	 * the other listed stages give 144 on the left only. Any unlisted stage, such as 0 or 60, gets
	 * "" on both sides.
	 */
	private static String stageText(boolean left)
	{
		int strId = -1;
		switch( stage )
		{
		case 1:
			strId = left ? 20 : 21;
			break;
		case 2:
			strId = left ? 144 : -1;
			break;
		case 3:
			strId = left ? 144 : -1;
			break;
		case 4:
			strId = left ? 144 : -1;
			break;
		case 5:
			strId = left ? 144 : -1;
			break;
		case 6:
			strId = left ? 144 : -1;
			break;
		case 7:
			strId = left ? 144 : -1;
			break;
		case 8:
			strId = left ? 144 : -1;
			break;
		case 9:
			strId = left ? 144 : -1;
			break;
		case 10:
			strId =  left ? 20 : 21;
			break;
		case 11:
			strId = left ? 144 : -1;
			break;
		case 12:
			strId = left ? 144 : -1;
			break;
		case 13:
			strId = left ? 144 : -1;
			break;
		case 14:
			strId = left ? 144 : -1;
			break;
		case 15:
			strId = left ? 144 : -1;
			break;
		case 16:
			strId = left ? 144 : -1;
			break;
		case 17:
			strId = left ? 144 : -1;
			break;
		case 18:
			strId = left ? 144 : -1;
			break;
		case 19:
			strId = left ? 144 : -1;
			break;
		case 20:
			strId = left ? 144 : -1;
			break;
		case 21:
			strId = left ? 144 : -1;
			break;
		case 22:
			strId = left ? 20 : 21;
			break;
		case 23:
			strId = left ? 144 : -1;
			break;
		case 24:
			strId = left ? 144 : -1;
			break;
		case 25:
			strId = left ? 144 : -1;
			break;
		case 26:
			strId = left ? 144 : -1;
			break;
		case 27:
			strId = left ? 144 : -1;
			break;
		case 28:
			strId = left ? 144 : -1;
			break;
		case 29:
			strId = left ? 144 : -1;
			break;
		case 30:
			strId = left ? 144 : -1;
			break;
		case 31:
			strId = left ? 144 : -1;
			break;
		case 32:
			strId = left ? 144 : -1;
			break;
		case 33:
			strId = left ? 144 : -1;
			break;
		case 34:
			strId = left ? 144 : -1;
			break;
		case 35:
			strId = left ? 20 : 21;
			break;
		case 36:
			strId = left ? 144 : -1;
			break;
		case 37:
			strId = left ? 144 : -1;
			break;
		case 38:
			strId = left ? 144 : -1;
			break;
		case 39:
			strId = left ? 144 : -1;
			break;
		case 40:
			strId = left ? 144 : -1;
			break;
		case 41:
			strId = left ? 144 : -1;
			break;
		case 42:
			strId = left ? 144 : -1;
			break;
		case 43:
			strId = left ? 144 : -1;
			break;
		case 44:
			strId = left ? 144 : -1;
			break;
		case 45:
			strId = left ? 20 : 21;
			break;
		case 46:
			strId = left ? 144 : -1;
			break;
		case 47:
			strId = left ? 144 : -1;
			break;
		case 48:
			strId = left ? 144 : -1;
			break;
		case 49:
			strId = left ? 144 : -1;
			break;
		case 50:
			strId = left ? 144 : -1;
			break;
		case 1000:
			strId = left ? 144 : -1;
			break;
        case 1001:
			strId = left ? 144 : -1;
			break;
        case 1002:
			strId = left ? 144 : -1;
			break;
        case 1003:
			strId = left ? 144 : -1;
			break;
        case 1004:
			strId = left ? 144 : -1;
			break;
		case 1005:
			strId = left ? 144 : -1;
			break;
        case 51:
			strId = left ? 66 : -1;
			break;
		}
	
		// An empty left label also blocks dismissal in handleKey.
		if( strId < 0 )
			return "";
		return com.ixritia.Localization.getString(strId);
	}

	public final void paint(Graphics g)
	{
		if( hintLines == null || hintLines.length == 0 )
			return;

		ScreenDraw.drawHeader(g);
		
		try
		{
			int startY = 0;
			// Two rows beyond the wrapped body are reserved, and the body starts 6 pixels below
			// the returned y.
			startY = ScreenDraw.drawTextPanel(g, lineCount + 2);
			startY += 6;
			
			ScreenDraw.drawImage(g, 56, 0, 296, 36);
	
			// The body is shifted right by half the picture width: a 40-wide picture gives x 140
			// and width 180.
			ScreenDraw.drawWrappedText(g, hintLines[0], 240 - headSize.posX * 3 / 2,
					120 + headSize.posX / 2, startY, 1);
	
	
			// A left label equal to string 18 becomes bottom label 11, and one equal to string 20
			// becomes bottom label 47. Anything else, "" included, is drawn as a title in slot 0.
			if( hintLines[hintLines.length - 2].compareTo(com.ixritia.Localization.getString(18)) == 0 )
				ScreenDraw.drawBottomLabel(g, 11, 0);
			else
			if( hintLines[hintLines.length - 2].compareTo(com.ixritia.Localization.getString( 20 )) == 0 )
			{
				ScreenDraw.drawBottomLabel(g, 47, 0);
			}
			else
				ScreenDraw.drawTitle(g, hintLines[hintLines.length - 2], 0);
			
			// The right label is skipped when it is string 21, so stages using 20 and 21 show only
			// bottom label 47.
			if( hintLines[hintLines.length - 1].compareTo(com.ixritia.Localization.getString(21)) != 0 )
				ScreenDraw.drawTitle(g, hintLines[hintLines.length - 1], 2);
			
		}
		catch (Exception e)
		{
			// An exception drops the rest of this frame's drawing and is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Consumes every key once the menu is set up. It dismisses only on a press (type 0) whose game
	 * action is Game.selectKey and whose key code Game.isCancelKey accepts, and only when the left
	 * label is non-empty.
	 */
	public final boolean handleKey(int keyType, int keyCode, int gameAction)
	{
		if( hintLines == null || owner == null )
			return false;

		if( gameAction == com.ixritia.Game.selectKey && keyType == 0
				)
		{
			if( com.ixritia.Game.isCancelKey(keyCode) && hintLines[hintLines.length - 2].compareTo("") != 0 )
			{
				result = 0;
				owner.onCommand(stage);
			}
			return true;

		}
		return true;
	}

	public final int getResult()
	{
		return result;
	}

	public final String toString()
	{

		return "HintMenu stage[" + stage + "]";
	}

	public static boolean isSimulating()
	{
		return simulating;
	}

	public static void startSimulation()
	{
		// Resetting to 0 makes the next constructed hint stage 1.
		simulating = true;
		stage = 0;
	}

	public static void stopSimulation()
	{
		simulating = false;
	}
	
	/**
	 * Logs both values on every call.
	 */
	public static boolean isStage(int s)
	{
		
		System.out.println("simulation assert " + s + " is " + stage);
		if( (!simulating) || stage != s)
			return false;

		return true;
	}

}
