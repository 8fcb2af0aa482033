/*
 * Scrollable help page that shows string 8 wrapped at 118 pixels; up and down change the page. The
 * right soft key leaves to the view built by Pet.createView for the target given to setTarget, or
 * to MenuView when the target is still -1. open must run before paint, because it sets the wrap
 * width and computes pageCount.
 */
package com.ixritia.view;

import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.Strings;
import com.ixritia.pet.Pet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpView extends Screen {
	private int page;
	private int pageCount;
	private int target;
	private int wrapWidth;

	public HelpView() {
		target = -1;
	}

	public final void open() {
		super.open();
		wrapWidth = 118;
		// This writes the shared GameArt line count, so both the page count and drawPagedText use
		// six lines per page.
		GameArt.linesPerPage = 6;
		pageCount = GameArt.getPageCount(Strings.get(8),
				wrapWidth, 1);
	}

	public final void setTarget(final int target_) {
		target = target_;
	}

	public final boolean onKey(final int eventType, final int key,
			final int action) {
		if (action == GameMidlet.noAction && eventType == 0
				&& GameMidlet.isRightKey(key)) {
			if (target != -1) {
				Pet.createView(target);
				return true;
			} else {
				new MenuView();
				return true;
			}
		}
		if (eventType == 0) {
			switch (action) {
			case Canvas.UP:
				// page is clamped to 0..pageCount-1, so extra presses at either end do nothing.
				page--;
				if (page < 0) {
					page = 0;
				}
				return true;
			case Canvas.DOWN:
				page++;
				if (page >= pageCount) {
					page = pageCount - 1;
				}
				return true;
			default:
				break;
			}
		}
		return false;
	}

	public final void paint(final Graphics graphics) {
		final int height = GameArt.getImageHeight(7);
		graphics.setClip(0, 0, 128, 128);
		GameArt.drawImageAt(graphics, 1, 0, 0);
		GameArt.drawImage(graphics, 7, 64,
				height / 2, Graphics.HCENTER | Graphics.TOP);
		GameArt.drawPagedText(graphics, Strings.get(8),
				wrapWidth, 64, height + 10, page, 1);
		// Sprite 3 frame 0 on the right marks later pages, and frame 1 on the left marks earlier
		// ones.
		if (page < pageCount - 1) {
			GameArt
					.drawSprite(graphics, 3,
							116, 0);
		}
		if (page > 0) {
			GameArt.drawSprite(graphics, 3, 18, 1);
		}
		GameArt.drawSpeechBubble(graphics, 9, 2);
	}

	public final boolean isDialog() {
		return false;
	}

	public final void onEvent(final int eventType) {
	}

	public final String toString() {
		return "view Help";
	}

	public final void hide() {
	}

}
