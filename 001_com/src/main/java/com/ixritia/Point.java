package com.ixritia;

/**
 * Simple point class that is assumed to be used as a struct, where values will
 * be read and assigned by fields; for direct manipulations with point
 * Coordinates access is better than invoking methods.
 */
public final class Point {

	public int x, y;

	public Point(final int tx, final int ty) {
		this.x = tx;
		this.y = ty;
	}

	public final void set(final int newx, final int newy) {
		this.x = newx;
		this.y = newy;
	}

	public final void copyFrom(final Point p) {
		this.x = p.x;
		this.y = p.y;
	}	

	public final boolean equalsPoint(final Point other) {
		if (other != null) {
			if (other.x == this.x && other.y == this.y) {
				return true;
			}
		}
		return false;
	}

	public final String toString() {
		return new StringBuffer().append("[").append(this.x).append(":").append(this.y).append("]").toString();
	}

	/**
	 * Near means closer than 4 on both axes: (0,0) and (3,3) are near, (0,0) and (4,0) are not. other
	 * must not be null.
	 */
	public final boolean isNear(final Point other) {
		if (Math.abs(this.x - other.x) < 4
				&& Math.abs(this.y - other.y) < 4) {
			return true;
		} else {
			return false;
		}
	}
}
