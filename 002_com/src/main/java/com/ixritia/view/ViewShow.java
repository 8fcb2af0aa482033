/*
 * Runs a dog show. init picks a start menu when the player's show score is 0 or less, otherwise a
 * confirm menu. Confirming costs 5 stars and builds five entrants: four with random names and
 * scores, and the player's in slot 4. callDogObey then walks each dog across the stage in turn
 * using timed steps. A DogMenu follows, then a results menu. The player's score decides the award
 * and which follow-up menu appears, and that menu either adds stars, saves and returns to the map,
 * or starts a new show.
 */
package com.ixritia.view;

import com.belledex.Dimension;
import com.belledex.DogMenu;
import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.StringTable;
import com.ixritia.data.Command;
import com.ixritia.dog.Dog;
import com.ixritia.dog.DogInfo;
import com.ixritia.dog.DogListener;
import com.ixritia.dog.GameState;
import com.ixritia.dog.Timer;
import com.ixritia.menu.ConfirmEvent;
import com.ixritia.menu.FeedEvent;
import com.ixritia.menu.Menu;
import com.ixritia.menu.MenuShowDone;
import com.ixritia.menu.MenuShowTeam;
import com.ixritia.menu.PlayEvent;
import com.ixritia.menu.SkipEvent;
import com.ixritia.menu.StartEvent;
import com.ixritia.menu.TrainEvent;
import com.ixritia.menu.Transition;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 狗表演视图
 */
public final class ViewShow extends BaseView implements DogListener {

    /**
     * Slot 4 always belongs to the player; slots 0 to 3 are the other entrants.
     */
    private DogInfo[] dogs; // 参演的狗数组
    /**
     * Increased as each dog enters, so during a dog's turn its slot is dogIndex - 1.
     */
    private int dogIndex; // 当前表演的狗索引
    private String message = "";
    private Dog currentActor = null; // 当前表演的角色
    /**
     * Non-null only from case 16 of callDogObey until update sees it finished.
     */
    private DogMenu menu; // 表演菜单
    private int dogCount; // 玩家狗的表演分数

    @Override
    public void init() {
        super.init();
        dogCount = Game.player.getShowScore();
        if (dogCount <= 0) {
            showMenu(new StartEvent(this));
        } else {
            showMenu(new ConfirmEvent(this));
        }
    }

    public int getId() {
        return 3;
    }

    public void setLastRoomId(int id) {
    }

    @Override
    public void onEvent(Menu e) {
        super.onEvent(e);
        if (e instanceof StartEvent && ((StartEvent) e).getResult() == 0) {
            MapView mapView = new MapView();
            if (Transition.start(50)) {
                mapView.show();
            }
        } else if (e instanceof SkipEvent && ((SkipEvent) e).getResult() == 0) {
            MapView mapView = new MapView();
            if (Transition.start(50)) {
                mapView.show();
            }
        } else if (e instanceof ConfirmEvent) {
            if (((ConfirmEvent) e).getResult() == 0) {
                // 5 stars are needed, so a player with fewer gets the skip menu.
                if (GameState.stars >= 5) {
                    // 扣除5颗星
                    GameState.stars -= 5;
                    // 创建参演的狗
                    dogs = new DogInfo[5];
                    String s = StringTable.get(80);
                    Vector vector = new Vector();
                    {
                        // Only pieces followed by a comma are kept, so "A, B, C," yields A, B and
                        // C, while text after the last comma is dropped.
                        int j = s.indexOf(",");
                        do {
                            if (j < 0) {
                                break;
                            }
                            vector.addElement(s.substring(0, j).trim());
                            s = s.substring(j + 1);
                            j = s.indexOf(",");
                        } while (true);
                    }
                    for (int k = 0; k < 5; k++) {
                        dogs[k] = new DogInfo();
                        DogInfo dogInfo = dogs[k];
                        // Each chosen name is removed, so the five entrants get distinct names.
                        int pick = Dog.random(vector.size());
                        String s1 = (String) vector.elementAt(pick);
                        vector.removeElementAt(pick);
                        dogInfo.name = s1;
                        Dog.random(6);
                        dogs[k].breed = Dog.random(3);
                    }

                    // The player's score goes in before assignScores, which reads dogCount into
                    // its used list.
                    dogs[4].score = dogCount;
                    assignScores();
                    showMenu(new MenuShowTeam(this, dogs));
                } else {
                    showMenu(new SkipEvent(this));
                }
            } else if (((ConfirmEvent) e).getResult() == 1) {
                // 取消确认 回到地图视图
                MapView mapView = new MapView();
                if (Transition.start(50)) {
                    mapView.show();
                }
            }
        } else if (e instanceof MenuShowTeam) {
            if (((MenuShowTeam) e).getResult() == 0) {
                try {
                    closeMenu();
                    dogIndex = 0;
                    callDogObey(15);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else if (e instanceof MenuShowDone) {
            if (((MenuShowDone) e).getResult() == 0) {
                // A score of 25 adds award 1 and leads to TrainEvent, 24 adds award 2 and leads to
                // FeedEvent, and 23 adds award 3. Any other score adds no award, and those scores
                // and 23 lead to PlayEvent.
                switch (dogs[4].score) {
                    case 23:
                        Game.player.awards.add(new Command(3));
                        break;

                    case 24:
                        Game.player.awards.add(new Command(2));
                        break;

                    case 25:
                        Game.player.awards.add(new Command(1));
                        break;
                }
                if (dogs[4].score == 25) {
                    showMenu(new TrainEvent(this));
                } else if (dogs[4].score == 24) {
                    showMenu(new FeedEvent(this));
                } else {
                    showMenu(new PlayEvent(this));
                }
            }
        } else if (e instanceof PlayEvent) {
            if (((PlayEvent) e).getResult() == 1) {
                // Playing on counts the show, stamps its time and saves; PlayEvent adds no stars,
                // while TrainEvent adds 15 and FeedEvent 10.
                GameState.showCount++;
                GameState.lastShowTime = System.currentTimeMillis();
                GameState.save();
                MapView mapView = new MapView();
                if (Transition.start(50)) {
                    mapView.show();
                }
            } else if (((PlayEvent) e).getResult() == 0) {
                // Result 0 builds a fresh ViewShow, the same way the other views switch screens by
                // construction.
                new ViewShow();
            }
        } else if (e instanceof TrainEvent) {
            if (((TrainEvent) e).getResult() == 1) {
                GameState.showCount++;
                GameState.lastShowTime = System.currentTimeMillis();
                GameState.stars += 15;
                GameState.save();
                MapView mapView = new MapView();
                if (Transition.start(50)) {
                    mapView.show();
                }
            } else if (((TrainEvent) e).getResult() == 0) {
                new ViewShow();
            }
        } else if (e instanceof FeedEvent) {
            if (((FeedEvent) e).getResult() == 1) {
                GameState.showCount++;
                GameState.lastShowTime = System.currentTimeMillis();
                GameState.stars += 10;
                GameState.save();
                MapView mapView = new MapView();
                if (Transition.start(50)) {
                    mapView.show();
                }
            } else if (((FeedEvent) e).getResult() == 0) {
                new ViewShow();
            }
        }
    }

    private void assignScores() {
        // 为前四条狗随机分配22~25之间且与已有分数不重复的分数，尝试32次后允许重复的22
        int used[] = {0, 0, 0, 0, dogCount};
        // With the player's score among 22 to 25, only three values are left for four dogs. The
        // last dog then loops until at least 32 tries have passed and a 22 is rolled. For example,
        // with the player at 24, the others take 22, 23 and 25, and the fourth ends on a repeated
        // 22.
        for (int i = 0; i < 4; i++) {
            int tries = 0;
            boolean duplicate;
            do {
                dogs[i].score = Dog.random(4) + 22;
                if (++tries >= 32 && dogs[i].score == 22) {
                    break;
                }
                duplicate = false;
                int k = dogs[i].score;
                for (int l = 0; l < used.length; l++) {
                    if (used[l] == k) {
                        duplicate = true;
                        break;
                    }
                }
            } while (duplicate);
            // Recording the score makes later dogs avoid it.
            used[i] = dogs[i].score;
        }
    }

    public void update() {
        // The player is skipped here; only the other entrants are updated by this view.
        if (currentActor != null && currentActor != Game.player) {
            currentActor.update();
        }
        if (menu != null) {
            menu.update();
            if (menu.isFinished()) {
                // Clearing menu right after makes the results menu appear only once.
                showMenu(new MenuShowDone(this, dogs));
                menu = null;
            }
        }
        super.update();
    }

    public void paint(Graphics g) {
        GameGraphics.setGameClip(g);
        GameGraphics.drawImageTopLeft(g, 45, 0, 0);
        if (currentActor != null) {
            currentActor.paint(g);
            GameGraphics.setGameClip(g);
            // The name is drawn at y 88 and the score message one font height above it.
            GameGraphics.drawText(g, currentActor.getName(), 66, 88, 17);
            GameGraphics.drawText(g, message, 66, 88 - GameGraphics.getFontHeight(0), 17);
        }
        if (menu != null) {
            menu.paint(g);
        }
        // Popup and overlay are drawn last so they cover the stage.
        if (popup != null) {
            popup.paint(g);
        }
        if (overlay != null) {
            overlay.paint(g);
        }
    }

    @Override
    public boolean keepsBackground() {
        return true;
    }

    @Override
    public boolean handleKey(int type, int keyCode, int action) {
        // Keys go to the overlay first, then to an active popup for soft keys, then to the popup
        // in general; star and pound are swallowed.
        if (overlay != null && overlay.handleKey(type, keyCode, action)) {
            return true;
        }
        if (action == Game.softKeyAction && type == 0 && popup != null && popup.isActive()
                && popup.handleKey(type, keyCode, action)) {
            return true;
        }
        if (popup != null && popup.handleKey(type, keyCode, action)) {
            return true;
        }
        if (type == 0 && (this instanceof DogListener)) {
            if (keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_POUND) {
                return true;
            }
        }
        return false;
    }

    public void callDogObey(int i) {
        switch (i) {
            // Case 15 brings in the next entrant, case 17 shows its score, and the Timer given id
            // 17 here and 15 in case 17 makes the two steps alternate. Once dogIndex passes 4,
            // case 15 falls through to case 16, which clears the stage and starts the DogMenu.
            case 15:
                message = "";
                if (dogIndex < 4) {
                    currentActor = new Dog(dogs[dogIndex].breed);
                    currentActor.setName(dogs[dogIndex].name);
                    currentActor.setListener(this);
                    currentActor.reset();
                    // The dog starts one body width left of the screen and walks to x 142 over
                    // 5000 ms. Its y is 156 minus the player's height, so every dog stands on the
                    // same line.
                    currentActor.setPosition(-currentActor.getSize().x, 156 - Game.player.getSize().y);
                    currentActor.setAction(new Timer(this, 17, 5000L, new Dimension(142, 156 - Game.player.getSize().y), 2));
                    dogIndex++;
                } else if (dogIndex == 4) {
                    currentActor = Game.player;
                    currentActor.setPosition(-currentActor.getSize().x, 156 - Game.player.getSize().y);
                    currentActor.setAction(new Timer(this, 17, 5000L, new Dimension(142, 156 - Game.player.getSize().y), 2));
                    dogIndex++;
                } else {
                    callDogObey(16);
                }
                break;

            case 16:
                currentActor = null;
                menu = new DogMenu(dogs, this);
                break;

            case 17:
                currentActor.setAction(new Timer(this, 15, 1500L, new Dimension(0, 0), 6));
                // dogIndex was already increased in case 15, so the current dog is at dogIndex -
                // 1.
                message = (new StringBuffer()).append("").append(dogs[dogIndex - 1].score).toString();
                break;
        }
    }

    public boolean fitsInside(Dimension position) {
        Dimension dimension = Game.player.getSize();
        // The y range runs from 88 down to 176 minus the panel and player heights. For example, a
        // 20 by 20 player with a 16-pixel panel gets y 88 to 140 and x 0 to 112.
        if (!GameGraphics.isBetween(88, 176 - GameGraphics.panelHeight - dimension.y, position.y)) {
            return false;
        }
        if (!GameGraphics.isBetween(0, 132 - dimension.x, position.x)) {
            return false;
        }
        return true;
    }

    @Override
    public Dimension getPosition() {
        return new Dimension(0, 0);
    }

    @Override
    public Dimension getOffset() {
        return new Dimension(0, 0);
    }

    @Override
    public void onAlarm(int id) {
        // 50 is the id used for every Transition.start that leaves for the map.
        if (id == 50) {
            close();
        }
    }

    @Override
    public String toString() {
        return "ViewShow";
    }

}
