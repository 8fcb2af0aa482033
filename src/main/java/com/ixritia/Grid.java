package com.ixritia;

import com.ixritia.cat.SaveManager;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the water and food bowls as two side-by-side cells cut from image 17, a two by two sheet.
 */
public final class Grid {
    private Point size = new Point(0, 0);
    private Point position = new Point(0, 0);

    public Grid() {
	// Each half of image 17 is one cell, so size is half its width and height.
	size.setPosition((ScreenDraw.getImageWidth(17) / 2), (ScreenDraw
		.getImageHeight(17) / 2));
    }

    /**
     * Keeps the caller's Point itself, so later changes to that Point move the grid.
     */
    public final void setPosition(Point point) {
	position = point;
    }

    public final void paint(Graphics g) {
	// Left cell shows the left or right half of image 17 depending on whether waterBowl is set.
	g.setClip(position.posX, position.posY, size.posX, size.posY);
	ScreenDraw.drawImageAnchored(
		g,
		17,
		position.posX
		- (SaveManager.waterBowl == null ? 0 : size.posX),
		position.posY);
	g.setClip(position.posX + size.posX, position.posY, size.posX,
	    size.posY);
	// Right cell also draws one cell higher, picking the lower row, with foodBowl choosing the
	// column.
	ScreenDraw.drawImageAnchored(
		g,
		17,
		position.posX
		+ size.posX
		- (SaveManager.foodBowl == null ? 0
			: size.posX),
		position.posY - size.posY);
    }

    /**
     * Returns the internal Point, not a copy.
     */
    public final Point getSize() {
	return size;
    }
}
