package com.ixritia.scene;

import com.ixritia.GameCanvas;
import com.ixritia.ScreenRenderer;
import com.ixritia.Strings;
import com.ixritia.pet.Dog;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Paged view of the help text.
 */
public final class HelpView extends BaseScreen {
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
	 * Index of selected information, -1 if none.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Setup environment.
	 */
	public final void init() {
		super.init();
		
		textWidth = 132;
		// A fixed 12 lines, overriding the shared static that AboutView computes. It must be set
		// before countPages.
		ScreenRenderer.linesPerPage = 12;
		pageCount = ScreenRenderer.countPages(Strings.get(8), textWidth, 1);
	}
	
	/**
	 * Set the information to show when the view is closed.
	 * @param index
	 *            Index of the information.
	 */
	public final void setSelectedIndex(final int index) {
		selectedIndex = index;
	}

	public final boolean handleKey(final int keyStatus, final int keyCode,
			final int action) {
		// select key
		if (action == GameCanvas.KEY_FIRE &&
				keyStatus == 0) {
			// clicked menu
			if (GameCanvas.isSelectKey(keyCode)) {
				// When an index was set, select shows that information instead of returning to the
				// menu.
				if (selectedIndex != -1) {
					Dog.showInfo(selectedIndex);
					return true;
				}
				
				// return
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
				if (++scrollY >= pageCount)
					scrollY = pageCount - 1;
				return true;
			}
		}
		
		return false;
	}

	public final void update() {}

	public final void paint(final Graphics g) {
		// Same layout as the about view: the banner is centred at half its height and the text
		// starts at twice it.
		final int bannerHeight = ScreenRenderer.getImageHeight(7);
		
		// draw scene
		g.setClip(0, 0, 176, 220);
		ScreenRenderer.drawImageTopLeft(g, 1, 0, 0);
		ScreenRenderer.drawImage(g, 7, 88,
				bannerHeight / 2, 17);

		// draw help text
		ScreenRenderer.drawPagedText(g, Strings.get(8), textWidth,
				88, bannerHeight << 1, scrollY, 1);
		// draw button bar
		ScreenRenderer.drawBarButton(g, 9, 2);
		
		// draw scroll indicators
		if (scrollY < pageCount - 1) {
			// Icon 0 is drawn near the bottom while a later page exists, and icon 1 near the top
			// once past the first page.
			ScreenRenderer.drawIcon(g, 3, 208, 0);
		}
		if (scrollY > 0) {
			ScreenRenderer.drawIcon(g, 3, 18, 1);
		}
		
		
	}

	public final String toString() {
		return "view Help";
	}

	/**
	 * @return <code>false</code> always.
	 */
	public final boolean isModal() {
		return false;
	}

	public final void onCommand(final int command) {}
}
