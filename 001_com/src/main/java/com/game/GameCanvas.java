/*
 * Full-screen canvas that connects display and key events to shared state held in GameMidlet.
 * Construction creates the load, pause and wait locks, loads images and enters a menu scene. After
 * that, showNotify and hideNotify toggle the paused flag, key callbacks post one pending key at a
 * time, and paint hands the Graphics to the midlet to render the scene.
 */
package com.game;

import com.ixritia.view.MenuScene;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends Canvas {

    private final GameMidlet owner;

    public GameCanvas(GameMidlet midlet) {
	this.owner = midlet;

	setFullScreenMode(true);
	GameMidlet.setLoadLock(midlet, new Object());
	GameMidlet.setPauseLock(midlet, new Object());
	GameMidlet.setWaitLock(midlet, new Object());

	Gfx.loadImages();
	GameMidlet.setNextScene(new MenuScene());
	GameMidlet.advanceScene(midlet);
    }

    public final void showNotify() {
	// The first show starts the game thread; later shows resume it instead.
	if (GameMidlet.getGameThread(this.owner) == null) {
	    this.owner.startThread();
	} else {
	    GameMidlet.setPaused(this.owner, false);
	    // Entering the pause lock blocks until any current holder releases it; only then are
	    // threads waiting on the wait lock woken.
	    synchronized (GameMidlet.getPauseLock(this.owner)) { }

	    try {
		synchronized (GameMidlet.getWaitLock(this.owner)) {
		    GameMidlet.getWaitLock(this.owner).notifyAll();
		}
	    } catch (Exception e) {
	    }
	}
    }

    protected final void hideNotify() {
	GameMidlet.setPaused(this.owner, true);
	synchronized (GameMidlet.getPauseLock(this.owner)) { }
	super.hideNotify();
    }

    public final void keyPressed(int keyCode) {
	// A key is recorded only after the pending one is consumed, so events arriving in between are
	// dropped. State 0 marks a press and 1 a release.
	if (!GameMidlet.isKeyPending()) {
	    GameMidlet.setKeyCode(keyCode);
	    GameMidlet.setKeyState(0);
	    GameMidlet.markKeyPending(true);
	}
    }

    public final void keyReleased(int keyCode) {
	if (!GameMidlet.isKeyPending()) {
	    GameMidlet.setKeyCode(keyCode);
	    GameMidlet.setKeyState(1);
	    GameMidlet.markKeyPending(true);
	}
    }

    public final void keyRepeated(int keyCode) { }

    public final void repaintNow() {
	repaint();
	// serviceRepaints runs under the load lock, so the paint cannot overlap other code holding
	// that lock and has finished before this returns.
	synchronized (GameMidlet.getLoadLock(this.owner)) {
	    serviceRepaints();
	}
    }

    public final void paint(Graphics g) {
	GameMidlet.setGraphics(this.owner, g);
	this.owner.renderScene();
    }
}
