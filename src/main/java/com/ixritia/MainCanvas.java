package com.ixritia;

import com.ixritia.kitchen.SplashView;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/*
 * Link between the native Canvas class, which handles graphics and input,
 * and the game.
 */
final class MainCanvas extends Canvas {
    /**
     * The canvas forwards painting, input and visibility changes to this game.
     */
    private final Game owner;

    public MainCanvas(Game owner) {
        this.owner = owner;
        setFullScreenMode(true);

        // Locks must exist before init and before the game thread starts, since both synchronise
        // on them.
        Game.setRepaintLock(owner, new Object());
        Game.setWaitLock(owner, new Object());
        Game.setSyncLock(owner, new Object());

        ScreenDraw.initImages();

        // Initialize first screen to engine
        Game.setScreen(new SplashView());

        Game.init(owner);
    }

    /**
     * The first show starts the game thread; later shows unpause it and wake any thread waiting on
     * the wait lock.
     */
    public final void showNotify() {
        // On initial show, start thread...
        if (Game.getGameThread(owner) == null) {
            owner.start();
        } else {
            Game.setPaused(owner, false);
            // The empty block waits until the game thread leaves its current synced step.
            synchronized (Game.getSyncLock(owner)) {
            }
            try {
                synchronized (Game.getWaitLock(owner)) {
                    Game.getWaitLock(owner).notifyAll();
                }
            } catch (Exception e) {
            }
        }
    }

    protected final void hideNotify() {
        Game.setPaused(owner, true);
        synchronized (Game.getSyncLock(owner)) {
        }
        super.hideNotify();
    }

    /**
     * Press and release share one pending slot, so a second event before the game reads it
     * overwrites the first.
     */
    public final void keyPressed(int keyCode) {
        if (!Game.isKeyPending()) {
            Game.setKey(keyCode);

            Game.setKeyState(0);
            Game.setKeyPending(true);
        }
    }

    public final void keyReleased(int keyCode) {
        if (!Game.isKeyPending()) {
            Game.setKey(keyCode);

            Game.setKeyState(1);
            Game.setKeyPending(true);
        }
    }

    public final void keyRepeated(int keyCode) {
    }

    /**
     * Holding the repaint lock during serviceRepaints keeps the paint in step with the game
     * thread.
     */
    public final void repaintNow() {
        repaint();
        synchronized (Game.getRepaintLock(owner)) {
            serviceRepaints();
        }
    }

    /**
     * Every paint runs one game update with this frame's Graphics.
     */
    public final void paint(Graphics g) {
        Game.setGraphics(owner, g);
        owner.update();
    }
}
