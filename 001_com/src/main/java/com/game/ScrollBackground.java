package com.game;

import com.ixritia.kitchen.SaveManager;

import javax.microedition.lcdui.Graphics;

public final class ScrollBackground {
    private Point size = new Point(0, 0);
    private Point position = new Point(0, 0);

    public ScrollBackground() {
	// Each half of image 17 is one cell, so size is half its width and height.
	size.set((Gfx.getImageWidth(17) / 2), (Gfx
		.getImageHeight(17) / 2));
    }

    public final void setPosition(Point point) {
	position = point;
    }

    public final void draw(Graphics g) {
	// Left cell shows the left or right half of image 17 depending on whether dishTwo is set.
	g.setClip(position.x, position.y, size.x, size.y);
	Gfx.drawImageAnchored(
		g,
		17,
		position.x
		- (SaveManager.dishTwo == null ? 0 : size.x),
		position.y);
	g.setClip(position.x + size.x, position.y, size.x,
	    size.y);
	// Right cell also draws one cell higher, picking the lower row, with dishOne choosing the
	// column.
	Gfx.drawImageAnchored(
		g,
		17,
		position.x
		+ size.x
		- (SaveManager.dishOne == null ? 0
			: size.x),
		position.y - size.y);
    }

    public final Point getSize() {
	return size;
    }
}
