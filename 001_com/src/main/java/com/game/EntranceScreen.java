package com.game;

import com.ixritia.kitchen.Member;
import com.ixritia.kitchen.ScheduledTask;
import com.ixritia.kitchen.Screen;
import com.ixritia.view.Controller;

import javax.microedition.lcdui.Graphics;

/**
 * Places the three buttons around image 53 and counts 25 updates before reporting finished.
 */
public final class EntranceScreen {
    private Screen leftButton;
    private Screen middleButton;
    private Screen rightButton;

    private int frame;
    /**
     * Top edge of image 53 on a 320-pixel-high screen, leaving room below for the image of height
     * Gfx.imageHeight.
     */
    private int y = 320 - Gfx.imageHeight - Gfx.getImageHeight(53);

    public EntranceScreen(Member[] members, Controller controller) {
	Point pt = GameMidlet.sprite.getSize();
	int idxLeft = 0;
	int idxMiddle = 0;
	int idxRight = 0;
	// When several members share a kind, the last one found wins; a kind with no match leaves
	// index 0.
	for (int i = 0; i < members.length; i++) {
	    if (members[i].kind == 25) {
		idxLeft = i;
	    }
	    if (members[i].kind == 24) {
		idxMiddle = i;
	    }
	    if (members[i].kind == 23) {
		idxRight = i;
	    }
	}
	// A button whose member sits at index 4 reuses the shared GameMidlet.sprite instead of a new
	// Screen.
	if (idxLeft == 4) {
	    leftButton = GameMidlet.sprite;
	} else {
	    leftButton = new Screen(members[idxLeft].id);
	    leftButton.setPosition(members[idxLeft].position);
	    leftButton.setController(controller);
	}
	if (idxMiddle == 4) {
	    middleButton = GameMidlet.sprite;
	} else {
	    middleButton = new Screen(members[idxMiddle].id);
	    middleButton.setPosition(members[idxMiddle].position);
	    middleButton.setController(controller);
	}
	if (idxRight == 4) {
	    rightButton = GameMidlet.sprite;
	} else {
	    rightButton = new Screen(members[idxRight].id);
	    rightButton.setPosition(members[idxRight].position);
	    rightButton.setController(controller);
	}

	// Per-button x, y nudges, read in pairs: left uses 0 and 1, middle 2 and 3, right 4 and 5.
	int[] pos = {
	    0, -6,
	    0, -9,
	    0, -9
	};
	// Old tasks are cleared first so only this one scheduled task drives each button.
	leftButton.clearTasks();
	leftButton.addTask(new ScheduledTask(controller, -1, 8000L,
		new Point(0, 0), 7));
	// Centres the left button on x 120 and lifts it two thirds of the sprite height above y.
	leftButton.moveTo(120 - (pt.x / 2) + pos[0],
		y - 2 * pt.y / 3 + pos[1] - 2);

	middleButton.clearTasks();
	middleButton.addTask(new ScheduledTask(controller, -1, 8000L,
		new Point(0, 0), 7));
	// Middle and right sit 37 pixels either side of x 120, one sprite height below y.
	middleButton.moveTo(120 - pt.x - 37 + pos[2],
		y + pt.y + pos[3] - 2);

	rightButton.clearTasks();
	rightButton.addTask(new ScheduledTask(controller, -1, 8000L,
		new Point(0, 0), 7));
	rightButton.moveTo(120 + 37 + pos[4], y + pt.y
		+ pos[5] - 2);
    }

    public final void draw(Graphics g) {
	Gfx.setFullClip(g);
	Gfx.drawImage(g, 53, 120, this.y, 17);
	leftButton.draw(g);
	middleButton.draw(g);
	rightButton.draw(g);
    }

    /**
     * The frame count stops at 25, so isFinished stays true once reached.
     */
    public final void update() {
	if (frame < 25) {
	    frame++;
	}
	leftButton.update();
	middleButton.update();
	rightButton.update();
    }

    public final boolean isFinished() {
	if (frame >= 25) {
	    return true;
	}
	return false;
    }
}
