package com.ixritia;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import com.ixritia.kitchen.Screen;

/**
 * Starts the program once per test run the way MicroEmulator does (headless, records in memory),
 * presses keys through its canvas and reads which screen is showing.
 */
public final class Play {
    /**
     * Negative codes for the soft keys, arrows and fire; digit keys are pressed as their
     * characters, e.g. '1'.
     */
    public static final int LEFT = -6, RIGHT = -7, UP = -1, DOWN = -2, LEFTARROW = -3, RIGHTARROW = -4, FIRE = -5;

    private Play() {
    }

    /**
     * Synchronized so only one caller boots the emulator; later calls only wait for the main menu
     * and fail if another screen stays showing.
     */
    public static synchronized void start() throws Exception {
        if (Game.midlet == null) {
            // Loads the game through the system class loader, so the statics the tests read are
            // the ones the game uses.
            org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "com.ixritia.App",
                    "--propertiesjad", "App.jad" });
        }
        waitFor(com.ixritia.kitchen.MenuView.class, 10000);
    }

    /** Starts the program and plays a new game with the default names; returns the kitchen it opens on. */
    public static Screen newGame() throws Exception {
        start();
        press(FIRE);
        waitFor(com.ixritia.kitchen.PlayerNameView.class, 3000);
        press(LEFT);
        waitFor(com.ixritia.kitchen.CatSetupView.class, 3000);
        press(LEFT);
        return waitFor(com.ixritia.kitchen.KitchenView.class, 3000);
    }

    /** The menu or dialog open over the showing scene. */
    public static Object sub() throws Exception {
        return field(screen(), "subScreen");
    }

    /** The showing screen, read under the loop's lock, which switches scenes and enters them under it. */
    public static Screen screen() throws Exception {
        Field f = Game.class.getDeclaredField("currentScene");
        f.setAccessible(true);
        synchronized (Game.getSyncLock(Game.midlet)) {
            return (Screen) f.get(null);
        }
    }

    public static Object field(Object owner, String name) throws Exception {
        // Walks up the superclasses because a field may be declared in a base scene; the first
        // match from the subclass up wins.
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Presses and releases a key as the canvas gets it, and waits until the loop has taken it. */
    public static void press(int key) throws Exception {
        MainCanvas canvas = (MainCanvas) Display.getDisplay(Game.midlet).getCurrent();
        send(canvas, key, true);
        send(canvas, key, false);
        // A third hand-over with no canvas sends nothing; it only waits until the loop has taken
        // the release.
        send(null, key, false);
        // Gives the loop time to act on the key before the next one arrives.
        Thread.sleep(150);
    }

    public static void press(int key, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    /**
     * Hands the key over once the loop has taken the last one, under the lock the loop reads it in;
     * gives up quietly once the loop has ended (after Exit).
     */
    private static void send(MainCanvas canvas, int key, boolean down) throws Exception {
        // Up to 500 tries 10 ms apart, about 5 s, and only while the loop thread exists.
        for (int i = 0; i < 500 && Game.getGameThread(Game.midlet) != null; i++) {
            synchronized (Game.getSyncLock(Game.midlet)) {
                if (!Game.isKeyPending()) {
                    if (canvas != null && down) {
                        canvas.keyPressed(key);
                    } else if (canvas != null) {
                        canvas.keyReleased(key);
                    }
                    return;
                }
            }
            Thread.sleep(10);
        }
        // Once the loop thread is gone, an untaken key is not an error.
        if (Game.getGameThread(Game.midlet) != null) {
            throw new AssertionError("the loop took no key");
        }
    }

    /** Waits until the showing screen is of the given class; returns it. */
    public static Screen waitFor(Class type, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // With ms of 0 or less the screen is never checked, and the call throws at once.
        while (System.currentTimeMillis() < end) {
            Screen s = screen();
            if (type.isInstance(s)) {
                return s;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("expected " + type.getName() + " but showing " + screen());
    }
}
