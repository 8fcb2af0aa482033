/*
 * Shows a scrollable page of string 9 under a header image. Up and down keys move between pages,
 * and the right soft key returns to MenuView. init must run first, because it sets the wrap width,
 * the lines per page and the page count that bounds scrolling.
 */
package com.ixritia.view;

import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.Strings;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ViewAbout extends Screen {
	private int scrollPos, maxScroll, wrapWidth;

	public final void init() {
		super.init();
		wrapWidth = 96;
		GameArt.linesPerPage = 8;
        // The page count is measured for 96-pixel lines at 8 lines a page, and handleKey keeps
        // scrollPos between 0 and maxScroll-1.
        maxScroll = GameArt.getPageCount(Strings.get(9), wrapWidth, 1);
	}

	public final boolean handleKey(int keyId, int keyValue, int keyStatus) {
		if (keyStatus == GameMidlet.noAction && keyId == 0) {
			if (GameMidlet.isRightKey(keyValue)) {
				new MenuView();
				return true;
			}
		}
		if (keyId == 0) switch (keyStatus) {
			case Canvas.UP:
				if (--scrollPos < 0) scrollPos = 0;
				return true;
			case Canvas.DOWN:
				// Clamps to the last page: with maxScroll 3, a DOWN press on page 2 stays on page
				// 2.
				if (++scrollPos >= maxScroll) scrollPos = maxScroll - 1;
				return true;
		}
		return false;
	}

	public final void onEvent(int stage) {
	}

	public final void paintFrame() {
	}

	public final void render(Graphics g) {
		int imageHeight = GameArt.getImageHeight(6);
		g.setClip(0, 0, 128, 128);
		GameArt.drawImageAt(g, 1, 0, 0);
		GameArt.drawImage(g, 6, 64, imageHeight/2, 17);
		GameArt.drawPagedText(g, Strings.get(9), wrapWidth, 64, imageHeight*2, scrollPos, 1);
		GameArt.drawSpeechBubble(g, 9,2);
	}
	public final String toString() {
		return "view About";
	}
	public final boolean isModal() { return false; }
}
