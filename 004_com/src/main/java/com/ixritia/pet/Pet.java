/*
 * Runs the pet shown in the current view of a small game: it holds the care lists, moves and
 * animates the sprite, and decides what the pet does next. update() is the per-tick entry point:
 * it handles a timed absence, runs housekeeping every ten seconds, steps the sprite toward
 * destination, then calls chooseAction. chooseAction drives the active Obey, applies one pending
 * effect, or picks a weighted random mode and destination. Obeys start one at a time through
 * startNextObey, which takes destination and mode from the obey. save and load stream the same
 * lists in the same order, with load expecting the stream positioned at the name.
 */
package com.ixritia.pet;

import com.ixritia.view.BaseView;
import com.ixritia.view.KitchenView;
import com.ixritia.view.OutdoorView;
import com.ixritia.view.RoomView;
import com.ixritia.view.Screen;
import com.ixritia.menu.HintMenu;
import com.ixritia.care.Animal;
import com.ixritia.care.Dropping;
import com.ixritia.care.Item;
import com.ixritia.care.Toy;
import com.ixritia.state.AnimalList;
import com.ixritia.state.DroppingList;
import com.ixritia.state.Effect;
import com.ixritia.state.EffectList;
import com.ixritia.state.ItemList;
import com.ixritia.state.Memory;
import com.ixritia.state.MemoryList;
import com.ixritia.state.Mess;
import com.ixritia.state.MessList;
import com.ixritia.state.ToyList;
import com.dravodex.Dog;
import com.dravodex.GameMidlet;
import com.dravodex.Point;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Represents the pet.
 * Attributes to look after: 
 * 1. health 2. cleanliness 3. mood 4. satiation
 *
 */
public final class Pet {    
    /**
     * Shared static Calendar used by update for the hour check and by getBirthDate; each setTime
     * call overwrites the time left by the other.
     */
    private static Calendar clock = Calendar.getInstance();

    /**
     * Selects the sprite id in setMode: 0, 1 and 2 map to their own sprites, and any other value
     * falls back to the stage 0 sprite; save also writes it first.
     */
    private int          stage;
    
    private String      name = "";
    private long         birthTime;    
    private boolean     sleeping;
    
    /**
     * Backs randomInt; update reseeds it from the current time on every tick that is not paused.
     */
    private static Random random = new Random();
        
    /**
     * Current view, or null when setView received a view that is not Interactable; in that case
     * paint draws nothing and chooseAction does nothing. Several methods cast it to BaseView or
     * SpriteListener, so the view is expected to be both.
     */
    private Interactable screen;

    public AnimalList     animals = new AnimalList();
    public DroppingList   droppings = new DroppingList();
    public ToyList        toys = new ToyList();
    public ItemList       items = new ItemList();
        
    /**
     * Obeys waiting to run; startNextObey takes them from index 0.
     */
    private ObeyQueue pendingObeys = new ObeyQueue();
    /**
     * The single running obey. While it is set, chooseAction only drives it, and update applies
     * moves even onto points the view reports as not walkable.
     */
    private Obey activeObey = null;
    
    /**
     * Starts at 0, so the first update runs the housekeeping pass at once.
     */
    private long lastTick;
    public EffectList effects = new EffectList();
    public MemoryList memories = new MemoryList();
    
    /**
     * Set by pauseFor; while true, update only watches the timer and paint only draws the door
     * frame in the outdoor view.
     */
    private boolean waiting;
    private long waitDuration, waitStart;
    
    /**
     * Current drawing position of the sprite.
     */
    private Point position = new Point(0,0);
    /**
     * Goal of the walking modes; movement is stepped toward it.
     */
    private Point destination = new Point(0,0);
    /**
     * Scratch point: update copies position here, moves it, and keeps it only if the step is
     * allowed.
     */
    private Point target = new Point(0,0);
    /**
     * Reused by getSize so the same Point object is returned on every call.
     */
    private Point size = new Point(0,0);
    
    private Dog sprite;
    /**
     * mode indexes animationFrames; pose holds the last mode drawn at random in chooseAction.
     */
    private int mode, pose;
    
    /**
     * Row index is the mode and each row lists the sprite frames for that mode. Rows 2/3 and 11/12
     * are right/left pairs that adjustForFacing swaps, and row 16 is used while waiting at the
     * door. There are 21 rows, matching randomInt(21) in chooseAction and the row length of
     * poseWeights.
     */
    private static final int[][] animationFrames = 
    {
        {0, 4},
        {20, 16 },
        {0, 1, 2, 3 }, // walk right
        {19, 18, 17, 16 }, // walk left
        {8, 9},
        {25, 24},
        {5, 6},
        {22, 21},
        {32, 33},
        {10, 11},
        {26, 27},
        {12, 13, 14, 15}, // slow move right
        {31, 30, 29, 28}, // slow move left
        {34, 35, 36},
        {37, 38, 39, 40},
        {41, 42, 43, 44},
        {45}, // waiting at the door
        {46},
        {47},
        {5, 7},
        {23, 21},
    };

    /**
     * [view id][mode]: chance in percent that a randomly picked mode is accepted.
     */
    private static final int poseWeights[][] = 
    {
        { 10, 10,  4,  4, 3,  3, 40, 40, 0, 0, 0, 35, 35, 0, 0, 0, 0, 0, 0,  5,  5 },
        { 10, 10, 30, 30, 10,10, 20, 20, 0, 0, 0, 35, 35, 0, 0, 0, 0, 0, 0,  5,  5 },
        { 10, 10,  4,  4, 3,  3, 40, 40, 0, 0, 0, 35, 35, 0, 0, 0, 0, 0, 0,  5,  5 },
        { 0,  0, 50, 50, 0,  0,   0,  0, 0, 0, 0, 0,  0,  0, 0, 0, 0, 0, 0,  0,  0 }
    }; 
    
    /**
     * Passed unchanged to every Dog sprite that setMode creates.
     */
    private static int[] spriteData = {
        0,0,32,33,32,0,31,33,63,0,35,33,98,0,31,33,129,0,32,33,161,0,30,33,191,0,30,33,221,0,30,33,251,0,39,33,290,0,39,33,329,0,33,33,362,0,34,33,396,0,30,33,426,0,33,33,459,0,30,33,489,0,36,33,0,33,32,33,32,33,31,33,63,33,35,33,98,33,31,33,129,33,32,33,161,33,30,33,191,33,30,33,221,33,30,33,251,33,39,33,290,33,39,33,329,33,33,33,362,33,34,33,396,33,30,33,426,33,33,33,459,33,30,33,489,33,36,33,525,0,25,33,550,0,25,33,576,0,37,33,615,0,37,33,653,0,37,33,690,0,39,33,729,0,39,33,768,0,39,33,807,0,39,33,690,33,39,33,729,33,39,33,768,33,39,33,807,33,39,33,846,16,20,17,869,0,26,39,895,0,26,39,
    };
    
    /**
     * Last value from computeScore, returned by getScore; it is 20 until computeScore first runs.
     */
    private int score = 20;
    
    // Y of the off-screen point used when leaving the view.
    private static int groundY;
    
    /**
     * Set actual sprite display frames array.
     * @param _mode mode
     */
    private void setMode(int _mode)
    {
        try
        {
            // The requested mode is first flipped to face destination, so a left walk toward a
            // point on the right becomes a right walk.
            mode = adjustForFacing (_mode);
            // The sprite is created once, on the first call, which the constructor makes; later
            // calls reuse the same Dog.
            if (sprite == null)
            {
                int spriteId;
                switch (stage)
                {
                    case 0: spriteId = 21; break;
                    case 1: spriteId = 22; break;
                    case 2: spriteId = 23; break;
                    default: spriteId = 21; break;
                }
                sprite = new Dog (spriteId, spriteData);
            }
            // Each call replaces the frame list and sets looping and a frame delay of 10 again.
            sprite.setFrames (animationFrames [mode]);
            sprite.setLooping (true);
            sprite.setFrameDelay (10);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Swaps walking modes to face destination. If destination.x is greater than position.x, 3
     * becomes 2 and 12 becomes 11; if it is smaller, 2 becomes 3 and 11 becomes 12. If the x
     * values are equal, or the mode is any other value, the mode is returned unchanged.
     */
    private int adjustForFacing (int _mode)
    {
        if (destination.x > position.x)
        {
            if (_mode == 3) return 2;
            if (_mode == 12) return 11;
        }
        if (destination.x < position.x)
        {
            if (_mode == 2) return 3;
            if (_mode == 11) return 12;
        }
        return _mode;
    }
    
    public final void setPosition (int x, int y)
    {
        position.x = x; 
        position.y = y;
    }
    
    public final void defecate (boolean soft)
    {
        // Nothing is placed while an obey from another view is running.
        if (!isIdle()) return;
        boolean canPlace;
        switch (((BaseView) screen).getViewId())
        {
            case 0:      
            case 1:
            case 2: canPlace = true; break;
            default: canPlace = false;
        }
        if (!canPlace) return;
        
        Point pos =  ((BaseView) screen).getAreaCenter();
        Point sz =  ((BaseView) screen).getAreaRadius();
        // Picks a random point in the view's area rectangle; with center (64,80) and radius
        // (20,10), x falls in 44..83 and y in 70..89.
        Point rand = new Point (
            pos.x - sz.x + randomInt (sz.x << 1),
            pos.y - sz.y + randomInt (sz.y << 1));
        // The mess goes into the shared GameData list, tagged with the view id, and the game data
        // is saved at once.
        GameData.messes.append (new Mess (rand, soft ? 0 : 1, screen.getViewId()));
        GameData.save();
    }
    
    public final void callForAttention()
    {
        // Builds an Obey on the current view with a last argument of either 10 or 9, chosen
        // evenly, and starts it directly. Because it does not go through the queue, activeObey and
        // the pending obeys stay untouched.
        if (screen != null)
        {
            Obey dogSays = new Obey (
                (SpriteListener) screen, 
                6, 
                5000L, 
                new Point (0,0), 
                randomInt (2) == 0 ? 10 : 9);
            dogSays.start();
        }
    }
    
    public final Point getPosition()
    {
        return position;
    }
    
    public Pet (int stage)
    {
        this.stage = stage;
        // Age and the birth date are measured from this moment.
        birthTime = System.currentTimeMillis();
        // Mode 6 also creates the sprite for the given stage.
        setMode (6);
    }
    
    public final void setName (String _name)
    {
        if (name != null) name = _name;
        // A null or empty name is replaced by a fixed default.
        if ((name == null) || (name.length() == 0)) name = "\u00d9\u00e5\u00ed\u00ee\u00ea";
    }
    
    public final String getName()
    {
        return name;
    }

    /**
     * Paint the beast.
     * @param g graphics
     */
    public final void paint (Graphics g)
    {
        try
        {
            // Nothing is drawn without a view or sprite, or while an obey from another view is
            // running.
            if ((screen == null) || (sprite == null) || !isIdle()) return;
            MessList messes = GameData.messes;
            int viewId = screen.getViewId();
            // Messes live in the shared GameData list, so only those tagged with the current view
            // id are drawn.
            for (int i = 0; i < messes.size(); i++)
            {
                if (messes.getAt (i).getViewId() == viewId)
                {
                    messes.getAt (i).paint (g);
                }
            }
            
            if (!waiting)
            {
                sprite.paint (g, position.x, position.y);
                Effect effect = effects.getCurrent();
                // Effects are not drawn in view 3.
                if ((effect != null) && (screen.getViewId() != 3))
                {
                    effect.paint (g, position);
                }
            }
            else
            {
                if (screen instanceof OutdoorView)
                {
                    // While waiting, the pet is shown only in the outdoor view, at the door point,
                    // using row 16. This replaces the sprite's frames until setMode runs again.
                    sprite.setFrames (Pet.animationFrames [16]);
                    sprite.paint (g, OutdoorView.doorPoint.x, OutdoorView.doorPoint.y);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Do the AI, based on the current status.
     */
    public final void update()
    {
        // While paused, the pet neither moves nor checks timers.
        if (GameData.paused) return;
        try
        {
            random.setSeed (System.currentTimeMillis());
            if (waiting)
            {
                // When the wait ends, the pet reappears at the door point in view 1 and at
                // (-50,170) elsewhere. Queued obeys are dropped, and a new obey walks it to a
                // random walkable point.
                if ((System.currentTimeMillis() - waitStart) > waitDuration)
                {
                    if (screen != null)
                    {
                        position.set (screen.getViewId() == 1 ?
                                  OutdoorView.doorPoint : new Point (-50, 170));
                        destination = randomPosition();
                        clearObeys();
                        Obey obey = new Obey ((SpriteListener) screen, -1, 4000L, destination, 2);
                        GameMidlet.pet.enqueue (obey);
                    }
                    waitDuration = 0;
                    waiting = false;
                }
                return;
            }
            // Housekeeping runs at most once every 10000 ms, whatever the update rate.
            if ((System.currentTimeMillis() - lastTick) >= 10000L)
            {
                lastTick = System.currentTimeMillis();
                
                for (int i = 0; i < animals.size(); i++)
                {
                    Animal a = animals.getAt(i);
                    // A triggered animal of type 0 or 1 raises Effect 0 or 1 only once, because
                    // setReported keeps it from raising it again.
                    if ((a.getType() == 0L) && a.isTriggered() && !a.isReported())
                    {
                        a.setReported();
                        GameMidlet.pet.effects.append (new Effect (0));
                    }
                    if ((a.getType() == 1L) && a.isTriggered() && !a.isReported())
                    {
                        a.setReported();
                        GameMidlet.pet.effects.append (new Effect (1));
                    }
                    if (a.isExpired()) 
                    {
                        a.release();
                        // Decrementing i makes the next pass look at the element that shifted into
                        // this slot; the same holds for the loops below.
                        animals.removeElementAt (i--);
                    }
                }
                
                for (int i = 0; i < droppings.size(); i++)
                {
                    if (droppings.getAt (i).isExpired())
                    {
                        droppings.getAt (i).release();
                        droppings.removeElementAt (i--);
                    }
                }
                
                for (int i = 0; i < toys.size(); i++)
                {
                    if (toys.getAt (i).isExpired()) 
                    {
                        toys.getAt (i).release();
                        toys.removeElementAt (i--);
                    }
                }
                
                for (int i = 0; i < items.size(); i++)
                {
                    if (items.getAt (i).isExpired()) 
                    {
                        items.getAt (i).release();
                        items.removeElementAt (i--);
                    }
                }
                
                // Chance of 10 in 5000 per pass, or 0.2%, and only if no type 6 effect is already
                // listed.
                if ((randomInt (5000) < 10)
                    && !effects.hasType (6))
                {
                    effects.append (new Effect (6));
                }
            }
            
            clock.setTime (new Date (System.currentTimeMillis()));
            int hours = clock.get (Calendar.HOUR_OF_DAY);
            // For hours 19 to 23 and 0 to 8, each update has a 20 in 75000 chance to append Effect
            // 5, with no check for duplicates.
            if (((hours > 18) || (hours < 9))
                && (randomInt (75000) < 20))
            {
                effects.append (new Effect (5));
            }
                        
            if (mode != adjustForFacing (mode))
            {
                mode = adjustForFacing (mode);
            }
            
            if (sprite != null)
            {
                sprite.nextFrame();
            }
            
            // Only the walking modes 2, 3, 11 and 12 move target. The divisor 4 gives the faster
            // step for modes 2 and 3, and 7 the slower one for modes 11 and 12.
            target.set (position);
            
            switch (mode)
            {
                case 2: moveToward (4); break;
                case 3: moveToward (4); break;
                case 11: moveToward (7); break;
                case 12: moveToward (7); break;
            }
            
            // A step onto a point that is not walkable is discarded unless an obey is active, so
            // obeys can lead the pet to points such as off-screen ones.
            boolean walkedSuccess = (screen != null) && screen.isWalkable (target);
            if (walkedSuccess || (activeObey != null))
            {
                position.set (target);
            }
                    
            boolean walking =
                (mode == 2)
                ||(mode == 3)
                ||(mode == 11)
                ||(mode == 12);
            boolean arrived = walking && position.sameAs (destination);
            // A blocked step or arrival at the destination counts as arrived, which lets
            // chooseAction pick a new action at once.
            chooseAction (!walkedSuccess || arrived);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Moves target one step per axis toward destination, using the sprite's width or height
     * divided by speed and capped by the remaining distance so it never overshoots. For example,
     * with a width of 32 and speed 4 the step is 8 px, and with only 5 px left it is 5 px; an axis
     * already reached moves by 0.
     */
    private void moveToward (int speed)
    {
        int w = Math.abs (target.x - destination.x);
        int h = Math.abs (target.y - destination.y);

        int lh = sprite.getHeight();
        int lw = sprite.getWidth();
        
        target.x += Math.min (lw / speed, w) * (target.x > destination.x ? -1 : 1);
        target.y += Math.min (lh / speed, h) * (target.y > destination.y ? -1 : 1);
    }
    
    public final long getAge()
    {
        // Milliseconds since birthTime; because load restores birthTime, age keeps counting across
        // saves.
        return System.currentTimeMillis() - birthTime;
    }
            
    public final void setSleeping (boolean sleeping)
    {
        this.sleeping = sleeping;
    }
    
    public final boolean isSleeping()
    {
        return sleeping;
    }
    
    /**
     * Pads a number with leading zeros.
     * @param o number
     * @param format minimal length
     * @return String
     */
    public static String padLeft (int o, int format)
    {
        String s = "";
        s = s + o;
        // Numbers already as long as format or longer are returned unchanged; padLeft(7, 2) gives
        // "07".
        while (s.length() < format)
        {
            s = "0" + s;
        }
        return s;
    }
    
    public final String getBirthDate()
    {
        clock.setTime (new Date (birthTime));
        String day = padLeft (clock.get (Calendar.DATE), 2);
        // Calendar months start at 0, hence the +1; the result has the form dd.mm.yyyy.
        String mon = padLeft (clock.get (Calendar.MONTH) + 1, 2);
        String year = padLeft (clock.get (Calendar.YEAR), 4);
        return day + "." + mon + "." + year;
    }
    
    
    public final void load (DataInputStream dis)
    {        
        try
        {
            // Reads from the name onward, so the caller must already have consumed the stage that
            // save writes first.
            name = dis.readUTF();
            birthTime = dis.readLong();
            sleeping = dis.readBoolean();
                        
            // Each list is cleared, then refilled from a count followed by that many entries. Each
            // entry is built with placeholder arguments and filled by its own load. An exception
            // stops reading and is only printed, which can leave later lists partly filled or
            // empty.
            animals.removeAllElements();
            int tempsize = dis.readInt();
            for (int i = 0; i < tempsize; i++)
            {
                Animal temp = new Animal (0, 0);
                temp.load (dis);
                animals.append (temp);
            }
            
            droppings.removeAllElements();
            tempsize = dis.readInt();
            for (int i = 0; i < tempsize; i++)
            {
                Dropping temp = new Dropping (0, 0);
                temp.load (dis);
                droppings.append (temp);
            }
            
            toys.removeAllElements();
            tempsize = dis.readInt();
            for (int i = 0; i < tempsize; i++)
            {
                Toy temp = new Toy (0, 0);
                temp.load (dis);
                toys.append (temp);
            } 
            
            items.removeAllElements();
            tempsize = dis.readInt();
            for (int i = 0; i < tempsize; i++)
            {
                Item temp = new Item (0, 0);
                temp.load (dis);
                items.append (temp);
            }
            
            effects.removeAllElements();
            tempsize = dis.readInt();
            for (int i = 0; i < tempsize; i++)
            {
                Effect temp = new Effect (0);
                temp.load (dis);
                effects.append (temp);
            }
            
            memories.removeAllElements();
            tempsize = dis.readInt();
            for (int i = 0; i < tempsize; i++)
            {
                Memory temp = new Memory (0);
                temp.load (dis);
                memories.append (temp);
            }
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }
    
    
    public final void save (DataOutputStream dos)
    {
        try
        {
            // The field order here must match load, which reads it back list by list.
            dos.writeInt (stage);
            dos.writeUTF (name);
            dos.writeLong (birthTime);
            dos.writeBoolean (sleeping);
                        
            dos.writeInt (animals.size());
            for (int i = 0; i < animals.size(); i++)
            {
                animals.getAt (i).save (dos);
            }
             
            dos.writeInt (droppings.size());
            for (int i = 0; i < droppings.size(); i++)
            {
                droppings.getAt (i).save (dos);
            }
            
            dos.writeInt (toys.size());
            for (int i = 0; i < toys.size(); i++)
            {
                toys.getAt (i).save (dos);
            }
            
            dos.writeInt (items.size());
            for (int i = 0; i < items.size(); i++)
            {
                items.getAt (i).save (dos);
            }
            
            dos.writeInt (effects.size());
            for (int i = 0; i < effects.size(); i++)
            {
                effects.getAt (i).save (dos);
            }
            
            dos.writeInt (memories.size());
            for (int i = 0; i < memories.size(); i++)
            {
                memories.getAt (i).save (dos);
            }
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }
            
    public final BaseView getView()
    {
        return (BaseView) screen;
    }
    
    public static Screen createView (int id)
    {
        // Switching views drops the running obey and all queued ones of the pet held by
        // GameMidlet.
        if (GameMidlet.pet != null)
        {
            GameMidlet.pet.clearObeys();
        }        
        Screen s = null;
        switch (id)
        {
            case 0: s = new KitchenView(); break;
            case 1: s = new OutdoorView(); break;
            case 2: s = new RoomView(); break;
            // Ids other than 0, 1 and 2 fall back to the kitchen view.
            default: s = new KitchenView(); break;
        }
        return s;
    }
    
    public final Screen newRandomView()
    {
        // Draws only from ids 0, 1 and 2.
        return createView (randomInt (3));
    }
    
    public final void setView (Screen view)
    {
        try
        {
            if (!(view instanceof Interactable))
            {
                screen = null;
                return;
            }

            screen = (Interactable) view;
            // When the pet is not waiting, the queue is emptied and a walk to a random point is
            // put first. startNextObey starts it only if no obey is already running.
            if (!waiting && (screen instanceof SpriteListener))
            {
                pendingObeys.removeAllElements();
                
                destination = randomPosition();
                Obey obey = new Obey ((SpriteListener) screen, 0, 4000L, destination, 2);
                pendingObeys.insertElementAt (obey, 0);
                startNextObey();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * True when no obey runs or the running obey belongs to the current view.
     */
    public final boolean isIdle()
    {
         return (activeObey == null) || (activeObey.getView() == screen);
    }

    /**
     * Draws points in the 128 by 128 square until the view accepts one. It returns (0,0) without a
     * view, and it requires at least one walkable point in that square.
     */
    public final Point randomPosition()
    {
        BaseView v = (BaseView) screen;
        Point pos = new Point (0,0);
        if (v == null) return pos;
        do
        {
            pos.x = randomInt (128);
            pos.y = randomInt (128);
        }
        while (!v.isWalkable (pos));
        return pos;
    }

    private void chooseAction (boolean arrived)
    {
        if (GameMidlet.pet != null)
        {
            // groundY is the bottom edge minus the sprite height, so a sprite standing on it has
            // its feet at y = 128.
            groundY = 128 - GameMidlet.pet.getSize().y ;
        }
        if (screen == null) return;
        if (activeObey != null)
        {
            // process returns true once the obey is done; the obey is then finished and the next
            // queued one starts.
            if (activeObey.process (this))
            {
                activeObey.finish();
                activeObey = null;
                startNextObey();
            }
            return;
        }
        
        boolean interrupted = false;
        // At most one pending effect is applied per call; the first one whose apply succeeds is
        // removed and ends the turn.
        for (int i = 0; i < effects.size(); i++)
        {
            if (effects.getAt (i).isPending() 
                && effects.getAt (i).apply())
            {
                effects.removeElementAt (i);
                interrupted = true;
                break;
            }
        }
        if (interrupted) return;
        
        // When the pet has not arrived, it picks a new action only when randomInt(1000) is 0 to
        // 30, a 31 in 1000 chance per tick.
        if (!arrived && (randomInt (1000) > 30)) return;
        
        // Levels come from the care lists: animals give happy, items satiation, droppings
        // cleanliness and toys mood.
        int happy = animals.getLevel();
        int satiation = items.getLevel();
        int cleanliness = droppings.getLevel();
        int mood = toys.getLevel();
        
        // poor condition: sometimes stays in mode 13 without a destination
        if ((happy < 20
            || satiation <= 3 
            || cleanliness <= 3
            || mood == 3)
            && (randomInt (100) < 30))
        {
            destination = new Point (0,0);
            setMode (13);
            return;
        }
        
        // A 33 in 1000 chance, skipped while HintMenu is simulating, to queue a walk to the
        // off-screen point left of the view. Choice 0 is skipped in view 0, choice 1 in view 2 and
        // choice 2 in view 1, and a skipped choice still ends the turn.
        if ((randomInt (1000) < 33)
            && !HintMenu.isSimulating())
        {
            Obey e = null;
            int desc = randomInt (3);
            switch (desc)
            {
                case 0: e = screen.getViewId() != 0 ? 
                    new Obey ((SpriteListener) screen, 4, 3000L, new Point ( - getSize().x, groundY), 3) : null;
                    break;
                case 1: e = screen.getViewId() != 2 ? 
                    new Obey ((SpriteListener) screen, 3, 3000L, new Point ( - getSize().x, groundY), 3) : null;
                    break;
                case 2: e = screen.getViewId() != 1 ? 
                    new Obey ((SpriteListener) screen, 2, 3000L, new Point ( - getSize().x, groundY), 3) : null;
                    break;
            }
            if (e != null)
                GameMidlet.pet.enqueue (e);
            return;
        }
        
        do
        {
            // Rejection sampling against poseWeights for the current view id, so the view id must
            // be 0 to 3.
            pose = randomInt (21);
        }
        while (randomInt (100) >= poseWeights [screen.getViewId()][pose]);
        
        destination = randomPosition();
        setMode (pose);
    }
    
    /**
     * Random number generator.
     * @param bound upper bound
     * @return int   RANGE inclusive, 0 -- < bound
     */
    public static int randomInt (int bound)
    {
        return Math.abs (random.nextInt()) % bound;
    }
    
    /**
     * Return sprite's current actual size.
     * @return size
     */
    public final Point getSize()
    {
        // Without a sprite, the last known size is returned, initially (0,0).
        if (sprite != null)
        {
            size.set (sprite.getWidth(), sprite.getHeight());
        }
        return size;
    }
    
    public final void enqueue (Obey obey)
    {
        pendingObeys.push (obey);
        // The new obey starts at once only if no other obey is running.
        startNextObey();
    }

    private void startNextObey()
    {
        if (activeObey == null) 
        {
            Obey next;
            if (!pendingObeys.isEmpty())
            {
                Obey first = (Obey) pendingObeys.elementAt (0);
                pendingObeys.removeElementAt (0);
                first.start();
                next = first;
            }
            else
            {
                next = null;
            }
            activeObey = next;
            if (activeObey != null)
            {
                this.destination = activeObey.getTarget();
                // Obeys of type 0 start from (-50,170) before walking in.
                if (activeObey.getType() == 0)
                {
                    position.set (-50, 170);
                }
                setMode (activeObey.getMode());
            }
        }
    }
        
    public final void clearObeys()
    {
        // The running obey is dropped without finish being called.
        activeObey = null;
        pendingObeys.removeAllElements();
    }
    
    public final void cancelObey()
    {
        // Only types 4, 3 and 2 can be cancelled. The queue is kept, and the next obey starts on
        // the next enqueue or setView call.
        if ((activeObey != null)
            && ((activeObey.getType() == 4)
            || (activeObey.getType() == 3)
            || (activeObey.getType() == 2)))
        {
            activeObey = null;
        }
    }
    
    public final void pauseFor (long ms)
    {
        waitDuration = ms;
        waitStart = System.currentTimeMillis();
        // From now on, update only watches this timer until ms have passed.
        waiting = true;
    }
            
    public final int computeScore()
    {
        // Tiers use the lowest of the four levels: 25 if all are at least 100, then 24 below 100,
        // 23 below 70, 22 below 50 and 0 below 20. Levels 80, 60, 100 and 90 give 23 before the
        // random override below.
        int score = 25;
        int h = animals.getLevel();
        int c = droppings.getLevel();
        int m = toys.getLevel();
        int s = items.getLevel();
        
        if ((h < 100) 
            || (c < 100)
            || (m < 100) 
            || (s < 100))
        {
            score = 24;
            if ((h < 70) 
                || (c < 70)
                || (m < 70) 
                || (s < 70))
            {
                score = 23;
                if ((h < 50) 
                    || (c < 50)
                    || (m < 50) 
                    || (s < 50))
                {
                    score = 22;
                    if ((h < 20) 
                        || (c < 20)
                        || (m < 20) 
                        || (s < 20))
                    {
                        score = 0;
                    }
                }
            }
        }
        // A 1 in 5 chance forces 25; otherwise a 1 in 4 chance forces 24.
        if (randomInt (5) == 2)
        {
            score = 25;
        }
        else if (randomInt (4) == 2)
        {
            score = 24;
        }
        // If the pet held by GameMidlet has no memories, the result is always 24.
        if ((GameMidlet.pet != null)
            && (GameMidlet.pet.memories.size() <= 0))
        {
            score = 24;
        }
        
        this.score = score;
        return score;
    }
    
    public final int getScore()
    {
        return score;
    }
    
    public final String toString()
    {
        // The name shown in square brackets, for example [Rex].
        return new StringBuffer().append ("[").append (name).append ("]").toString();
    }
}
