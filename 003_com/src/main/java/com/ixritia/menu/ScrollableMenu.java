/*
 * Draws a scrolling list below the title with one row per item after the title. Each row can carry
 * a sprite icon and a right-aligned value with a suffix, and the selected row is highlighted. The
 * two soft keys are labelled by firstLabel and secondLabel. paint records in pageEnd the last row
 * that fit, and the DOWN case of handleKey reads that value to decide when to scroll, so scrolling
 * follows the most recent paint. The soft keys set result to 0 or 1, while FIRE leaves result
 * unchanged before calling onMenuDone.
 */
package com.ixritia.menu;

import com.game.GameMidlet;
import com.game.Strings;
import com.game.UiAssets;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Icons 和左右两个softkey */
public abstract class ScrollableMenu extends BaseMenu
{
	protected int[] values;
	/** 表示一个精灵序列图片资源ID */
	protected int[] icons;
	/** values 和 iconIndices 都是和 items 平行的数组 (不含 title) */
	protected int[] iconIndices;
	/** 文字段落的起始x */
	protected int textX;
	protected int iconX;
	protected int iconWidth = 25;

	protected String valueSuffix = "";
	private int valueX = 206;

	protected int rowHeight = 0;
	/** scroll 才用得上 */
	private int scrollOffset = 0;
	/** 5000 表示最后一行已经显示 */
	private int pageEnd = 0;
	/**
	 * selected indexes items, so 1 is the first row below the title; UP clamps it at 1, and DOWN
	 * wraps past the last item back to 1.
	 */
	protected int selected;

	protected String firstLabel = "";
	protected String secondLabel = "";

	public ScrollableMenu(Navigator navi)
	{
		super(navi);
		textX = 20+14;

		rowHeight = UiAssets.getFontHeight(1);
	}

	public final void paint(Graphics g)
	{
		try
		{
			if(items==null || items.length==0) return;

			super.paint(g);
			// pageEnd starts out assuming the whole list fits, and only the loop's break lowers
			// it, so a list that fits never draws the lower button frame.
			pageEnd = 5000;
			// The upper frame is drawn only while rows are scrolled off the top, because the loop
			// below skips the first scrollOffset rows.
			if(scrollOffset>0)
			{
				UiAssets.drawButtonFrame(g, 120, 60+UiAssets.getFontHeight(0), 1);
			}

			for(int i=1+scrollOffset; i<items.length; i++)
			{
				// draw selected cursor
				if(i==selected)
				{
					UiAssets.resetClip(g);
					g.setColor(0xC67D24);
					g.fillRect(8+18, cursorY, 189, rowHeight);
				}

				// draw icon
				int left = textX;
				if(icons!=null)
				{
					// each frame takes four entries, the fourth is its height
					int imgHeight = UiAssets.frameBounds[(iconIndices[i-1]<<2)+3];
					left += iconWidth;
					int top = cursorY + (rowHeight-imgHeight)/2;
					UiAssets.drawSpriteFrame(g, iconX, textX, top, icons, iconIndices[i-1]);
				}

				UiAssets.resetClip(g);

				// draw choice
				int top = cursorY + (rowHeight - UiAssets.getFontHeight(1))/2;
				UiAssets.drawTextWithFont(g, items[i], left, top, Graphics.LEFT|Graphics.TOP,
						1);

				// values has no entry for the title, hence the index i-1; the length check skips
				// any row that has no value.
				if(values != null&& values.length>=i)
				{
					UiAssets.drawTextWithFont(g,
							new StringBuffer().append("").append(values[i-1]).append(" ").append(valueSuffix).toString(),
							valueX, top,  Graphics.RIGHT | Graphics.TOP, 1);
				}

				cursorY += rowHeight;

				// The row that crossed the limit has already been drawn; pageEnd is set to it so
				// that the next DOWN past it scrolls, unless it was the last item.
				if(cursorY+rowHeight>240-UiAssets.getFontHeight(1)) // out of screen
				{
					if(i==items.length-1) pageEnd = 5000;
					else pageEnd = i;
					break;
				}
			}
			if(pageEnd != 5000)
			{
				UiAssets.drawButtonFrame(g, 120, 240-UiAssets.getFontHeight(1), 0);
			}

			// left soft key
			if(firstLabel.compareTo(Strings.getString(18))==0)
				UiAssets.drawAlignedBarImage(g, 11, 0);
			else
				UiAssets.drawBottomBarText(g, firstLabel, 0);

			// right soft key
			if(secondLabel.compareTo(Strings.getString(76))==0)
				UiAssets.drawAlignedBarImage(g, 9, 2);
			else
				UiAssets.drawBottomBarText(g, secondLabel, 2);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	public boolean handleKey(int index, int key, int event)
	{
		if(items==null) return false;

		if(event==GameMidlet.noKeyCode && index==0)
		{
			if(GameMidlet.isLeftSoftKey(key) && !Strings.isBlank(firstLabel))
			{
				result = 0;
				navigator.onMenuDone(this);
				return true;
			}
			else if(GameMidlet.isRightSoftKey(key) && !Strings.isBlank(secondLabel))
			{
				result = 1;
				navigator.onMenuDone(this);
				return true;
			}
		}

		if(index==0)
		{
			switch(event)
			{
			case Canvas.UP:
				selected--;
				// Example: with scrollOffset 2, selected moving from 3 to 2 gives selected-1 = 1,
				// which is less than 2, so scrollOffset drops to 1 and row 2 becomes the top row.
				if(selected-1 < scrollOffset && scrollOffset>0)
				{
					scrollOffset--;
				}

				if(selected<1) selected = 1;
				return true;
			case Canvas.DOWN:
				selected++;

				if(selected >= items.length)
				{
					scrollOffset = 0;
					selected = 1;
				}

				// Example: if the last paint fit rows 1 to 5, pageEnd is 5 and moving to row 6
				// scrolls by one; the value 5000 never triggers scrolling.
				if(selected > pageEnd)
				{
					scrollOffset++;
				}
				return true;
			// FIRE reports the highlighted row, which the callback reads through getSelected,
			// while result keeps whatever value it held before.
			case Canvas.FIRE:
				navigator.onMenuDone(this);
				return true;
			}
		}
		return true;
	}

	public final int getSelected()
	{
		return selected;
	}

	public final boolean isActionable()
	{
		// When both labels are blank, no soft key can end the menu, so it reports itself as not
		// actionable.
		if(Strings.isBlank(firstLabel) && Strings.isBlank(secondLabel))
			return false;
		return true;
	}

	public final int getResult()
	{
		return result;
	}
}
