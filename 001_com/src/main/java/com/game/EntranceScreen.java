package com.game;

import com.ixritia.kitchen.Member;
import com.ixritia.kitchen.ScheduledTask;
import com.ixritia.kitchen.Screen;
import com.ixritia.view.Controller;

import javax.microedition.lcdui.Graphics;

/**
 * Places the three winning dogs around image 53 and counts 25 updates before reporting finished.
 */
public final class EntranceScreen {
    private Screen firstDog;
    private Screen secondDog;
    private Screen thirdDog;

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
	// A dog whose member sits at index 4 reuses the shared GameMidlet.sprite instead of a new
	// Screen.
	if (idxLeft == 4) {
	    firstDog = GameMidlet.sprite;
	} else {
	    firstDog = new Screen(members[idxLeft].id);
	    firstDog.setPosition(members[idxLeft].position);
	    firstDog.setController(controller);
	}
	if (idxMiddle == 4) {
	    secondDog = GameMidlet.sprite;
	} else {
	    secondDog = new Screen(members[idxMiddle].id);
	    secondDog.setPosition(members[idxMiddle].position);
	    secondDog.setController(controller);
	}
	if (idxRight == 4) {
	    thirdDog = GameMidlet.sprite;
	} else {
	    thirdDog = new Screen(members[idxRight].id);
	    thirdDog.setPosition(members[idxRight].position);
	    thirdDog.setController(controller);
	}

	// Per-dog x, y nudges, read in pairs: first uses 0 and 1, second 2 and 3, third 4 and 5.
	int[] pos = {
	    0, -6,
	    0, -9,
	    0, -9
	};
	// Old tasks are cleared first so only this one scheduled task drives each dog.
	firstDog.clearTasks();
	firstDog.addTask(new ScheduledTask(controller, -1, 8000L,
		new Point(0, 0), 7));
	// Centres the first dog on x 120 and lifts it two thirds of the sprite height above y.
	firstDog.moveTo(120 - (pt.x / 2) + pos[0],
		y - 2 * pt.y / 3 + pos[1] - 2);

	secondDog.clearTasks();
	secondDog.addTask(new ScheduledTask(controller, -1, 8000L,
		new Point(0, 0), 7));
	// Second and third sit 37 pixels either side of x 120, one sprite height below y.
	secondDog.moveTo(120 - pt.x - 37 + pos[2],
		y + pt.y + pos[3] - 2);

	thirdDog.clearTasks();
	thirdDog.addTask(new ScheduledTask(controller, -1, 8000L,
		new Point(0, 0), 7));
	thirdDog.moveTo(120 + 37 + pos[4], y + pt.y
		+ pos[5] - 2);
    }

    public final void draw(Graphics g) {
	Gfx.setFullClip(g);
	Gfx.drawImage(g, 53, 120, this.y, 17);
	firstDog.draw(g);
	secondDog.draw(g);
	thirdDog.draw(g);
    }

    /**
     * The frame count stops at 25, so isFinished stays true once reached.
     */
    public final void update() {
	if (frame < 25) {
	    frame++;
	}
	firstDog.update();
	secondDog.update();
	thirdDog.update();
    }

    public final boolean isFinished() {
	if (frame >= 25) {
	    return true;
	}
	return false;
    }
}
