/*
 * Runs the shop screen: a shelf ButtonMenu of four spots and at most one active panel in
 * currentPanel. While no panel is set, the shelf menu and a caption for the selected spot are
 * drawn; otherwise only the panel is painted. Panels report back through onEvent, which replaces
 * currentPanel to move from home to menus, to a buy confirmation, and on to a done or error panel.
 * A purchase adds stock (packs expand into several items), takes coins from the shared Game.coins
 * and saves; ProductBuy does the reverse for one item. Option choices start SmsSender with
 * descriptor properties, rewardCoins credits 5 or 15 coins, and several steps roll Chance and may
 * go back.
 */
package com.ixritia.scene;

import com.ixritia.ScreenRenderer;
import com.ixritia.Strings;
import com.ixritia.Main;
import com.ixritia.TimerListener;
import com.ixritia.SmsSender;
import com.ixritia.menu.ShopCallback;
import com.ixritia.menu.ShopListener;
import com.ixritia.menu.ProductDetail;
import com.ixritia.menu.ShopOptions;
import com.ixritia.menu.BuyConfirm;
import com.ixritia.menu.ShopMenu;
import com.ixritia.menu.ShopError;
import com.ixritia.menu.ShopHome;
import com.ixritia.menu.DrinkMenu;
import com.ixritia.menu.FoodMenu;
import com.ixritia.menu.ScrollableMenu;
import com.ixritia.menu.ShopDone;
import com.ixritia.menu.ProductBuy;
import com.ixritia.menu.ButtonMenu;
import com.ixritia.menu.Event;
import com.ixritia.menu.Chance;
import com.ixritia.item.Item;
import com.ixritia.game.Game;

import javax.microedition.lcdui.Graphics;

/**
 * Shop view class to show shop.
 *
 */
public final class ShopView extends BaseScreen implements ShopCallback, ShopListener, TimerListener {

    /**
     * Picks the first panel in init: 0 gives ShopMenu, 1 or 2 give FoodMenu, anything else gives
     * ShopHome.
     */
    private int forceId = -1;
    /**
     * The one active panel; null means shelf-menu mode, in which the shelf menu gets keys and is
     * drawn.
     */
    private Event currentPanel;
    private ButtonMenu menu;
    /**
     * Four {x, y} shelf spots; a spot's index is the same one openPanel and the caption switch in
     * paint use.
     */
    private static final int[][] shelfPositions = {{145, 114}, {110, 65}, {112, 38}, {32, 110}};
    /**
     * Counts key presses the shelf menu consumed; from the third one on, each press rolls
     * Chance(44) to go back.
     */
    private int clicks = 0;

    public ShopView(int forceId) {
        super();
        // Only the id is stored here, and init builds the panel from it.
        this.forceId = forceId;
    }

    public ShopView() {
        this(-1);
    }

    /**
     * Initialize shop screen.
     * 
     */
    public void init() {
        super.init();

        // The menu is built and set to spot 0 before any panel is chosen.
        menu = new ButtonMenu(this, shelfPositions);
        menu.setSelected(0);

        // menu can be forced
        switch (forceId) {
            case 0:
                currentPanel = new ShopMenu(this);
                break;
            case 1:
            case 2:
                currentPanel = new FoodMenu(this);
                break;

            default:
                // The default keeps an existing panel and only creates ShopHome when none is set.
                if (currentPanel == null) {
                    currentPanel = new ShopHome(this);
                }
                break;
        }
    }

    /**
     * Returns true if the view is modal.
     *
     * @return true.
     */
    public boolean isModal() {
        return true;
    }

    /**
     * Handles key input.
     * 
     */
    public boolean handleKey(int keyStatus, int keyCode, int action) {
        if (super.handleKey(keyStatus, keyCode, action)) {
            return true;
        }

        // handle our keys
        if (action == Main.sPressEvent) {
            if (keyStatus == 0) {
                // handle keyboard events while dialog is exposed
                if (currentPanel != null && currentPanel.isBlocking()) {
                    // When a blocking panel is up, it gets the press first; if it doesn't use the
                    // press, an action key still resets to ShopHome.
                    if (currentPanel.handleKey(keyStatus, keyCode, action)) {
                        return true;
                    }
                }
                if (Main.isActionKey(keyCode)) {
                    currentPanel = new ShopHome(this);
                    return true;
                }
            }
        }

        // A panel sees the key before the shelf menu, so the menu only gets keys the panel left
        // unused.
        if (currentPanel != null && currentPanel.handleKey(keyStatus, keyCode, action)) {
            return true;
        }
        if (menu.handleKey(keyStatus, action)) {
            clicks++;
            // The count goes up before the test, so the third consumed press is the first to roll.
            if (clicks > 2) {
                if (Chance.roll(44)) {
                    goBack();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Paints scene.
     *
     * @param gr graphics.
     */
    public void paint(Graphics gr) {
        ScreenRenderer.resetClip(gr);
        // Background image 43 and the bottom bar are drawn under either the shelf menu or the
        // panel.
        ScreenRenderer.drawImageTopLeft(gr, 43, 0, 0);

        ScreenRenderer.drawBottomBar(gr);
        // draw panel
        if (currentPanel == null) {
            ScreenRenderer.drawBarButton(gr, 9, 2);
            menu.paint(gr);
            // The caption under the shelf menu follows the selected spot: spots 0 to 2 use string
            // ids 83, 85 and 84, and spot 3 uses a fixed literal.
            switch (menu.getSelected()) {
                case 0:
                    ScreenRenderer.drawText(gr, Strings.getString(83),
                            88, 155,
                            Graphics.HCENTER | Graphics.TOP);
                    break;
                case 1:
                    ScreenRenderer.drawText(gr, Strings.getString(85),
                            88, 155,
                            Graphics.HCENTER | Graphics.TOP);
                    break;
                case 2:
                    ScreenRenderer.drawText(gr, Strings.getString(84),
                            88, 155,
                            Graphics.HCENTER | Graphics.TOP);
                    break;
                case 3:
                    ScreenRenderer.drawText(gr, "\u00cf\u00ee\u00ef\u00ee\u00eb\u00ed\u00e8\u00f2\u00fc \u00f1\u00f7\u00e5\u00f2",
                            88, 155,
                            Graphics.HCENTER | Graphics.TOP);
                    break;
            }
        } else {
            currentPanel.paint(gr);
        }

        // draw coins
        ScreenRenderer.resetClip(gr);
        // Coins are drawn left-bottom anchored at x 10 in font 2, half a font-1 height above the
        // bar; with a bar of 20 and a font height of 14, y is 193.
        ScreenRenderer.drawTextWithFont(gr, Strings.getString(77) + " " +
                Game.coins + " \u00ec.", 10, 220 - ScreenRenderer.barHeight -
                ScreenRenderer.getFontHeight(1) / 2,
                Graphics.LEFT | Graphics.BOTTOM, 2);

        // The base screen paints last, over the shop.
        super.paint(gr);
    }

    /**
     * Updates scene.
     *
     */
    public void update() {
    }

    public String toString() {
        return "ViewShop";
    }

    /**
     * Open panel selected from main menu.
     * 
     * @param buttonId selected menu index.
     */
    public void openPanel(int buttonId) {
        // Button ids 0 to 3 open the menu, food, drink and options panels; any other id leaves the
        // current panel as it is.
        switch (buttonId) {
            case 0:
                currentPanel = new ShopMenu(this);
                break;
            case 1:
                currentPanel = new FoodMenu(this);
                break;
            case 2:
                currentPanel = new DrinkMenu(this);
                break;
            case 3:
                currentPanel = new ShopOptions(this);
                break;
        }
    }

    /**
     * Handles events.
     * @param event Event.
     */
    public void onEvent(Event event) {
        // shop home
        if (event instanceof ShopHome) {
            ShopHome shopMenu = (ShopHome) event;
            // Home choice 1 clears the panel to show the shelf menu and may go back on Chance(43);
            // choice 2 opens options; choice 3 opens the map with this view as the place to return
            // to.
            switch (shopMenu.getChoice()) {
                case 1:
                    currentPanel = null;
                    if (Chance.roll(43)) {
                        goBack();
                    }
                    break;

                case 2:
                    // options
                    currentPanel = new ShopOptions(this);
                    break;

                case 3:
                    // open map
                    MapView map = new MapView();
                    map.setReturnView(this);
                    break;
            }
            return;
        }
        if (event instanceof ShopMenu) {
            // cancel
            if (((ScrollableMenu) event).getResult() == 1) {
                currentPanel = new ShopHome(this);
                return;
            }
            ShopMenu shopMenu = (ShopMenu) event;
            switch (shopMenu.getChoice()) {
                case 1:
                    // Choice 1 offers item 30, which on purchase expands into a bundle instead of
                    // adding itself.
                    currentPanel = new BuyConfirm(this, new Item(30));
                    break;
                case 2:
                    currentPanel = new BuyConfirm(this, new Item(22));
                    break;
                case 3:
                    currentPanel = new BuyConfirm(this, new Item(23));
                    break;
                case 4:
                    currentPanel = new BuyConfirm(this, new Item(24));
                    break;
                case 5:
                    currentPanel = new BuyConfirm(this, new Item(26));
                    break;
                case 6:
                    currentPanel = new BuyConfirm(this, new Item(27));
                    break;
                default:
            }
            return;
        }

        if (event instanceof FoodMenu) {
            // cancel
            if (((ScrollableMenu) event).getResult() == 1) {
                currentPanel = new ShopHome(this);
                return;
            }

            FoodMenu shopMenu = (FoodMenu) event;
            switch (shopMenu.getChoice()) {
                case 1:
                    currentPanel = new BuyConfirm(this, new Item(29));
                    break;
                case 2:
                    currentPanel = new BuyConfirm(this, new Item(7));
                    break;
                case 3:
                    currentPanel = new BuyConfirm(this, new Item(8));
                    break;
                case 4:
                    currentPanel = new BuyConfirm(this, new Item(9));
                    break;
                case 5:
                    currentPanel = new BuyConfirm(this, new Item(10));
                    break;
                case 6:
                    currentPanel = new BuyConfirm(this, new Item(11));
                    break;
                case 7:
                    currentPanel = new BuyConfirm(this, new Item(12));
                    break;
                case 8:
                    currentPanel = new BuyConfirm(this, new Item(4));
                    break;
                case 9:
                    currentPanel = new BuyConfirm(this, new Item(5));
                    break;
                case 10:
                    currentPanel = new BuyConfirm(this, new Item(6));
                    break;
                case 11:
                    currentPanel = new BuyConfirm(this, new Item(1));
                    break;
                case 12:
                    currentPanel = new BuyConfirm(this, new Item(2));
                    break;
                case 13:
                    currentPanel = new BuyConfirm(this, new Item(3));
                    break;
                default:
            }
            return;
        }

        if (event instanceof DrinkMenu) {
            // cancel
            if (((ScrollableMenu) event).getResult() == 1) {
                currentPanel = new ShopHome(this);
                return;
            }

            DrinkMenu shopMenu = (DrinkMenu) event;
            switch (shopMenu.getChoice()) {
                case 1:
                    currentPanel = new BuyConfirm(this, new Item(28));
                    break;
                case 2:
                    currentPanel = new BuyConfirm(this, new Item(19));
                    break;
                case 3:
                    currentPanel = new BuyConfirm(this, new Item(20));
                    break;
                case 4:
                    currentPanel = new BuyConfirm(this, new Item(21));
                    break;
                case 5:
                    currentPanel = new BuyConfirm(this, new Item(13));
                    break;
                case 6:
                    currentPanel = new BuyConfirm(this, new Item(14));
                    break;
                case 7:
                    currentPanel = new BuyConfirm(this, new Item(15));
                    break;
                case 8:
                    currentPanel = new BuyConfirm(this, new Item(16));
                    break;
                case 9:
                    currentPanel = new BuyConfirm(this, new Item(17));
                    break;
                case 10:
                    currentPanel = new BuyConfirm(this, new Item(18));
                    break;
                default:
            }
            return;
        }

        // shop confirm buy
        if (event instanceof BuyConfirm) {
            BuyConfirm buyEvent = (BuyConfirm) event;
            if (buyEvent.getResult() == 0) {

                Item item = buyEvent.getItem();
                // The price must be strictly below the coin count: with 10 coins, an item costing
                // 10 goes to ShopError.
                if (item.getPrice() < Game.coins) {
                    // increase items in stock, packs add several items
                    if (item.getId() == 30) {
                        Item.addStock(22, 5);
                        Item.addStock(23, 3);
                        Item.addStock(24, 2);
                        Item.addStock(26, 3);
                        Item.addStock(27, 2);
                    } else if (item.getId() == 29) {
                        Item.addStock(4, 1);
                        Item.addStock(5, 1);
                        Item.addStock(1, 1);

                        Item.addStock(2, 1);
                        Item.addStock(7, 1);
                        Item.addStock(8, 1);

                        Item.addStock(9, 1);
                        Item.addStock(10, 1);
                        Item.addStock(11, 1);

                        Item.addStock(12, 1);
                    } else if (item.getId() == 28) {
                        Item.addStock(21, 1);
                        Item.addStock(15, 1);
                        Item.addStock(18, 1);
                    } else {
                        Item.addStock(item.getId(), 1);
                    }
                    // pay
                    Game.coins -= item.getPrice();

                    // Saving comes after both the stock change and the coin change, so both are
                    // stored together.
                    Game.save();
                    // offer to continue shopping
                    currentPanel = new ShopDone(this);
                } else {
                    // not enough coins
                    currentPanel = new ShopError(this);
                }
                // This roll happens after a success or an error alike, and it may leave the shop
                // over the new panel.
                if (Chance.roll(46)) {
                    goBack();
                }
            } else {
                // back to shop
                switch (buyEvent.getItem().getCategory()) {
                    case 1:
                        currentPanel = new ShopMenu(this);
                        break;
                    case 2:
                        currentPanel = new FoodMenu(this);
                        break;
                    case 3:
                        currentPanel = new DrinkMenu(this);
                        break;
                    default:
                        currentPanel = new ShopMenu(this);
                        break;
                }
            }
            return;
        }

        if (event instanceof ShopError) {
            ShopError errorMenu = (ShopError) event;

            // Error result 0 opens options and result 1 returns to shelf mode; any other result
            // keeps the error panel.
            if (errorMenu.getResult() == 0) {
                currentPanel = new ShopOptions(this);
            }
            if (errorMenu.getResult() == 1) {
                // leave
                currentPanel = null;
            }
            return;
        }

        // offer to continue shopping
        if (event instanceof ShopDone) {
            ShopDone doneMenu = (ShopDone) event;

            // Only result 0 closes the done panel; other results leave it showing.
            if (doneMenu.getResult() == 0) {
                // close panel, show menu
                currentPanel = null;
            }
            return;
        }

        if (event instanceof ShopOptions) {
            // cancel
            if (((ScrollableMenu) event).getResult() == 1) {
                currentPanel = new ShopHome(this);
                return;
            }

            ShopOptions shopMenu = (ShopOptions) event;
            switch (shopMenu.getChoice()) {
                case 1:
                    // The SMS number comes from descriptor property SMS-Number1 or SMS-Number2
                    // with the shared SMS-Content; the third argument 0 or 1 is one of the same
                    // two codes rewardCoins handles, and this view is passed as the callback.
                    String number = Main.midlet.getAppProperty("SMS-Number1");
                    String text = Main.midlet.getAppProperty("SMS-Content");
                    new SmsSender(number, text, 0, this);
                    break;
                case 2:
                    number = Main.midlet.getAppProperty("SMS-Number2");
                    text = Main.midlet.getAppProperty("SMS-Content");
                    new SmsSender(number, text, 1, this);
                    break;
            }
            return;
        }

        if (event instanceof ProductDetail) {
            if (((ScrollableMenu) event).getResult() == 1) {
                currentPanel = new ShopHome(this);
                return;
            }

            ProductDetail detData = (ProductDetail) event;
            // Any non-cancel result on a detail panel opens a buy panel for the item it holds.
            currentPanel = new ProductBuy(this, detData.getItem());
            return;
        }
        if (event instanceof ProductBuy) {
            ProductBuy detData = (ProductBuy) event;
            // Result 0 credits the item's price, takes one from stock and saves; every result then
            // returns to ProductDetail.
            if (detData.getResult() == 0) {
                Game.coins += detData.getItem().getPrice();
                Item.addStock(detData.getItem().getId(), -1);

                Game.save();
            }
            currentPanel = new ProductDetail(this);
            return;
        }
    }

    public void rewardCoins(int reward) {
        // Code 0 adds 5 coins and code 1 adds 15; other codes add nothing, but the game is still
        // saved.
        if (reward == 0) {
            Game.coins += 5;
        } else if (reward == 1) {
            Game.coins += 15;
        }
        Game.save();
    }

    /**
     * Handles action keys to boost navigation
     *
     * @param actionCode
     */
    public void onKeyAction(int actionCode) {
        // Action 47 is swallowed in dialog state 1; in state 0 it builds a map view returning to
        // this shop and calls goBack on it.
        if (actionCode == 47) {
            if (dialog.getState() == 1) {
                return;
            }
            if (dialog.getState() == 0) {
                MapView map = new MapView();
                map.setReturnView(this);
                map.goBack();
                return;
            }
        }
        if (actionCode == 45) {
            goBack();
            return;
        }
        // Codes 46, 43 and 44 open the menu; unlike the kitchen view, codes not listed are
        // dropped, with no call to the base class.
        if (actionCode == 46 ||
                actionCode == 43 ||
                actionCode == 44) {
            openMenu();
            return;
        }
    }
}
