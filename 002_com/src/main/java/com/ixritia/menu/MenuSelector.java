/*
 * Horizontal selector of five cells. paint draws frame i of sprite 18 for the selected cell and
 * frame i + 5 for the others, and places image 31 below the selected cell as a marker. LEFT and
 * RIGHT move the selection within 0..4, and FIRE passes it to the listener.
 */
package com.ixritia.menu;

import com.belledex.GameGraphics;
import com.ixritia.view.BaseView;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuSelector {
	private int selected;
	private BaseView listener;
	private int cellSize;

	public MenuSelector(BaseView listener) {
		cellSize = GameGraphics.getImageHeight(18) / 2;
		this.listener = listener;
	}

	public final void paint(Graphics g) {
		final int centerX = 66;
		final int size = cellSize;
		final int startX = centerX - 5 * size / 2;
		for (int i = 0; i < 5; ++i) {
			GameGraphics.drawSpriteFrame(g, 18, startX + i * size, cellSize / 2, GameGraphics.animFrames, i + ((selected == i) ? 0 : 5));
		}
		// Two thirds of a cell: cellSize 20 gives (20/3)<<1 = 12, so the marker sits 12 pixels
		// left of the selected cell's right edge.
		final int offset = cellSize / 3 << 1;
		GameGraphics.setGameClip(g);
		GameGraphics.drawImageTopLeft(g, 31, startX + (selected + 1) * size - offset, cellSize * 3 / 2);
	}

	public final boolean handleKey(int type, int action) {
		if (type == 0) {
			switch (action) {
				case Canvas.LEFT: {
					--selected;
					if (selected < 0) {
						selected = 0;
					}
					return true;
				}
				case Canvas.RIGHT: {
					++selected;
					if (selected >= 5) {
						selected = 4;
					}
					return true;
				}
				case Canvas.FIRE: {
					listener.choose(selected);
					return true;
				}
			}
		}
		// Unlike the menus, unhandled keys return false.
		return false;
	}
}
