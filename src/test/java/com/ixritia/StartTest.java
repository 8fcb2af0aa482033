/*
 * Checks that start-up with no save opens the main menu, and that Localization.readResourceLines,
 * called by reflection, returns every line of a 1024-byte strings resource.
 */
package com.ixritia;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import org.junit.Test;

import com.ixritia.kitchen.MenuView;

public class StartTest {
    @Test
    public void startsOnTheMainMenuWithoutContinueWhenNoSaveExists() throws Exception {
        Play.start();
        assertNull(Game.instance);
        assertTrue(Play.screen() instanceof MenuView);
    }

    @Test
    public void readsAStringsFileWhoseSizeIsAWholeNumberOfBlocks() throws Exception {
        Play.start();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 128; i++) {
            // substring(1) of 1000+i gives a zero-padded three-digit number, so i=7 writes "str
            // 007" and every line is 8 bytes.
            text.append("str ").append(String.valueOf(1000 + i).substring(1)).append('\n');
        }
        // Written beside the test classes so it can be read as the classpath resource /blocks.txt.
        File dir = new File(StartTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        FileOutputStream out = new FileOutputStream(new File(dir, "blocks.txt"));
        out.write(text.toString().getBytes("ISO-8859-1")); // 1024 bytes
        out.close();
        Method read = Localization.class.getDeclaredMethod("readResourceLines", String.class, int.class);
        read.setAccessible(true);
        String[] lines = (String[]) read.invoke(null, "/blocks.txt", 0);
        assertEquals(128, lines.length);
        assertEquals("str 127", lines[127]);
    }
}
