package com.ixritia;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ixritia.kitchen.BaseScene;
import com.ixritia.kitchen.KitchenView;
import com.ixritia.kitchen.MapView;
import com.ixritia.kitchen.OutdoorScene;
import com.ixritia.kitchen.RoomView;
import com.ixritia.kitchen.Screen;
import com.ixritia.kitchen.ShopView;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.ShopMainMenu;
import com.ixritia.menu.ContestMenu;

/** Job 13: the map, opened from a scene as a new player, reaches the shop, the show chooser, home and the garden. */
public class MapTravelTest {
    /** New game from the main menu, hints off; returns the kitchen. */
    static Screen newGame() throws Exception {
        Screen kitchen = Play.newGame();
        // With the hints stopped and the overlay hidden, the left soft key opens the pause menu
        // instead of moving a hint on.
        HintMenu.stopSimulation();
        kitchen.hideOverlay();
        return kitchen;
    }

    /** Pause menu (left soft key), row 4 = map. */
    static MapView openMap() throws Exception {
        Play.press(Play.LEFT);
        // Three presses down from row 1 reach row 4.
        Play.press(Play.DOWN, 3);
        Play.press(Play.FIRE);
        return (MapView) Play.waitFor(MapView.class, 3000);
    }

    /** Moves the map cursor to a place (0 shop, 1 show, 2 home, 3 garden) and selects it. */
    static void select(MapView map, int place) throws Exception {
        // No timeout: a place the selector never reaches keeps this loop pressing forever.
        while (((com.ixritia.menu.MapSelector) Play.field(map, "mapMenu")).getIndex() != place) {
            Play.press(Play.RIGHTARROW);
        }
        Play.press(Play.FIRE);
    }

    @Test
    public void theMapReachesTheShopTheShowChooserHomeAndTheGarden() throws Exception {
        newGame();
        select(openMap(), 0);
        Screen shop = Play.waitFor(ShopView.class, 3000);
        assertTrue(Play.field(shop, "currentPanel") instanceof ShopMainMenu);

        Play.press(Play.DOWN, 2); // "leave the shop" opens the map again
        Play.press(Play.FIRE);
        MapView map = (MapView) Play.waitFor(MapView.class, 3000);
        select(map, 1);
        assertTrue(Play.field(map, "activeDialog") instanceof ContestMenu);
        Play.press(Play.DOWN, 3); // "back" closes the chooser
        Play.press(Play.FIRE);
        assertNull(Play.field(map, "activeDialog"));

        select(map, 2);
        // Home may open on either home scene, so only their common base class is waited for.
        Screen home = Play.waitFor(BaseScene.class, 3000);
        assertTrue(home instanceof KitchenView || home instanceof RoomView);

        // Home is a scene again, so the map is reopened from its pause menu.
        select(openMap(), 3);
        Play.waitFor(OutdoorScene.class, 3000);
    }
}
