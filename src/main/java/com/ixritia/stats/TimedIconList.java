/*
 * Stores TimedIcon objects and writes them as a count followed by each icon's fields; load
 * replaces the whole contents with what it reads.
 */
package com.ixritia.stats;

import com.ixritia.Point;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class TimedIconList extends Vector {
	
	public final void addIcon(TimedIcon icon) {
		super.addElement(icon);
	}
	
	public final TimedIcon iconAt(int index) {
		return (TimedIcon)elementAt(index);
	}
	
	public final void load(DataInputStream dataIn) throws IOException {
		removeAllElements();
		int count = dataIn.readInt();
		for (int i = 0; i < count; i++) {
			// The placeholder position, kind and level are all overwritten by icon.load.
			TimedIcon icon = new TimedIcon(new Point(0,0), 0, 0);
			icon.load(dataIn);
			addIcon(icon);
		}
	}

	public final void save(DataOutputStream dataOut) throws IOException {
		dataOut.writeInt(size());
		for (int i = 0; i < size(); i++) {
			iconAt(i).save(dataOut);
		}
	}
	
	public final void removeExpired() {
		for (int i = 0; i < size(); i++) {
			if (iconAt(i).isExpired()) {
				removeElementAt(i);
				// Stepping back keeps the element that shifted into slot i from being skipped.
				i--;
			}
		}
	}
}
