/*
 * Connects the platform canvas to Game. The constructor creates the lock objects, loads images,
 * sets the first view and initializes the game. showNotify starts the game when there is no
 * runner, and otherwise wakes threads waiting on the wait lock. Key callbacks pass one key event
 * at a time, and paint hands its Graphics over for rendering.
 */
package com.ixritia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.ixritia.screen.SplashView;

final class GameCanvas extends Canvas {

	private final Game game;

	/** Creates a new instance of GameCanvas */
	public GameCanvas(final Game g) {
		this.game = g;
		setFullScreenMode(true);
		Game.setMonitor(game, new Object());
		Game.setSyncObject(game, new Object());
		Game.setGuard(game, new Object());
		Gfx.loadImages();

		Game.setCurrentView(new SplashView());
		
		Game.initialize(game);
	}

	public final void showNotify() {
		if (Game.getRunner(game) == null) {
			game.start();
		} else {
			Game.setHidden(game, false);

			// Entering and leaving at once blocks until the pause lock is free.
			synchronized (Game.getPauseLock(game)) {
			}
			try {
				synchronized (Game.getWaitLock(game)) {
					Game.getWaitLock(game).notifyAll();
				}
			} catch (Exception e) {
			}
		}
	}

	protected final void hideNotify() {
		Game.setHidden(game, true);
		synchronized (Game.getPauseLock(game)) {
		}
		super.hideNotify();
	}

	public final void keyPressed(final int keyCode) {
		// Further keys are dropped until the pending one is consumed; state 0 is press, 1 release.
		if (!Game.isKeyPending()) {
			Game.setKeyCode(keyCode);
			Game.setKeyState(0);

			Game.setKeyPending(true);
		}
	}

	public final void keyReleased(final int keyCode) {
		if (!Game.isKeyPending()) {
			Game.setKeyCode(keyCode);
			Game.setKeyState(1);
			Game.setKeyPending(true);
		}

	}

	public final void keyRepeated(int keyCode) {
	}

	public final void refresh() {
		repaint();
		synchronized (Game.getPaintLock(game)) {
			serviceRepaints();
		}
	}
	
	public final void paint(final Graphics g) {
		Game.setGraphics(game, g);
		game.render();
	}
}
