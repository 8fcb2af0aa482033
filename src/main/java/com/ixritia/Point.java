/*
 * Holds a mutable integer position and offers copying, exact equality and a proximity test.
 * Callers either reuse one instance through setPosition and copyFrom or create new ones.
 */
package com.ixritia;

public final class Point {
    public int posX = 0;
    public int posY = 0;

    public Point(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    public final void setPosition(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    public final void copyFrom(Point point) {
        this.posX = point.posX;
        this.posY = point.posY;
    }

    /**
     * A null argument gives false rather than throwing.
     */
    public final boolean equalsPoint(Point point) {
        if (point != null) {
            if (point.posX == posX && point.posY == posY) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[");
        buf.append(posX);
        buf.append(":");
        buf.append(posY);
        buf.append("]");
        return buf.toString();
    }

    /**
     * Near means both axes differ by less than 4, so (0,0) is near (3,-3) but not near (4,0).
     */
    public final boolean isNear(Point point) {
        if ((Math.abs(posX - point.posX) < 4) &&
                (Math.abs(posY - point.posY) < 4)) {
            return true;
        }
        return false;
    }
}
