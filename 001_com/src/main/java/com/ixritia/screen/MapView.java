/*
 * Shows the map image with four selectable spots and a fixed label for the chosen spot. enter()
 * builds a ButtonPicker from the spot positions shifted onto the centred image, passing this view
 * as its listener. onChoice closes Game.dog if there is one, builds the view for the chosen index,
 * and shows it only at a matching hint stage. The pound key rebuilds a view of the same type as
 * the one stored through setPreviousScreen. onNotify shows the map or goes back for particular
 * hint messages.
 */
package com.ixritia.screen;

import com.ixritia.Game;
import com.ixritia.Gfx;
import com.ixritia.pet.Dog;
import com.ixritia.menu.ButtonPicker;
import com.ixritia.menu.Callback;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.Menu;
import com.ixritia.menu.MenuLater;
import com.ixritia.menu.MenuListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MapView extends BaseScreen implements MenuListener, Callback {

    /**
     * Holds {x, y} pairs, one per map spot, in the same index order as the label cases in paint()
     * and the cases in onChoice.
     */
    private int[][] buttonRects;

    private ButtonPicker menuButtons;

    /**
     * Read only by the pound-key branch of handleKey; a null value or an unlisted type leaves that
     * key unhandled.
     */
    private BaseScreen previousScreen;

    private Menu pendingDialog;

    public MapView() {
        this.buttonRects = new int[][] {{35, 38}, {87, 33}, {33, 97}, {43, 112}};

    }

    @Override
    public void enter() {
        super.enter();

        // Centres image 40 vertically. For an image 100 tall, offset = 30 and the first button
        // moves to y=68. The shifted positions are a copy, so buttonRects stays relative and each
        // enter() places the buttons the same.
        int offset = (160 - Gfx.getImageHeight(40)) / 2;
        int[][] positions = new int[buttonRects.length][];
        for (int i = 0; i < buttonRects.length; ++i) {
            positions[i] = new int[] {buttonRects[i][0], buttonRects[i][1] + offset};
        }

        menuButtons = new ButtonPicker(this, positions);
        // Each visit starts on spot 0.
        menuButtons.setIndex(0);

    }

    /**
     * Sets the previously active screen (for back navigation).
     * 
     * @param screen the previously active screen
     */
    public void setPreviousScreen(BaseScreen screen) {
        previousScreen = screen;
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public boolean handleKey(int eventType, int keyCode, int gameAction) {
        // The base class sees every key first, and a key it takes goes no further.
        if (super.handleKey(eventType, keyCode, gameAction)) {
            return true;
        }

        // Handle select (open full menu)
        if (gameAction == Game.softKeyAction && eventType == 0) {
            if (Game.isOkKey(keyCode)) {
                new MenuView();
                return true;
            }
            // Back is consumed here and does nothing, so it never reaches the picker or the
            // pound-key branch.
            if (Game.isBackKey(keyCode)) {
                return true;
            }
        }

        // Handle navigation between map locations
        if (menuButtons.handleKey(eventType, gameAction)) {
            return true;
        }

        // Handle back to previous screen
        if (eventType == 0 && keyCode == Canvas.KEY_POUND) {
            if (previousScreen instanceof HomeView) {
                if (Game.dog != null) {
                    Game.dog.close();
                }
                new HomeView();
                return true;
            } else if (previousScreen instanceof RoomView) {
                new RoomView();
                return true;
            } else if (previousScreen instanceof InventoryView) {
                if (Game.dog != null) {
                    Game.dog.close();
                }
                new InventoryView();
                return true;
            } else if (previousScreen instanceof ShopView) {
                new ShopView();
                return true;
            }
        }

        return false;
    }

    @Override
    public void paint(Graphics g) {
        Gfx.clipScreen(g);
        // Uses the same centring as enter(): the top edge is 80 minus half the image height, so
        // the buttons line up with the image.
        int y = 80 - Gfx.getImageHeight(40) / 2;
        Gfx.drawImageAnchored(g, 1, 0, 0);
        Gfx.drawImage(g, 40, 64, y, Graphics.HCENTER | Graphics.TOP);
        menuButtons.paint(g);
        Gfx.drawBannerAt(g, 10, 2);
        // The label under the map follows the picker's index with one fixed string per spot, and
        // any other index draws no label.
        switch (menuButtons.getIndex()) {
            case 0:
                Gfx.drawText(g, "\u00cc\u00e0\u00e3\u00e0\u00e7\u00e8\u00ed", 64, 120, Graphics.HCENTER | Graphics.TOP);
                break;

            case 1:
                Gfx.drawText(g, "\u00c2\u00fb\u00f1\u00f2\u00e0\u00e2\u00ea\u00e0", 64, 120, Graphics.HCENTER | Graphics.TOP);
                break;

            case 2:
                Gfx.drawText(g, "\u00c4\u00ee\u00ec", 64, 120, Graphics.HCENTER | Graphics.TOP);
                break;

            case 3:
                Gfx.drawText(g, "\u00d1\u00e0\u00e4", 64, 120, Graphics.HCENTER | Graphics.TOP);
                break;
        }
        // The base class paints last, so anything it draws sits on top of the map.
        super.paint(g);
    }

    @Override
    public void leave() {
    }

    @Override
    public String toString() {
        return "ViewMap";
    }

    @Override
    public void onChoice(int choice) {
        // Game.dog is closed before any target is built, even for an index outside 0..3, which
        // builds nothing.
        BaseScreen target = null;
        if(Game.dog != null)
            Game.dog.close();
        switch (choice) {
            case 0:
                target = new ShopView();
                // Each target is shown only when the hint menu is at the listed stage; otherwise
                // it is only constructed.
                if(HintMenu.isAtStage(42))
                    target.show();
                break;

            case 1:
                target = new ViewShow();
                if(HintMenu.isAtStage(49))
                    target.show();
                break;

            case 2:
                // Index 2 opens HomeView when Dog.count(2) is above 0, and RoomView otherwise.
                target = Dog.count(2) > 0 ? new HomeView() : new RoomView();
                if(HintMenu.isAtStage(51))
                    target.show();
                break;

            case 3:
                target = new InventoryView();
                if(HintMenu.isAtStage(51))
                    target.show();
                break;
        }
    }

    /**
     * Called when a menu opened from the map reports its result.
     * 
     * @param menu the menu instance
     */
    public void onSelect(Menu menu) {
        if (menu instanceof MenuLater) {
            // A MenuLater result of 0 clears pendingDialog, while other menus and results change
            // nothing.
            int result = ((MenuLater)menu).getResult();
            if (result == 0) {               
                pendingDialog = null;
            }
        }
    }

    @Override
    public void onNotify(int msgID) {
        // Hint message 48 brings the map forward, and 42, 49 and 51, the same stages onChoice
        // checks, call goBack().
        if(msgID == 48){
            show();
            return;
        }
        if(msgID == 42
                || msgID == 49
                || msgID == 51){
            goBack();
            return;
        }  
    }
}
