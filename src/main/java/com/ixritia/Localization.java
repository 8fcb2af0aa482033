package com.ixritia;

import java.io.InputStream;

public final class Localization {
    private static String[] locStrings = null;

    private static char[] cyrillicChars;
    private static char[] sourceChars;

    /* Static functions */

    private static String[] readResourceLines(String name, int inputChars) {
        InputStream is =
                Game.midlet.getClass().getResourceAsStream(name);
        String lines = null;
        // Reads in 512-byte chunks, at most 128 of them, so a resource over 64 KB overflows the
        // array.
        byte[][] bufBuffer = new byte[128][];
        byte[] buffer = null;
        int packetsReceived = 0;
        int readBytes = 0;
        try {
            while (true) {
                bufBuffer[packetsReceived] = new byte[512];
                // Each chunk is filled as far as the stream goes, so only the last one is short.
                readBytes = 0;
                int n;
                while (readBytes < 512
                        && (n = is.read(bufBuffer[packetsReceived], readBytes, 512 - readBytes)) > 0) {
                    readBytes += n;
                }
                packetsReceived++;
                // A short chunk marks the end; the exception only exits the loop and is swallowed.
                if (readBytes >= 512) {
                    continue;
                } else {
                    throw new Exception("last cycle");
                }
            }
        } catch (Exception e) {
        }

        // Only transfer what was actually received
        buffer = new byte[(packetsReceived - 1) * 512 + readBytes];
        for (int i = 0; i < packetsReceived - 1; i++) {
            System.arraycopy(bufBuffer[i], 0, buffer, i * 512, 512);
        }
        System.arraycopy(bufBuffer[packetsReceived - 1], 0, buffer,
                (packetsReceived - 1) * 512, readBytes);

        // Decodes one char per byte (ISO-8859-1), the same on any host, and drops leading and
        // trailing whitespace.
        try {
            lines = new String(buffer, "ISO-8859-1").trim();
        } catch (Exception e) {
            lines = new String(buffer).trim();
        }
        int numLines = 1;
        for (int i = 0, S = lines.length(); i < S; i++) {
            if (lines.charAt(i) == 0x0A) {
                numLines++;
            }
        }
        String resultLines[] = new String[numLines];
        int lineIndex = 0;
        int newLineIndex;
        while (lines.length() > 0) {
            newLineIndex = lines.indexOf("\n");
            if (newLineIndex >= 0) {
                // Each line is trimmed, which also removes a trailing carriage return.
                resultLines[lineIndex] = lines.substring(0, newLineIndex).trim();
                lines = lines.substring(newLineIndex + 1);
            } else {
                resultLines[lineIndex] = lines.trim();
                lines = "";
            }
            lineIndex++;
        }
        return resultLines;
    }

    /* Static functions =end= */

    /* Public functions */

    public static void loadStrings() {
        locStrings = readResourceLines("/loc.txt", 0);
        // Position j in this list maps to position j of line 10, so both must have the same length
        // and order.
        cyrillicChars = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЬЫЪЭЮЯабвгдеёжзийклмнопрстуфхцчшщьыъэюя-%".toCharArray();
        // Line 10 holds the characters that stand for the ones above
        sourceChars = locStrings[10].toCharArray();
        for (int i = 0; i < locStrings.length; i++) {
            // Line 10 is the mapping itself and stays as it is.
            if (i != 10) {
                for (int j = 0; j < cyrillicChars.length; j++) {
                    locStrings[i] = locStrings[i].replace(sourceChars[j], cyrillicChars[j]);
                }
            }
        }
    }

    /**
     * Returns an empty string when the strings are not loaded or the index is too high; a negative
     * index throws.
     */
    public static String getString(int inputString) {
        if (locStrings != null && locStrings.length > inputString) {
            return locStrings[inputString];
        }
        return "";
    }

    public static boolean isEmpty(String input) {
        if (input == null || input.compareTo("") == 0) {
            return true;
        } else {
            return false;
        }
    }
}
