/*
 * Runs a cat agility contest: entry shows a start or intro menu depending on the player's score,
 * and menu choices lead from paying the entry fee through picking cats, running each cat over the
 * course and awarding the result. The five CatInfo entries in cats are shared by the pick menu,
 * the runs and the result menu, with slot 4 holding the player's score. freeSlot is a step machine
 * keyed by ids. Each step queues a Reservation on activeCat that names the next id, and obeyStep
 * tracks which entrant runs. Ending paths update SaveManager and open MapView or a fresh
 * AgileCatView.
 */
package com.ixritia.kitchen;

import com.ixritia.Game;
import com.ixritia.Localization;
import com.ixritia.Point;
import com.ixritia.ScreenDraw;
import com.ixritia.stats.DateStamp;
import com.ixritia.menu.CatPickMenu;
import com.ixritia.menu.RoundResultMenu;
import com.ixritia.menu.ContestIntroMenu;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.LostMenu;
import com.ixritia.menu.Menu;
import com.ixritia.menu.NoMoneyMenu;
import com.ixritia.menu.RewardMenu;
import com.ixritia.menu.StartMenu;
import com.ixritia.menu.WinMenu;
import com.ixritia.cat.Cat;
import com.ixritia.cat.CatInfo;
import com.ixritia.cat.Character;
import com.ixritia.cat.Reservation;
import com.ixritia.cat.SaveManager;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AgileCatView extends BaseScene implements Character {
    /**
     * Score from Game on entry; it picks the opening menu and becomes the player's contest score
     * in cats[4].
     */
    private int playerScore;
    /**
     * Cat on the course, painted and updated here; null before the first run and once results are
     * shown.
     */
    private Cat activeCat = null;
    /**
     * Indexes 0 to 3 are the rivals, run in order; index 4 carries the player's score.
     */
    private CatInfo[] cats;
    /**
     * Raised as each run starts, so during a run the current entrant is obeyStep - 1.
     */
    private int obeyStep;
    /**
     * Cleared when a run starts and set to the entrant's score minus 15 near its end.
     */
    private String status = "";
    /**
     * Reservation targets: startPos opens each run, then phase1Pos to phase3Pos are visited in
     * order.
     */
    private static Point startPos = new Point(14, 197);
    private static Point phase1Pos;
    private static Point phase2Pos;
    private static Point phase3Pos;

    static {
        phase1Pos = new Point(87, 148);
        phase2Pos = new Point(121, 135);
        phase3Pos = new Point(157, 165);
    }

    @Override
    public final void enter() {
        super.enter();
        this.playerScore = Game.instance.computeScore();
        if(this.playerScore <= 0) {
            this.openSubScreen(new StartMenu(this));
        } else {
            this.openSubScreen(new ContestIntroMenu(this));
        }
    }

    public final void onSelect(int id) {
    }

    @Override
    public final void paint(Graphics g) {
        ScreenDraw.setFullClip(g);
        ScreenDraw.drawImageAnchored(g, 45, 0, 0);
        ScreenDraw.drawHeader(g);
        ScreenDraw.drawImageFrame(g, 63, 120, 200, ScreenDraw.iconTable, 1, 33);
        if(this.activeCat != null) {
            this.activeCat.paint(g);
            ScreenDraw.setFullClip(g);
            ScreenDraw.drawText(g, this.activeCat.getName(), 120, 212, 17);
            ScreenDraw.drawText(g, this.status, 120, 212 - ScreenDraw.getFontHeight(0), 17);
        }

        if(this.subScreen != null) {
            this.subScreen.paint(g);
        }

        if(this.overlay != null) {
            this.overlay.paint(g);
        }

    }

    @Override
    public final boolean onKey(int type, int keyCode, int gameAction) {
        if(this.overlay != null && this.overlay.handleKey(type, keyCode, gameAction)) {
            return true;
        } else if(gameAction == Game.selectKey && type == 0 && this.subScreen != null && this.subScreen.isDone() && this.subScreen.handleKey(type, keyCode, gameAction)) {
            return true;
        } else if(this.subScreen != null && this.subScreen.handleKey(type, keyCode, gameAction)) {
            return true;
        } else {
            // Unhandled star and pound keys of type 0 still report as consumed.
            return type == 0 && this instanceof Character && (keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_POUND);
        }
    }

    public final int getLevel() {
        return 4;
    }

    @Override
    public final String toString() {
        return "ViewShow";
    }

    /**
     * The point must lie in the lower band: y from 180 to 320 minus the image height and
     * bounds.posY, x from 0 to 240 minus bounds.posX. With image height 40 and bounds (30, 50), y
     * runs 180 to 230 and x 0 to 210.
     */
    public final boolean contains(Point position) {
        Point bounds = Game.instance.getBounds();
        if(!ScreenDraw.isBetween(180, 320 - ScreenDraw.imageHeight - bounds.posY, position.posY)) {
            return false;
        } else {
            return ScreenDraw.isBetween(0, 240 - bounds.posX, position.posX);
        }
    }

    @Override
    public final void onMenuChosen(Menu menu) {
        super.onMenuChosen(menu);
        MapView mapView;
        if(menu instanceof StartMenu && ((StartMenu)menu).getChoice() == 0) {
            mapView = new MapView();
            if(HintMenu.isStage(48)) {
                mapView.showOverlay();
            }

        } else {
            if(menu instanceof NoMoneyMenu && ((NoMoneyMenu)menu).getChoice() == 0) {
                mapView = new MapView();
                if(HintMenu.isStage(48)) {
                    mapView.showOverlay();
                }

            } else {
                if(menu instanceof ContestIntroMenu) {
                    if(((ContestIntroMenu)menu).getChoice() == 0) {
                        // The entry fee of 5 comes from SaveManager.saveVersion, which the win
                        // paths credit; below 5, NoMoneyMenu opens instead.
                        if(SaveManager.saveVersion >= 5) {
                            SaveManager.saveVersion -= 5;
                            this.cats = new CatInfo[5];
                            String names = Localization.getString(80);
                            Vector nameList = new Vector();

                            // Keeps each trimmed name that is followed by a comma; text after the
                            // last comma is dropped, so "A, B, C," gives A, B, C. At least five
                            // names are needed, since each pick removes one.
                            for(int comma = names.indexOf(","); comma >= 0; comma = (names = names.substring(comma + 1)).indexOf(",")) {
                                nameList.addElement(names.substring(0, comma).trim());
                            }

                            for(int index = 0; index < 5; ++index) {
                                this.cats[index] = new CatInfo();
                                CatInfo info = this.cats[index];
                                // Drawing an index and removing it gives every entrant a distinct
                                // name; kind later feeds the Cat constructor.
                                int pick = Cat.randomInt(nameList.size());
                                String name = (String)nameList.elementAt(pick);
                                nameList.removeElementAt(pick);
                                info.name = name;
                                Cat.randomInt(6);
                                this.cats[index].kind = Cat.randomInt(3);
                            }

                            // Set before assignScores, which draws rival scores that avoid this
                            // value.
                            this.cats[4].score = this.playerScore;
                            this.assignScores();
                            this.openSubScreen(new CatPickMenu(this, this.cats));
                        } else {
                            this.openSubScreen(new NoMoneyMenu(this));
                        }

                        return;
                    }

                    if(((ContestIntroMenu)menu).getChoice() == 1) {
                        mapView = new MapView();
                        if(HintMenu.isStage(48)) {
                            mapView.showOverlay();
                        }

                        return;
                    }
                }

                if(menu instanceof CatPickMenu) {
                    // Code 0 closes the pick menu and starts the first run through freeSlot step
                    // 15.
                    if(((CatPickMenu)menu).getCode() == 0) {
                        try {
                            this.closeSubScreen();
                            this.obeyStep = 0;
                            this.freeSlot(15);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if(menu instanceof RoundResultMenu) {
                    if(((RoundResultMenu)menu).getCode() == 0) {
                        // The player's score picks the stamp and menu: 25 adds stamp 1 and
                        // WinMenu, 24 stamp 2 and RewardMenu, 23 stamp 3 and LostMenu, any other
                        // score LostMenu with no stamp.
                        switch(this.cats[4].score) {
                        case 23:
                            Game.instance.awards.addStamp(new DateStamp(3));
                            break;
                        case 24:
                            Game.instance.awards.addStamp(new DateStamp(2));
                            break;
                        case 25:
                            Game.instance.awards.addStamp(new DateStamp(1));
                        }

                        if(this.cats[4].score == 25) {
                            this.openSubScreen(new WinMenu(this));
                        } else if(this.cats[4].score == 24) {
                            this.openSubScreen(new RewardMenu(this));
                        } else {
                            this.openSubScreen(new LostMenu(this));
                        }

                    }

                } else if(menu instanceof LostMenu) {
                    // Leaving after a loss records the contest time and saves; choice 0 starts a
                    // new contest without recording it.
                    if(((LostMenu)menu).getChoice() == 1) {
                        SaveManager.lastContestTime = System.currentTimeMillis();
                        SaveManager.save();
                        mapView = new MapView();
                        if(HintMenu.isStage(48)) {
                            mapView.showOverlay();
                        }

                    } else if(((LostMenu)menu).getChoice() == 0) {
                        new AgileCatView();
                    }
                } else {
                    if(menu instanceof WinMenu) {
                        if(((WinMenu)menu).getChoice() == 1) {
                            // Wins and rewards raise the win count, stamp the time, add currency (15
                            // for a win, 10 for a reward) and save, whether the player leaves or
                            // plays again.
                            ++SaveManager.contestWins;
                            SaveManager.lastContestTime = System.currentTimeMillis();
                            SaveManager.saveVersion += 15;
                            SaveManager.save();
                            mapView = new MapView();
                            if(HintMenu.isStage(48)) {
                                mapView.showOverlay();
                            }

                            return;
                        }

                        if(((WinMenu)menu).getChoice() == 0) {
                            ++SaveManager.contestWins;
                            SaveManager.lastContestTime = System.currentTimeMillis();
                            SaveManager.saveVersion += 15;
                            SaveManager.save();
                            new AgileCatView();
                            return;
                        }
                    }

                    if(menu instanceof RewardMenu) {
                        if(((RewardMenu)menu).getChoice() == 1) {
                            ++SaveManager.contestWins;
                            SaveManager.lastContestTime = System.currentTimeMillis();
                            SaveManager.saveVersion += 10;
                            SaveManager.save();
                            mapView = new MapView();
                            if(HintMenu.isStage(48)) {
                                mapView.showOverlay();
                            }

                        } else if(((RewardMenu)menu).getChoice() == 0) {
                            ++SaveManager.contestWins;
                            SaveManager.lastContestTime = System.currentTimeMillis();
                            SaveManager.saveVersion += 10;
                            SaveManager.save();
                            new AgileCatView();
                        }
                    }

                }
            }
        }
    }

    // gives the four rival cats scores from 22 to 25 that differ from each other and from the player's
    private void assignScores() {
        // Slots 0 to 3 fill as each rival is placed and slot 4 is the player's, so the duplicate
        // scan covers every score taken.
        int[] cutScores = new int[]{0, 0, 0, 0, this.playerScore};

        for(int iter = 0; iter < 4; ++iter) {
            int duplicate;
            int attempts = 0;
            do {
                this.cats[iter].score = Cat.randomInt(4) + 22;
                ++attempts;
                // After 32 draws a 22 is kept even if taken, so the loop ends when too few values
                // are free. With player score 24, rivals take 22, 23 and 25, and the fourth
                // redraws until past 32 attempts it gets 22.
                if(attempts >= 32 && this.cats[iter].score == 22) {
                    break;
                }

                int index = 0;

                while(true) {
                    if(index >= cutScores.length) {
                        duplicate = 0;
                        break;
                    }

                    if(cutScores[index] == this.cats[iter].score) {
                        duplicate = 1;
                        break;
                    }

                    ++index;
                }
            } while(duplicate != 0);

            cutScores[iter] = this.cats[iter].score;
        }
    }

    @Override
    public final boolean isModal() {
        return true;
    }

    @Override
    public final void update() {
        if(this.activeCat != null && this.activeCat != Game.instance) {
            this.activeCat.update();
        }

        super.update();
    }

    @Override
    public final void onCommand(int command) {
        if(command == 48) {
            this.hideOverlay();
        }

    }

    /**
     * Each branch queues one Reservation whose second argument names the next step, chaining 15,
     * 8, 33, 25, 32, 26, 31, 27, 28, 17 and back to 15. Step 15 starts the next entrant; after all
     * five, step 16 opens RoundResultMenu.
     */
    public final void freeSlot(int timerId) {
        System.out.println("Show callDogObey " + timerId);
        Reservation reservation;
        if(timerId == 15) {
            System.out.println("OBEY_SHOW_RUN");
            this.status = "";
            if(this.obeyStep < 4) {
                // Each rival gets a fresh Cat from its kind and name, placed its own width left of
                // x 0 at y 230.
                this.activeCat = new Cat(this.cats[this.obeyStep].kind);
                this.activeCat.setName(this.cats[this.obeyStep].name);
                this.activeCat.setCurrentView(this);
                this.activeCat.clearObeys();
                this.activeCat.setPosition(-this.activeCat.getBounds().posX, 230);
                reservation = new Reservation(this, 8, 5000L, startPos, 11);
                this.activeCat.addObey(reservation);
                ++this.obeyStep;
            } else if(this.obeyStep == 4) {
                // The fifth run uses Game.instance without setName or clearObeys, so only its
                // position and first Reservation are set.
                this.activeCat = Game.instance;
                this.activeCat.setPosition(-this.activeCat.getBounds().posX, 230);
                reservation = new Reservation(this, 8, 5000L, startPos, 11);
                this.activeCat.addObey(reservation);
                ++this.obeyStep;
            } else {
                this.freeSlot(16);
            }
        } else if(timerId == 17) {
            reservation = new Reservation(this, 15, 1500L, new Point(0, 0), 6);
            this.activeCat.addObey(reservation);
            // A score of 25 shows as 10.
            this.status = "" + (this.cats[this.obeyStep - 1].score - 15);
        } else if(timerId == 16) {
            this.activeCat = null;
            this.openSubScreen(new RoundResultMenu(this, this.cats));
        } else if(timerId == 8) {
            // Steps 8, 25 and 26 queue action 6 toward (300, 0) between the phases; 33, 32 and 31
            // then move to phase1Pos, phase2Pos and phase3Pos.
            reservation = new Reservation(this, 33, 500L, new Point(300, 0), 6);
            this.activeCat.addObey(reservation);
        } else if(timerId == 33) {
            reservation = new Reservation(this, 25, 3000L, phase1Pos, 23);
            this.activeCat.addObey(reservation);
        } else if(timerId == 25) {
            reservation = new Reservation(this, 32, 500L, new Point(300, 0), 6);
            this.activeCat.addObey(reservation);
        } else if(timerId == 32) {
            reservation = new Reservation(this, 26, 3000L, phase2Pos, 23);
            this.activeCat.addObey(reservation);
        } else if(timerId == 26) {
            reservation = new Reservation(this, 31, 500L, new Point(300, 0), 6);
            this.activeCat.addObey(reservation);
        } else if(timerId == 31) {
            reservation = new Reservation(this, 27, 3000L, phase3Pos, 24);
            this.activeCat.addObey(reservation);
        } else if(timerId == 27) {
            reservation = new Reservation(this, 28, 3000L, new Point(0, 0), 6);
            this.activeCat.addObey(reservation);
        } else if(timerId == 28) {
            // Sends the cat to (270, 230), past the 240-wide screen; at hint stage 25 this view's
            // overlay shows, and command 48 hides it.
            reservation = new Reservation(this, 17, 5000L, new Point(270, 230), 3);
            this.activeCat.addObey(reservation);
            if(HintMenu.isStage(25)) {
                this.showOverlay();
            }
        }

    }

    public final Point getSpawnPoint() {
        return new Point(0, 0);
    }

    public final Point getHomePoint() {
        return new Point(0, 0);
    }
}
