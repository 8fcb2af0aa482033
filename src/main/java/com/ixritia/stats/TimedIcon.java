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
	private int value;
	
	public TimedIcon(Point position, int kind, int value) {
		this.position.copyFrom(position);
		this.startTime = System.currentTimeMillis();
		this.kind = kind;
		this.value = value;
	}
	
	public final int getValue() {
		return value;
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
	 * Field order must match save exactly: x, y, startTime, kind, value.
	 */
	public final void load(DataInputStream dataIn) throws IOException {
		position.posX = dataIn.readInt();
		position.posY = dataIn.readInt();
		startTime = dataIn.readLong();
		kind = dataIn.readInt();
		this.value = dataIn.readInt();
	}

	public final void save(DataOutputStream dataOut) throws IOException {
		dataOut.writeInt(position.posX);
		dataOut.writeInt(position.posY);
		dataOut.writeLong(startTime);
		dataOut.writeInt(kind);
		dataOut.writeInt(value);
	}
	

	/**
	 * Only icons whose value is 1 ever expire; every other value stays forever.
	 */
	public final boolean isExpired() {
		if (value == 1) {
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
