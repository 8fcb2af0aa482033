/*
 * Models one pending need of a given kind with the time it began, used to decide randomly whether
 * it triggers, to act on it through Game.instance, and to draw its icon above a point. rollChance
 * grows more likely the longer the need has waited since startTime, which construction, load or
 * setStartTime sets; satisfy then starts the matching action and reports whether it did.
 */
package com.ixritia.stats;

import com.ixritia.Game;
import com.ixritia.Point;
import com.ixritia.ScreenDraw;
import com.ixritia.cat.Cat;
import com.ixritia.cat.Character;
import com.ixritia.cat.Reservation;
import com.ixritia.cat.SaveManager;
import com.ixritia.kitchen.KitchenView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class Need {

	private long startTime = System.currentTimeMillis();
	private int kind;

	public Need(int kind) {
		this.kind = kind;
	}

	public final int getKind() {
		return kind;
	}
	
    public final void setStartTime(long startTime) {
    	this.startTime = startTime;
    }

	public final void load(DataInputStream dataIn) throws IOException {
		startTime = dataIn.readLong();
		kind = dataIn.readInt();
	}

	public final void save(DataOutputStream dataOut) throws IOException {
		dataOut.writeLong(startTime);
		dataOut.writeInt(kind);
	}

	public final long elapsedTime() {
		return System.currentTimeMillis() - startTime;
	}

	/**
	 * Kinds 4, 6 and 7 and any unknown kind never roll true.
	 */
	public final boolean rollChance() {
		switch (kind) {
		case 0: // poop
			// The threshold out of 10000 rises by one per whole ten minutes waited, so after 35
			// minutes it is 20 + 3 = 23.
			if (Cat.randomInt(10000) < 20L + elapsedTime()/(600L*1000L)) {
				return true;
			}
			break;
		case 1: // pee
			if (Cat.randomInt(10000) < 20L + elapsedTime()/(600L*1000L)) {
				return true;
			}
			break;
		case 2: // eat
		case 3: // drink
			// Elapsed time counts in whole minutes, so after 4 minutes the threshold is 50 + 5*4 =
			// 70 out of 100.
			if (Cat.randomInt(100) < 50L + 5L*(elapsedTime()/(60L*1000L))) {
				return true;
			}
			break;
		case 5: // sleep
			// Three per whole ten minutes: after 25 minutes the threshold is 10 + 3*2 = 16 out of
			// 10000.
			if (Cat.randomInt(10000) < 10L + 3L*(elapsedTime()/(600L*1000L))) {
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Returns false when nothing could be started: a missing bowl, a view whose level is not 0, or
	 * kinds 4, 6 and 7.
	 */
	public final boolean satisfy() {
		switch (kind) {
		case 0: // poop
			Game.instance.relieve(true);
			return true;
		case 1: // pee
			Game.instance.relieve(false);
			return true;
		case 2: // eat
			if (SaveManager.foodBowl == null) {
				return false;
			}
			if (Game.instance.getView().getLevel() == 0) {
				Point p = ((KitchenView)Game.instance.getView()).getCenter();
				p.posX += ((KitchenView)Game.instance.getView()).getGridWidth();
				p.posY += 8;
				// The casts rely on the level-0 view being a KitchenView that is also a Character.
				Game.instance.addObey(new Reservation((Character)Game.instance.getView(), 14, 5000L, p, 3));
				return true;
			}
			// not free: handled by the drink check below
		case 3: // drink
			if (SaveManager.waterBowl == null) {
				return false;
			}
			if (Game.instance.getView().getLevel() == 0) {
				Point p = ((KitchenView)Game.instance.getView()).getCenter();
				p.posY += 4;
				Game.instance.addObey(new Reservation((Character)Game.instance.getView(), 13, 5000L, p, 3));
				return true;
			}
			break;
			
		case 5: // sleep
			Game.instance.startSleeping();
			return true;
			
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Kinds outside 0 to 7 leave spriteId at -1 and still reach drawImageAnchored.
	 */
	public final void draw(Graphics g, Point cat) {
		Point origin = Game.instance.getBounds();
		ScreenDraw.setFullClip(g);
		int	spriteId = -1;
		switch(kind) {
		case 0: // poop
		case 1: // pee
			spriteId = 39;
			break;
		case 2: // eat
			spriteId = 35;
			break;
		case 3: // drink
			spriteId = 34;
			break;
		case 4: // cuddle
			spriteId = 33;
			break;
		case 5: // sleep
			spriteId = 37;
			break;
		case 6: // play
			spriteId = 36;
			break;
		case 7: // wash
			spriteId = 38;
			break;
		default:
		    break;
		}
		ScreenDraw.drawImageAnchored(g, spriteId,
				cat.posX + origin.posX,
				cat.posY - origin.posY - 10);
	}

	public final String toString() {
		String text = "need["+kind+":";
		switch(kind) {
		case 0:
			text += "какать";
			break;
		case 1:
			text += "писять";
			break;
		case 2:
			text += "есть";
			break;
		case 3:
			text += "пить";
			break;
		case 4:
			text += "ласкаться";
			break;
		case 5:
			text += "спать";
			break;
		case 6:
			text += "играть";
			break;
		case 7:
			text += "помыться";
			break;
		default:
			text += "эээээ";
			break;
		}
		return text+"]";
	}
}
