/*
 * Level-1 outdoor scene that runs a walk as a chain of timed reservations, each ending in freeSlot
 * with an id that queues the next step. startWalk queues id 7 and is reached from onSelect item 2
 * or the base care menu. freeSlot also handles wandering, relieving needs, the moving sprite in
 * pet and switching to the room or kitchen views. paint draws the background and a project-level
 * icon before the game and the shared HUD. onCommand sorts overlay command ids into show, hide and
 * advance groups before deferring to the base.
 */
package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.ScreenDraw;
import com.ixritia.Point;
import com.ixritia.cat.Cat;
import com.ixritia.cat.Character;
import com.ixritia.cat.MovingSprite;
import com.ixritia.cat.Reservation;
import com.ixritia.menu.BuyPromptDialog;
import com.ixritia.timers.MoodEffect;
import com.ixritia.timers.Project;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Outdoor scene for the pet. It is always modal, reports level 1, and answers as a Character so
 * that reservations can call back into it through freeSlot.
 */
public final class OutdoorScene extends BaseScene implements Character, com.ixritia.cat.Placeable 
{

    private MovingSprite pet;
    /**
     * Positions loaded into MapSelector on each enter.
     */
    private static int[][] walkPath = { {0, 0}, {-300, -300}, { 188, 174 } };
    /**
     * Where paint draws the project-level icon.
     */
    private static Point catSpot = new Point(89, 170);
    /**
     * Target of the walk reservation queued by startWalk.
     */
    private static Point walkTarget = new Point(50, 230);
 

    public final void enter() 
    {
        // super.enter must come first: it creates the walker that loadLayout indexes.
        super.enter();
        loadLayout(walkPath);
    }

    public final boolean onKey(int type, int keyCode, int gameAction) 
    {
        if (super.onKey(type, keyCode, gameAction)) {
            return true;
        } else {
            // Keys 1 and 2 are handled only when the base scene declined the key. They
            // reuse the obey callbacks 3 and 4, which open RoomView and KitchenView.
            if (type == 0) {
                if (keyCode == Canvas.KEY_NUM1) {
                    freeSlot(3);
                    return true;
                }

                if (keyCode == Canvas.KEY_NUM2) {
                    freeSlot(4);
                    return true;
                }
            }

            return false;
        }
    }

    public final void paint(Graphics g) 
    {
        // The background is clipped to the 240x320 screen, then the full clip is restored. The
        // icon follows the highest of projects 30, 29 and 28; e.g. level 30 above 0 gives frame 2
        // whatever the others hold.
        g.setClip(0, 0, 240, 320);
        ScreenDraw.drawImageAnchored(g, 24, 0, 0);
        ScreenDraw.setFullClip(g);
        if (Project.getLevel(30) > 0) 
        {
            ScreenDraw.drawFrame(g, 63, (catSpot.posX), (catSpot.posY), ScreenDraw.iconTable, 2);
        } 
        else if (Project.getLevel(29) > 0) 
        {
            ScreenDraw.drawFrame(g, 63, catSpot.posX, catSpot.posY, ScreenDraw.iconTable, 1);
        } 
        else if (Project.getLevel(28) > 0) 
        {
            ScreenDraw.drawFrame(g, 63, catSpot.posX, catSpot.posY, ScreenDraw.iconTable, 0);
        }

        // Game content is drawn before super.paint, so the HUD and overlays land on top of it.
        Game.instance.paint(g);
        super.paint(g);
    }

    public final void update() 
    {
        super.update();
    }

    public final String toString() 
    {
        return "view Outdoor";
    }

    public final int getLevel() 
    {
        return 1;
    }

    /**
     * Except under obey types 7 and 8, a point fits only when y is 239 to 298 and x plus the
     * bounds width is at most 193; e.g. width 40 at x 160 gives 200 and is refused.
     */
    public final boolean contains(Point coords) 
    {
        Point size = Game.instance.getBounds();
        if (Game.instance.getObeyType() != 7 && Game.instance.getObeyType() != 8) 
        {
            if (coords.posY < 239) 
            {
                return false;
            } 
            else if (coords.posX + size.posX > 193) 
            {
                return false;
            } 
            else 
            {
                return coords.posY <= 298;
            }
        } else 
        {
            return true;
        }
    }

    public final void onMenuChosen(com.ixritia.menu.Menu menu) 
    {
        super.onMenuChosen(menu);
        // Base handling runs first; then any BuyPromptDialog answer other than 1 opens
        // ShopView(1).
        if (menu instanceof BuyPromptDialog) 
        {
            int choice = ((BuyPromptDialog) menu).getChoice();
            if (choice != 1) 
            {
                new ShopView(1);
            }

        }
    }

    public final void onSelect(int id) 
    {
        
        switch (id) 
        {
            // Item 0 toggles between walker and care menu and shows hint 26 on the way into the
            // care menu; item 1 does nothing.
            case 0:
                if (state == 0) 
                {
                    state = 1;
                    if (com.ixritia.menu.HintMenu.isStage(26)) 
                    {
                        showOverlay();
                    }
                } 
                else 
                {
                    state = 0;
                }
                break;
            case 1:
                break;
            case 2:
                startWalk();
                break;
        }

    }

    public final void onCareItem(int item) 
    {
        super.onCareItem(item);
    }

    public final boolean isModal() 
    {
        return true;
    }

    /**
     * Obey callbacks form a chain. Each id queues the next reservation: 7→8→25→26→27→28→29, with
     * delays and targets fixed per step.
     */
    public final void freeSlot(int id) 
    {
        Reservation res;
        if (id == 7) 
        {
            // Step 7 runs when the startWalk reservation completes; it applies mood, scaling and
            // claimable timers once per walk before the chain continues.
            res = new Reservation(this, 8, 2000L, new Point(103, 213), 23);
            Game.instance.addObey(res);
            Game.instance.moodEffects.addOrMerge(new MoodEffect(7, 2));
            Game.instance.scalingTimers.addOrMerge(new com.ixritia.timers.ScalingTimer(7, 3));
            Game.instance.claimableTimers.addOrMerge(new com.ixritia.timers.ClaimableTimer(15, 2));
        } 
        else if (id == 8) 
        {
            res = new Reservation(this, 25, 3000L, new Point(141, 186), 23);
            Game.instance.addObey(res);
        } 
        else if (id == 25) 
        {
            res = new Reservation(this, 26, 3000L, new Point(176, 174), 23);
            Game.instance.addObey(res);
        } 
        else if (id == 26) 
        {
            res = new Reservation(this, 27, 3000L, new Point(211, 205), 24);
            Game.instance.addObey(res);
        } 
        else if (id == 27) 
        {
            res = new Reservation(this, 28, 5000L, new Point(0, 0), 6);
            Game.instance.addObey(res);
        } 
        else if (id == 28) 
        {
            // Step 28 is the last link; its callback id 29 matches none of the branches below, so
            // the chain stops there.
            res = new Reservation(this, 29, 5000L, new Point(125, 276), 3);
            Game.instance.addObey(res);
            if (com.ixritia.menu.HintMenu.isStage(25))
            {
                showOverlay();
            }
        } 
        else 
        {
            if (id == 3) 
            {
                new RoomView();
            }

            if (id == 4) {
                new KitchenView();
            }

            if (id == 10) 
            {
                // An arrival from the wander reservations relieves need 0 when Cat.randomInt(2)
                // returns 0, else tries need 1 the same way; each arrival relieves at most one
                // need.
                if (Game.instance.needs.hasNeed(0) && Cat.randomInt(2) == 0) 
                {
                    Game.instance.relieve(true);
                    Game.instance.needs.removeNeed(0);
                    return;
                }

                if (Game.instance.needs.hasNeed(1) && Cat.randomInt(2) == 0) 
                {
                    Game.instance.relieve(false);
                    Game.instance.needs.removeNeed(1);
                    return;
                }
            }

            if (id == 9) 
            {
                // Id 9 fans out six reservations to random positions, each calling back with 10.
                for (int i = 0; i < 6; ++i) {
                    Point target = Game.instance.randomPosition();
                    Game.instance.addObey(new Reservation(this, 10, 5000L, target, 3));
                }

                Game.instance.moodEffects.addOrMerge(new MoodEffect(7, 2));
                Game.instance.scalingTimers.addOrMerge(new com.ixritia.timers.ScalingTimer(7, 2));
                return;
            }

            // Id 18 skips the 21 and 11 handling.
            if (id != 18) 
            {
                if (id == 21) 
                {
                    res = new Reservation(this, -1, 5000L, Game.instance.randomPosition(), 3);
                    Game.instance.addObey(res);
                    if (com.ixritia.menu.HintMenu.isStage(1004)) 
                    {
                        showOverlay();
                    }
                }

                if (id == 11) 
                {
                    // A toy source is activated and released. Any other source is activated and
                    // followed by a reservation toward the sprite's target, with 14 or 15 chosen
                    // at random.
                    if (pet.getSource().isToy()) 
                    {
                        pet.getSource().activate();
                        pet = null;
                        if (com.ixritia.menu.HintMenu.isStage(1001)) 
                        {
                            showOverlay();
                            return;
                        }
                    } 
                    else 
                    {
                        pet.getSource().activate();
                        res = new Reservation(this, 12, 3000L, pet.getTarget(), Cat.randomInt(2) > 0 ? 14 : 15);
                        Game.instance.addObey(res);

                        pet = null;
                    }

                    return;
                }
            }
        }

    }

    public final void onCommand(int id) 
    {
        // For 35 the overlay result decides: 1 keeps it and 0 shows it again. Any other result
        // falls through the id groups to the base handler.
        if (id == 35) {
            if (overlay.getResult() == 1) {
                return;
            }

            if (overlay.getResult() == 0) {
                showOverlay();
                return;
            }
        }

        // The first group shows the overlay, the second hides it, and the third hides it and moves
        // from walker to care menu. 26 is in the first two lists, and the first one catches it.
        if (id != 24 && id != 1000 && id != 1002 && id != 1003 && id != 1005 && id != 34 && id != 33 && id != 27 && id != 36 && id != 37 && id != 38 && id != 26) {
            if (id != 25 && id != 1001 && id != 1004 && id != 26 && id != 28 && id != 39 && id != 29 && id != 40) {
                if (id != 30 && id != 32 && id != 31) {
                    super.onCommand(id);
                } else {
                    if (state == 0) {
                        state = 1;
                    }

                    hideOverlay();
                }
            } else {
                hideOverlay();
            }
        } else {
            showOverlay();
        }

    }

    /**
     * Reservation id 7 runs for 10000 ms toward walkTarget; its completion in freeSlot starts the
     * step chain.
     */
    public final void startWalk() {
        Reservation res = new Reservation(this, 7, 10000L, walkTarget, 2);
        Game.instance.addObey(res);
    }

    /**
     * Builds a new Point on each call, so callers can change the result without affecting later
     * calls.
     */
    public static Point getEndPoint() {
        return new Point(125, 261);
    }

    public static Point getStartPoint() {
        return new Point(65, 31);
    }

    /**
     * Spawn uses the end point (125, 261) and home uses the start point (65, 31).
     */
    public final Point getSpawnPoint() {
        return getEndPoint();
    }

    public final Point getHomePoint() {
        return getStartPoint();
    }
}
