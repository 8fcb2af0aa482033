/*
 * Each test restarts at the main menu, opens a row by pressing down that many times and then fire,
 * checks the screen's fields by reflection, and returns to MenuView with the right soft key.
 * Counted from 0, the rows are New game, Options, About, Help and Exit.
 */
package com.ixritia;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.ixritia.kitchen.AboutView;
import com.ixritia.kitchen.ConfirmationView;
import com.ixritia.kitchen.HelpView;
import com.ixritia.kitchen.MenuView;
import com.ixritia.kitchen.OptionsView;

/** The main menu's rows without a saved cat: New game, Options, About, Help, Exit. */
public class MainMenuTest {
    @Before
    public void atMainMenu() throws Exception {
        Play.start();
    }

    private Object open(int rowsDown, Class type) throws Exception {
        Play.press(Play.DOWN, rowsDown);
        Play.press(Play.FIRE);
        return Play.waitFor(type, 2000);
    }

    private void back() throws Exception {
        Play.press(Play.RIGHT);
        Play.waitFor(MenuView.class, 2000);
    }

    @Test
    public void aboutPagesForwardAndBack() throws Exception {
        Object about = open(2, AboutView.class);
        int pages = ((Integer) Play.field(about, "pageCount")).intValue();
        assertTrue(pages > 1);
        // Pressing down pages + 1 times runs past the end, yet selected stays at pages - 1, so
        // paging stops at the last page. For example, with 3 pages, 4 presses leave 2 and one up
        // press gives 1.
        Play.press(Play.DOWN, pages + 1);
        assertEquals(pages - 1, ((Integer) Play.field(about, "selected")).intValue());
        Play.press(Play.UP);
        assertEquals(pages - 2, ((Integer) Play.field(about, "selected")).intValue());
        back();
    }

    @Test
    public void helpShowsItsPagesWithTheSmsPrices() throws Exception {
        Object help = open(3, HelpView.class);
        assertEquals("30 руб.", Play.field(help, "price1"));
        assertEquals("90 руб.", Play.field(help, "price2"));
        int pages = ((Integer) Play.field(help, "pageCount")).intValue();
        assertTrue(pages > 1);
        Play.press(Play.DOWN);
        assertEquals(1, ((Integer) Play.field(help, "pageIndex")).intValue());
        back();
    }

    @Test
    public void aWordWiderThanThePageStillTakesALine() throws Exception {
        // countLines must give one line, not zero, for a single word wider than the width of 60.
        assertEquals(1, ScreenDraw.countLines("Сверхдлинноеслововкотороммногобукв", 60, 1));
    }

    @Test
    public void optionsToggleSound() throws Exception {
        open(1, OptionsView.class);
        boolean before = SoundPlayer.isEnabled();
        // The right and left arrows each flip the sound setting, so the second press restores the
        // starting value.
        Play.press(Play.RIGHTARROW);
        assertEquals(!before, SoundPlayer.isEnabled());
        Play.press(Play.LEFTARROW);
        assertEquals(before, SoundPlayer.isEnabled());
        back();
    }

    @Test
    public void exitAsksAndReturnsOnNo() throws Exception {
        open(4, ConfirmationView.class);
        back();
        // Leaving the confirmation with no must leave the game thread running.
        assertNotNull(Game.getGameThread(Game.midlet));
    }
}
