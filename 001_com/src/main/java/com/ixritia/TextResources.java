package com.ixritia;

import java.io.InputStream;

/**
 * Loads the lines of /loc.txt, using line 10 as a character map that turns the file's encoding
 * back into display characters.
 */
public final class TextResources {

	/** text will be replaced with this texts */
	private static char[] targetChars;
	/** text will be replaced */
	private static char[] sourceChars;

	private static String[] texts = null;

	private static Object readLines(final String resourceName, final int redundantBlock) {
		String fullText;
		InputStream file = Game.instance.getClass().getResourceAsStream(resourceName);

		byte[][] buffer = new byte[128][];
		int bytesRead = 0, i = 0;

		// read entire file
		try {
			// Reads in 512-byte blocks, each filled until full or the end, until one comes back
			// short; the thrown exception only leaves the loop, and up to 128 blocks fit.
			do {
				buffer[i] = new byte[512];
				bytesRead = 0;
				int n;
				while (bytesRead < 512 && (n = file.read(buffer[i], bytesRead, 512 - bytesRead)) > 0) {
					bytesRead += n;
				}
				i++;
				if (bytesRead < 512) {
					throw new Exception("last cycle");
				}
			} while (bytesRead > 0);
		} catch (Exception e) {
		}
		// Total size is the full blocks plus the bytes of the last block: three blocks of 512, 512
		// and 100 give 1124 bytes.
		byte[] fullBytes = new byte[(i - 1) * 512 + bytesRead];
		for (int j = 0; j < i - 1; j++) {
			System.arraycopy(buffer[j], 0, fullBytes, j << 9, 512);
		}
		System.arraycopy(buffer[i - 1], 0, fullBytes, (i - 1) << 9, bytesRead);

		fullText = (new String(fullBytes)).trim();
		i = fullText.length();

		int lineCount = 1;

		for (int j = 0; j < i; j++) {
			if (fullText.charAt(j) == '\n') {
				lineCount++;
			}
		}

		String[] fs = new String[lineCount];

		for (int k = 0; fullText.length() > 0; k++) {
			int j = fullText.indexOf("\n");
			if (j >= 0) {
				fs[k] = fullText.substring(0, j).trim();
				fullText = fullText.substring(j + 1);
			} else {
				fs[k] = fullText.trim();
				fullText = "";
			}
		}

		return fs;
	}

	public static void load() {
		texts = (String[]) readLines("/loc.txt", 0);

		// definition of cyrilic alphabet for transformation to win1251
		
		String ABC = "ÀÁÂÃÄÅ¨ÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÜÛÚÝÞßàáâãäå¸æçèéêëìíîïðñòóôõö÷øùüûúýþÿ-%";
		targetChars = ABC.toCharArray();
		// Character j of line 10 is replaced by character j of ABC in every other line, so line 10
		// must be at least as long as ABC.
		sourceChars = texts[10].toCharArray();

		for (int i = 0; i < texts.length; i++) {
			if (i == 10) {
				continue;
			}
			for (int j = 0; j < targetChars.length; j++) {
				texts[i] = texts[i].replace(sourceChars[j], targetChars[j]);
			}
		}
	}

	public static String get(final int index) {
		// Returns an empty string before load or for an index past the end, but a negative index
		// still throws.
		if (texts == null || texts.length <= index) {
			return "";
		}
		return texts[index];
	}

	public static boolean isBlank(String s) {
		if (s == null || s.compareTo("") == 0) {
			return true;
		} else {
			return false;
		}
	}
}
