/*
 * Shows a map image with four selectable spots and opens a new screen for the spot that is picked.
 * onEnter moves the stored spot positions onto the centred image and passes them to a
 * MapController, which handles keys and reports the pick back through onMenuSelect. onKey tries
 * the base class first, then the soft keys, then the controller, and last the pound key. onCommand
 * answers hint commands by navigating or going back. onDialogClosed only clears pendingDialog.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.UiAssets;
import com.ixritia.menu.BaseMenu;
import com.ixritia.menu.DialogEvent;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.MapController;
import com.ixritia.menu.Navigator;
import com.ixritia.menu.ShopKeyListener;
import com.ixritia.scene.Progress;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MapView
        extends Screen
        implements Navigator,
        ShopKeyListener {
    private MapController menu;
    private Screen returnScreen;
    private BaseMenu pendingDialog;
    private int[][] buttonRects;

    public MapView() {
        // x,y pairs for the four spots. The y values are measured from the top of image 40 until
        // onEnter adds the image's offset.
        this.buttonRects = new int[][]{
            {60, 70},
            {143, 65},
            {74, 146},
            {78, 200}
        };
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // The offset that centres image 40 in the 300-pixel height, which is the same top edge
        // that paint uses. An image 200 tall gives 50, so {60, 70} becomes {60, 120}.
        int n = (300 - UiAssets.getImageHeight(40)) / 2;
        for (int i = 0; i < this.buttonRects.length; ++i) {
            this.buttonRects[i][1] = this.buttonRects[i][1] + n;
        }
        this.menu = new MapController(this, this.buttonRects);
        // Starts with the first spot highlighted, and paint shows that spot's caption.
        this.menu.select(0);
    }

    public final void setReturnScreen(Screen screen) {
        this.returnScreen = screen;
    }

    @Override
    public final boolean isInteractive() {
        return false;
    }

    public final boolean onKey(int n, int n2, int n3) {
        // The base class gets the first chance at every key, so what it handles never reaches the
        // map controller.
        if (super.onKey(n, n2, n3)) {
            return true;
        }
        if (n3 == GameMidlet.noKeyCode && n == 0) {
            if (GameMidlet.isRightSoftKey(n2)) {
                new MenuView();
                return true;
            }
            if (GameMidlet.isLeftSoftKey(n2)) {
                // The left soft key is swallowed, so it reaches neither the controller nor the
                // pound-key check.
                return true;
            }
        }
        // Direction and fire keys go to the controller, which calls onMenuSelect when a spot is
        // picked.
        if (this.menu.handleKey(n, n3)) {
            return true;
        }
        // Key 35 rebuilds the screen recorded by setReturnScreen. Kitchen and outdoor screens
        // reset the dog first, but room and shop screens do not. If no return screen was
        // recorded, nothing happens.
        if (n == 0 && n2 == Canvas.KEY_POUND) {
            if (this.returnScreen instanceof KitchenView) {
                if (GameMidlet.dog != null) {
                    GameMidlet.dog.resetState();
                }
                new KitchenView();
                return true;
            }
            if (this.returnScreen instanceof RoomView) {
                new RoomView();
                return true;
            }
            if (this.returnScreen instanceof OutdoorView) {
                if (GameMidlet.dog != null) {
                    GameMidlet.dog.resetState();
                }
                new OutdoorView();
                return true;
            }
            if (this.returnScreen instanceof ViewShop) {
                new ViewShop();
                return true;
            }
        }
        return false;
    }

    public final void paint(Graphics graphics) {
        UiAssets.resetClip(graphics);
        // The same top edge that onEnter's offset is based on, so the spots line up with the
        // image.
        int n = 150 - UiAssets.getImageHeight(40) / 2;
        UiAssets.drawImageAnchored(graphics, 1, 0, 0);
        UiAssets.drawImage(graphics, 40, 120, n, 17);
        this.menu.paint(graphics);
        UiAssets.drawAlignedBarImage(graphics, 10, 2);
        // The caption at y 260 depends on the highlighted spot. Any selection outside 0 to 3 draws
        // no caption.
        switch (this.menu.getSelection()) {
            case 0: {
                UiAssets.drawText(graphics, "\u00cc\u00e0\u00e3\u00e0\u00e7\u00e8\u00ed", 120, 260, 17);
                break;
            }
            case 1: {
                UiAssets.drawText(graphics, "\u00c2\u00fb\u00f1\u00f2\u00e0\u00e2\u00ea\u00e0", 120, 260, 17);
                break;
            }
            case 2: {
                UiAssets.drawText(graphics, "\u00c4\u00ee\u00ec", 120, 260, 17);
                break;
            }
            case 3: {
                UiAssets.drawText(graphics, "\u00d1\u00e0\u00e4", 120, 260, 17);
                break;
            }
        }
        // Base painting comes last, so it is drawn over the map and the caption.
        super.paint(graphics);
    }

    public final void update() {
    }

    public final String toString() {
        return "ViewMap";
    }

    @Override
    public final void onMenuSelect(int n) {
        // The dog is reset before any new screen is built, whichever spot was picked.
        if (GameMidlet.dog != null) {
            GameMidlet.dog.resetState();
        }
        switch (n) {
            case 0: {
                ViewShop viewGarage = new ViewShop();
                // Each new screen is told to navigate only when the hint sequence is at that
                // spot's stage.
                if (HintMenu.isAtStage(42)) {
                    viewGarage.navigate();
                }
                return;
            }
            case 1: {
                ShowView viewShow = new ShowView();
                if (HintMenu.isAtStage(49)) {
                    viewShow.navigate();
                }
                return;
            }
            case 2: {
                Screen screen = null;
                // This spot depends on Progress counter 2. A count above zero opens KitchenView
                // and a count of 0 opens RoomView, and both use hint stage 51.
                if (Progress.getCount(2) > 0) {
                    screen = new KitchenView();
                } else {
                    screen = new RoomView();
                }
                if (HintMenu.isAtStage(51)) {
                    screen.navigate();
                }
                return;
            }
            case 3: {
                OutdoorView viewTown = new OutdoorView();
                if (HintMenu.isAtStage(51)) {
                    viewTown.navigate();
                }
            }
        }
    }

    @Override
    public final void onDialogClosed(BaseMenu basemenu) {
        // pendingDialog is cleared only when a DialogEvent closes with choice 0. Other dialogs and
        // other choices leave it unchanged.
        if (basemenu instanceof DialogEvent && ((DialogEvent) basemenu).getChoice() == 0) {
            this.pendingDialog = null;
        }
    }

    @Override
    public final void onCommand(int n) {
        // Command 48 moves the hint on. Commands 42, 49 and 51, the stages onMenuSelect checks, go
        // back. Any other command does nothing.
        if (n == 48) {
            this.navigate();
            return;
        }
        if (n == 42 || n == 49 || n == 51) {
            this.goBack();
        }
    }
}
