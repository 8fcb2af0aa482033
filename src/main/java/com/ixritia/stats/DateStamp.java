package com.ixritia.stats;

import com.ixritia.cat.Cat;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * Persists only kind and start time.
 */
public final class DateStamp {

	private int kind;
	private long startTime = System.currentTimeMillis();
	
	/**
	 * The start time is set to now when the object is created; load overwrites it.
	 */
	public DateStamp(int kind) {
		this.kind = kind;
		formatDate();
	}
	
	public final int getKind() {
		return kind;
	}
	
	// builds a dd.mm.yyyy text that is not kept
	private void formatDate() {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(startTime));
		final String birthday = new StringBuffer()
			.append(Cat.pad(cal.get(Calendar.DATE), 2)).append(".")
			.append(Cat.pad(cal.get(Calendar.MONTH)+1, 2)).append(".")
			.append(Cat.pad(cal.get(Calendar.YEAR), 4)).toString();
	}
	
	public final void load(DataInputStream dataIn) throws IOException {
		startTime = dataIn.readLong();
		kind = dataIn.readInt();
		formatDate();
	}

	public final void save(DataOutputStream dataOut) throws IOException {
		dataOut.writeLong(startTime);
		dataOut.writeInt(kind);
	}

}
