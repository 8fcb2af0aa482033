/*
 * Edits one line of text with phone-style multi-tap keys, where each number key cycles through its
 * own character group. handleKey inserts a new character at the cursor or replaces the one just
 * before it. A background thread, started by the constructor, blinks the cursor and commits a
 * pending character once 500 ms pass without another press. handleKey writes textBuffer, text,
 * cursorPos and startNewChar, and run reads lastKeyTime and flips startNewChar and cursorVisible.
 * Both threads share these fields without locking, and paint draws text shifted by scrollOffset
 * plus a vertical cursor line.
 */
package com.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextInputField implements Runnable {
    // Multi-tap character groups for the number keys
    private static char[] keyOneChars = new char[]{'.', '?', '!', '1'};
    private static char[] keyTwoChars = new char[]{'\u00e0', '\u00e1', '\u00e2', '\u00e3', '2'};
    private static char[] keyThreeChars = new char[]{'\u00e4', '\u00e5', '\u00e6', '\u00e7', '3'};
    private static char[] keyFourChars = new char[]{'\u00e8', '\u00e9', '\u00ea', '\u00eb', '4'};
    private static char[] keyFiveChars = new char[]{'\u00ec', '\u00ed', '\u00ee', '\u00ef', '5'};
    private static char[] keySixChars = new char[]{'\u00f0', '\u00f1', '\u00f2', '\u00f3', '6'};
    private static char[] keySevenChars = new char[]{'\u00f4', '\u00f5', '\u00f6', '\u00f7', '7'};
    private static char[] keyEightChars = new char[]{'\u00f8', '\u00f9', '\u00fa', '\u00fb', '8'};
    private static char[] keyNineChars = new char[]{'\u00fc', '\u00fd', '\u00fe', '\u00ff', '9'};
    private static char[] keyZeroChars = new char[]{' ', '0'};
    private boolean running = true;
    public boolean focused = false;
    /**
     * Holds the editable characters; text mirrors it as a String after every edit and is what
     * paint draws, so text stays null until the first character is entered.
     */
    private StringBuffer textBuffer = new StringBuffer();
    public String text;
    /**
     * Starts at Integer.MIN_VALUE so the first digit press can never count as a repeat of an
     * earlier key.
     */
    private int lastKey = Integer.MIN_VALUE;
    /**
     * Position inside the current key's group; wraps back to 0 after the digit entry.
     */
    private int repeatIndex = 0;
    private BitmapFont font = null;
    /**
     * Horizontal shift applied to text and cursor; updateScroll only ever sets it to zero or a
     * negative value, so text scrolls left.
     */
    private int scrollOffset = 0;
    private int posX;
    private int posY;
    private long lastKeyTime = 0L;
    /**
     * Quiet time after a digit press before run commits the pending character.
     */
    private long keyTimeout = 500L;
    private int cursorPos = 0;
    /**
     * Pixel width of the text before the cursor, cached by updateScroll for paint.
     */
    private int cursorX = 0;
    private boolean cursorVisible = true;
    private long blinkInterval = 500L;
    private long lastBlinkTime = 0L;
    /**
     * True means the next digit press inserts a new character; false means a multi-tap character
     * sits just before the cursor and another press of the same key replaces it.
     */
    private boolean startNewChar = true;

    public TextInputField(int posX, int posY, BitmapFont font) {
        this.posX = posX;
        this.posY = posY;
        this.font = font;
        new Thread(this).start();
    }

    /**
     * Keeps the cursor position, measured over the text before the cursor, inside the 240-pixel
     * screen by shifting scrollOffset.
     */
    private void updateScroll() {
        // Example: with cursorPos 3 in "abcdef", cursorX is the measured width of "abc".
        this.cursorX = this.font.measureText(this.textBuffer.toString().substring(0, this.cursorPos));
        // The cursor lies left of posX, so shift until it sits exactly at posX.
        if (this.cursorX + this.scrollOffset < 0) {
            this.scrollOffset = -this.cursorX;
            return;
        }
        // Example: posX 10, cursorX 250 and scrollOffset 0 give 260 > 240, so scrollOffset becomes
        // 240 - 10 - 250 = -20 and the cursor lands at 240.
        if (this.posX + this.cursorX + this.scrollOffset > 240) {
            this.scrollOffset = 240 - this.posX - this.cursorX;
        }
    }

    /**
     * Returns true when the key was consumed, and false for keys it ignores so the caller can
     * handle them.
     */
    public final boolean handleKey(int keyCode) {
        boolean backspace = keyCode == -8;
        if (backspace) {
            // Deletes the character before the cursor; with the cursor at 0 or empty text nothing
            // changes but the state below is still reset.
            if (this.textBuffer.length() > 0 && this.cursorPos > 0) {
                --this.cursorPos;
                this.textBuffer.deleteCharAt(this.cursorPos);
                this.text = this.textBuffer.toString();
            }
            this.updateScroll();
            // Any edit key ends multi-tap, so the next digit starts a new character instead of
            // replacing one.
            this.startNewChar = true;
            return true;
        }
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            // A different key, or a press after the character was committed, starts a new
            // character; the previous one stays as typed.
            if (this.startNewChar || keyCode != this.lastKey) {
                this.startNewChar = true;
                this.lastKey = keyCode;
                this.repeatIndex = 0;
            } else {
                ++this.repeatIndex;
            }
            char[] group = null;
            switch (keyCode) {
                case Canvas.KEY_NUM1: {
                    group = keyOneChars;
                    break;
                }
                case Canvas.KEY_NUM2: {
                    group = keyTwoChars;
                    break;
                }
                case Canvas.KEY_NUM3: {
                    group = keyThreeChars;
                    break;
                }
                case Canvas.KEY_NUM4: {
                    group = keyFourChars;
                    break;
                }
                case Canvas.KEY_NUM5: {
                    group = keyFiveChars;
                    break;
                }
                case Canvas.KEY_NUM6: {
                    group = keySixChars;
                    break;
                }
                case Canvas.KEY_NUM7: {
                    group = keySevenChars;
                    break;
                }
                case Canvas.KEY_NUM8: {
                    group = keyEightChars;
                    break;
                }
                case Canvas.KEY_NUM9: {
                    group = keyNineChars;
                    break;
                }
                case Canvas.KEY_NUM0: {
                    group = keyZeroChars;
                }
            }
            if (group != null) {
                try {
                    // Example: key 2 has 5 entries, so presses 1 to 5 give indices 0 to 4 and the
                    // sixth press gives 5 - 5 = 0.
                    if (this.repeatIndex >= group.length) {
                        this.repeatIndex -= group.length;
                    }
                    // A new character goes in at the cursor and the cursor moves past it; a repeat
                    // overwrites the character at cursorPos - 1, which is the pending one.
                    if (this.startNewChar) {
                        this.textBuffer.insert(this.cursorPos, group[this.repeatIndex]);
                        ++this.cursorPos;
                    } else {
                        this.textBuffer.setCharAt(this.cursorPos - 1, group[this.repeatIndex]);
                    }
                    this.text = this.textBuffer.toString();
                    this.updateScroll();
                    // run compares this time with keyTimeout to commit the character.
                    this.lastKeyTime = System.currentTimeMillis();
                    this.startNewChar = false;
                } catch (Exception e) {
                }
            }
            return true;
        }
        int action = GameMidlet.translateKey(keyCode);
        if (action == Canvas.LEFT) {
            // Moving left also commits any pending character, since the next digit then inserts.
            if (this.cursorPos > 0) {
                --this.cursorPos;
                this.updateScroll();
                this.startNewChar = true;
            }
            return true;
        }
        if (action == Canvas.RIGHT) {
            if (this.cursorPos < this.textBuffer.length()) {
                // With a pending character the cursor is already after it, so Right only commits
                // it instead of moving.
                if (this.startNewChar) {
                    ++this.cursorPos;
                }
                this.updateScroll();
                this.startNewChar = true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void run() {
        while (this.running) {
            try {
                long now = System.currentTimeMillis();
                // Flips the cursor roughly every 500 ms; paint reads the flag.
                if (this.lastBlinkTime + this.blinkInterval < now) {
                    this.cursorVisible = !this.cursorVisible;
                    this.lastBlinkTime = now;
                }
                // No digit for keyTimeout ms, so the pending character becomes final and the
                // cursor may show again.
                if (!this.startNewChar && this.lastKeyTime + this.keyTimeout < now) {
                    this.startNewChar = true;
                }
                // wait needs this object's monitor; its 50 ms timeout sets the polling period of
                // the loop.
                synchronized (this) {
                    this.wait(50L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        UiAssets.drawText(g, this.text, this.posX + this.scrollOffset, this.posY, 0);
        // The clip is reset to the whole 240 by 300 area before the cursor line is drawn.
        g.setClip(0, 0, 240, 300);
        // The cursor is hidden while a multi-tap character is pending, even when the blink phase
        // would show it.
        if (this.focused && this.cursorVisible && this.startNewChar) {
            g.drawLine(this.posX + this.scrollOffset + this.cursorX, this.posY, this.posX + this.scrollOffset + this.cursorX, this.posY + UiAssets.getFontHeight(0));
        }
    }
}
