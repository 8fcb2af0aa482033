/*
 * Runs the outdoor scene: a background, the pet, a randomly walking dog and at most one food
 * delivery, all painted below BaseView's menu layers. Menu picks and shop results start timed
 * Effects, and each finished effect calls onEffectDone with its id, which may start the next one.
 * A delivery alternates ids 11 and 12 until the task stops or its dish is used up, and the house
 * pick runs id 7 and then id 21. onEvent shows or hides hint stages, and several steps call show
 * only at one specific HintMenu stage.
 */
package com.ixritia.view;

import com.ixritia.menu.Dialog;
import com.ixritia.menu.DishMessage;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.ShopMenu;
import com.ixritia.pet.Delivery;
import com.ixritia.pet.Effect;
import com.ixritia.pet.Interactable;
import com.ixritia.pet.Pet;
import com.ixritia.pet.SpriteListener;
import com.dravodex.Dog;
import com.dravodex.GameArt;
import com.dravodex.GameMidlet;
import com.dravodex.Point;
import com.ixritia.item.Achievement;
import com.ixritia.item.Dish;
import com.ixritia.item.Message;
import com.ixritia.item.Notice;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Outdoor scene. Finished effects report through onEffectDone and menu picks through
 * onSelect and onChildResult. At most one food Delivery is active at a time.
 */
public final class OutdoorView extends BaseView implements SpriteListener, Interactable
{
    /**
     * Set in open. onEffectDone swaps its route and speed for the house sequence and then restores
     * the short route.
     */
    private Dog dog;
    /**
     * Null when no delivery runs. A shop pick sets it, and onEffectDone clears it once the dish is
     * consumed.
     */
    private Delivery activeTask;

    /**
     * Handed to MenuBar through setWaypoints in open.
     */
    private static int[][] waypoints = {{0, 0}, {-300, -300}, {14, 57}, {49, 55}, {115, 97}};

    private static Point dogSpawn = new Point(69, 65);
    private static Point houseSpot = new Point(85, 80);
    public static final Point doorPoint = new Point(3, 51);

    public final void open()
    {
        super.open();
        // Must follow super.open, which creates the bar that setWaypoints uses.
        setWaypoints(waypoints);
        dog = new Dog(25, 100, new Point(75, 75));
        dog.setRoute(new int[]{0, 0});
        dog.setRandomWalk(true);
        dog.setSpeed(10);
    }

    public final boolean handleKey(int state, int keyCode, int action)
    {
        if(super.handleKey(state, keyCode, action))
        {
            return true;
        }
        if(state == 0)
        {
            // Keys 1 and 2 go straight to the room and kitchen, as if effects 3 and 4 had ended.
            if(keyCode == Canvas.KEY_NUM1)
            {
                onEffectDone(3);
                return true;
            }
            if(keyCode == Canvas.KEY_NUM2)
            {
                onEffectDone(4);
                return true;
            }
        }
        return false;
    }

    public final void paint(Graphics g)
    {
        // The drawing order is background, pet, dog and delivery, and BaseView's overlay, layer
        // and header go on top.
        g.setClip(0, 0, 128, 128);
        GameArt.drawImageAt(g, 24, 0, 0);
         GameMidlet.pet.paint(g);
        dog.paint(g, dogSpawn.x, dogSpawn.y);
        if(activeTask != null)
        {
            activeTask.paint(g);
        }
        super.paint(g);
    }

    public final void paintFrame()
    {
        // BaseView's per-frame work (bar tick, overlay) runs before the dog and the delivery move.
        super.paintFrame();
        dog.update();
        if(activeTask != null)
        {
            activeTask.update();
        }
    }

    public final String toString()
    {
        return "view Outdoor";
    }

    public final int getSceneId()
    {
        // BaseView passes scene id 1 to ViewReport and HelpView.
        return 1;
    }

    public final boolean fitsScreen(Point point)
    {
        GameMidlet.pet.getDogPosition();
        // Point y must lie between 64 and 128 minus the header height. Failing this check rejects
        // the point.
        boolean inRange = GameArt.isInRange(64, 128 - GameArt.headerHeight, point.y);
        if(!inRange)
        {
            return false;
        }
        // A point inside the box of x 204 to 1000 and y 254 to 1000, with bounds as isInRange
        // takes them, is rejected. Any other point that passed the first check is accepted.
        inRange = GameArt.isInRange(256 - 52, 1000, point.x) && GameArt.isInRange(256 - 2, 1000, point.y);
        if(inRange)
        {
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    public final void onChildResult(Dialog dialog)
    {
        // BaseView handles its own dialog types first; shop and dish-message results are then
        // handled here.
        super.onChildResult(dialog);

        if (dialog instanceof ShopMenu)
        {
            ShopMenu sm = (ShopMenu) dialog;
            if (sm.getPressedKey() == 1)
            {
                closeDialog();
            }
            else
            {
                Dish d = null;
                // Picks 1 to 4, 6 and 7 map to dish ids 0, 7, 8, 9, 11 and 12. Pick 5 is handled
                // on the spot and leaves d null, so no Delivery starts.
                switch (sm.getSelected())
                {
                    case 1:
                        d = new Dish(0);
                        break;

                    case 2:
                        d = new Dish(7);
                        break;

                    case 3:
                        d = new Dish(8);
                        break;

                    case 4:
                        d = new Dish(9);
                        break;

                    case 5:
                        Dish dish = new Dish(10);
                        if (!dish.isAvailable())
                        {
                            openDialog(new DishMessage(this, dish));
                        }
                        else
                        {
                            // Dish 10 is used at once. Four id-18 effects play: at a random pet
                            // point, 15 px above the home point, and two at the origin with kinds
                            // 17 and 18. onEffectDone ignores id 18.
                            dish.consume();
                            closeDialog();
                            Effect fulfill = new Effect(this, 18, 2000L, GameMidlet.pet.getRandomPoint(), 3);
                            if (GameMidlet.whistleSound != null)
                            {
                                GameMidlet.whistleSound.setPlaying(false);
                            }
                            GameMidlet.pet.addEffect(fulfill);
                            // homePoint returns a new Point on each call, so moving this one up to
                            // (60, 93) changes nothing shared.
                            Point dogLocation = homePoint();
                            dogLocation.y -= 15;
                            Effect fulfill4 = new Effect(this, 18, 2000L, dogLocation, 3);
                            GameMidlet.pet.addEffect(fulfill4);
                            Effect fulfill5 = new Effect(this, 18, 1000L, new Point(0, 0), 17);
                            GameMidlet.pet.addEffect(fulfill5);
                            Effect fulfill6 = new Effect(this, 18, 1000L, new Point(0, 0), 18);
                            GameMidlet.pet.addEffect(fulfill6);
                        }
                        break;

                    case 6:
                        d = new Dish(11);
                        break;

                    case 7:
                        d = new Dish(12);
                        break;
                }
                boolean deliverable = false;
                if (d == null)
                {
                    deliverable = false;
                }
                else if (!d.isAvailable())
                {
                    openDialog(new DishMessage(this, d));
                }
                else
                {
                    // Any earlier Delivery is replaced here.
                    activeTask = new Delivery(d);
                    deliverable = true;
                }
                if (deliverable)
                {
                    // The id-11 effect at the delivery's position starts the 11 and 12 loop in
                    // onEffectDone.
                    activeTask.setRunning(true);
                    activeTask.setSpeed(10);
                    Effect bowl1 = new Effect(this, 11, 3000L, activeTask.getPosition(), 2);
                    GameMidlet.pet.addEffect(bowl1);
                    closeDialog();
                    GameMidlet.pet.controls.playCue(6);
                }
            }
        }
        else if (dialog instanceof DishMessage)
        {
            DishMessage dm = (DishMessage) dialog;
            // Key 1 returns to the shop menu. Any other key opens ViewShop with argument 1.
            if (dm.getPressedKey() == 1)
            {
                openDialog(new ShopMenu(this));
            }
            else
            {
                new ViewShop(1);
            }
        }
    }

    public final void onSelect(int state)
    {
        // Pick 0 toggles between bar and pad, and from mode 2 it goes to 0. Pick 1 does nothing.
        switch(state)
        {
            case 0:
                if(mode == 0)
                {
                    mode = 1;
                    if(HintMenu.isStage(30))
                    {
                        show();
                    }
                } else
                {
                    mode = 0;
                }
                return;
            case 1:
                return;
            case 2:
                // Pick 2 and pick 4 start long 10-second effects at fixed scene spots. Their
                // completion returns through onEffectDone.
                Effect door = new Effect(this, 8, 10000L, doorPoint, 3);
                GameMidlet.pet.addEffect(door);
                if(HintMenu.isStage(23))
                {
                    show();
                }
                return;
            case 3:
                openDialog(new ShopMenu(this));
                return;
            case 4:
                Effect house = new Effect(this, 7, 10000L, houseSpot, 2);
                GameMidlet.pet.addEffect(house);
                return;
        }
   }

    public final void onButton(int state)
    {
    	super.onButton(state);
    }

    public final boolean isBlocking()
    {
        return true;
    }

    /**
     * Each id matches the id given when the effect was created in this class. Ids 3 and 4 are also
     * sent by the number keys.
     */
    public final void onEffectDone(int action)
    {
        if(action == 7)
        {
            // The house effect is done: effect 21 starts, the dog runs back and forth along a long
            // route at speed 18, and mail, an achievement and cue 7 are added. The end of effect
            // 21 restores the route.
            Effect fulfill = new Effect(this, 21, 2000L, new Point(0, 0), 4);
            GameMidlet.pet.addEffect(fulfill);
            dog.setRoute(new int[]{
                0,
                1,
                2,
                3,
                4,
                5,
                4,
                3,
                4,
                5,
                4,
                3,
                4,
                5,
                4,
                3,
                2,
                1,
                0
            });


            dog.setSpeed(18);
            GameMidlet.pet.mail.add(new Message(7, 3));
            GameMidlet.pet.subScreen.add(new Achievement(15, 2));
            GameMidlet.pet.controls.playCue(7);
            return;
        }
        if(action == 8)
        {
            // The door effect is done: the pet pauses for 3000 ms plus Pet.randomInt(3000).
            GameMidlet.pet.pauseFor((long) (Pet.randomInt(3000) + 3000));
            GameMidlet.pet.notices.add(new Notice(7, 1));
            return;
        }
        if(action == 3)
        {
            new RoomView();
        }
        if(action == 4)
        {
            new KitchenView();
        }
        if(action == 10)
        {
            // A cue is tried only when it is on and Pet.randomInt(2) gives 0. The first one to
            // fire returns, so at most one plays.
            if(GameMidlet.pet.controls.isCueOn(0) && Pet.randomInt(2) == 0)
            {
                GameMidlet.pet.setFlag(true);
                GameMidlet.pet.controls.playCue(0);
                return;
            }
            if(GameMidlet.pet.controls.isCueOn(1) && Pet.randomInt(2) == 0)
            {
                GameMidlet.pet.setFlag(false);
                GameMidlet.pet.controls.playCue(1);
                return;
            }
        }
        if(action == 9)
        {
            // Starts six id-10 walk effects, each at its own random point, and each later ends
            // back here as case 10.
            for(int i = 0; i < 6; i++)
            {
                 Point point = GameMidlet.pet.getRandomPoint();
                Effect walk = new Effect(this, 10, 5000L, point, 3);
                GameMidlet.pet.addEffect(walk);
            }

            GameMidlet.pet.notices.add(new Notice(7, 2));
            GameMidlet.pet.mail.add(new Message(7, 2));
            return;
        }
        if(action == 18)
        {
            return;
        }
        if(action == 21)
        {
            Effect going = new Effect(this, -1, 5000L, GameMidlet.pet.getRandomPoint(), 12);
            GameMidlet.pet.addEffect(going);

            dog.setRoute(new int[] {0, 0});

            if(HintMenu.isStage(28))
            {
                show();
            }
        }
        if(action == 11 && activeTask != null)
        {
            // An id-11 effect that ends after the Delivery was dropped does nothing.
            if(activeTask.getDish().isComplete())
            {
                if(activeTask != null && activeTask.isRunning())
                {
                    activeTask.step();
                    // Direction kind is 4 when the delivery target is at or to the right of the
                    // pet's target, otherwise 5.
                    boolean flag = activeTask.getTarget().x >= GameMidlet.pet.getTargetPoint().x;
                    Effect delivery = new Effect(this, 12, 1500L, new Point(0, 0), flag ? 4 : 5);
                    GameMidlet.pet.addEffect(delivery);
                    if (GameMidlet.barkSound != null)
                    {
                        GameMidlet.barkSound.setPlaying(false);
                    }
                } else
                {
                    activeTask.getDish().consume();
                    activeTask = null;
                    if(HintMenu.isStage(25))
                    {
                        show();
                    }
                }
                return;
            }
            // The dish is not complete: it is consumed, a burst plays with kind 14 or 15 chosen at
            // random, and the task is dropped.
            activeTask.getDish().consume();
            Point p = activeTask.getPosition();
            Effect burst = new Effect(this, 12, 3000L, p, Pet.randomInt(2) > 0 ? 14 : 15);
            GameMidlet.pet.addEffect(burst);
            activeTask = null;
            return;
        }
        if(action == 12)
        {
            if(activeTask != null)
            {
                   Point p = activeTask.getPosition();
                final Point target = GameMidlet.pet.getTargetPoint();
                // The next id-11 spot sits a third of the delivery's height above it, at its right
                // edge if the pet's target is further right. For example, p (40, 90) with height
                // 30, width 20 and target x 70 gives (60, 80).
                Point tp = new Point(0, p.y - activeTask.getHeight() / 3);
                if(target.x > p.x)
                {
                    tp.x = p.x + activeTask.getWidth();
                } else
                {
                    tp.x = p.x - GameMidlet.pet.getDogPosition().x;
                }
                Effect warn = new Effect(this, 11, 3000L, tp, 2);
                GameMidlet.pet.addEffect(warn);
                return;
            }
        }
    }

    public final void onEvent(int i)
    {
        if(i == 39)
        {
            // Stage 39 needs subScreen set. Status 1 ignores the stage and status 0 shows it.
            // Other values fall through to super, which ignores 39.
            if(subScreen.getStatus() == 1)
            {
                return;
            }
            if(subScreen.getStatus() == 0)
            {
                show();
                return;
            }
        }
        // Listed stages show or hide. Anything else goes to BaseView, which acts only on 52 and
        // 53.
        if(i == 22 || i == 24 || i == 26 || i == 27 || i == 29 || i == 36 || i == 38 || i == 37 || i == 31 || i == 40)
        {
            show();
            return;
        }
        if(i == 23 || i == 25 || i == 34 || i == 28 || i == 30 || i == 32 || i == 35 || i == 41 || i == 33)
        {
            hide();
            return;
        } else
        {
            super.onEvent(i);
            return;
        }
    }

    /**
     * Builds a new Point on each call, so callers may change it.
     */
    public static Point homePoint()
    {
        return new Point(60, 108);
    }
    
    
    
    public static Point restPoint()
    {
        return new Point(60, 31);
    }
    
    
     public final Point getHomePoint(){
     	 return homePoint();
     }
     
     public final Point getRestPoint(){
         return restPoint();
     }
}
