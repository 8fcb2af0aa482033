package com.game;

import com.ixritia.kitchen.SaveManager;
import com.ixritia.kitchen.Screen;
import com.ixritia.view.MenuScene;
import com.ixritia.view.MenuView;
import com.ixritia.view.Scene;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Owns the game loop thread, the current scene and the single buffered key event.
 */
public abstract class GameMidlet extends MIDlet implements Runnable {
    private Object loadLock;
    private Object pauseLock;
    private Object waitLock;
    private boolean paused;
    private Thread gameThread;

    public static Screen sprite;
    private static Scene currentScene;
    private static Scene nextScene;

    public static GameMidlet instance;
    public static SoundClip mainSound;
    public static SoundClip barkSound;
    public static SoundClip whistleSound;
    private static boolean keyPending = false;
    private static int keyCode = 0;
    private static int keyState = 0;
    /**
     * Passed as the key value for soft keys, which are not mapped to game actions.
     */
    public static int noKey = -5000;

    private Graphics graphics;
    private static long lastRefresh;
    private int frameDelay = 100;

    private static GameCanvas canvas;

    public GameMidlet() {
	GameMidlet.instance = this;
	canvas = new GameCanvas(this);
	currentScene = new MenuScene();
    }

    public final void startThread() {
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
	// Clearing the thread reference makes the run loop exit at its next check.
	gameThread = null;
	// Saving under the pause lock keeps it from overlapping a game loop step.
	synchronized (pauseLock) {
	    SaveManager.save();
	}
	notifyDestroyed();
    }

    /**
     * Loads resources, holds the splash, then runs about 10 updates per second until gameThread
     * changes.
     */
    public void run() {
	Thread runner = Thread.currentThread();
	try {
	    long mark = System.currentTimeMillis();
	    // Loading holds the pause lock so hideNotify waits until it completes.
	    synchronized (pauseLock) {
		Localizer.load();
		sprite = SaveManager.load();
		if (sprite != null) {
		    SaveManager.processOfflineDishes(sprite);
		}
		try {
		    mainSound = new SoundClip("/main.amr");
		    barkSound = new SoundClip("/bark.amr");
		    whistleSound = new SoundClip("/whistle.amr");
		    mainSound.play(false);
		} catch (Exception ignored) {
		}
	    }
	    // keep the splash visible for at least 1.8 seconds
	    long wait = 1800L
		- (System.currentTimeMillis() - mark);
	    if (wait > 0) {
		try {
		    Thread.sleep(wait);
		} catch (InterruptedException e) {
		}
	    }
	    nextScene = new MenuView();
	    switchScene();
	    while (runner == gameThread) {
		if (paused) {
		    // Sleeps until showNotify notifies waitLock; the loop then rechecks paused.
		    synchronized (waitLock) {
			waitLock.wait();
		    }
		} else {
		    mark = System.currentTimeMillis();
		    synchronized (pauseLock) {
			if (keyPending) {
			    // Copies the key fields before dispatch, since the UI thread may overwrite them.
			    int localKeyState = keyState;
			    int localKeyCode = keyCode;
			    if (GameMidlet.isLeftSoftKey(localKeyCode)
				|| GameMidlet.isRightSoftKey(localKeyCode)) {
				currentScene.handleKey(localKeyState,
				    localKeyCode, GameMidlet.noKey);
			    } else {
				int localKeyValue = GameMidlet
				    .mapKey(localKeyCode);
				currentScene.handleKey(localKeyState, localKeyCode, localKeyValue);
			    }
			    // Cleared only after handling, so new key events are ignored until then.
			    keyPending = false;
			}
			long now = System.currentTimeMillis();
			// With frameDelay 100, a step taking 30 ms sleeps the remaining 70 ms.
			if (now - lastRefresh > 500L) {
			    lastRefresh = System.currentTimeMillis();
			}
			currentScene.update();
			if (sprite != null) {
			    sprite.update();
			}
			SaveManager.updateClock();
			// Scene changes happen only between steps, inside the pause lock.
			if (nextScene != null) {
			    switchScene();
			}
		    }
		    canvas.repaintNow();
		    long delta = System.currentTimeMillis() - mark;
		    if (delta < frameDelay) {
			try {
			    Thread.sleep(frameDelay - delta);
			} catch (InterruptedException e) {
			}
		    }
		}
	    }
	    // Reached only after gameThread no longer matches this thread.
	    destroyApp(false);
	} catch (InterruptedException ex) {
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public final void renderScene() {
	try {
	    currentScene.render(graphics);
	    // While a scene change is pending, string 2 is drawn at the bottom centre of the 240 by
	    // 320 screen.
	    if (nextScene != null) {
		Graphics g = graphics;
		g.setClip(0, 0, 240, 320);
		Gfx.drawText(g, Localizer.getString(2),
		    120, 320, 33);
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public static boolean isLeftSoftKey(int keyCode) {
	if ((keyCode == -6) || (keyCode == 21) || (keyCode == -6)
	    || (keyCode == -202)) {
	    return true;
	}
	return false;
    }

    public static boolean isRightSoftKey(int keyCode) {
	if ((keyCode == -7) || (keyCode == 22) || (keyCode == -7)
	    || (keyCode == -203)) {
	    return true;
	}
	return false;
    }

    /**
     * Returns 0 when no canvas exists yet; otherwise falls back to the canvas game action.
     */
    public static int mapKey(int keyCode) {
	if (canvas != null) {
	    // device navigation codes map straight to game actions
	    switch (keyCode) {
	    case -20:
		return 8;
	    case -5:
		return 8;
	    case -4:
		return 5;
	    case -3:
		return 2;
	    case -2:
		return 6;
	    case -1:
		return 1;
	    case 53:
		return 8;
	    default:
		return canvas.getGameAction(keyCode);
	    }
	}
	return 0;
    }

    /**
     * Resets frame pacing to 100 ms and hands the new scene to the sprite.
     */
    private void switchScene() {
	frameDelay = 100;
	currentScene = nextScene;
	nextScene = null;
	currentScene.onEnter();
	if (sprite != null) {
	    sprite.setScene(currentScene);
	}
    }

    public static void setNextScene(Scene scene) {
	nextScene = scene;
    }

    static Object setLoadLock(GameMidlet inst, Object val) {
	inst.loadLock = val;
	return val;
    }

    static Object setPauseLock(GameMidlet inst, Object val) {
	inst.pauseLock = val;
	return val;
    }

    static Object setWaitLock(GameMidlet inst, Object val) {
	inst.waitLock = val;
	return val;
    }

    static void advanceScene(GameMidlet inst) {
	inst.switchScene();
    }

    static Thread getGameThread(GameMidlet inst) {
	return inst.gameThread;
    }

    static boolean setPaused(GameMidlet inst, boolean val) {
	inst.paused = val;
	return val;
    }

    static Object getPauseLock(GameMidlet inst) {
	return inst.pauseLock;
    }

    static Object getWaitLock(GameMidlet inst) {
	return inst.waitLock;
    }

    static boolean isKeyPending() {
	return keyPending;
    }

    static int setKeyCode(int val) {
	keyCode = val;
	return val;
    }

    static int setKeyState(int val) {
	keyState = val;
	return val;
    }

    /**
     * Always sets the flag to true whatever val is passed.
     */
    static boolean markKeyPending(boolean val) {
	keyPending = true;
	return true;
    }

    static Object getLoadLock(GameMidlet inst) {
	return inst.loadLock;
    }

    static Graphics setGraphics(GameMidlet inst, Graphics val) {
	inst.graphics = val;
	return val;
    }
}
