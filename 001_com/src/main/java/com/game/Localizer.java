package com.game;

import java.io.InputStream;

public final class Localizer {
    private static String[] strings = null;
    private static char[] targetChars;
    private static char[] sourceChars;

    private static Object loadLines(String filename, int offset) {
	byte[][] buffer = new byte[128][];
	String content = "";
	int idx = 0;
	int val = 0;
	InputStream is = GameMidlet.instance.getClass().getResourceAsStream(filename);

	// Reads in 512-byte blocks, each filled until full or the end; a short block or a failed read
	// ends the loop, with at most 128 blocks.
	while (true) {
	    try {
		buffer[idx] = new byte[512];
		val = 0;
		int n;
		while (val < 512 && (n = is.read(buffer[idx], val, 512 - val)) > 0) {
		    val += n;
		}
		idx++;
		if (val < 512)
		    throw new Exception("last cycle");
	    } catch (Exception e) {
		break;
	    }
	    if (val <= 0) {
		break;
	    }
	}

	// Full blocks plus the bytes of the last block, e.g. two full blocks and 100 gives 1124.
	byte[] bigBuffer = new byte[(512 * (idx - 1)) + val];

	// For 1024 bytes the third block reads nothing, so idx is 3, val is 0 and only the two full
	// blocks are copied.
	for (int i = 0; i < idx - 1; i++) {
	    System.arraycopy(buffer[i], 0, bigBuffer, i << 9, 512);
	}
	System.arraycopy(buffer[idx - 1], 0, bigBuffer, (idx - 1) << 9,
	    val);

	// Bytes decode with the platform default encoding, and trim drops outer whitespace, so a final
	// newline adds no empty line.
	content = new String(bigBuffer).trim();
	int len = content.length();
	// The array is sized as newlines plus one; an empty resource leaves a one-element array
	// holding null.
	int lines = 1;
	for (int i = 0; i < len; i++) {
	    if (content.charAt(i) == '\n') {
		lines++;
	    }
	}
	String[] results = new String[lines];
	int count = 0;
	while (content.length() > 0) {
	    int pos = 0;
	    if ((pos = content.indexOf("\n")) >= 0) {
		// Trimming each line also removes a carriage return before the newline.
		results[count] = content.substring(0, pos).trim();
		content = content.substring(pos + 1);
	    } else {
		results[count] = content.trim();
		content = "";
	    }
	    count++;
	}
	return results;
    }

    public static void load() {
	strings = (String[]) loadLines("/loc.txt", 0);
	targetChars = "\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00a8\u00c6\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d0\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d7\u00d8\u00d9\u00dc\u00db\u00da\u00dd\u00de\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00b8\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f7\u00f8\u00f9\u00fc\u00fb\u00fa\u00fd\u00fe\u00ff-%".toCharArray();

	// line 10 of the resource holds the source characters to be remapped
	sourceChars = strings[10].toCharArray();
	for (int idx = 0; idx < strings.length; idx++) {
	    if (idx != 10) {
		for (int i = 0; i < targetChars.length; i++) {
		    strings[idx] = strings[idx].replace(sourceChars[i],
			targetChars[i]);
		}
	    }
	}
    }

    public static String getString(int idx) {
	if ((strings != null) && (strings.length > idx)) {
	    return strings[idx];
	}
	return "";
    }

    public static boolean isBlank(String value) {
	if ((value == null) || (value.compareTo("") == 0)) {
	    return true;
	}
	return false;
    }
}
