/*
 * Shows a read-only, three-page info screen about the dog. Page 0 draws four stat bars and the
 * best owned item from each of two item groups. Page 1 lists text facts about the dog and the game
 * level. Page 2 shows a count and the dog's item values beside cursor sprites. init copies the
 * stats and derives row spacing from font heights, handleKey moves between pages or leaves the
 * screen, and paint lays each page out top-down through drawY.
 */
package com.ixritia.view;

import com.game.GameMidlet;
import com.game.Strings;
import com.game.UiAssets;
import com.game.data.GameState;
import com.game.items.Goods;
import com.ixritia.menu.HintMenu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ViewDogInfo extends Screen {
	/**
	 * Copied once in init, so the bars show the values from when the screen opened. Each value is
	 * used as a fill width in pixels, so 100 fills the 100-pixel frame.
	 */
	private int statA, statD;
	private int statC, statB;
	/**
	 * Current page, kept in 0..2 by handleKey. Any other value reaches the default branch of
	 * paint, which draws only the bar image and base screen.
	 */
	private int tabIndex;
	/**
	 * Read by the right soft key: 0 returns to KitchenView, 2 to RoomView, anything else to
	 * OutdoorView. Left unset, it stays 0, so the kitchen is chosen.
	 */
	private int lastRoomId;
	
	private int contentX = 48;
	private int rowSpacing = 0;
	private int drawY = 0;
	private int titleSpacing;
	
	public final void init() {
		super.init();
		statA = GameMidlet.dog.statA.getValue();
		statC = GameMidlet.dog.statC.getValue();
		statB = GameMidlet.dog.statB.getValue();
		statD = GameMidlet.dog.statD.getValue();
		// Twice the font height, so a 12-pixel title font puts 24 pixels between the title and the
		// first row.
		titleSpacing = UiAssets.getFontHeight(0) << 1;
		rowSpacing = UiAssets.getFontHeight(1) << 1;
	}

	public final void setLastRoomId(int id) {
		this.lastRoomId = id;
	}
	
	public final boolean isInteractive() {
		return false;
	}

	public final boolean handleKey(int type, int key, int gameKey) {
		if(super.handleKey(type, key, gameKey)) return true;		
		// Soft keys are only handled on type 0 events whose gameKey equals noKeyCode, that is,
		// keys with no game action.
		if(gameKey == GameMidlet.noKeyCode && type == 0) {
			if(GameMidlet.isRightSoftKey(key)) {
				Screen returnView = null;		
				// The dog's state is reset before the return view is built.
				if(GameMidlet.dog != null)
					GameMidlet.dog.resetState();
				switch(lastRoomId) {
				case 0:
					returnView = new KitchenView();
					break;
				case 2:		
					returnView = new RoomView();
					break;
				default:
					returnView = new OutdoorView();
					break;
				}
				// The return view is only shown when the hint is at stage 33; in every case the
				// key counts as handled.
				if(HintMenu.isAtStage(33))
					returnView.show();
				return true;
			}
		}
		
		// Clamped paging: at page 0, LEFT gives -1, which is reset to 0, and the key is still
		// consumed.
		if(type == 0)
		switch(gameKey) {
		case Canvas.LEFT:
			tabIndex--;
			if(tabIndex < 0)
				tabIndex = 0;
			return true;	
		case Canvas.RIGHT:
			tabIndex++;
			if(tabIndex > 2)
				tabIndex = 2;
			return true;
		}
		
		return false;
	}

	public final void paint(Graphics g) {
		UiAssets.resetClip(g);
		UiAssets.drawImageAnchored(g, 1, 0, 0);		
		UiAssets.drawDialogFrame(g);	
		// Reset on every frame, because each row below advances drawY by a fixed spacing.
		drawY = 60;
		UiAssets.resetClip(g);
		switch(tabIndex) {		
		case 0:
			UiAssets.drawTextWithFont(g, Strings.get(24), 120, drawY, 17, 0);
			drawY += titleSpacing;
			UiAssets.drawTextWithFont(g, Strings.get(32), contentX, drawY, 20, 1);
			// Bar frame at contentX + 60 = 108, 100 wide and 12 tall. The fill is as wide as the
			// stat, and the number is centred at 158 (anchor 17 is HCENTER|TOP).
			UiAssets.drawBorderRect(g, contentX + 60, drawY, 100, 12, 0x9D6014);
			UiAssets.fillColorRect(g, contentX + 60, drawY, statB, 12, 0x9D6014);
			UiAssets.drawTextWithFont(g, statB + "", contentX + 60 + 50, drawY, 17, 1);
			drawY += rowSpacing;
			
			UiAssets.drawTextWithFont(g, Strings.get(33), contentX, drawY, 20, 1);
			UiAssets.drawBorderRect(g, contentX + 60, drawY, 100, 12, 0x9D6014);
			UiAssets.fillColorRect(g, contentX + 60, drawY, statC, 12, 0x9D6014);
			UiAssets.drawTextWithFont(g, statC + "", contentX + 60 + 50, drawY, 17, 1);
			drawY += rowSpacing;
			
			UiAssets.drawTextWithFont(g, Strings.get(34), contentX, drawY, 20, 1);
			UiAssets.drawBorderRect(g, contentX + 60, drawY, 100, 12, 0x9D6014);
			UiAssets.fillColorRect(g, contentX + 60, drawY, statA, 12, 0x9D6014);
			UiAssets.drawTextWithFont(g, statA + "", contentX + 60 + 50, drawY, 17, 1);
			drawY += rowSpacing;
			
			UiAssets.drawTextWithFont(g, Strings.get(35), contentX, drawY, 20, 1);
			UiAssets.drawBorderRect(g, contentX + 60, drawY, 100, 12, 0x9D6014);
			UiAssets.fillColorRect(g, contentX + 60, drawY, statD, 12, 0x9D6014);
			UiAssets.drawTextWithFont(g, statD + "", contentX + 60 + 50, drawY, 17, 1);
			
			// Right-hand button, placed 1.5 frame widths in from x 216; both pages 0 and 1 draw
			// it.
			UiAssets.drawButtonFrame(g, 216 - (UiAssets.buttonFrames[11] * 3 / 2),
				240 - (UiAssets.buttonFrames[2] * 3 / 2), 2);	
			
			drawY += rowSpacing;
			
			
			UiAssets.resetClip(g);
			UiAssets.drawTextWithFont(g, "\u00ce\u00f8\u00e5\u00e9\u00ed\u00e8\u00ea", contentX, drawY, 20, 1);
			// Checks stock ids 18, 17 and 16 in that order and draws only the first one owned, as
			// frames 16, 15 or 14.
			if(Goods.getStock(18) > 0) {
				UiAssets.drawSpriteFrame(g, 42, 180, drawY, UiAssets.spriteFramesLarge, 16);
			} else if(Goods.getStock(17) > 0) {
				UiAssets.drawSpriteFrame(g, 42, 180, drawY, UiAssets.spriteFramesLarge, 15);
			} else if(Goods.getStock(16) > 0) {
				UiAssets.drawSpriteFrame(g, 42, 180, drawY, UiAssets.spriteFramesLarge, 14);
			}
			drawY += rowSpacing;
			
			UiAssets.resetClip(g);
			UiAssets.drawTextWithFont(g, "\u00d1\u00e2\u00e8\u00f2\u00e5\u00f0", contentX, drawY, 20, 1);
			
			// Same rule for ids 15, 14 and 13 (frames 19, 18, 17). Every exit of page 0 returns
			// early, so it never draws the left button that pages 1 and 2 share.
			if(Goods.getStock(15) > 0) {
				UiAssets.drawSpriteFrame(g, 42, 180, drawY, UiAssets.spriteFramesLarge, 19);
				UiAssets.drawAlignedBarImage(g, 9, 2);	
				super.paint(g);
				return;
			}
			if(Goods.getStock(14) > 0) {
				UiAssets.drawSpriteFrame(g, 42, 180, drawY, UiAssets.spriteFramesLarge, 18);
				UiAssets.drawAlignedBarImage(g, 9, 2);	
				super.paint(g);
				return;
			}
			if(Goods.getStock(13) > 0) {
				UiAssets.drawSpriteFrame(g, 42, 180, drawY, UiAssets.spriteFramesLarge, 17);
			}
			UiAssets.drawAlignedBarImage(g, 9, 2);	
			super.paint(g);
			return;
									
		case 1:
			UiAssets.drawTextWithFont(g, Strings.get(23), 120, drawY, 17, 0);
			drawY += titleSpacing;
			UiAssets.drawTextWithFont(g, Strings.get(26) + ": " + GameMidlet.dog.getTitle(), contentX, drawY, 20, 1);
			drawY += rowSpacing;
			// isFlagged picks string 28 when true and 29 when false.
			UiAssets.drawTextWithFont(g, Strings.get(27) + ": " + Strings.get(GameMidlet.dog.isFlagged() ? 28 : 29), contentX, drawY, 20, 1);
			drawY += rowSpacing;
			UiAssets.drawTextWithFont(g, Strings.get(30) + ": " + GameMidlet.dog.getScore(), contentX, drawY, 20, 1);
			drawY += rowSpacing;
			UiAssets.drawTextWithFont(g, Strings.get(31) + ": " + GameState.level, contentX, drawY, 20, 1);		
			UiAssets.drawButtonFrame(g, 216 - (UiAssets.buttonFrames[11] * 3 / 2),
				240 - (UiAssets.buttonFrames[2] * 3 / 2), 2);		
			break;
		case 2:
			UiAssets.drawTextWithFont(g, Strings.get(25), 120, drawY, 17, 0);
			drawY += titleSpacing;
			UiAssets.drawSpriteFrame(g, 55, contentX + 40, drawY, UiAssets.cursorFrames, 0);
			UiAssets.resetClip(g);
			// The count text is lowered by half a font height to line up with the cursor sprite.
			UiAssets.drawTextWithFont(g, GameState.dogCount + "", contentX + 80, drawY + UiAssets.getFontHeight(1) / 2, 20, 1);
			drawY += UiAssets.cursorFrames[3] << 1;	
			// A non-empty list is read at indices 1 to 3, so it needs at least four entries.
			if(GameMidlet.dog.items.size() > 0) {
				for(int i = 0; i < 3; i++) {
					UiAssets.drawSpriteFrame(g, 55, contentX + 40, drawY, UiAssets.cursorFrames, i + 1);					
					UiAssets.resetClip(g);
					UiAssets.resetClip(g);
					UiAssets.drawTextWithFont(g, GameMidlet.dog.items.get(i + 1) + "", contentX + 80, drawY + UiAssets.getFontHeight(1) / 2, 20, 1);
					// Each row advances by 5/4 of cursorFrames[7]; for example, 16 gives 20
					// pixels.
					drawY += (UiAssets.cursorFrames[7] * 5) / 4;
				}
			} else {
				UiAssets.drawTextWithFont(g, Strings.get(86), contentX, drawY, 20, 1);
			}	
			break;
		default:
			UiAssets.drawAlignedBarImage(g, 9, 2);	
			super.paint(g);
			return;
		} 
		// Left button with frame 3, reached only by pages 1 and 2.
		UiAssets.drawButtonFrame(g, 24 + (UiAssets.buttonFrames[11] * 3 / 2),
			240 - (UiAssets.buttonFrames[2] * 3 / 2), 3);
		UiAssets.drawAlignedBarImage(g, 9, 2);	
		super.paint(g);
	}

	public final void update() {
	}
	
	public final String toString() {
		return "ViewDogInfo";
	}
	
	public final void onSpecialKey(int key) {
		if(key == 33) {
			back();
			return;
		}
	}
}
