/*
 * Plays a sequence of frames cut from one image. Frames come either from a grid of equal cells
 * (frameSize, with columns cells per row) or from a table of four ints per frame: x, y, width,
 * height. setDuration starts play, and each update while playing uses one tick and moves one
 * frame, wrapping at the end of the sequence. draw clips to the current frame and offsets the
 * whole image so that frame lands at the given point.
 */
package com.ixritia;

import javax.microedition.lcdui.Graphics;

/**
 * Class contains methods to store and manipulate game animations and frames.
 */
public class Animation {

	/** Number of current image */
	private int imageId;

	/** Rectanges of frames to use */
	private int[] frameRects;

	/** Size of a single frame. */
	private Point frameSize;

	/** Width factor for rects */
	private int columns;

	/** Sequence of frame ids to animate. */
	private int[] frames;

	private int frameIndex;

	private int duration;

	/**
	 * Ticks left; zero means stopped, so draw paints nothing and isPlaying is false.
	 */
	private int timeLeft;

	/**
	 * Whether the animation is looped or not
	 */
	private boolean looping;

	public Animation(int imageIndex, int factor, Point frameSize) {
		this.frameSize = frameSize;
		setup(imageIndex, factor);
	}

	public Animation(int imageIndex, int[] rects) {
		this.frameRects = rects;
		setup(imageIndex, 1); // => factor is actually 1
	}

	public final void setImage(int imageIndex, int[] rects) {
		this.frameRects = rects;
		imageId = imageIndex;
	}

	public final void setFrames(int[] framesList) {
		this.frames = framesList;
		frameIndex = 0;
	}

	public final void setLooping(boolean looping) {
		this.looping = looping;
	}

	private void setup(int imageIndex, int factor) {
		imageId = imageIndex;
		columns = factor;
	}

	/**
	 * With frames of length 3 and setDuration(5), five calls give indices 1, 2, 0, 1, 2 and then
	 * play stops; when looping, the call that reaches zero reloads duration, so play never appears
	 * stopped.
	 */
	public void update() {
		if (timeLeft > 0) {
			timeLeft--;
			frameIndex++;
			if (frames != null) {
				if (frameIndex >= frames.length) {
					frameIndex = 0;
				}
			}
		}

		if (looping == true && timeLeft <= 0) {
			timeLeft = duration;
		}
	}

	public final void draw(Graphics g, int dx, int dy) {
		if (timeLeft == 0) {
			return;
		}
		if (frames != null) {
			try {
				if (frameSize != null) {
					g.setClip(dx, dy, frameSize.x, frameSize.y);
					// Frame id 7 with 3 columns is the cell at column 1, row 2.
					int x = (frames[frameIndex] % columns) * frameSize.x;
					int y = (frames[frameIndex] / columns) * frameSize.y;
					Gfx.drawImageAnchored(g, imageId, dx - x, dy - y);
				} else if (frameRects != null) {
					// Frame id 2 reads entries 8 to 11.
					int idx = frames[frameIndex] << 2;
					g.setClip(dx, dy, frameRects[idx + 2], frameRects[idx + 3]);
					Gfx.drawImageAnchored(g, imageId, dx - frameRects[(idx + 0)], dy - frameRects[(idx + 1)]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void setDuration(int duration) {
		timeLeft = this.duration = duration;
		frameIndex = 0;
	}

	/**
	 * Also clears looping, so setLooping must be called again.
	 */
	public final void reset() {
		looping = false;
		timeLeft = 0;
		frameIndex = 0;
	}

	public final int getFrameWidth() {
		if (frameSize != null) {
			return frameSize.x;
		}
		if (frameRects != null && frames != null) {
			return frameRects[(frames[frameIndex] << 2) + 2];
		}
		return 0;
	}

	public final int getFrameHeight() {
		if (frameSize != null) {
			return frameSize.y;
		}
		if (frameRects != null && frames != null) {
			return frameRects[(frames[frameIndex] << 2) + 3];
		}
		return 0;
	}

	public String toString() {
		return new StringBuffer().append("[ani idx:").append(imageId).append("]").toString();
	}

	final public boolean isPlaying() {
		return timeLeft != 0 ? true : false;
	}
}
