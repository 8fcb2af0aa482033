/*
 * Drives the pause menu of one shared game, started once before all tests, and checks where each
 * row leads. Test names fix the run order: the row tests come first, the sound toggle next, and
 * giving the kitten away last, since that ends the game and deletes the save the others rely on.
 * choose opens the menu with the left soft key from whichever scene is showing and moves down to a
 * one-based row. home puts the kitchen back directly rather than by keys, so each test can leave
 * from the kitchen.
 */
package com.ixritia;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.ixritia.cat.SaveManager;
import com.ixritia.kitchen.BaseScene;
import com.ixritia.kitchen.ConfirmationView;
import com.ixritia.kitchen.HelpView;
import com.ixritia.kitchen.KitchenView;
import com.ixritia.kitchen.MapView;
import com.ixritia.kitchen.MenuView;
import com.ixritia.kitchen.OutdoorScene;
import com.ixritia.kitchen.RoomView;
import com.ixritia.kitchen.ShopView;
import com.ixritia.menu.LeaveDogQueryMenu;
import com.ixritia.menu.MainMenu;
import com.ixritia.menu.QuitMenu;
import com.ixritia.menu.SmsMenu;

/** Jobs 23-25: the in-game pause menu, giving the kitten away, the sound setting. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseMenuTest {
    @BeforeClass
    public static void newGamePastTheFirstHints() throws Exception {
        KitchenView kitchen = (KitchenView) Play.newGame();
        // Five left soft key presses step past the opening hints; the overlay is gone afterwards.
        Play.press(Play.LEFT, 5);
        assertNull(Play.field(kitchen, "overlay"));
    }


    /** Opens the pause menu from the scene's left soft key and picks a row. */
    private static MainMenu choose(int row) throws Exception {
        Play.waitFor(BaseScene.class, 3000);
        Play.press(Play.LEFT);
        // The menu is read right after the key, while it is open over the scene and before any row
        // is chosen.
        MainMenu menu = (MainMenu) Play.sub();
        // The cursor starts on row 1, so reaching row n takes n - 1 presses down.
        Play.press(Play.DOWN, row - 1);
        Play.press(Play.FIRE);
        return menu;
    }

    private static void home() throws Exception {
        // Making the kitchen view directly is faster than travelling home through the map after
        // each trip.
        com.ixritia.cat.Cat.createView(0);
        Play.waitFor(KitchenView.class, 3000);
    }

    @Test
    public void a_helpReturnsToTheGardenAndTheRoom() throws Exception {
        Class[] scenes = { OutdoorScene.class, RoomView.class };
        for (int i = 0; i < scenes.length; i++) {
            // Constructing a scene makes it the showing screen, which the wait just below
            // confirms.
            scenes[i].newInstance();
            Play.waitFor(scenes[i], 3000);
            choose(5);
            Play.waitFor(HelpView.class, 3000);
            // The right soft key leaves help and returns to the scene it was opened from, the
            // garden or the room, not always the kitchen.
            Play.press(Play.RIGHT);
            Play.waitFor(scenes[i], 3000);
        }
        home();
    }

    @Test
    public void a_rowsReachTheirPlaces() throws Exception {
        choose(1);
        // Row 1 just closes the menu and leaves nothing open.
        assertNull(Play.sub());
        choose(2);
        assertTrue(Play.sub() instanceof SmsMenu);
        Play.press(Play.RIGHT);
        assertNull(Play.sub());
        choose(3);
        Play.waitFor(ShopView.class, 3000);
        home();
        choose(4);
        Play.waitFor(MapView.class, 3000);
        home();
        choose(5);
        Play.waitFor(HelpView.class, 3000);
        Play.press(Play.RIGHT);
        Play.waitFor(KitchenView.class, 3000);
        choose(8);
        Play.waitFor(ConfirmationView.class, 3000);
        Play.press(Play.RIGHT);
        Play.waitFor(KitchenView.class, 3000);
        // Backing out of the confirmation view returns to the kitchen with the pause menu still
        // open over it; one more right key closes it.
        assertTrue(Play.sub() instanceof MainMenu);
        Play.press(Play.RIGHT);
        assertNull(Play.sub());
    }

    @Test
    public void b_soundRowSwitchesAndItsLabelFollows() throws Exception {
        // The state is kept first because row 6 flips it, and the expected label depends on the
        // old value.
        boolean before = SoundPlayer.isEnabled();
        MainMenu menu = choose(6);
        assertEquals(!before, SoundPlayer.isEnabled());
        String[] rows = (String[]) Play.field(menu, "menuItems");
        // The label joins string 4 with string 7 when sound was on before and string 6 when it was
        // off; it sits at index 6 of the item array.
        assertEquals(Localization.getString(4) + " " + Localization.getString(before ? 7 : 6), rows[6]);
        Play.press(Play.RIGHT);

        // Saving the flipped value, switching back in memory and loading again must restore the
        // flipped value, so the setting is part of the save.
        SaveManager.save();
        SoundPlayer.setEnabled(before);
        SaveManager.load();
        assertEquals(!before, SoundPlayer.isEnabled());
    }

    @Test
    public void c_givingTheKittenAwayDeletesTheSave() throws Exception {
        SaveManager.save();
        // A non-null listing shows that a record store exists before the kitten is given away.
        assertNotNull(RecordStore.listRecordStores());
        choose(7);
        assertTrue(Play.sub() instanceof LeaveDogQueryMenu);
        Play.press(Play.RIGHT);
        assertTrue(Play.sub() instanceof MainMenu);
        // After backing out of the query, six presses down from row 1 reach row 7 again, and this
        // time the left soft key confirms.
        Play.press(Play.DOWN, 6);
        Play.press(Play.FIRE);
        Play.press(Play.LEFT);
        assertTrue(Play.sub() instanceof QuitMenu);
        Play.press(Play.LEFT);
        Play.waitFor(MenuView.class, 3000);
        // Giving the kitten away clears the cat, deletes every record store and leaves nothing to
        // load.
        assertNull(Game.instance);
        assertNull(RecordStore.listRecordStores());
        assertNull(SaveManager.load());
    }
}
