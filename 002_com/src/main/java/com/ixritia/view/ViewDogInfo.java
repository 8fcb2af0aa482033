/*
 * Shows the player's dog on three tabs that left and right switch between: stat bars plus owned
 * items, profile details, and show awards. init copies the four stats and the row spacing once,
 * and paint lays each tab out from the top with a running cursorY. On the back soft key, the
 * player is reset and a view is chosen from lastRoomId, which setLastRoomId must set beforehand.
 * That view is shown after a transition with id 33, and the alarm for 33 closes this view.
 */
package com.ixritia.view;

import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.StringTable;
import com.ixritia.dog.GameState;
import com.ixritia.item.Inventory;
import com.ixritia.menu.Transition;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 该视图用于显示狗的信息
 */
public final class ViewDogInfo extends HintListener {

    /**
     * The four stats are copied in init, so the bars show the values from when the view opened,
     * not live ones.
     */
    private int mood; // 心情
    private int hunger; // 饱腹
    private int energy; // 能量
    private int health; // 健康
    private int labelX; // x标签
    private int rowGap; // 行间距
    private int titleGap; // 标题间隙
    private int cursorY; // 游标y
    private int selectedTab; // 选中选项卡
    /**
     * As an int field it starts at 0, so if setLastRoomId is never called, back leads to
     * ViewTrain.
     */
    private int lastRoomId; // 最后房间编号

    {
        // Only labelX keeps this value; rowGap is replaced in init and cursorY at the start of
        // every paint.
        labelX = 4;
        rowGap = 0;
        cursorY = 0;
    }

    @Override
    public void init() {
        super.init();
        mood = Game.player.mood.getValue();
        hunger = Game.player.hunger.getValue();
        energy = Game.player.energy.getValue();
        health = Game.player.health.getValue();
        // Title and row spacing are both the font height plus 3. For example, a 12-pixel font
        // gives 15 pixels per row.
        titleGap = GameGraphics.getFontHeight(1) + 3;
        rowGap = GameGraphics.getFontHeight(1) + 3;
    }

    // 设置最后房间Id
    public void setLastRoomId(int id) {
        lastRoomId = id;
    }

    @Override
    public void onAlarm(int id) {
        // 33 is the same id this view passes to Transition.start when leaving.
        if (id == 33) {
            close();
        }
    }

    @Override
    public void update() {
    }

    @Override
    public String toString() {
        return "ViewDogInfo";
    }

    @Override
    public boolean keepsBackground() {
        return false;
    }

    @Override
    public boolean handleKey(int type, int keyCode, int action) {
        // The base class gets the key first; if it consumes the key, neither back nor tab
        // switching happens here.
        if (super.handleKey(type, keyCode, action)) {
            return true;
        }
        if (action == Game.softKeyAction && type == 0) {
            if (Game.isBackKey(keyCode)) {
                HintListener view = null;
                if (Game.player != null) {
                    Game.player.reset();
                }
                // Room id 2 goes to RoomView, 0 goes to ViewTrain, and any other id goes to
                // ViewBrowse.
                switch (lastRoomId) {
                    case 2:
                        view = new RoomView();
                        break;

                    case 0:
                        view = new ViewTrain();
                        break;

                    default:
                        view = new ViewBrowse();
                        break;
                }
                // The new view is shown only when the transition starts; either way the key counts
                // as handled.
                if (Transition.start(33)) {
                    view.show();
                }
                return true;
            }
        }
        if (type == 0) {
            switch (action) {
                // Tabs are clamped to the range 0 to 2 with no wrap-around, so LEFT on tab 0 and
                // RIGHT on tab 2 change nothing.
                case Canvas.LEFT:
                    selectedTab--;
                    if (selectedTab < 0) {
                        selectedTab = 0;
                    }
                    return true;

                case Canvas.RIGHT:
                    selectedTab++;
                    if (selectedTab > 2) {
                        selectedTab = 2;
                    }
                    return true;
            }
        }
        return false;
    }

    @Override
    public void paint(Graphics g) {
        GameGraphics.setGameClip(g);
        GameGraphics.drawImageTopLeft(g, 1, 0, 0);
        GameGraphics.drawFullBorder(g);
        // cursorY is reset to 3 on each paint because every row below adds to it.
        cursorY = 3;
        GameGraphics.setGameClip(g);
        switch (selectedTab) {
            case 0:
                GameGraphics.drawTextWithFont(g, StringTable.get(24), 66, cursorY, 17, 1);
                cursorY += titleGap;

                GameGraphics.drawTextWithFont(g, StringTable.get(32), labelX, cursorY, 20, 1);
                // Each bar is 50 pixels wide at x 64 (labelX + 60). The fill is 50 * value / 100
                // with integer division, so 100 fills the bar, 50 gives 25 pixels and 33 gives 16.
                GameGraphics.drawOutlineRect(g, labelX + 60, cursorY, 50, 12, 10313748);
                GameGraphics.fillRect(g, labelX + 60, cursorY, (50 * energy) / 100, 12, 10313748);
                // The number sits at x 89, which is 64 + 25, the middle of the bar.
                GameGraphics.drawTextWithFont(g, new StringBuffer().append(energy).append("").toString(),
                        labelX + 25 + 60, cursorY, 17, 1);
                cursorY += rowGap;

                GameGraphics.drawTextWithFont(g, StringTable.get(33), labelX, cursorY, 20, 1);
                GameGraphics.drawOutlineRect(g, labelX + 60, cursorY, 50, 12, 10313748);
                GameGraphics.fillRect(g, labelX + 60, cursorY, (50 * hunger) / 100, 12, 10313748);
                GameGraphics.drawTextWithFont(g, new StringBuffer().append(hunger).append("").toString(),
                        labelX + 25 + 60, cursorY, 17, 1);
                cursorY += rowGap;

                GameGraphics.drawTextWithFont(g, StringTable.get(34), labelX, cursorY, 20, 1);
                GameGraphics.drawOutlineRect(g, labelX + 60, cursorY, 50, 12, 10313748);
                GameGraphics.fillRect(g, labelX + 60, cursorY, (50 * mood) / 100, 12, 10313748);
                GameGraphics.drawTextWithFont(g, new StringBuffer().append(mood).append("").toString(),
                        labelX + 25 + 60, cursorY, 17, 1);
                cursorY += rowGap;

                GameGraphics.drawTextWithFont(g, StringTable.get(35), labelX, cursorY, 20, 1);
                GameGraphics.drawOutlineRect(g, labelX + 60, cursorY, 50, 12, 10313748);
                GameGraphics.fillRect(g, labelX + 60, cursorY, (50 * health) / 100, 12, 10313748);
                GameGraphics.drawTextWithFont(g, new StringBuffer().append(health).append("").toString(),
                        labelX + 25 + 60, cursorY, 17, 1);

                // Tab 0 draws only the right-hand arrow, tab 1 both, and tab 2 only the one near
                // the left edge, matching the clamped range of selectedTab.
                GameGraphics.drawArrow(g, 119 - (GameGraphics.arrowFrames[11] * 3) / 2, 3, 2);

                cursorY += rowGap;

                GameGraphics.setGameClip(g);
                GameGraphics.drawTextWithFont(g, "\u00ce\u00f8\u00e5\u00e9\u00ed\u00e8\u00ea", labelX, cursorY,
                        20, 1);
                // The highest item id is checked first, so at most one frame is drawn: item 18
                // gives frame 16, 17 gives 15, and 16 gives 14. With none owned, the row has only
                // its label.
                if (Inventory.count(18) > 0) {
                    GameGraphics.drawSpriteFrame(g, 42, 106, cursorY, GameGraphics.itemFrames, 16);
                } else if (Inventory.count(17) > 0) {
                    GameGraphics.drawSpriteFrame(g, 42, 106, cursorY, GameGraphics.itemFrames, 15);
                } else if (Inventory.count(16) > 0) {
                    GameGraphics.drawSpriteFrame(g, 42, 106, cursorY, GameGraphics.itemFrames, 14);
                }

                cursorY += rowGap;
                GameGraphics.setGameClip(g);
                GameGraphics.drawTextWithFont(g, "\u00d1\u00e2\u00e8\u00f2\u00e5\u00f0", labelX, cursorY, 20, 1);
                // Same rule for this row: item 15 gives frame 19, 14 gives 18, and 13 gives 17.
                if (Inventory.count(15) > 0) {
                    GameGraphics.drawSpriteFrame(g, 42, 106, cursorY, GameGraphics.itemFrames, 19);
                } else if (Inventory.count(14) > 0) {
                    GameGraphics.drawSpriteFrame(g, 42, 106, cursorY, GameGraphics.itemFrames, 18);
                } else if (Inventory.count(13) > 0) {
                    GameGraphics.drawSpriteFrame(g, 42, 106, cursorY, GameGraphics.itemFrames, 17);
                }
                break;

            case 1:
                GameGraphics.drawTextWithFont(g, StringTable.get(23), 66, cursorY, 17, 1);
                cursorY += titleGap;
                GameGraphics.drawTextWithFont(g, (new StringBuffer()).append(StringTable.get(26)).append(": ")
                        .append(Game.player.getName()).toString(), labelX, cursorY, 20, 1);
                cursorY += rowGap;
                // String 28 is used when the dog is male, 29 otherwise.
                GameGraphics.drawTextWithFont(g, (new StringBuffer()).append(StringTable.get(27)).append(": ")
                        .append(StringTable.get(Game.player.isMale() ? 28 : 29)).toString(),
                        labelX, cursorY, 20, 1);
                cursorY += rowGap;
                GameGraphics.drawTextWithFont(g, (new StringBuffer()).append(StringTable.get(30)).append(": ")
                        .append(Game.player.getAge()).toString(), labelX, cursorY, 20, 1);
                cursorY += rowGap;
                GameGraphics.drawTextWithFont(g, (new StringBuffer()).append(StringTable.get(31)).append(": ")
                        .append(GameState.daysPlayed).toString(), labelX, cursorY, 20, 1);

                GameGraphics.drawArrow(g, 119 - (GameGraphics.arrowFrames[11] * 3) / 2, 3, 2);
                GameGraphics.drawArrow(g, 13 + (GameGraphics.arrowFrames[11] * 3) / 2, 3, 3);
                break;

            case 2:
                GameGraphics.drawTextWithFont(g, StringTable.get(25), 66, cursorY, 17, 1);
                cursorY += titleGap;
                GameGraphics.drawSpriteFrame(g, 55, labelX + 22, cursorY, GameGraphics.awardFrames, 0);
                GameGraphics.setGameClip(g);
                // The show count is drawn beside the first award sprite, lowered by half a font
                // height to line up with it.
                GameGraphics.drawTextWithFont(g, new StringBuffer().append("").append(GameState.showCount).toString(),
                        labelX + 44, cursorY + GameGraphics.getFontHeight(1) / 2, 20, 1);
                // The advance is twice awardFrames[3].
                cursorY += GameGraphics.awardFrames[3] << 1;
                // The kinds 1 to 3 counted in the loop are the numbers ViewShow passes to new
                // Command when a show ends with score 25, 24 or 23. With no awards at all, string
                // 86 is shown instead of the rows.
                if (Game.player.awards.size() <= 0) {
                    GameGraphics.drawTextWithFont(g, StringTable.get(86), labelX, cursorY, 20, 1);
                } else {
                    for (int i = 0; i < 3; i++) {
                        GameGraphics.drawSpriteFrame(g, 55, labelX + 22, cursorY, GameGraphics.awardFrames, i + 1);
                        GameGraphics.setGameClip(g);
                        GameGraphics.setGameClip(g);
                        GameGraphics.drawTextWithFont(g, new StringBuffer().append("")
                                .append(Game.player.awards.count(i + 1)).toString(), labelX + 44,
                                cursorY + GameGraphics.getFontHeight(1) / 2, 20, 1);
                        // Each row advances by 5/4 of awardFrames[7].
                        cursorY += (GameGraphics.awardFrames[7] * 5) / 4;
                    }

                }
                GameGraphics.drawArrow(g, 10, 3, 3);
                break;
        }
        GameGraphics.drawMenuBar(g, 9, 2);
        // super.paint runs last, after all tab content and the menu bar.
        super.paint(g);
    }
}
