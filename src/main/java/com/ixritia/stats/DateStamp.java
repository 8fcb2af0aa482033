/*
 * Records a kind and the time of creation, and writes or reads both as a long then an int; load
 * must read in the same order that save writes.
 */
package com.ixritia.stats;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DateStamp {

	private int kind;
	private long startTime = System.currentTimeMillis();
	
	public DateStamp(int kind) {
		this.kind = kind;
	}
	
	public final int getKind() {
		return kind;
	}
	
	public final void load(DataInputStream dataIn) throws IOException {
		startTime = dataIn.readLong();
		kind = dataIn.readInt();
	}

	public final void save(DataOutputStream dataOut) throws IOException {
		dataOut.writeLong(startTime);
		dataOut.writeInt(kind);
	}

}
