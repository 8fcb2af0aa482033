/*
 * Multi-tap text entry: handleKey turns number key presses into characters inserted or replaced at
 * a cursor in a StringBuffer, copies the buffer into text and moves the caret. A thread started by
 * the constructor toggles the caret blink and closes the open character by setting newCharPending
 * once multiTapTimeoutMs passes with no key. handleKey and the timeout check both synchronize on
 * the instance because they share newCharPending. draw shows the text and the blinking caret, and
 * setting running to false ends the thread.
 */
package com.ixritia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextInput implements Runnable{

    /**
     * Each table is the cycle one number key steps through, ending with its own digit; key 0 gives
     * a space, then 0.
     */
    private static char[] key1Chars = {'.', '?', '!', '1'};
    private static char[] key2Chars = {'à', 'á', 'â', 'ã', '2'};
	
    private static char[] key3Chars = {'ä', 'å', 'æ', 'ç', '3'};
    private static char[] key4Chars = {'è', 'é', 'ê', 'ë', '4'};
    private static char[] key5Chars = {'ì', 'í', 'î', 'ï', '5'};
    private static char[] key6Chars = {'ð', 'ñ', 'ò', 'ó', '6'};
    private static char[] key7Chars = {'ô', 'õ', 'ö', '÷', '7'};
    private static char[] key8Chars = {'ø', 'ù', 'ú', 'û', '8'};
    private static char[] key9Chars = {'ü', 'ý', 'þ', 'ÿ', '9'};
    private static char[] key0Chars = {' ',  '0'};

    /**
     * Read on each pass of run; setting it to false ends the background thread.
     */
    public boolean running = true;
    
    public boolean caretVisible = false;
    
   
    
    private StringBuffer buffer = new StringBuffer();
    //will hold current content of the textInput (and be directly available for external use)
	public String text;
	
	/**
	 * lastKey starts at Integer.MIN_VALUE so that no real key matches it before the first press.
	 */
	private int  lastKey = Integer.MIN_VALUE, tapIndex = 0;

    private BitmapFont font = null;
    private int scrollOffset = 0;
    private int x, y;
    private long lastKeyTime = 0;
    private long multiTapTimeoutMs = 500;
    
    //current position of the caret
    private int cursorPos = 0; //index of a char in the buffer
    private int caretX = 0; //screen coordinate (offset from the begginning of text displayed on the screen
    private boolean blinkOn = true;
    private long blinkIntervalMs = 500;
    private long lastBlinkTime = 0;
    private boolean newCharPending = true; //if set, the next key inserts a new char instead of overwriting the last one
    
    public TextInput(int x, int y, BitmapFont font){
    	this.x = x;
    	this.y = y;
    	this.font = font;
    	// The blink and timeout thread starts at once and runs until running is set to false.
    	new Thread(this).start();
    }

    /**
     * caretX is the pixel width of the text before the cursor; scrollOffset is adjusted so that
     * caretX + scrollOffset stays within 0 to 176.
     */
    private void updateCaret(){
    	caretX = font.stringWidth(buffer.toString().substring(0, cursorPos));
    	if (caretX + scrollOffset < 0){
    		scrollOffset =- caretX;
    	}else if (caretX + scrollOffset > 176){
    		scrollOffset = 176 - caretX;
    	}
    }
    
    
    /* Handles number key with multi-tap, returns true if key was consumed. */
    public final synchronized boolean handleKey(int key) {
    	
    	// Key code -8 deletes the character before the cursor, if there is one, and in every case
    	// closes any open multi-tap character.
    	if (key == -8) {
    		if (buffer.length() > 0 && cursorPos > 0){
		    	  buffer.deleteCharAt(cursorPos-1);
		    	  cursorPos--;
		    	  text = buffer.toString();
    		}
	    	updateCaret();
	    	newCharPending = true;
	    	return true;
    	}
    	
    	if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9){
    		
		    // A first press, a different key or a press after the timeout starts a new character
		    // at tap 0; repeating the same key while its character is open steps to the next tap.
		    if (newCharPending || key != lastKey) {
		        newCharPending = true;
		        lastKey = key;
		        tapIndex = 0;
		    } else {
		        tapIndex++;
		    } 
	
		char[] chars = null;
	        switch (key) {
	            case Canvas.KEY_NUM1:
	                chars = key1Chars;
	                break;
	            case Canvas.KEY_NUM2:
	                chars = key2Chars;
	                break;
	            case Canvas.KEY_NUM3:
	                chars = key3Chars;
	                break;
	            case Canvas.KEY_NUM4:
	                chars = key4Chars;
	                break;
	            case Canvas.KEY_NUM5:
	                chars = key5Chars;
	                break;
	            case Canvas.KEY_NUM6:
	                chars = key6Chars;
	                break;
	            case Canvas.KEY_NUM7:
	                chars = key7Chars;
	                break;
	            case Canvas.KEY_NUM8:
	                chars = key8Chars;
	                break;
	            case Canvas.KEY_NUM9:
	                chars = key9Chars;
	                break;
	            case Canvas.KEY_NUM0:
	                chars = key0Chars;
	                break;
	        }
        if (chars != null) {
            try {
            	
            	// wrap around the key's charset
            	if (tapIndex >= chars.length ) tapIndex = tapIndex - chars.length;
            	
                // A new character is inserted at the cursor and the cursor moves past it; an open
                // one is replaced in place at cursorPos - 1, so the cursor does not move.
                if (newCharPending) {
        	    	buffer.insert(cursorPos, chars[tapIndex]);
        	        cursorPos++;
                } else {
                	buffer.setCharAt(cursorPos-1, chars[tapIndex]);//overwrite the last char immediately (after multi-tap cycle)
                }
	        	
    	    	text = buffer.toString();
    	    	updateCaret();
    	    	
                lastKeyTime = System.currentTimeMillis();
                // Leaves the character open, so a repeat of the same key within the timeout
                // replaces it.
                newCharPending = false;
            } catch (Exception e) {
            }
        }
        return true;
        } else {
        	// Other keys are handled only when their game action is LEFT or RIGHT; anything else
        	// returns false so the caller can use it.
        	int action = BaseView.keyToGameAction(key);
	        if (action == Canvas.LEFT) {
	        	if (cursorPos > 0){
			    	cursorPos--;
			    	updateCaret();
			    	newCharPending = true;
	        	}
		        return true;
		    } else if (action == Canvas.RIGHT) {
		    	if (cursorPos < buffer.length()){
		    	   if (newCharPending){
		    		  cursorPos ++; //while a multi-tap char is open the cursor already stands after it
		    		  
		    	   }
			       updateCaret();
			       newCharPending = true;
	        	}
			    return true;
		    } 
        }
        return false;
    }
    
    public final void run() {
    	while (running){
    		try{
    		long now = System.currentTimeMillis();
    		// Flips the blink phase once more than blinkIntervalMs has passed.
    		if (lastBlinkTime+blinkIntervalMs < now){
    			blinkOn = !blinkOn;
    			lastBlinkTime = now;
    		}
    		
    		//check timout for multi key tap
    		synchronized(this) {
    			// Closes an open character once more than multiTapTimeoutMs has passed since the
    			// last number key.
    			if (!newCharPending && lastKeyTime+multiTapTimeoutMs < now){
    				newCharPending = true;
    			}
    		}
    		
                            // Yield the CPU to other threads
                            synchronized(this) {
                                // wait releases the lock, so handleKey can run while this thread
                                // sleeps for up to 50 ms; exceptions are printed and the loop goes
                                // on.
                                this.wait(50);
                            }
    		}catch (Exception e) {
				e.printStackTrace();
			}
    	}
		
    }
	
	public final void draw(Graphics g) {
		g.setColor(0);
		// Text uses font id 0 and anchor 0.
		ScreenRenderer.drawText(g, text, x, y, 0);
		// The clip is reset to the full 176 by 220 area before the caret line is drawn.
		g.setClip(0,0,176,220);
		// The caret shows only when caretVisible is set, in the blink-on phase and with no open
		// multi-tap character, as a vertical line caretX pixels right of x, one font-0 height
		// tall.
		if (caretVisible && blinkOn && newCharPending){
			g.drawLine(x+caretX, y, x+caretX, y+ScreenRenderer.getFontHeight(0));
		}
		
	}
	
}
