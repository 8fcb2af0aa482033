/*
 * Draws a list of items starting at index 1, with the selected row highlighted, optional sprite
 * icons, right-aligned values with a unit, scroll arrows and two soft-key labels. paint stores the
 * last row that fit on screen in lastVisible, and handleKey reads it to decide when moving down
 * should scroll, so key handling depends on an earlier paint. Soft keys and FIRE notify listeners
 * through Event.fire.
 */
package com.ixritia.menu;

import com.ixritia.BaseView;
import com.ixritia.ScreenRenderer;
import com.ixritia.Strings;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/*
 * Provides a scrollable menu with optional icons.
 */
public abstract class ScrollableMenu extends Event {

	/**
	 * Index into items of the highlighted row. It starts at 1 because entry 0 is never drawn as a
	 * row.
	 */
	protected int selected;
	protected int[] values;
	protected String unit = "";
	protected int iconImage, iconSpacing = 20;
	protected int[] icons, iconIndexes;
	protected int startX = 9;
	private int valueX = 154;
	protected int rowHeight = 0;
	private int scrollOffset = 0, lastVisible = 0;
	protected String leftLabel = "", rightLabel = "";

	public ScrollableMenu(EventListener listener) {
		super(listener);
		rowHeight = ScreenRenderer.getFontHeight(1);
	}

	public final void paint(Graphics g) {

		try {

			if (items == null || items.length == 0)
				return;

			super.paint(g);
			// 5000 means the final item fit on screen; any other value is the index of the last
			// row drawn.
			lastVisible = 5000;

			if (scrollOffset > 0)
				ScreenRenderer.drawIcon(g, 88, 10 + ScreenRenderer.getFontHeight(0), 1);

			for (int i = 1 + scrollOffset; i < items.length; i++) {

				if (i == selected) {
					ScreenRenderer.resetClip(g);
					g.setColor(0xc67d24);
					g.fillRect(7, currentY, 162, rowHeight);
				}

				int x = startX;

				if (icons != null) {
					// The sprite frame height is read from itemFrames at (frame << 2) + 3 to
					// centre the icon; e.g. row 20 and height 12 give an offset of 4.
					int y = currentY + (rowHeight - ScreenRenderer.itemFrames[(iconIndexes[i - 1] << 2) + 3]) / 2;
					ScreenRenderer.drawSpriteFrame(g, iconImage, x, y, icons, iconIndexes[i - 1]);
					x += iconSpacing;
				}

				ScreenRenderer.resetClip(g);
				int y = currentY + (rowHeight - ScreenRenderer.getFontHeight(1)) / 2;
				ScreenRenderer.drawTextWithFont(g, items[i], x, y, Graphics.TOP | Graphics.LEFT, 1);

				// values is shifted by one against items, so values[i - 1] belongs to items[i].
				if (values != null && values.length >= i)
					ScreenRenderer.drawTextWithFont(g, "" + values[i - 1] + " " + unit, valueX, y,
							Graphics.TOP | Graphics.RIGHT, 1);

				currentY += rowHeight;

				// Stops once another row would run into the bottom band kept for the down arrow
				// and labels.
				if (currentY + rowHeight > 176 - ScreenRenderer.getFontHeight(1)) {
					lastVisible = i == items.length - 1 ? 5000 : i;
					break;
				}
			}

			if (lastVisible != 5000)
				ScreenRenderer.drawIcon(g, 88, 176 - ScreenRenderer.getFontHeight(1), 0);

			if (leftLabel.compareTo(Strings.get(18)) == 0)
				ScreenRenderer.drawBarButton(g, 11, 0);
			else
				ScreenRenderer.drawBottomText(g, leftLabel, 0);

			if (rightLabel.compareTo(Strings.get(76)) == 0)
				ScreenRenderer.drawBarButton(g, 9, 2);
			else
				ScreenRenderer.drawBottomText(g, rightLabel, 2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean handleKey(int keyStatus, int keyCode, int action) {

		if (items == null)
			return false;

		// A soft key counts only when its label is non-empty; pressedKey is set to 0 for left and
		// 1 for right.
		if (action == BaseView.SOFT_KEY && keyStatus == 0) {
			if (BaseView.isLeftSoftKey(keyCode) && !Strings.isEmpty(leftLabel)) {
				pressedKey = 0;
				Event.fire(this);
				return true;
			} else if (BaseView.isRightSoftKey(keyCode) && !Strings.isEmpty(rightLabel)) {
				pressedKey = 1;
				Event.fire(this);
				return true;
			}
		}

		if (keyStatus == 0)
			switch (action) {
			// down
			case Canvas.DOWN:
				selected++;

				// Moving down past the last item wraps to row 1 and clears the scroll.
				if (selected >= items.length) {
					scrollOffset = 0;
					selected = 1;
				}

				// Uses lastVisible from the previous paint and scrolls one row per press.
				if (selected > lastVisible)
					scrollOffset++;

				break;

			// up
			case Canvas.UP:
				selected--;

				// selected - 1 is the row's scroll position, so the list scrolls up when the
				// selection rises above the first shown row.
				if (selected - 1 < scrollOffset && scrollOffset > 0)
					scrollOffset--;

				// Up clamps at row 1 instead of wrapping.
				if (selected < 1)
					selected = 1;

				break;

			// clear
			case Canvas.FIRE:
				Event.fire(this);
				break;
			}

		return true;
	}

	public final boolean hasLabels() {
		return !(Strings.isEmpty(leftLabel) && Strings.isEmpty(rightLabel));
	}

	public final int getPressedKey() {
		return pressedKey;
	}

	public final int getSelected() {
		return selected;
	}

}
