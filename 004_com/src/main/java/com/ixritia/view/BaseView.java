/*
 * Shared base for the game's scene screens. It owns a menu bar, a control pad, an optional dialog
 * and an optional overlay, and the mode field picks which of the first three takes keys and is
 * painted. Keys go first to Screen, then to soft-key shortcuts, then to the layer chosen by mode,
 * and last to scene shortcuts for subclasses that are SpriteListeners. Dialog results come back
 * through onChildResult, which opens follow-up dialogs or new screens, while openDialog and
 * closeDialog keep mode, dialog and GameData.dialogOpen in step. Subclasses supply the scene id,
 * the home and rest points and onSelect, and open must run before setWaypoints or any frame
 * because both use the bar made there.
 */
package com.ixritia.view;

import com.ixritia.menu.ConfirmPrompt;
import com.ixritia.menu.ControlPad;
import com.ixritia.menu.Dialog;
import com.ixritia.menu.ExitDialog;
import com.ixritia.menu.MainMenu;
import com.ixritia.menu.MenuBar;
import com.ixritia.menu.PagedMenu;
import com.ixritia.menu.PauseDialog;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.ResultListener;
import com.ixritia.menu.SmsDialog;
import com.ixritia.menu.ViewListener;
import com.ixritia.pet.Effect;
import com.ixritia.pet.GameData;
import com.ixritia.pet.Interactable;
import com.ixritia.pet.SpriteListener;
import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.KeyListener;
import com.dravodex.Overlay;
import com.dravodex.Point;
import com.dravodex.SmsSender;
import com.dravodex.Sound;
import com.dravodex.Strings;
import com.ixritia.item.Message;
import com.ixritia.item.Notice;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class BaseView extends Screen implements ViewListener, ResultListener, Interactable, KeyListener
{

    /**
     * Selects the active layer: 0 for the menu bar, 1 for the control pad, 2 for the dialog.
     * handleKey and paint both switch on it.
     */
    protected int mode;
    protected Dialog dialog;
    private MenuBar panel;
    private ControlPad controls;
    /**
     * Set by button 1 in onButton and cleared in paintFrame once it reports done. While it is
     * non-null it is painted under the mode layer.
     */
    private Overlay overlay;

    public boolean isBlocking()
    {
        return false;
    }

    public void open()
    {
        super.open();

        panel = new MenuBar(this, null);
        controls = new ControlPad(this);
        // A fresh scene starts with no dialog, so the shared flag is cleared to match mode 0.
        GameData.dialogOpen = false;
    }

    /**
     * Passes the waypoint table to MenuBar statically, then puts this view's bar in mode 1. panel
     * is null until open has run, so call this after open, as OutdoorView.open does.
     */
    public final void setWaypoints(int[][] waypoints)
    {
        MenuBar.setBounds(waypoints);
        MenuBar bar = panel;
        bar.setMode(1);
    }

    public boolean handleKey(int state, int keyCode, int action)
    {
        // Screen gets the first chance at every key, and anything it consumes stops here.
        if (super.handleKey(state, keyCode, action))
        {
            return true;
        }
        // Soft-key presses (no game action, state 0): an open dialog takes them first. Otherwise
        // left opens the main menu and right creates a MenuView.
        if (action == GameMidlet.noAction && state == 0)
        {
            if (dialog != null && dialog.isOpen() && dialog.handleKey(state, keyCode, action))
            {
                return true;
            }
            if (GameMidlet.isLeftKey(keyCode))
            {
                openDialog(new MainMenu(this));
                return true;
            }
            if (GameMidlet.isRightKey(keyCode))
            {
                new MenuView();
                return true;
            }
        }
        // Only the layer selected by mode gets the key. In mode 2 a dialog that is set but not
        // open still receives keys here.
        if (dialog != null && mode == 2 && dialog.handleKey(state, keyCode, action))
        {
            return true;
        }
        if (panel != null && mode == 0 && panel.handleInput(state, action))
        {
            return true;
        }
        if (controls != null && mode == 1 && controls.handleInput(state, action))
        {
            return true;
        }
        // Scene shortcuts apply only to subclasses that implement SpriteListener. Star swaps bar
        // and pad, and it is consumed even in mode 2, where it leaves mode unchanged.
        if (state == 0 && this instanceof SpriteListener)
        {
            if (keyCode == Canvas.KEY_STAR)
            {
                if (mode == 0)
                {
                    mode = 1;
                }
                else if (mode == 1)
                {
                    mode = 0;
                }
                return true;
            }
            // Pound builds a MapView that points back here but shows it only at hint stage 41. The
            // key is not consumed, so handleKey still returns false.
            if (keyCode == Canvas.KEY_POUND)
            {
                MapView mapView = new MapView();
                mapView.setPrevious(this);
                if (HintMenu.isStage(41))
                {
                    mapView.show();
                }
            }
        }
        return false;
    }

    public void paint(Graphics g)
    {
    	// The overlay goes down first, so the mode layer and the header are drawn over it.
    	if (overlay != null)
        {
            overlay.paint(g,  GameMidlet.pet.getTargetPoint());
        }
        switch (mode)
        {
            case 0:
                if (panel != null)
                {
                    panel.paint(g);
                }
                break;
            case 1:
                if (controls != null)
                {
                    controls.paint(g);
                }
                break;
            case 2:
                if (dialog != null)
                {
                    dialog.paint(g);
                }
                break;
        }
        // The header and coin count are drawn only when there is no subScreen and no open dialog.
        // Otherwise Screen paints the subScreen instead.
        if (subScreen == null)
        {
            if (dialog == null || !dialog.isOpen())
            {
                GameArt.drawCenteredText(g, 12, 0);
                GameArt.drawCenteredText(g, 10, 2);
                GameArt.drawFrame(g, 30, 6, 3, GameArt.bowlFrames, GameData.largeFrame ? 2 : 1);
                GameArt.setFullClip(g);
                // Appending the int to an empty buffer turns the coin count into text, centred at
                // x 46 and 6 pixels below 128 minus headerHeight.
                GameArt.drawCenteredText(g, new StringBuffer().append("").append(GameData.coins).toString(), 46, 128 - GameArt.headerHeight + 6);
            }
        }
        else
        {
            super.paint(g);
        }
        // While the SMS dialog is up, a line with string 77 and the current score is drawn,
        // vertically centred in the band of height headerHeight at the bottom of the 128-pixel
        // screen.
        if (dialog != null && dialog instanceof SmsDialog)
        {
            GameArt.drawTextWithFont(g, new StringBuffer().append(Strings.get(77)).append(" ").append(GameData.score).append(" \u00ec.").toString(), 64, 128 - GameArt.headerHeight / 2 - GameArt.getLineHeight(1) / 2, 17, 2);
        }
    }

    public void paintFrame()
    {
        // panel is created in open, so this relies on that having run before the first
        // frame.
        if (mode == 0)
            panel.tick();
        

        // When the overlay finishes it is dropped, and show is called only at hint stage 34.
        if (overlay != null)
        {
            overlay.update();
            if (overlay.isDone())
            {
                overlay = null;
                if (HintMenu.isStage(34))
                {
                    show();
                }
            }
        }
    }

    @Override
    public abstract String toString();

    /**
     * Returns to bar mode, sets the bar back to its mode 1 and clears the dialog and the shared
     * flag. Like setWaypoints, it needs the panel made in open.
     */
    protected final void closeDialog()
    {
        MenuBar bar = panel;
        bar.setMode(1);

        mode = 0;
        dialog = null;
        GameData.dialogOpen = false;
    }

    /**
     * Replaces any current dialog without closing it. Chained dialogs (pause to exit, menu to SMS)
     * rely on this.
     */
    protected final void openDialog(Dialog dialog)
    {
        this.dialog = dialog;
        mode = 2;
        GameData.dialogOpen = true;
    }

    /**
     * Acts on bar buttons 0 to 4 by index. Any other value is ignored.
     */
    public void onButton(int state)
    {
        switch (state)
        {
            case 0:
                    ViewReport report = new ViewReport();
                    report.setMode(getSceneId());
                if (HintMenu.isStage(32))
                {
                    report.show();
                }
                break;
            case 1:
                overlay = new Overlay();

                GameMidlet.pet.mail.add(new Message(9, 0));
                GameMidlet.pet.notices.add(new Notice(9, 0));
                mode = 0;
                GameMidlet.pet.controls.playCue(4);
                break;
            case 2:
                // Button 2 asks for confirmation unless the pet's scene state status is 1. The
                // ConfirmPrompt result comes back through onChildResult.
                if (GameMidlet.pet.getSceneState().getStatus() != 1)
                {
                    openDialog(new ConfirmPrompt(this));
                    return;
                }
                // The cast needs the subclass to implement SpriteListener, or it throws
                // ClassCastException.
                Effect hide = new Effect((SpriteListener) this, 9, 5000L, new Point(90, 240), 3);
                GameMidlet.pet.addEffect(hide);
                mode = 0;
                if (HintMenu.isStage(35))
                {
                    show();
                }
                break;
            case 3:
                GameData.messages.removeAllElements();
                GameData.saveGame();
                mode = 0;
                break;
            case 4:
                new MapView();
                break;
        }
    }

    public abstract void onSelect(int i);

    /**
     * Dispatches on the dialog's type. Types not matched here do nothing, which lets subclasses
     * handle them after calling super.
     */
    public void onChildResult(Dialog dialog)
    {
        if (dialog instanceof ConfirmPrompt)
        {
            if (((ConfirmPrompt) dialog).getPressedKey() == 0)
            {
                closeDialog();
            }
            return;
        }
        if (dialog instanceof SmsDialog)
        {
            // Key 1 dismisses the dialog. Otherwise picks 1 and 2 send an SMS to the number in app
            // property SMS-Number1 or SMS-Number2, with index 0 or 1 and this view as callback.
            if (((PagedMenu) dialog).getPressedKey() == 1)
            {
                closeDialog();
            }
            else
            {
                switch (((SmsDialog) dialog).getSelected())
                {
                    case 1:
                        String number1 = GameMidlet.instance.getAppProperty("SMS-Number1");
                        String content = GameMidlet.instance.getAppProperty("SMS-Content");
                        new SmsSender(number1, content, 0, this);
                        break;
                    case 2:
                        String number2 = GameMidlet.instance.getAppProperty("SMS-Number2");
                        content = GameMidlet.instance.getAppProperty("SMS-Content");
                        new SmsSender(number2, content, 1, this);
                        break;
                }
            }
            return;
        }
        if (dialog instanceof ExitDialog)
        {
            // Confirming exit drops the pet and resets GameData before creating MenuView, which
            // then hides its first row because pet is null.
            if (((ExitDialog) dialog).getPressedKey() == 0)
            {
                this.dialog = null;
                GameMidlet.pet = null;
                GameData.reset();
                GameData.dialogOpen = false;
                new MenuView();
            }
            return;
        }
        if (dialog instanceof PauseDialog)
        {
            if (((PauseDialog) dialog).getPressedKey() == 0)
            {
                openDialog(new ExitDialog(this));
            }
            else if (((PauseDialog) dialog).getPressedKey() == 1)
            {
                openDialog(new MainMenu(this));
            }
        }
        else if (dialog instanceof MainMenu)
        {
            // Key 1 on an open menu closes it. Otherwise the selected row decides what happens.
            if ((dialog.isOpen()) && ((PagedMenu) dialog).getPressedKey() == 1)
            {
                closeDialog();
            }
            else
            {
                switch (((MainMenu) dialog).getSelected())
                {
                    case 1:
                        closeDialog();
                        break;
                    case 2:
                        openDialog(new SmsDialog(this));
                        break;
                    case 3:
                        new ViewShop();
                        break;
                    case 4:
                        new MapView();
                        break;
                    case 5:
                        HelpView help = new HelpView();
                        help.setTarget(getSceneId());
                        // Only the flag is cleared here; mode and dialog keep their values.
                        GameData.dialogOpen = false;
                        break;
                    case 6:
                        // Pick 6 stops all sounds and resets the menu, which stays in place.
                        Sound.stopAll();
                        ((MainMenu) dialog).reset();
                        break;
                    case 7:
                        openDialog(new PauseDialog(this));
                        break;
                    case 8:
                        ConfirmationView confirm = new ConfirmationView(0);
                        confirm.setNext(this);
                        break;
                }
            }
            return;
        }
    }

    public abstract int getSceneId();

    public abstract Point getHomePoint();

    public abstract Point getRestPoint();

    /**
     * Stage 52 calls show. Stage 53 calls hide, starts HintMenu's simulation and clears the dialog
     * flag. Other stages are ignored.
     */
    public void onEvent(int stage)
    {
        if (stage == 52)
        {
            show();
            return;
        }
        if (stage == 53)
        {
            hide();
            HintMenu.startSimulation();
            GameData.dialogOpen = false;
            return;
        }
    }

    /**
     * Kind 0 adds 5 and kind 1 adds 15, so a score of 20 with kind 1 becomes 35. Any other kind
     * adds nothing but still saves.
     */
    public final void addScore(int kind)
    {
        if (kind == 0)
        {
            GameData.score += 5;
        }
        else if (kind == 1)
        {
            GameData.score += 15;
        }
        GameData.saveGame();
    }

    /**
     * The base accepts every point; OutdoorView narrows the check.
     */
    public boolean fitsScreen(Point point)
    {
        return true;
    }
}
