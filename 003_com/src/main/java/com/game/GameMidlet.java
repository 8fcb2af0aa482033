/*
 * Runs the game as a MIDlet whose single worker thread owns all updates. run loads strings, the
 * dog sprite and music under the update lock, keeps the idle screen up for at least 1800 ms, then
 * switches to the menu. After that it loops: handle one pending key, update the screen, dog and
 * GameState, swap in any requested screen, repaint, then sleep to hold about 100 ms per frame.
 * Locks, the drawing Graphics and the pending key come in through the package-level static
 * accessors, and the locks must be set before run or destroyApp synchronize on them.
 */
package com.game;

import com.ixritia.engine.GameState;
import com.ixritia.engine.Sprite;
import com.ixritia.view.IdleScreen;
import com.ixritia.view.MenuView;
import com.ixritia.view.Screen;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public abstract class GameMidlet extends MIDlet implements Runnable {

	private Object renderLock;
	private Object updateLock;
	private Object pauseLock;
	private boolean paused;
	private Thread gameThread;
	public static Sprite dog;
	private static Screen currentScreen;
	private static Screen nextScreen;
	public static GameMidlet instance;
	public static Options music;
	/**
	 * This is a single pending-key slot. A key stored before the loop reads it replaces the
	 * earlier one, and the loop clears the flag once it has handled the key.
	 */
	private static boolean keyPending = false;
	private static int pendingKeyCode = 0;
	private static int pendingKeyCount = 0;
	public static int noKeyCode = -5000;
	private Graphics screenGraphics;
	private static long lastTickMillis;
	private int frameDelayMillis = 100;
	private static GameCanvas canvas;

	public GameMidlet() {
		instance = this;
		canvas = new GameCanvas(this);
		currentScreen = new IdleScreen();
	}

	public final void startThread() {
		gameThread = new Thread(this);
		gameThread.start();
	}

	@Override
	public void startApp() {
		Display.getDisplay(this).setCurrent(canvas);
		paused = false;
	}

	@Override
	public void pauseApp() {
		paused = true;
	}

	@Override
	public void destroyApp(boolean forced) {
		gameThread = null;
		// Shutdown holds the update lock, so it cannot overlap a loop iteration.
		synchronized (updateLock) {
			GameState.shutdown();
		}
		notifyDestroyed();
	}

	@Override
	public void run() {
		Thread currentThread = Thread.currentThread();

		try {
			long startTime = System.currentTimeMillis();
			synchronized (updateLock) {
				Strings.load();
				dog = GameState.loadDog();
				if (dog != null) {
					GameState.setDog(dog);
				}

				try {
					music = new Options("/main.amr", true);
					music.play();
				} catch (Exception e) {
					// ignore
				}
			}

			long elapsed = System.currentTimeMillis() - startTime;
			// Example: if loading takes 500 ms, the thread sleeps 1300 ms. If loading takes more
			// than 1800 ms, there is no sleep.
			long sleepTime = 1800L - elapsed;
			if (sleepTime > 0L) {
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					// ignore
				}
			}

			nextScreen = new MenuView();
			swapScreen();

			// The loop ends once gameThread no longer refers to this thread, as happens after
			// destroyApp clears it.
			while (currentThread == gameThread) {
				if (paused) {
					synchronized (pauseLock) {
						// Blocks until another thread notifies pauseLock. Nothing in this loop
						// clears paused.
						pauseLock.wait();
					}
				} else {
					long updateStart = System.currentTimeMillis();
					synchronized (updateLock) {
						if (keyPending) {
							int keys = pendingKeyCount;
							int key = pendingKeyCode;
							// Soft keys reach the screen with noKeyCode as their game action
							// instead of a translated one.
							if (!isLeftSoftKey(key) && !isRightSoftKey(key)) {
								int gameAction = translateKey(key);
								currentScreen.handleKey(keys, key, gameAction);
							} else {
								currentScreen.handleKey(keys, key, noKeyCode);
							}
							keyPending = false;
						}

						if (System.currentTimeMillis() - lastTickMillis > 500L) {
							lastTickMillis = System.currentTimeMillis();
						}

						currentScreen.update();
						if (dog != null) {
							dog.update();
						}

						GameState.update();
						// A screen requested during this iteration is swapped in while the update
						// lock is still held.
						if (nextScreen != null) {
							swapScreen();
						}
					}

					canvas.repaintNow();
					long frameTime = System.currentTimeMillis() - updateStart;
					// Example: a 30 ms frame sleeps 70 ms, and a frame longer than the delay does
					// not sleep.
					if (frameTime < frameDelayMillis) {
						try {
							Thread.sleep(frameDelayMillis - frameTime);
						} catch (InterruptedException e) {
							// ignore
						}
					}
				}
			}

			destroyApp(false);
		} catch (InterruptedException e) {
			// ignore
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Paints into the Graphics set through setScreenGraphics. While a screen change is pending, it
	 * also draws string 2 at (120, 300). Exceptions are printed, not thrown.
	 */
	public final void render() {
		try {
			currentScreen.paint(screenGraphics);
			if (nextScreen != null) {
				screenGraphics.setClip(0, 0, 240, 300);
				UiAssets.drawText(screenGraphics, Strings.get(2), 120, 300, 33);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isLeftSoftKey(int keyCode) {
		return keyCode == -21 || keyCode == 21 || keyCode == -6 || keyCode == -202;
	}

	public static boolean isRightSoftKey(int keyCode) {
		return keyCode == -22 || keyCode == 22 || keyCode == -7 || keyCode == -203;
	}

	public static int translateKey(int keyCode) {
		// Returns 0 before the canvas exists. The listed codes map straight to an action, and
		// every other code goes to the canvas's getGameAction.
		if (canvas != null) {
			switch (keyCode) {
				case Canvas.KEY_NUM5:
				case -20:
					return Canvas.FIRE;
				case -6:
					return Canvas.DOWN;
				case -5:
					return Canvas.RIGHT;
				case -2:
					return Canvas.LEFT;
				case -1:
					return Canvas.UP;
				default:
					return canvas.getGameAction(keyCode);
			}
		} else {
			return 0;
		}
	}

	private void swapScreen() {
		frameDelayMillis = 100;
		// nextScreen is cleared before start runs, so a screen requested inside start is kept for
		// the next iteration instead of being erased.
		currentScreen = nextScreen;
		nextScreen = null;
		currentScreen.start();
		if (dog != null) {
			dog.attach(currentScreen);
		}
	}

	public static void setNextScreen(Screen next) {
		nextScreen = next;
	}

	static Object setRenderLock(GameMidlet midlet, Object lock) {
		midlet.renderLock = lock;
		return lock;
	}

	static Object setUpdateLock(GameMidlet midlet, Object lock) {
		midlet.updateLock = lock;
		return lock;
	}

	static Object setPauseLock(GameMidlet midlet, Object lock) {
		midlet.pauseLock = lock;
		return lock;
	}

	static void advanceScreen(GameMidlet midlet) {
		midlet.swapScreen();
	}

	static Thread getGameThread(GameMidlet midlet) {
		return midlet.gameThread;
	}

	static boolean setPaused(GameMidlet midlet, boolean value) {
		midlet.paused = value;
		return value;
	}

	static Object getUpdateLock(GameMidlet midlet) {
		return midlet.updateLock;
	}

	static Object getPauseLock(GameMidlet midlet) {
		return midlet.pauseLock;
	}

	static boolean isKeyPending() {
		return keyPending;
	}

	static int setPendingKeyCode(int value) {
		pendingKeyCode = value;
		return value;
	}

	static Object getRenderLock(GameMidlet midlet) {
		return midlet.renderLock;
	}

	static int setPendingKeyCount(int value) {
		pendingKeyCount = value;
		return value;
	}

	static boolean setKeyPending(boolean value) {
		keyPending = true;
		return true;
	}

	static Graphics setScreenGraphics(GameMidlet midlet, Graphics graphics) {
		midlet.screenGraphics = graphics;
		return graphics;
	}
}
