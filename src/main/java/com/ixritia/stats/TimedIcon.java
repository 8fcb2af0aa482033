package com.ixritia.stats;

import com.ixritia.Point;
import com.ixritia.ScreenDraw;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Icon drawn at a fixed point. Its start time is persisted, so an icon's age keeps counting across
 * save and load.
 */
public final class TimedIcon {
	
	private Point position = new Point(0,0);
	private long startTime;
	private int kind;
	private int level;
	
	public TimedIcon(Point position, int kind, int level) {
		this.position.copyFrom(position);
		this.startTime = System.currentTimeMillis();
		this.kind = kind;
		this.level = level;
	}
	
	public final int getLevel() {
		return level;
	}
	
	public final void draw(Graphics g) {
		ScreenDraw.setFullClip(g);
		// Kind 0 has no break, so it falls into kind 1 and draws both images. Any other kind draws
		// nothing.
		switch(kind) {
			case 0: {
				// kind 0 also draws the kind 1 image on top
				ScreenDraw.drawImageAnchored(g, 29, position.posX, position.posY);
			}
			case 1: {
				ScreenDraw.drawImageAnchored(g, 32, position.posX, position.posY);
			}
		}
	}

	/**
	 * Field order must match save exactly: x, y, startTime, kind, level.
	 */
	public final void load(DataInputStream dataIn) throws IOException {
		position.posX = dataIn.readInt();
		position.posY = dataIn.readInt();
		startTime = dataIn.readLong();
		kind = dataIn.readInt();
		this.level = dataIn.readInt();
	}

	public final void save(DataOutputStream dataOut) throws IOException {
		dataOut.writeInt(position.posX);
		dataOut.writeInt(position.posY);
		dataOut.writeLong(startTime);
		dataOut.writeInt(kind);
		dataOut.writeInt(level);
	}
	

	/**
	 * Only icons whose level is 1, the garden, ever expire; every other level stays forever.
	 */
	public final boolean isExpired() {
		if (level == 1) {
			long time = System.currentTimeMillis() - startTime;
			// Strictly more than 43,200,000 ms. An icon exactly 12 hours old has not expired yet.
			if (time > 12*60*60*1000L) {
				// 12 hours
				return true;
			}
		}
		return false;
	}
}
