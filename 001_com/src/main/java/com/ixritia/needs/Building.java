/*
 * Represents a placed object with a position, kind, state and start time, drawn as an image chosen
 * by its kind and persisted as two ints, a long and two ints in a fixed order. Only a building in
 * state 1 expires, once more than twelve hours have passed since its start time. Because load
 * restores that start time, the countdown carries over a save and reload.
 */
package com.ixritia.needs;

import com.game.Gfx;
import com.game.Point;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class Building {
    private Point position = new Point(0,0);

    private long startTime;
    
    private int kind;

    private int state;
    
    public Building(Point position, int kind, int state) {
        // The position is copied into this object's own Point, so the caller's Point is not kept.
        this.position.copyFrom(position);
        this.startTime = System.currentTimeMillis();
        this.kind = kind;
        this.state = state;
    }
    
    public final int getState() {
        return state;
    }
    
    public final void draw(Graphics g) {
        Gfx.setFullClip(g);
        // Kind 0 draws image 29 and kind 1 image 32.
        switch(kind) {
            case 0: Gfx.drawImageAnchored(g, 29, position.x, position.y); break;
            case 1: Gfx.drawImageAnchored(g, 32, position.x, position.y);
        }
    }
    
    public final void load(DataInputStream stream) throws IOException {
        position.x = stream.readInt();
        position.y = stream.readInt();
        startTime = stream.readLong();
        kind = stream.readInt();
        state = stream.readInt();
    }
    
    public final void save(DataOutputStream stream) throws IOException {
        stream.writeInt(position.x);
        stream.writeInt(position.y);
        stream.writeLong(startTime);
        stream.writeInt(kind);
        stream.writeInt(state);
    }
    
    public final boolean isExpired() {
        long elapsed = System.currentTimeMillis() - startTime;
        // 12 hours
        return state == 1 && elapsed > 43200000L;
    }
}
