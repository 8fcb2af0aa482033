/*
 * Grows a group of up to four points, adding one on every second update call, and draws image 52
 * at each point offset from the given position. isFull reports when all four exist.
 */
package com.ixritia;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteGroup {
	private Vector points;
	private int tick;
	/**
	 * Offset pairs, x then y: point 2 is (30, -7).
	 */
	private static final int[] spawnOffsets = { -10, -8, 10, -17, 30, -7, -30, -30 };
	
	public final void draw(final Graphics g, Point pos) {
		for (int num = 0; num < points.size(); num++) {
			Gfx.clipScreen(g);
			Gfx.drawImageAnchored(g, 52, pos.x + ((Point) points.elementAt(num)).x, pos.y + ((Point) points.elementAt(num)).y);
		}
	}

	public final void update() {
		tick++;
		if (tick > 99) {
			tick = 0;
		}
		if (tick % 2 == 0 && points.size() < 4) {
			points.addElement(new Point(spawnOffsets[points.size() << 1], spawnOffsets[(points.size() << 1) + 1]));
		}
	}
	
	public final boolean isFull() {
		return points.size() >= 4;
	}

	public SpriteGroup() {
		points = new Vector();
	}
}
