/*
 * Runs the game as a MIDlet with one worker thread. The thread loads strings, the saved cat and
 * music under syncLock while the splash scene shows, then steps about every 100 ms. Each step
 * hands at most one pending key to the current scene, updates the scene, the cat and SaveManager,
 * swaps in any scene queued by setScreen, and repaints. syncLock and waitLock come from the static
 * setters and must be set before the thread runs, since synchronizing on null throws.
 */
package com.ixritia;

import com.ixritia.cat.Cat;
import com.ixritia.cat.SaveManager;
import com.ixritia.kitchen.MenuView;
import com.ixritia.kitchen.Screen;
import com.ixritia.kitchen.SplashView;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Game extends MIDlet implements Runnable {
    private Object repaintLock;
    private Object syncLock;
    private Object waitLock;
    private boolean paused;
    private Thread gameThread;

    public static Cat instance;
    private static Screen currentScene;
    private static Screen nextScene;

    public static Game midlet;
    public static SoundPlayer backgroundMusic;
    private static boolean keyPending = false;
    private static int keyCode = 0;
    private static int keyState = 0;
    /**
     * Action passed with cancel and confirm keys; it is apart from the Canvas game actions that
     * mapKey returns.
     */
    public static final int selectKey = -5000;

    private Graphics graphics;
    private static long lastRefresh;
    private int frameDelay = 100;

    private static MainCanvas canvas;

    public Game() {
	Game.midlet = this;
	canvas = new MainCanvas(this);
	currentScene = new SplashView();
    }

    /**
     * A second call starts another thread, and the first one then leaves its loop, because the
     * loop runs only while its own thread is gameThread.
     */
    public final void start() {
	gameThread = new Thread(this);
	gameThread.start();
    }

    public void startApp() {
	Display.getDisplay(this).setCurrent(canvas);
	paused = false;
    }

    public void pauseApp() {
	paused = true;
    }

    public void destroyApp(boolean unconditional) {
	// Clearing gameThread ends the loop in run at the end of its current pass.
	gameThread = null;
	// Saving under the sync lock keeps it from overlapping a game loop step.
	synchronized (syncLock) {
	    SaveManager.save();
	}
	notifyDestroyed();
    }

    public void run() {
	Thread runner = Thread.currentThread();
	try {
	    long mark = System.currentTimeMillis();
	    // Loading holds the sync lock so hideNotify waits until it completes.
	    synchronized (syncLock) {
		Localization.loadStrings();
		instance = SaveManager.load();
		if (instance != null) {
		    SaveManager.checkOffline(instance);
		}
		try {
		    backgroundMusic = new SoundPlayer("/main.amr");
		    backgroundMusic.play(false);
		} catch (Exception ignored) {
		}
	    }
	    // keep the splash visible for at least 1.8 seconds
	    long wait = 1800L
		- (System.currentTimeMillis() - mark);
	    // For example, loading that took 500 ms leaves a 1300 ms sleep; loading past 1800 ms skips
	    // the sleep.
	    if (wait > 0) {
		try {
		    Thread.sleep(wait);
		} catch (InterruptedException e) {
		}
	    }
	    nextScene = new MenuView();
	    switchScene();
	    while (runner == gameThread) {
		// The thread blocks until waitLock is notified; an interrupt ends run through the outer
		// catch without saving.
		if (paused) {
		    synchronized (waitLock) {
			waitLock.wait();
		    }
		} else {
		    mark = System.currentTimeMillis();
		    synchronized (syncLock) {
			// One key per step: a key set again before this runs overwrites the earlier one.
			if (keyPending) {
			    int keyState = Game.keyState;
			    int keyCode = Game.keyCode;
			    if (Game.isCancelKey(keyCode)
				|| Game.isConfirmKey(keyCode)) {
				currentScene.onKey(keyState,
				    keyCode, Game.selectKey);
			    } else {
				currentScene.onKey(keyState, keyCode, Game.mapKey(keyCode));
			    }
			    keyPending = false;
			}
			long now = System.currentTimeMillis();
			if (now - lastRefresh > 500L) {
			    lastRefresh = System.currentTimeMillis();
			}
			currentScene.update();
			if (instance != null) {
			    instance.update();
			}
			SaveManager.update();
			// Scene changes happen only between steps, inside the sync lock.
			if (nextScene != null) {
			    switchScene();
			}
		    }
		    canvas.repaintNow();
		    long delta = System.currentTimeMillis() - mark;
		    // A step that took 30 ms sleeps 70 more, keeping about one step per frameDelay; slower
		    // steps do not sleep.
		    if (delta < frameDelay) {
			try {
			    Thread.sleep(frameDelay - delta);
			} catch (InterruptedException e) {
			}
		    }
		}
	    }
	    destroyApp(false);
	} catch (InterruptedException ex) {
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Paints through the Graphics stored by setGraphics. While a scene switch is queued, it also
     * draws string 2 centred on the bottom edge of a 240 by 320 area, since anchor 33 is HCENTER
     * plus BOTTOM.
     */
    public final void update() {
	try {
	    currentScene.paint(graphics);
	    if (nextScene != null) {
		Graphics g = graphics;
		g.setClip(0, 0, 240, 320);
		ScreenDraw.drawText(g, Localization.getString(2),
		    120, 320, 33);
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public static boolean isCancelKey(int keyCode) {
	if ((keyCode == -6) || (keyCode == 21)
	    || (keyCode == -202)) {
	    return true;
	}
	return false;
    }

    public static boolean isConfirmKey(int keyCode) {
	if ((keyCode == -7) || (keyCode == 22)
	    || (keyCode == -203)) {
	    return true;
	}
	return false;
    }

    /**
     * Returns 0 before the canvas exists. Codes -5, -20 and KEY_NUM5 give FIRE, -1 to -4 give UP,
     * DOWN, LEFT and RIGHT, and other codes go to getGameAction.
     */
    public static int mapKey(int keyCode) {
	if (canvas != null) {
	    // device navigation codes map straight to game actions
	    switch (keyCode) {
	    case -20:
		return Canvas.FIRE;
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
	    case Canvas.KEY_NUM5:
		return Canvas.FIRE;
	    default:
		return canvas.getGameAction(keyCode);
	    }
	}
	return 0;
    }

    /**
     * Resets frame pacing to 100 ms and hands the new scene to the cat.
     */
    private void switchScene() {
	frameDelay = 100;
	currentScene = nextScene;
	// nextScene is cleared before enter, so a setScreen call inside enter queues another switch
	// for the next step.
	nextScene = null;
	currentScene.enter();
	if (instance != null) {
	    instance.setCurrentView(currentScene);
	}
    }

    /**
     * Only records the request; the loop swaps it in at the end of its next step, and a later call
     * before then replaces it.
     */
    public static void setScreen(Screen scene) {
	nextScene = scene;
    }

    static Object setRepaintLock(Game inst, Object val) {
	inst.repaintLock = val;
	return val;
    }

    static Object setSyncLock(Game inst, Object val) {
	inst.syncLock = val;
	return val;
    }

    static Object setWaitLock(Game inst, Object val) {
	inst.waitLock = val;
	return val;
    }

    /**
     * switchScene calls enter on nextScene, so a scene must be queued with setScreen first.
     */
    static void init(Game inst) {
	inst.switchScene();
    }

    static Thread getGameThread(Game inst) {
	return inst.gameThread;
    }

    static boolean setPaused(Game inst, boolean val) {
	inst.paused = val;
	return val;
    }

    static Object getSyncLock(Game inst) {
	return inst.syncLock;
    }

    static Object getWaitLock(Game inst) {
	return inst.waitLock;
    }

    static boolean isKeyPending() {
	return keyPending;
    }

    static int setKey(int val) {
	keyCode = val;
	return val;
    }

    static int setKeyState(int val) {
	keyState = val;
	return val;
    }

    static boolean setKeyPending(boolean val) {
	keyPending = true;
	return true;
    }

    static Object getRepaintLock(Game inst) {
	return inst.repaintLock;
    }

    static Graphics setGraphics(Game inst, Graphics val) {
	inst.graphics = val;
	return val;
    }
}
