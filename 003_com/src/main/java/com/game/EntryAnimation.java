/*
 * Sets up a short entry scene. Three sprites, found in spriteDatas by ids 25, 24 and 23, are
 * placed above, left of and right of an image drawn at x 120 on baseY. Each update advances all
 * three sprites and counts frames up to 25, after which isFinished returns true.
 */
package com.game;

import com.ixritia.engine.Sprite;
import com.ixritia.engine.Spawner;
import com.ixritia.engine.SpriteData;
import com.ixritia.view.ShowView;

import javax.microedition.lcdui.Graphics;

public final class EntryAnimation {

	private Sprite topSprite;
	private Sprite leftSprite;
	private Sprite rightSprite;
	private int elapsedFrames;
	/**
	 * baseY is 300 minus the panel height minus the height of image 53, which render draws at this
	 * y.
	 */
	private int baseY = (300 - UiAssets.panelHeight) - UiAssets.getImageHeight(53);

	public EntryAnimation(SpriteData[] spriteDatas, ShowView screen) {
		Size bgSize = GameMidlet.dog.getSize();

		int topPartIndex = 0;
		int leftPartIndex = 0;
		int rightPartIndex = 0;

		// An id that never appears leaves its index at 0, so that part uses the first entry. If an
		// id repeats, the last match wins.
		for (int i = 0; i < spriteDatas.length; ++i) {
			if (spriteDatas[i].id == 25) {
				topPartIndex = i;
			}
			if (spriteDatas[i].id == 24) {
				leftPartIndex = i;
			}
			if (spriteDatas[i].id == 23) {
				rightPartIndex = i;
			}
		}

		// Index 4 reuses the shared dog sprite, so no new sprite is created or attached for
		// it.
		if (topPartIndex == 4) {
			topSprite = GameMidlet.dog;
		} else {
			topSprite = new Sprite(spriteDatas[topPartIndex].source);
			topSprite.setFrames(spriteDatas[topPartIndex].frames);
			topSprite.attach(screen);
		}

		if (leftPartIndex == 4) {
			leftSprite = GameMidlet.dog;
		} else {
			leftSprite = new Sprite(spriteDatas[leftPartIndex].source);
			leftSprite.setFrames(spriteDatas[leftPartIndex].frames);
			leftSprite.attach(screen);
		}

		if (rightPartIndex == 4) {
			rightSprite = GameMidlet.dog;
		} else {
			rightSprite = new Sprite(spriteDatas[rightPartIndex].source);
			rightSprite.setFrames(spriteDatas[rightPartIndex].frames);
			rightSprite.attach(screen);
		}

		// These are x, y adjustment pairs for the top, left and right sprites in turn. Example
		// with a dog 30 high: the top sprite's y is baseY - 20 - 6 - 2 = baseY - 28.
		int[] offsets = new int[]{0, -6, 0, -9, 0, -9};
		topSprite.reset();
		topSprite.setSpawner(new Spawner(screen, -1, 8000L, new Size(0, 0), 7));
		topSprite.setPosition(120 - (bgSize.width / 2) + offsets[0], (baseY - (bgSize.height * 2 / 3)) + offsets[1] - 2);
		leftSprite.reset();
		leftSprite.setSpawner(new Spawner(screen, -1, 8000L, new Size(0, 0), 7));
		leftSprite.setPosition((120 - bgSize.width - 37) + offsets[2], baseY + bgSize.height + offsets[3] - 2);
		rightSprite.reset();
		rightSprite.setSpawner(new Spawner(screen, -1, 8000L, new Size(0, 0), 7));
		rightSprite.setPosition(160 - 3 + offsets[4], baseY + bgSize.height + offsets[5] - 2);
	}

	public final void render(Graphics graphics) {
		UiAssets.resetClip(graphics);
		UiAssets.drawImage(graphics, 53, 120, baseY, 17);
		topSprite.paint(graphics);
		leftSprite.paint(graphics);
		rightSprite.paint(graphics);
	}

	public final void update() {
		// The counter stops at 25, so it cannot overflow while the scene stays up.
		if (elapsedFrames < 25) {
			++elapsedFrames;
		}

		topSprite.update();
		leftSprite.update();
		rightSprite.update();
	}

	public final boolean isFinished() {
		return elapsedFrames >= 25;
	}
}
