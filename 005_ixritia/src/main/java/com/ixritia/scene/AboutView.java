package com.ixritia.scene;

import com.ixritia.GameCanvas;
import com.ixritia.ScreenRenderer;
import com.ixritia.Strings;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Paged view of the about text.
 */
public final class AboutView extends BaseScreen {
	/**
	 * Scroll position in paged text.
	 */
	private int scrollY;
	
	/**
	 * Number of pages in the text.
	 */
	private int pageCount;
	
	/**
	 * Width of the paged text.
	 */
	private int textWidth;
	
	/**
	 * Setup environment.
	 */
	public final void init() {
		super.init();
		
		textWidth = 132;
		// linesPerPage is shared static state that HelpView also sets, so it must be set here
		// before countPages. It is 165 pixels of text height divided by the font-1 line height
		// plus spacing. For example, 11 + 4 gives 11 lines.
		ScreenRenderer.linesPerPage = 165 / (ScreenRenderer.getFontHeight(
				1) + ScreenRenderer.lineSpacing);
		pageCount = ScreenRenderer.countPages(Strings.get(9), textWidth, 1);
	}

	public final boolean handleKey(final int keyStatus, final int keyCode,
			final int action) {
		// select key
		if (action == GameCanvas.KEY_FIRE &&
				keyStatus == 0) {
			// clicked menu
			if (GameCanvas.isSelectKey(keyCode)) {
				new MenuView();
				return true;
			}
		}
		
		switch (keyStatus) {
		case 0:
			switch (action) {
			case Canvas.UP:
				if (--scrollY < 0)
					scrollY = 0;
				return true;
			case Canvas.DOWN:
				// scrollY stays within 0 to pageCount - 1. UP and DOWN are consumed even when
				// already at an end.
				if (++scrollY >= pageCount)
					scrollY = pageCount - 1;
				return true;
			}
		}
		
		return false;
	}

	public final void update() {}

	public final void paint(final Graphics g) {
		// The banner is centred at half its height and the text starts at twice that height. For
		// example, a 30-pixel banner centres at y 15 and puts the text at y 60.
		final int bannerHeight = ScreenRenderer.getImageHeight(6);
		
		// draw scene
		g.setClip(0, 0, 176, 220);
		ScreenRenderer.drawImageTopLeft(g, 1, 0, 0);
		ScreenRenderer.drawImage(g, 6, 88,
				bannerHeight / 2, 17);
		
		// draw about text
		ScreenRenderer.drawPagedText(g, Strings.get(9), textWidth,
				88, bannerHeight << 1, scrollY, 1);

		// draw button bar
		ScreenRenderer.drawBarButton(g, 9, 2);
	}

	public final String toString() {
		return "view About";
	}

	/**
	 * @return <code>false</code> always.
	 */
	public final boolean isModal() {
		return false;
	}

	public final void onCommand(final int command) {}
}
