/*
 * Collects the new dog's settings across three stacked rows selected by focus: row 0 picks one of
 * three dogs, row 1 one of two plates, and row 2 holds the name field. handleKey moves focus and
 * changes the row values, and paint draws them. The left soft key turns them into GameMidlet.dog
 * with a fresh starting inventory and then opens the kitchen. paint builds the name field lazily,
 * so at least one paint must come before confirming.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.Size;
import com.game.Strings;
import com.game.TextInputField;
import com.game.UiAssets;
import com.ixritia.items.Action;
import com.ixritia.items.Goal;
import com.ixritia.items.Goods;
import com.ixritia.items.Reward;
import com.ixritia.items.Task;
import com.ixritia.menu.HintMenu;
import com.ixritia.model.ModifierGroup;
import com.ixritia.model.Sprite;
import com.ixritia.skills.Skill;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DogSetupView extends Screen {
	/**
	 * Selected dog, kept in 0..2 by the LEFT and RIGHT handlers and passed to the Sprite
	 * constructor.
	 */
	private int dogChoice;
	private int focus;
	private int toggle;
	private static final Size plateSize = new Size(93, 21);
	private TextInputField nameField;
	
	public DogSetupView() {
	}
	
	public void onSpecialKey(int id) {
	}
	
	public void init() {
		super.init();
	}
	
	public boolean isModal() {
		return false;
	}
	
	public boolean handleKey(int event, int key, int gameKey) {
		if(gameKey == GameMidlet.noKeyCode) {
			if(event == 0) {
				if(GameMidlet.isRightSoftKey(key)) {
					new PlayerNameView();
					return true;
				} else if(GameMidlet.isLeftSoftKey(key)) {
					GameMidlet.dog = new Sprite(dogChoice);
					GameMidlet.dog.setVariant(toggle==0);
					GameMidlet.dog.setName(this.nameField.text);
					// Clears both item slots and resets the goods counts; of the goods listed,
					// only 22, 0 and 4 start at one.
					ModifierGroup.primaryItem = null;
					ModifierGroup.secondaryItem = null;
					Goods.setCount(22, 1);
					Goods.setCount(23, 0);
					Goods.setCount(24, 0);
					Goods.setCount(26, 0);
					Goods.setCount(27, 0);
					Goods.setCount(0, 1);
					Goods.setCount(7, 0);
					Goods.setCount(8, 0);
					Goods.setCount(9, 0);
					Goods.setCount(4, 1);
					Goods.setCount(3, 0);
					Goods.setCount(2, 0);
					Goods.setCount(1, 0);
					Goods.setCount(16, 0);
					Goods.setCount(17, 0);
					Goods.setCount(18, 0);
					Goods.setCount(19, 0);
					Goods.setCount(20, 0);
					Goods.setCount(21, 0);
					Goods.setCount(5, 0);
					Goods.setCount(6, 0);
					Goods.setCount(12, 0);
					Goods.setCount(11, 0);
					Goods.setCount(10, 0);
					Goods.setCount(13, 0);
					Goods.setCount(14, 0);
					Goods.setCount(15, 0);
					// Starting skills and counters, then the initial task, action, goal and reward
					// entries are added to the new dog.
					GameMidlet.dog.skills.add(new Skill(2));
					GameMidlet.dog.skills.add(new Skill(3));
					ModifierGroup.energy = 15;
					ModifierGroup.score = 0;
					ModifierGroup.playTime = 0L;
					ModifierGroup.events.removeAllElements();
					GameMidlet.dog.tasks.add(new Task(30, 0));
					GameMidlet.dog.tasks.add(new Task(5, 1));
					GameMidlet.dog.actions.add(new Action(30, 0));
					GameMidlet.dog.goals.add(new Goal(30, 0));
					GameMidlet.dog.rewards.add(new Reward(30, 3));
					GameMidlet.dog.actions.add(new Action(0, 3));
					GameMidlet.dog.tasks.add(new Task(0, 2));
					KitchenView view = new KitchenView();
					HintMenu.start();
					view.showHint();
					return true;
				}
			}
		}
		// Also reached when gameKey is noKeyCode but neither soft key matched, so plain key
		// presses still get to the name field.
		if(event == 0) {
			// With focus on the name field, the key goes to the field first; only keys it does not
			// consume fall through to navigation.
			if(focus == 2 && nameField != null) {
				if(nameField.handleKey(key)) {
					return true;
				}
			}
			switch(gameKey) {
			case Canvas.RIGHT:
				if(focus == 0) {
					if(dogChoice < 2) {
						dogChoice++;
					}
					return true;
				} else if(focus == 1) {
					if(toggle == 0) {
						toggle = 1;
					}
					return true;
				}
				break;
			case Canvas.LEFT:
				if(focus == 0) {
					if(dogChoice > 0) {
						dogChoice--;
					}
					return true;
				} else if(focus == 1) {
					if(toggle != 0) {
						toggle = 0;
					}
					return true;
				}
				break;
			case Canvas.UP:
				if(focus > 0) {
					focus--;
				}
				// Moving up out of row 2 clears the name field's focus; moving down into row 2
				// sets it.
				if(focus != 2 && nameField != null) {
					nameField.focused = false;
				}
				return true;
			case Canvas.DOWN:
				if(focus < 2) {
					focus++;
				}
				if(focus == 2 && nameField != null) {
					nameField.focused = true;
				}
				return true;
			}
			
		}
		return false;
	}
	
	public void paint(Graphics g) {
	    g.setClip(0, 0, 240, 300);
	    int gap = UiAssets.getImageHeight(4);
	    UiAssets.drawImageAnchored(g, 1, 0, 0);
	    
	    for(int  i = 0; i < 3; i++) {
	    	UiAssets.fillColorRect(g, 0, gap * 2 + i * (75 + gap/3), 240, 75 - gap / 5, focus != i ? 11518932 : 3318527);
	    }
	    
	    UiAssets.drawImage(g, 4, 120, gap / 2, 17);
	    int offset = gap * 2 + 75 - gap / 4;
	    int lineSpace = UiAssets.lineSpacing;
	    // Line spacing is cut by 5 only for the title text and restored right after, because
	    // UiAssets.lineSpacing is shared static state.
	    UiAssets.lineSpacing -= 5;
	    UiAssets.drawWrappedText(g, Strings.get(0), 212, 120, gap * 2, 0);
	    UiAssets.lineSpacing = lineSpace;
	    // Each dog has a 42x42 window. The image is shifted up 42, 84 or 126 to pick a sheet row,
	    // and left 42 when that dog is selected. With dogChoice 1, the middle window draws from x
	    // 57 and shows the second column of the third row.
	    g.setClip(34, offset - 42, 42, 42);
	    UiAssets.drawImage(g, 13, 34 - (dogChoice == 0 ? 42 : 0), offset - 42, 20);
	    g.setClip(164, offset - 42, 42, 42);
	    UiAssets.drawImage(g, 13, 164 - (dogChoice == 2 ? 42 : 0), offset - 84, 20);
	    g.setClip(99, offset - 42, 42, 42);
	    UiAssets.drawImage(g, 13, 99 - (dogChoice == 1 ? 42 : 0), offset - 126, 20);
	    offset = gap * 2 + 2 * (75 + gap / 2) - gap / 3;
	    g.setClip(0, 0, 240, 300);
	    UiAssets.drawWrappedText(g, Strings.get(3), 212, 120, offset - 75 - gap / 3, 0);
	    g.setClip(120 - DogSetupView.plateSize.x - DogSetupView.plateSize.y, offset - (plateSize.y * 2), DogSetupView.plateSize.x, DogSetupView.plateSize.y);
	    // With toggle 0, the left plate image is drawn at 120 - 186 - 21 = -87, so its 93-wide
	    // window at x 6 shows the sheet's second column; toggle 1 draws it at 6 and shows the
	    // first. The right plate uses the sheet row below and the opposite column.
	    UiAssets.drawImageAnchored(g, 14, 120 - DogSetupView.plateSize.x * (toggle == 0 ? 2 : 1) - DogSetupView.plateSize.y, offset - (plateSize.y * 2));
	    g.setClip(120 + DogSetupView.plateSize.y, offset - (plateSize.y * 2), DogSetupView.plateSize.x, DogSetupView.plateSize.y);
	    UiAssets.drawImageAnchored(g, 14, 120 + DogSetupView.plateSize.y - DogSetupView.plateSize.x * (toggle == 0 ? 0 : 1), offset - (plateSize.y * 2) - plateSize.y);
	    offset = gap * 2 + 3 * (75 + gap / 2) - gap / 2;
	    g.setClip(0, 0, 240, 300);
	    UiAssets.drawWrappedText(g, Strings.get(5), 212, 120, offset - 75 - gap / 3, 0);
	    g.setClip(0, 0, 240, 300);
	    UiAssets.drawImageAnchored(g, 15, 120 - UiAssets.getImageWidth(15) / 2, offset - UiAssets.getImageHeight(15) * 2);
	    if(nameField == null) {
	    	// Created on first paint and inset by the width of "a" inside image 15's frame.
	    	nameField = new TextInputField(120 - UiAssets.getImageWidth(15) / 2 + UiAssets.getTextWidth("a", 0), offset - UiAssets.getImageHeight(15) * 2, UiAssets.getDefaultFont(0));
	    }
	    nameField.paint(g);
	    UiAssets.drawAlignedBarImage(g, 9, 2);
	    UiAssets.drawAlignedBarImage(g, 11, 0);
	}
	
	public String toString() {
		return "view Dog setup";
	}

	public void update() {
	}
}
