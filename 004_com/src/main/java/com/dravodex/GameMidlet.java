/*
 * Runs the game as a MIDlet whose single worker thread loads data, holds a splash for at least
 * 1800 ms, then drives a fixed-rate loop over the current scene. Each frame, under syncLock, it
 * hands at most one buffered key to the active scene, updates the scene and the player pet, ticks
 * GameData and swaps in any requested scene. It then asks the canvas to redraw and sleeps out the
 * rest of frameDelay. The locks, pause flag, input buffer and canvas graphics are set through the
 * static accessors, and the locks must be set before run or destroyApp use them.
 */
package com.dravodex;

import com.ixritia.pet.GameData;
import com.ixritia.pet.Pet;
import com.ixritia.view.MenuView;
import com.ixritia.view.Screen;
import com.ixritia.view.SceneFactory;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public abstract class GameMidlet extends MIDlet implements Runnable {
    /**
     * While paused, the loop waits on this object and moves on only when it is notified.
     */
    private Object pauseLock;
    private boolean paused;
    private Thread gameThread;
    public static Pet pet;
    private static Screen activeScene;
    private static Screen pendingScene;
    public static GameMidlet instance;
    public static Sound mainMusic;
    public static Sound barkSound;
    public static Sound whistleSound;
    /**
     * One-slot key buffer: a new key overwrites the unread one, and the loop clears the flag after
     * passing the key to the scene.
     */
    private static boolean inputPending = false;
    private static int pendingKey = 0;
    private static int pendingAction = 0;
    /**
     * Sent as the game action for the soft keys that isLeftKey and isRightKey recognise, instead
     * of a mapped action.
     */
    public static int noAction = -5000;
    private javax.microedition.lcdui.Graphics canvasGraphics;
    /**
     * Target frame length in milliseconds; advanceScene puts it back to 100.
     */
    private int frameDelay = 100;
    private static GameCanvas gameCanvas;
	private Object loadLock;
	private Object syncLock;
    public GameMidlet() {
        instance = this;
        gameCanvas = new GameCanvas(this);
        activeScene = new SceneFactory();
    }

    /**
     * run keeps looping only while gameThread is its own thread, so starting another thread or
     * nulling this field ends the old loop.
     */
    public final void startGameThread() {
        this.gameThread = new Thread(this);
        this.gameThread.start();
    }

    public void startApp() {
        Display.getDisplay(this).setCurrent(gameCanvas);
        this.paused = false;
    }

    public void pauseApp() {
        this.paused = true;
    }

    /**
     * Clearing gameThread stops the loop at its next check; the save takes syncLock so it never
     * runs during a frame's locked work.
     */
    public void destroyApp(boolean unconditional) {
        this.gameThread = null;
        synchronized (this.syncLock) {
            GameData.save();
        }
        this.notifyDestroyed();
    }

    public void run() {
        Thread thread = Thread.currentThread();
        try {
            long startTime = System.currentTimeMillis();
            synchronized (this.syncLock) {
                Strings.load();
                // GameData.load may return null, in which case there is no player pet and every
                // per-frame use of pet is skipped.
                if ((pet = GameData.load()) != null) {
                    GameData.attach(pet);
                }

                try {
                    mainMusic = new Sound("/main.amr");
                    barkSound = new Sound("/bark.amr");
                    whistleSound = new Sound("/whistle.amr");
                    mainMusic.setLooping(false);
                } catch (Exception ex) {
                }
            }

            long remaining;
            // Pads loading to 1800 ms: if loading took 500 ms, the thread sleeps 1300 ms more.
            if ((remaining = 1800L - (System.currentTimeMillis() - startTime)) > 0L) {
                try {
                    Thread.sleep(remaining);
                } catch (InterruptedException ex) {
                }
            }

            MenuView menu;
            pendingScene = menu = new MenuView();
            advanceScene();
            while (thread == this.gameThread) {
                if (this.paused) {
                    synchronized (this.pauseLock) {
                        // After waking, continue returns to the loop test, so a stopped thread
                        // exits and a still-paused one waits again.
                        this.pauseLock.wait();
                        continue;
                    }
                }

                long frameStart = System.currentTimeMillis();
                synchronized (this.syncLock) {
                    if (inputPending) {
                        int savedAction = pendingAction;
                        int savedKey = pendingKey;
                        int action = savedAction;
                        // Soft keys reach the scene with noAction; every other key is first mapped
                        // to a game action.
                        if (!isLeftKey(savedKey) && !isRightKey(savedKey)) {
                            int gameAction = keyToGameAction(savedKey);
                            activeScene.handleKey(action, savedKey, gameAction);
                        } else {
                            activeScene.handleKey(action, savedKey, noAction);
                        }

                        inputPending = false;
                    }

                    // lastTick moves only once more than 500 ms have passed since it was last set.
                    if (System.currentTimeMillis() - lastTick > 500L) {
                        lastTick = System.currentTimeMillis();
                    }

                    activeScene.paintFrame();
                    if (pet != null) {
                        pet.update();
                    }

                    GameData.tick();
                    // A requested scene takes over only here, between frames, while syncLock is
                    // still held.
                    if (pendingScene != null) {
                        this.advanceScene();
                    }
                }

                gameCanvas.redraw();
                long frameTime;
                // At the default delay of 100, a frame that took 30 ms sleeps 70 ms; a frame that
                // took 100 ms or more does not sleep.
                if ((frameTime = System.currentTimeMillis() - frameStart) < (long) this.frameDelay) {
                    try {
                        Thread.sleep((long) this.frameDelay - frameTime);
                    } catch (InterruptedException ex) {
                    }
                }
            }

            this.destroyApp(false);
        } catch (InterruptedException ex) {
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Paints the active scene into the graphics stored by setCanvasGraphics. While a scene change
     * is pending, it also writes string 2 along the bottom of the 128 by 128 area. Exceptions are
     * printed, not thrown.
     */
    public final void paintFrame() {
        try {
            activeScene.paint(this.canvasGraphics);
            if (this.pendingScene != null) {
                javax.microedition.lcdui.Graphics g = this.canvasGraphics;
                g.setClip(0, 0, 128, 128);
                GameArt.drawText(g, Strings.get(2), 64, 128, 33);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Left soft-key codes are -6, 21 and -202.
     */
    public static boolean isLeftKey(int i) {
        return i == -6 || i == 21 || i == -6 || i == -202;
    }

    public static boolean isRightKey(int i) {
        return i == -7 || i == 22 || i == -7 || i == -203;
    }

    /**
     * Codes -1 to -5 map straight to UP, DOWN, LEFT, RIGHT and FIRE, and any other code goes to
     * the canvas; the result is 0 before the canvas exists.
     */
    public static int keyToGameAction(int i) {
        if (gameCanvas != null) {
            switch (i) {
                case -5:
                    return Canvas.FIRE;
                case -4:
                    return Canvas.RIGHT;
                case -3:
                    return Canvas.LEFT;
                case -2:
                    return Canvas.DOWN;
                case -1:
                    return Canvas.UP;
                default:
                    return gameCanvas.getGameAction(i);
            }
        } else {
            return 0;
        }
    }

    /**
     * Opens the pending scene, clears the request and points the player pet at the new scene;
     * pendingScene must be non-null when this is called.
     */
    private void advanceScene() {
        this.frameDelay = 100;
        activeScene = pendingScene;
        pendingScene = null;
        activeScene.open();
        if (pet != null) {
            pet.setView(activeScene);
        }

    }

    /**
     * Only records the request; the loop switches scenes at the end of its current frame.
     */
    public static void advanceSceneFor(Screen screen) {
        pendingScene = screen;
    }

    // Static accessors for the midlet's private state.
    static Object setLoadLock(GameMidlet midlet, Object lock) {
        midlet.loadLock = lock;
        return lock;
    }

    static Object setSyncLock(GameMidlet midlet, Object lock) {
        midlet.syncLock = lock;
        return lock;
    }

    static Object setPauseLock(GameMidlet midlet, Object lock) {
        midlet.pauseLock = lock;
        return lock;
    }

    static void runAdvanceScene(GameMidlet midlet) {
        midlet.advanceScene();
    }

    static Thread getGameThread(GameMidlet midlet) {
        return midlet.gameThread;
    }

    static boolean setPaused(GameMidlet midlet, boolean paused) {
        midlet.paused = paused;
        return paused;
    }

    static Object getSyncLock(GameMidlet midlet) {
        return midlet.syncLock;
    }

    static Object getPauseLock(GameMidlet midlet) {
        return midlet.pauseLock;
    }

    static boolean isInputPending() {
        return inputPending;
    }

    static int setPendingKey(int key) {
        pendingKey = key;
        return key;
    }

    static int setPendingAction(int action) {
        pendingAction = action;
        return action;
    }

    static boolean markInputPending(boolean pending) {
        inputPending = true;
        return true;
    }

    static Object getLoadLock(GameMidlet midlet) {
        return midlet.loadLock;
    }

    static Graphics setCanvasGraphics(GameMidlet midlet, Graphics g) {
        midlet.canvasGraphics = g;
        return g;
    }
	private static long lastTick;
}
