/*
 * Models one need of a numbered type whose start time is set at creation or from saved data.
 * rollSuccess turns the time elapsed since then into a rising chance of success. apply carries the
 * need out through the game sprite, scheduling a task at the kitchen bowls for types 2 and 3. draw
 * picks an image for the type and places it offset from the player position, while save and load
 * write and read the start time and then the type.
 */
package com.ixritia.needs;

import com.game.GameMidlet;
import com.game.Gfx;
import com.game.Point;
import com.ixritia.kitchen.SaveManager;
import com.ixritia.kitchen.ScheduledTask;
import com.ixritia.kitchen.Screen;
import com.ixritia.kitchen.TaskCallback;
import com.ixritia.view.KitchenView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class Need {
    private long startTime = System.currentTimeMillis();
    private int type;

    public Need(int type) {
		this.type = type;
    }
    
    public final int getType() {
        return type;
    }
    
    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void load(DataInputStream stream) throws IOException {
        startTime = stream.readLong();
        type = stream.readInt();
    }
    
    public final void save(DataOutputStream stream) throws IOException {
        stream.writeLong(startTime);
        stream.writeInt(type);
    }
    
    public final long getElapsed() {
        return System.currentTimeMillis() - startTime;
    }
    
    /**
     * Types 0 and 1 start at 20 in 10000 and gain 1 per full 600000 ms, so after 1800000 ms the
     * threshold is 23. Types 2 and 3 start at 50 in 100 and gain 5 per 60000 ms, reaching 100
     * after 600000 ms. Type 5 starts at 10 in 10000 and gains 3 per 600000 ms, and other types
     * never succeed.
     */
    public final boolean rollSuccess() {
        switch(type) {
            case 1:
                return Screen.random(10000) < 20 + 1 * (getElapsed() / 600000L);
            case 0:
                return Screen.random(10000) < 20 + 1 * (getElapsed() / 600000L);
            case 2:
            case 3:
                return Screen.random(100) < 50 + 5*(getElapsed() / 60000L);
            case 5:
                return Screen.random(10000) < 10 + 3 * (getElapsed() / 600000L);
            default:
                return false;
        }
    }
    
    /**
     * Returns true only when the need was acted on. Types 2 and 3 return false when their dish is
     * missing or the current view is not on layer 0, and types 4, 6 and 7 always return false.
     */
    public final boolean apply() {
        switch(type) {
            case 5:
                GameMidlet.sprite.startThread();
                return true;
            case 1:
                GameMidlet.sprite.markKeyPending(false);
                return true;
            case 3:
                if(SaveManager.dishTwo == null)
                    return false;
                if(GameMidlet.sprite.getCurrentView().getLayer() == 0) {
                    // The cast relies on the layer-0 view being a KitchenView.
                    Point drinkPos = ((KitchenView) GameMidlet.sprite.getCurrentView()).getBowlsPosition();
                    // Converts the bowls position into a screen-relative y, then shifts it 8 pixels
                    // down.
                    drinkPos.y -= GameMidlet.sprite.getPlayerPosition().y;
                    drinkPos.y += 8;
                    // Schedules task 13 with 5000 and the drink position, passing the current view
                    // as the callback.
                    GameMidlet.sprite.addTask(new ScheduledTask((TaskCallback) GameMidlet.sprite.getCurrentView(),
                            13, 5000, drinkPos, 3));
                    return true;
                }
                break;
            case 2:
                if(SaveManager.dishOne == null)
                    return false;
                if(GameMidlet.sprite.getCurrentView().getLayer() == 0) {
                    Point feedPos = ((KitchenView) GameMidlet.sprite.getCurrentView()).getBowlsPosition();
                    // The food is placed at the right bowl; drink uses the left one.
                    feedPos.x += ((KitchenView) GameMidlet.sprite.getCurrentView()).getBowlWidth();
                    // Uses the same screen-relative conversion as the drink position.
                    feedPos.y -= GameMidlet.sprite.getPlayerPosition().y;
                    feedPos.y += 8;
                    GameMidlet.sprite.addTask(new ScheduledTask((TaskCallback) GameMidlet.sprite.getCurrentView(),
                            14, 5000, feedPos, 3));
                    return true;
                }
                break;
            case 0:
                GameMidlet.sprite.markKeyPending(true);
                return true;
        }
        return false;
    }
    
    public final void draw(Graphics g, Point position) {
        // Each coordinate is divided by 3 before the shift doubles it, so a player at x 30, y 45
        // moves the image 20 right and 30 up of the given position.
        Point playerPos = GameMidlet.sprite.getPlayerPosition();
        Gfx.setFullClip(g);

        // Types outside 0 to 7 keep the index -1.
        int imageIndex = -1;
        switch(type) {
            case 0: 
            case 1:
                imageIndex = 39;
                break;
            case 2: imageIndex = 35;
                break;
            case 3: imageIndex = 34;
                break;
            case 4: imageIndex = 33;
                break;
            case 5: imageIndex = 37;
                break;
            case 6: imageIndex = 36;
                break;
            case 7:
                imageIndex = 38;
                break;
        }
        
        // offset by two thirds of the player position
        Gfx.drawImageAnchored(g, imageIndex, 
            position.x + (playerPos.x / 3 << 1), 
            position.y - (playerPos.y / 3 << 1));
    }
    
    public final String toString() {
        String typeStr;
        switch(type) {
            case 0: typeStr = "êàêàòü"; break;
            case 1: typeStr = "ïèñÿòü"; break;
            case 2: typeStr = "åñòü"; break;
            case 3: typeStr = "ïèòü"; break;
            case 4: typeStr = "ëàñêàòüñÿ"; break;
            case 5: typeStr = "ñïàòü"; break;
            case 6: typeStr = "èãðàòü"; break;
            case 7: typeStr = "ïîìûòüñÿ"; break;
            default: typeStr = "ýýýý";
        }
        // Builds need[type:label], where an unknown type gets the fallback label.
        return new StringBuffer().append("need[").append(type).append(":").append(typeStr).append("]").toString();
    }
}
