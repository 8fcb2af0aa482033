/*
 * Builds a still scene of three pets placed around one image, and counts frames until it reports
 * done. The constructor picks one dog for each of the kinds 25, 24 and 23. It reuses the shared
 * player pet when that dog sits at index 4, and gives each pet a new 8-second effect and a fixed
 * position. paint draws the image and then the three pets, and tick advances all three each frame.
 */
package com.dravodex;

import com.ixritia.pet.Dog;
import com.ixritia.pet.Effect;
import com.ixritia.pet.Pet;
import com.ixritia.view.ViewShow;

import javax.microedition.lcdui.Graphics;

public final class CountdownPanel {
    private Pet firstSprite;
    private Pet secondSprite;
    private Pet thirdSprite;
    private int baseY;
    private int ticks;

    public CountdownPanel(Dog[] dogs, ViewShow view) {
        this.baseY = 148 - GameArt.getImageHeight(53);
        Point size = GameMidlet.pet.getSize();
        
        // Each index keeps the last dog of its kind; if no dog matches, it stays 0 and dogs[0] is
        // used.
        int index25 = 0;
        int index24 = 0;
        int index23 = 0;
        
        for (int i = 0; i < dogs.length; i++) {
            if (dogs[i].kind == 25) {
                index25 = i;
            }
            if (dogs[i].kind == 24) {
                index24 = i;
            }
            if (dogs[i].kind == 23) {
                index23 = i;
            }
        }
        
        if (index25 == 4) {
            this.firstSprite = GameMidlet.pet;
        } else {
            this.firstSprite = new Pet(dogs[index25].petType);
            this.firstSprite.setView(dogs[index25].view);
            this.firstSprite.setView(view);
        }
        
        if (index24 == 4) {
            this.secondSprite = GameMidlet.pet;
        } else {
            this.secondSprite = new Pet(dogs[index24].petType);
            this.secondSprite.setView(dogs[index24].view);
            this.secondSprite.setView(view);
        }
        
        if (index23 == 4) {
            this.thirdSprite = GameMidlet.pet;
        } else {
            this.thirdSprite = new Pet(dogs[index23].petType);
            this.thirdSprite.setView(dogs[index23].view);
            this.thirdSprite.setView(view);
        }
        
        // Pairs of x, y nudges: entries 0-1 for the first pet, 2-3 for the second and 4-5 for the
        // third.
        int[] offsets = new int[]{0, -6, 4, -9, -4, -9};
        
        this.firstSprite.clearObeys();
        this.firstSprite.enqueue(new Effect(view, -1, 8000L, new Point(0, 0), 7));
        // Centres the first pet on x 64; for example, a pet 30 pixels wide gets x = 64 - 15 + 0 =
        // 49.
        this.firstSprite.setPosition(64 - size.x / 2 + offsets[0], this.baseY - (size.y << 1) / 3 + offsets[1] - 2);
        
        this.secondSprite.clearObeys();
        this.secondSprite.enqueue(new Effect(view, -1, 8000L, new Point(0, 0), 7));
        this.secondSprite.setPosition(64 - size.x - 37 + offsets[2], this.baseY + size.y + offsets[3] - 2);
        
        this.thirdSprite.clearObeys();
        this.thirdSprite.enqueue(new Effect(view, -1, 8000L, new Point(0, 0), 7));
        this.thirdSprite.setPosition(101 + offsets[4], this.baseY + size.y + offsets[5] - 2);
    }

    public final void paint(Graphics g) {
        GameArt.setFullClip(g);
        GameArt.drawImage(g, 53, 64, this.baseY, 17);
        this.firstSprite.paint(g);
        this.secondSprite.paint(g);
        this.thirdSprite.paint(g);
    }

    public final void tick() {
        // Capped at 25, so the counter stops once isDone turns true, while the pets still update
        // on every call.
        if (this.ticks < 25) {
            this.ticks++;
        }
        this.firstSprite.update();
        this.secondSprite.update();
        this.thirdSprite.update();
    }

    public final boolean isDone() {
        return this.ticks >= 25;
    }
}
