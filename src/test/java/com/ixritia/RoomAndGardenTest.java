/*
 * Plays through the room and the garden of one shared game, which starts in the room through the
 * kitchen's key 1. Tests run in name order, and each waits for the cat to be free (obey type -1)
 * before it gives the cat a need or picks an object. select moves the room's cursor by reading its
 * walker index through reflection. The room tests stay in the room until the last one opens the
 * shop, so the garden test makes a new kitchen and goes out with key 3, then logs which walk legs
 * the cat runs.
 */
package com.ixritia;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.ixritia.cat.MovingSprite;
import com.ixritia.kitchen.KitchenView;
import com.ixritia.kitchen.OutdoorScene;
import com.ixritia.kitchen.RoomView;
import com.ixritia.kitchen.ShopView;
import com.ixritia.menu.BuyPromptDialog;
import com.ixritia.menu.KitchenWarningMenu;
import com.ixritia.menu.ShelfMenu;
import com.ixritia.stats.Need;

/** Jobs 9 (room) and 10 (garden and walk) of a new game; the kitchen's keys 1 and 3 lead there. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomAndGardenTest {

    @BeforeClass
    public static void newGame() throws Exception {
        // The hints stay on (still at stage 1, overlay hidden), so the cat never leaves the scene on its own.
        Play.newGame().hideOverlay();
        // The character '1' is sent as the key code, as the canvas gets it for the number key.
        Play.press('1');
        Play.waitFor(RoomView.class, 3000);
    }


    static void select(int index) throws Exception {
        // The cursor index is a boxed Integer read from the walker of the showing screen; right
        // arrow moves it until it matches.
        while (((Integer) Play.field(Play.field(Play.screen(), "walker"), "index")).intValue() != index) {
            Play.press(Play.RIGHTARROW);
        }
        Play.press(Play.FIRE);
    }

    /**
     * Returns quietly once the time runs out; a test that must have the cat free checks it again
     * itself.
     */
    static void waitNoObey(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (Game.instance.getObeyType() != -1 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    @Test
    public void catLiesDownWhenItsSleepNeedIsMet() throws Exception {
        waitNoObey(6000);
        // A sleep need started 1000 hours back is far older than any other need.
        Need sleep = new Need(5);
        sleep.setStartTime(System.currentTimeMillis() - 1000 * 3600000L);
        Game.instance.needs.addNeed(sleep);
        KitchenTest.waitUntil("the sleep need is met", 8000, new KitchenTest.Check() {
            public boolean ok() {
                return !Game.instance.needs.hasNeed(5);
            }
        });
        // Once the need is met, the cat is held in obey type 6 with action 9 or 10.
        assertEquals(6, Game.instance.getObeyType());
        int action = ((Integer) Play.field(Game.instance, "action")).intValue();
        assertTrue(action == 9 || action == 10);
    }

    @Test
    public void playWithAToyFromTheRoomShelf() throws Exception {
        RoomView room = (RoomView) Play.screen();
        waitNoObey(6000);
        // Picking the toy meets the play need at once, before the chase starts.
        Game.instance.needs.addNeed(new Need(6));
        select(2);
        assertTrue(Play.sub() instanceof ShelfMenu);
        Play.press(Play.FIRE); // row 1, the toy a new cat owns
        MovingSprite toy = (MovingSprite) Play.field(room, "activeTask");
        assertFalse(Game.instance.needs.hasNeed(6));
        // Each time the obey type becomes 12 one leg is counted and the loop waits until it leaves
        // 12; a leg that starts and ends between two 20 ms reads can be missed, so at least 7 of
        // the toy's 8 ticks are required.
        int legs = 0;
        long end = System.currentTimeMillis() + 45000;
        while (Play.field(room, "activeTask") != null && System.currentTimeMillis() < end) {
            if (Game.instance.getObeyType() == 12) {
                legs++;
                while (Game.instance.getObeyType() == 12) {
                    Thread.sleep(20);
                }
            }
            Thread.sleep(20);
        }
        assertNull("the chase ends", Play.field(room, "activeTask"));
        assertEquals(8, ((Integer) Play.field(toy, "ticks")).intValue());
        assertTrue(legs >= 7);
    }

    @Test
    public void playWithTheToyPickedTwiceWhileTheCatWalksToItsBasket() throws Exception {
        final RoomView room = (RoomView) Play.screen();
        waitNoObey(6000);
        // A fixed start point makes the walk to the basket long enough for both toy picks to
        // arrive while it is under way.
        Game.instance.setPosition(170, 298);
        select(3); // the basket, across the room
        // Left arrow from the basket brings the cursor to the shelf; the first fire opens it and
        // the second takes row 1.
        Play.press(Play.LEFTARROW);
        Play.press(Play.FIRE, 2); // the shelf's row 1
        select(2);
        Play.press(Play.FIRE); // row 1 again
        // Both picks are taken while the cat walks, so it is still held in obey type 6 afterwards.
        assertEquals("both picks taken on the way", 6, Game.instance.getObeyType());
        KitchenTest.waitUntil("the chase ends", 60000, new KitchenTest.Check() {
            public boolean ok() throws Exception {
                return Play.field(room, "activeTask") == null;
            }
        });
        KitchenTest.waitUntil("the cat is free again", 8000, new KitchenTest.Check() {
            public boolean ok() {
                return Game.instance.getObeyType() == -1;
            }
        });
    }

    @Test
    public void roomBasketSleepFireplaceAndAnItemNotOwned() throws Exception {
        waitNoObey(6000);
        // Choosing the basket with the sleep need set meets it once the cat is free again.
        Game.instance.needs.addNeed(new Need(5));
        select(3); // the basket
        waitNoObey(8000);
        assertFalse(Game.instance.needs.hasNeed(5));

        // The timer count is kept so that the fireplace's added timer shows as a rise.
        int timers = Game.instance.scalingTimers.size();
        select(4); // the fireplace lights and cheers the cat
        assertTrue(((Sprite) Play.field(Play.screen(), "fireplace")).isPlaying());
        assertTrue(Game.instance.scalingTimers.size() > timers);
        // Choosing the fireplace a second time puts it out.
        select(4);
        assertFalse(((Sprite) Play.field(Play.screen(), "fireplace")).isPlaying());

        // The toilet care item, used in the room, gives the kitchen warning instead, and the left
        // soft key closes it.
        CareBarTest.care(4); // the toilet is a kitchen thing
        assertTrue(Play.sub() instanceof KitchenWarningMenu);
        Play.press(Play.LEFT);
        assertNull(Play.sub());

        select(2);
        Play.press(Play.DOWN);
        // Row 2 holds an item a new cat does not own, so the buy prompt opens, and its left soft
        // key leads to the shop.
        Play.press(Play.FIRE); // row 2, not owned
        assertTrue(Play.sub() instanceof BuyPromptDialog);
        Play.press(Play.LEFT);
        Play.waitFor(ShopView.class, 3000);
    }

    @Test
    public void walkInTheGardenRunsItsLegs() throws Exception {
        // Constructing the kitchen makes it the showing screen, from which key 3 opens the garden.
        new KitchenView();
        Play.waitFor(KitchenView.class, 3000);
        Play.press('3');
        Play.waitFor(OutdoorScene.class, 3000);
        waitNoObey(6000);
        CareBarTest.care(5);
        // Leg 7 ends within the update it starts in when the cat already stands at the gate, and a
        // need met before the key may hold the cat first; only the end of leg 7 queues leg 8, so
        // the legs are read from 8 on.
        Vector seen = new Vector();
        long end = System.currentTimeMillis() + 60000;
        // Obey types are boxed so the Vector can hold them; logging stops once type 29 has been
        // seen.
        while (System.currentTimeMillis() < end && !seen.contains(new Integer(29))) {
            Integer slot = new Integer(Game.instance.getObeyType());
            // Only types 8 and 25 and up are logged, each once in the order first seen, so the
            // expected Vector text lists the legs in the order the cat runs them.
            if (!seen.contains(slot) && (slot.intValue() == 8 || slot.intValue() >= 25)) {
                seen.addElement(slot);
            }
            Thread.sleep(20);
        }
        assertEquals("[8, 25, 26, 27, 28, 29]", seen.toString());
    }
}
