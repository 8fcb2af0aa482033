/*
 * Shared base for the pet scenes. It keeps three panels chosen by state: 0 is the walker, 1 the
 * care menu and 2 an open sub-screen menu. Keys go to whichever panel is active, and paint draws a
 * common HUD with a hit or miss animation, a day/night icon and the day counter. Care-menu picks
 * arrive in onCareItem and finished menus in onMenuChosen; these queue reservations on
 * Game.instance, open further menus or create other views. enter must run before loadLayout,
 * because it builds the walker and care menu that the rest of the class uses.
 */
package com.ixritia.kitchen;

import com.ixritia.EventCallback;
import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.Point;
import com.ixritia.ScreenDraw;
import com.ixritia.SmsSender;
import com.ixritia.SoundPlayer;
import com.ixritia.cat.Character;
import com.ixritia.cat.Reservation;
import com.ixritia.cat.SaveManager;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.IntListener;
import com.ixritia.menu.KitchenWarningMenu;
import com.ixritia.menu.LeaveDogQueryMenu;
import com.ixritia.menu.MainMenu;
import com.ixritia.menu.MapSelector;
import com.ixritia.menu.Menu;
import com.ixritia.menu.MenuListener;
import com.ixritia.menu.PetCareMenu;
import com.ixritia.menu.QuitMenu;
import com.ixritia.menu.ShopMenuBase;
import com.ixritia.menu.SmsMenu;
import com.ixritia.menu.WalkWarningMenu;
import com.ixritia.timers.MoodEffect;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class BaseScene extends Screen implements MenuListener, IntListener, EventCallback, com.ixritia.cat.Placeable 
{
    /**
     * Active panel: 0 walker, 1 care menu, 2 subScreen. paint and both key branches of onKey
     * switch on it; any other value paints no panel and routes no keys to one.
     */
    protected int state;
    protected MapSelector walker;
    private PetCareMenu careMenu;
    protected Menu subScreen;
    /**
     * Paint calls elapsed in the current hit/miss animation, kept in 0..59 and reset to 0 when the
     * animation ends.
     */
    private int frameCounter;
    /**
     * Seven-point path for the miss animation's sprite, indexed by frameCounter % 7, so the motion
     * repeats every seven frames.
     */
    private int[] xOffsets;
    private int[] yOffsets;
    /**
     * Anchor of the head sprite in the hit/miss animation, set once in the static initializer to
     * (12, 319).
     */
    private static int headX;
    private static int headY;

    public BaseScene() {
        frameCounter = 0;
        xOffsets = new int[] { 152, 138, 128, 124, 128, 137, 145 };
        yOffsets = new int[] { 152, 156, 159, 157, 146, 139, 132 };
    }

    public boolean isModal() {
        return false;
    }

    /**
     * Runs on every entry, so the walker and care menu are rebuilt each time. Game.instance can be
     * null here, hence the guard before reset.
     */
    public void enter() {
        super.enter();
        if (Game.instance != null) {
            Game.instance.reset();
        }

        walker = new MapSelector(this, null);
        careMenu = new PetCareMenu(this);
        // SaveManager.dialogOpen is true exactly while a sub-screen is open. openSubScreen and
        // closeSubScreen keep these two in step.
        SaveManager.dialogOpen = false;
    }

    /**
     * Must follow enter, which creates walker. Positions are stored statically in MapSelector, so
     * the scene that loaded its layout last sets them for all.
     */
    public final void loadLayout(int[][] positions) {
        MapSelector.setPositions(positions);
        walker.setIndex(1);
    }

    /**
     * Returns true when the key was consumed. Select-key presses of type 0 try the
     * finished-sub-screen, cancel and confirm shortcuts first; every other key goes straight to
     * the active panel.
     */
    public boolean onKey(int type, int keyCode, int gameAction) {
        if (super.onKey(type, keyCode, gameAction)) {
            return true;
        } else if (gameAction == Game.selectKey && type == 0) {
            // A finished sub-screen gets the select key before the cancel and confirm shortcuts,
            // so the main menu or MenuView open only if it declines.
            if (subScreen != null && subScreen.isDone() && subScreen.handleKey(type, keyCode, gameAction)) {
                return true;
            } else if (Game.isCancelKey(keyCode)) {
                openSubScreen(new MainMenu(this));
                return true;
            } else if (Game.isConfirmKey(keyCode)) {
                new MenuView();
                return true;
            } else {
                if (subScreen != null && state == 2 && subScreen.handleKey(type, keyCode, gameAction)) {
                    return true;
                } else if (walker != null && state == 0 && walker.handleKey(type, gameAction)) {
                    return true;
                } else if (careMenu != null && state == 1 && careMenu.handleKey(type, gameAction)) {
                    return true;
                } else if (type == 0 && this instanceof Character) {
                    // For Character scenes, '*' switches between walker and care menu, and '#'
                    // opens the map with this scene as its return screen. The map key still
                    // returns false.
                    if (keyCode == Canvas.KEY_STAR) {
                        if (state == 0) {
                            state = 1;
                        } else {
                            state = 0;
                        }

                        return true;
                    } else {
                        if (keyCode == Canvas.KEY_POUND) {
                            MapView mapView = new MapView();
                            mapView.setReturnScreen(this);
                            if (com.ixritia.menu.HintMenu.isStage(39)) {
                                mapView.showOverlay();
                            }
                        }

                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            // Only the panel that matches state sees the key. If that panel declines it, the key
            // falls to the Character shortcuts, so '*' and '#' work from any panel.
            if (subScreen != null && state == 2 && subScreen.handleKey(type, keyCode, gameAction)) {
                return true;
            } else if (walker != null && state == 0 && walker.handleKey(type, gameAction)) {
                return true;
            } else if (careMenu != null && state == 1 && careMenu.handleKey(type, gameAction)) {
                return true;
            } else if (type == 0 && this instanceof Character) {
                if (keyCode == Canvas.KEY_STAR) {
                    if (state == 0) {
                        state = 1;
                    } else {
                        state = 0;
                    }

                    return true;
                } else {
                    if (keyCode == Canvas.KEY_POUND) {
                        MapView mapView = new MapView();
                        mapView.setReturnScreen(this);
                        if (com.ixritia.menu.HintMenu.isStage(39)) {
                            mapView.showOverlay();
                        }
                    }

                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Drawn bottom-up: header, active panel, hit/miss animation, a fixed image, the day/night
     * icon, then either the labels and day count or the inherited overlay paint, and last the SMS
     * line.
     */
    public void paint(Graphics g) {
        ScreenDraw.drawHeader(g);
        switch (state) {
        case 0:
            if (walker != null) {
                walker.paint(g);
            }
            break;
        case 1:
            if (careMenu != null) {
                careMenu.paint(g);
            }
            break;
        case 2:
            if (subScreen != null) {
                subScreen.paint(g);
            }
        default:
        }

        // The animation lasts 60 paint calls after pendingHit is set. Calls with the counter below
        // 59 advance it; the next call checks hint stages 30 and 31, clears both flags and resets
        // the counter, and the sprites below still draw on that call.
        if (Game.instance.pendingHit) {
            if (frameCounter < 59) {
                ++frameCounter;
            } else {
                if (Game.instance.pendingHit && com.ixritia.menu.HintMenu.isStage(30)) {
                    showOverlay();
                }

                if (Game.instance.pendingMiss && com.ixritia.menu.HintMenu.isStage(31)) {
                    showOverlay();
                }

                Game.instance.pendingHit = false;
                Game.instance.pendingMiss = false;
                frameCounter = 0;
            }

            ScreenDraw.drawImageFrame(g, 59 + Game.instance.kind, headX, headY, ScreenDraw.frameTableA, 0, 36);
            // The second head frame shows only while the counter is 21 to 39, the middle third of
            // the run.
            if (frameCounter > 20 && frameCounter < 40) {
                ScreenDraw.drawFrame(g, 59 + Game.instance.kind, headX + 75, headY - 76, ScreenDraw.frameTableA, 1);
            }

            if (!Game.instance.pendingMiss) {
                // Hit variant: the frame runs 0,0,1,1,2,2 and repeats as the counter rises; e.g.
                // counter 10 gives 10/2%3 = 2.
                ScreenDraw.drawImageFrame(g, 62, 240, 163, ScreenDraw.frameTableB, frameCounter / 2 % 3, 24);
            } else {
                // Miss variant: the sprite hops along the offset path; counter 10 gives index 3
                // and draws at (124, 157).
                ScreenDraw.drawFrame(g, 62, xOffsets[frameCounter % 7], yOffsets[frameCounter % 7], ScreenDraw.frameTableB, 3);
            }
        }

        ScreenDraw.drawImageAnchored(g, 57, 0, 0);

        // Day puts the icon at (2, 3) with frame 0; night gives iconX 4+2 = 6 and iconY 3-2 = 1
        // with frame 1.
        int night = SaveManager.daytime ? 0 : 1;
        int iconX = (night << 2) + 2;
        int iconY = 3 - (night << 1);
        ScreenDraw.drawFrame(g, 30, iconX, iconY, ScreenDraw.charTableC, SaveManager.daytime ? 0 : 1);

        // Labels and the day count are hidden while a finished sub-screen is showing. With an
        // overlay up, the inherited paint draws it instead of the labels.
        if (overlay == null) {
            if (subScreen == null || !subScreen.isDone()) {
                ScreenDraw.drawBottomLabel(g, 12, 0);
                ScreenDraw.drawBottomLabel(g, 10, 2);
                ScreenDraw.drawImage(g, 53, 117, 314, 40);
                ScreenDraw.drawTextWithFont(g, "" + SaveManager.dayCount, 123, 316, 36, 0);
            }
        } else {
            super.paint(g);
        }

        if (subScreen != null && subScreen instanceof SmsMenu) {
            // Shown only while the SMS menu is open. SaveManager.saveVersion sits between two
            // localized strings, and onEvent raises that value. The y value centres the line on
            // half the image height and half the font height above the bottom edge.
            String line1 = "" + Localization.getString(77) + " " + SaveManager.saveVersion + Localization.getString(150);
            ScreenDraw.drawTextWithFont(g, line1, 120, 320 - ScreenDraw.imageHeight / 2 - ScreenDraw.getFontHeight(1) / 2, 17, 2);
        }

    }

    /**
     * Called each tick; while the walker is the active panel it is reset on every call.
     */
    public void update() {
        if (state == 0) {
            walker.reset();
        }

    }

    public abstract String toString();

    /**
     * This resets to the walker panel and clears the dialog-open flag. It is the inverse of
     * openSubScreen.
     */
    protected final void closeSubScreen() {
        walker.setIndex(1);
        state = 0;
        subScreen = null;
        SaveManager.dialogOpen = false;
    }

    /**
     * Replaces any current sub-screen outright; keys and paint then go to menu until
     * closeSubScreen runs.
     */
    protected final void openSubScreen(Menu menu) {
        subScreen = menu;
        state = 2;
        SaveManager.dialogOpen = true;
    }

    /**
     * Care-menu actions by item index. Items 4 and 5 act only on level 0 and level 1 respectively
     * and otherwise open a warning menu; the casts to KitchenView and OutdoorScene come after
     * those checks.
     */
    public void onCareItem(int item) {
        Reservation r;
        KitchenView sView;
        Character self;
        switch (item) {
        case 0:
            DogInfoView info = new DogInfoView();
            info.setLastRoomId(getLevel());
            if (com.ixritia.menu.HintMenu.isStage(28)) {
                info.showOverlay();
            }
            break;
        case 1:
            // Item 1 sets only pendingHit, which starts the hit variant of the animation in paint.
            Game.instance.scalingTimers.addOrMerge(new com.ixritia.timers.ScalingTimer(9, 0));
            Game.instance.moodEffects.addOrMerge(new MoodEffect(9, 0));
            state = 0;
            Game.instance.needs.removeNeed(4);
            Game.instance.pendingHit = true;
            // On levels 0 to 2 the current view is cast to Character and gets a reservation with
            // callback id -1, 5000 ms, a (0, 0) point and last argument 6.
            switch (Game.instance.getView().getLevel()) {
            case 0:
            case 1:
            case 2:
                self = (Character) Game.instance.getView();
                r = new Reservation(self, -1, 5000L, new Point(0, 0), 6);
                Game.instance.addObey(r);
            default:
            }
            break;
        case 2:
            // Item 2 also sets pendingMiss, which picks the miss variant of the same animation and
            // hint stage 31 at its end.
            Game.instance.pendingHit = true;
            Game.instance.pendingMiss = true;
            switch (Game.instance.getView().getLevel()) {
            case 0:
            case 1:
            case 2:
                self = (Character) Game.instance.getView();
                r = new Reservation(self, -1, 5000L, new Point(0, 0), 6);
                Game.instance.addObey(r);
            default:
            }

            state = 0;
            Game.instance.needs.removeNeed(7);
            break;
        case 3:
            // The save runs with the scheduler already emptied.
            SaveManager.scheduler.removeAllElements();
            SaveManager.save();
            state = 0;
            if (com.ixritia.menu.HintMenu.isStage(32)) {
                showOverlay();
            }
            break;
        case 4:
            if (Game.instance.getView().getLevel() != 0) {
                openSubScreen(new KitchenWarningMenu(this));
                return;
            }

            Reservation res;
            // The trial state chooses between the two litter-box spots. Everything else about the
            // reservation is the same.
            if (!SaveManager.trialActive) {
                sView = (KitchenView) Game.instance.getView();
                res = new Reservation(sView, 23, 5000L, KitchenView.litterSpot, 2);
                Game.instance.addObey(res);
            } else {
                sView = (KitchenView) Game.instance.getView();
                res = new Reservation(sView, 23, 5000L, KitchenView.litterSpotAlt, 2);
                Game.instance.addObey(res);
            }
            break;
        case 5:
            if (Game.instance.getView().getLevel() != 1) {
                openSubScreen(new WalkWarningMenu(this));
                return;
            }

            OutdoorScene outdoor = (OutdoorScene) Game.instance.getView();
            outdoor.startWalk();
            break;
        case 6:
            // Opens the SMS menu as the sub-screen and also creates a ShopView and resets its
            // state.
            SmsMenu smsMenu = new SmsMenu(this);
            this.openSubScreen(smsMenu);
            ShopView shop = new ShopView();
            shop.resetState();
            break;
        case 7:
            new MapView();
        }

    }

    public abstract void onSelect(int index);

    /**
     * Reacts to a finished menu. For both warning menus choice 0 closes the sub-screen and other
     * choices leave it open.
     */
    public void onMenuChosen(Menu menu) {
        if (menu instanceof WalkWarningMenu) {
            if (((WalkWarningMenu) menu).getChoice() == 0) {
                closeSubScreen();
            }
        } else if (menu instanceof KitchenWarningMenu) {
            if (((KitchenWarningMenu) menu).getChoice() == 0) {
                closeSubScreen();
            }
        } else {
            if (menu instanceof SmsMenu) {
                // Code 1 closes the SMS menu before any send. Choices 1 and 2 read the recipient
                // and body from application properties and pass this with id 0 or 1; onEvent maps
                // those ids to +5 and +15.
                if (((ShopMenuBase) menu).getCode() == 1) {
                    closeSubScreen();
                    return;
                }

                switch (((SmsMenu) menu).getChoice()) {
                case 1:
                    String recipient1 = Game.midlet.getAppProperty("SMS-Number1");
                    String body = Game.midlet.getAppProperty("SMS-Content");
                    new SmsSender(recipient1, body, 0, this);
                    break;
                case 2:
                    String recipient2 = Game.midlet.getAppProperty("SMS-Number2");
                    String body2 = Game.midlet.getAppProperty("SMS-Content");
                    new SmsSender(recipient2, body2, 1, this);
                }
            } else if (menu instanceof QuitMenu) {
                // Choice 0 drops Game.instance, deletes the record store, clears dialogOpen and
                // shows a new MenuView.
                if (((QuitMenu) menu).getChoice() == 0) {
                    subScreen = null;
                    Game.instance = null;
                    SaveManager.deleteStore();
                    SaveManager.dialogOpen = false;
                    new MenuView();
                }
            } else if (menu instanceof LeaveDogQueryMenu) {
                // Choice 0 moves on to the quit confirmation; choice 1 goes back to the main menu.
                if (((LeaveDogQueryMenu) menu).getChoice() == 0) {
                    openSubScreen(new QuitMenu(this));
                } else if (((LeaveDogQueryMenu) menu).getChoice() == 1) {
                    openSubScreen(new MainMenu(this));
                }
            } else if (menu instanceof MainMenu) {
                // A finished main menu with code 1 closes; otherwise the choice picks the action.
                // Choice 1 also closes, while choice 5 clears only dialogOpen and leaves subScreen
                // and state as they are.
                if (menu.isDone() && ((ShopMenuBase) menu).getCode() == 1) {
                    closeSubScreen();
                    return;
                }

                ConfirmationView exitView;
                HelpView helpView;
                switch (((MainMenu) menu).getChoice()) {
                case 1:
                    closeSubScreen();
                    return;
                case 2:
                    openSubScreen(new SmsMenu(this));
                    break;
                case 3:
                    new ShopView();
                    break;
                case 4:
                    new MapView();
                    break;
                case 5:
                    helpView = new HelpView();
                    helpView.setPendingId(getLevel());
                    SaveManager.dialogOpen = false;
                    break;
                case 6:
                    SoundPlayer.toggleEnabled();
                    ((MainMenu) menu).applyChoice();
                    break;
                case 7:
                    openSubScreen(new LeaveDogQueryMenu(this));
                    break;
                case 8:
                    exitView = new ConfirmationView(0);
                    exitView.setReturnScreen(this);
                }
            }
        }

    }

    public abstract int getLevel();

    public abstract Point getSpawnPoint();

    public abstract Point getHomePoint();

    /**
     * True only for levels 0, 1 and 2.
     */
    public final boolean isInteriorScene() {
        switch (getLevel()) {
        case 0:
        case 1:
        case 2:
            return true;
        default:
            return false;
        }
    }

    /**
     * Command 50 shows the overlay; 51 hides it, stops the hint simulation and clears dialogOpen.
     * Any other id is ignored here.
     */
    public void onCommand(int id) {
        if (id == 50) {
            showOverlay();
        } else if (id == 51) {
            hideOverlay();
            HintMenu.stopSimulation();
            SaveManager.dialogOpen = false;
        }

    }

    /**
     * Event 0 adds 5 and event 1 adds 15 to saveVersion; every event, including other ids, ends in
     * a save.
     */
    public final void onEvent(int id) {
        if (id == 0) {
            SaveManager.saveVersion += 5;
        } else if (id == 1) {
            SaveManager.saveVersion += 15;
        }

        SaveManager.save();
    }

    /**
     * The base accepts every point; OutdoorScene narrows this to a walkable rectangle.
     */
    public boolean contains(Point coords) {
        return true;
    }

    static {
        BaseScene.headX = 12;
        BaseScene.headY = 319;
    }
}
