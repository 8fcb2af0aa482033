/*
 * Animates frames of one ScreenDraw image, laid out either as a grid of equal cells or as a table
 * of x, y, width, height rectangles. setFrames gives the frame sequence, setFrameDelay sets how
 * many move calls the animation lasts, and move advances one frame per call. draw clips to the
 * current frame and offsets the whole image so that only that frame shows. Drawing and isPlaying
 * need remaining to be nonzero, so nothing shows before setFrameDelay with a positive value or
 * after stop.
 */
package com.ixritia;

import javax.microedition.lcdui.Graphics;

public class Sprite {
    private int remaining;
    private int duration;
    private int[] frames;
    private int frameIndex;
    private Point frameSize;
    private int[] frameRects;
    private int index;
    private int factor;
    private boolean looping;

    public Sprite(int imageIndex, int columns, Point size) {
	frameSize = size;
	setIndexAndFactor(imageIndex, columns);
    }

    public Sprite(int imageIndex, int[] rects) {
	frameRects = rects;
	setIndexAndFactor(imageIndex, 1);
    }

    public final void setTileSet(int imageIndex, int[] rects) {
	frameRects = rects;
	index = imageIndex;
    }

    public final void setFrames(int[] sequence) {
	frames = sequence;
	frameIndex = 0;
    }

    public final void setLooping(boolean value) {
	looping = value;
    }

    private void setIndexAndFactor(int imageIndex, int columns) {
	index = imageIndex;
	factor = columns;
    }

    /**
     * Each move steps one frame while time remains; a looping animation restarts from duration
     * at zero.
     */
    public void move() {
	// Example: duration 3 and frames {4, 5}, not looping: frameIndex goes 1, 0, 1 while remaining
	// falls to 0, and drawing then stops.
	if (remaining > 0) {
	    remaining--;
	    frameIndex++;
	    if ((frames != null) && (frameIndex >= frames.length)) {
		frameIndex = 0;
	    }
	}
	if ((looping) && (remaining <= 0)) {
	    remaining = duration;
	}
    }

    public final void draw(Graphics g, int posX, int posY, int anchor) {
	if ((remaining != 0) && (frames != null)) {
	    try {
		// Shift the frame according to the anchor, as ScreenDraw.drawImageFrame does.
		posX += ((anchor & Graphics.HCENTER) == Graphics.HCENTER ? -(getWidth() >>> 1)
			: (anchor & Graphics.RIGHT) == Graphics.RIGHT ? -getWidth() : 0);
		posY += ((anchor & Graphics.VCENTER) == Graphics.VCENTER ? -(getHeight() >>> 1)
			: (anchor & Graphics.BOTTOM) == Graphics.BOTTOM ? -getHeight() : 0);
		if (frameSize != null) {
		    g.setClip(posX, posY, frameSize.posX, frameSize.posY);
		    // Grid example: factor 4, frame 6 and 16 by 16 cells give column 2 and row 1, so sx 32
		    // and sy 16 place that cell at the clip.
		    int sx = (frames[frameIndex] % factor) * frameSize.posX;
		    int sy = (frames[frameIndex] / factor) * frameSize.posY;
		    ScreenDraw.drawImageAnchored(g, index, posX - sx, posY - sy);
		} else if (frameRects != null) {
		    // each frame rect is stored as x, y, width, height
		    int offset = frames[frameIndex] << 2;
		    g.setClip(posX, posY, frameRects[(offset + 2)],
			    frameRects[(offset + 3)]);
		    ScreenDraw.drawImageAnchored(g, index, posX - frameRects[offset], posY
			    - frameRects[(offset + 1)]);
		}
	    } catch (Exception ex) {
		ex.printStackTrace();
	    }
	}
    }

    /**
     * Restarts at the first frame of the sequence.
     */
    public final void setFrameDelay(int value) {
	duration = value;
	remaining = duration;
	frameIndex = 0;
    }

    public final void stop() {
	looping = false;
	remaining = 0;
	frameIndex = 0;
    }

    public final int getWidth() {
	if (frameSize != null) {
	    return frameSize.posX;
	} else if ((frameRects != null) && (frames != null)) {
	    return frameRects[((frames[frameIndex] << 2) + 2)];
	} else {
	    return 0;
	}
    }

    public final int getHeight() {
	if (frameSize != null) {
	    return frameSize.posY;
	} else if ((frameRects != null) && (frames != null)) {
	    return frameRects[((frames[frameIndex] << 2) + 3)];
	} else {
	    return 0;
	}
    }

    public String toString() {
	return new StringBuffer().append("[ani idx:").append(index).append(
		"]").toString();
    }

    public final boolean isPlaying() {
	if (remaining != 0) {
	    return true;
	}
	return false;
    }
}
