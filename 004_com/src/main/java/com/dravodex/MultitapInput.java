/*
 * Edits one line of text with phone-style multi-tap keys and draws it with a blinking cursor.
 * handleKey takes raw key codes, inserts or cycles characters in sBuffer at cursorPos, copies the
 * buffer into text and recomputes the cursor's pixel offset. A background thread started by the
 * constructor flips the blink phase every 500 ms and sets moveToNextChar 500 ms after the last
 * digit press, so the next press starts a new character. paintInput draws text in the small font
 * plus a cursor line, shown only while focused, in the visible blink phase and with no character
 * pending.
 */
package com.dravodex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

//-- --------------------------------------------------------------------------
//-- Manage a multi-tap text input (without lcdui's Textinput screen)
//-- --------------------------------------------------------------------------
public final class MultitapInput implements Runnable{
    private boolean running = true;
    /**
     * Set by the owner; the cursor is drawn only while true.
     */
    public boolean focused = false;
    
    /**
     * Copy of sBuffer after each edit; null until the first edit, in which case drawString draws
     * nothing.
     */
    public String text;
    private StringBuffer sBuffer = new StringBuffer();
    
    /**
     * Key code of the last digit pressed; starting at Integer.MIN_VALUE makes the first press
     * always a new character. keyIndex is the position within that key's character list.
     */
    private int lastKeyIndex = Integer.MIN_VALUE,
    
    keyIndex = 0;  
//-- --------------------------------------------------------------------------
//-- Accessible characters for each key
    //-- --------------------------------------------------------------------------
private static char[] punctuationChars = { '.', '?', '!', '1' };
/**
 * Each digit key cycles through its array in order and wraps; for keys 2 to 9 the last entry is
 * the digit itself.
 */
private static char[] key2Chars = { 224, 225, 226, 227, '2' };
private static char[] key3Chars = { 228, 229, 230, 231, '3' };
private static char[] key4Chars = { 232, 233, 234, 235, '4' };
private static char[] key5Chars = { 236, 237, 238, 239, '5' };
private static char[] key6Chars = { 240, 241, 242, 243, '6' };
private static char[] key7Chars = { 244, 245, 246, 247, '7' };
private static char[] key8Chars = { 248, 249, 250, 251, '8' };
private static char[] key9Chars = { 252, 253, 254, 255, '9' };
/**
 * Key 0 alternates between a space and '0'.
 */
private static char[] key0Chars = { ' ', '0' };

    
	private BitmapFont font = null;
    /**
     * Horizontal scroll that updatePositionOffset keeps such that the cursor stays within 0..128
     * pixels.
     */
    private int scrollPosition;
    private int xPos;
    private int yPos;
    
    /**
     * Time of the last digit press, and the window in which pressing the same key again changes
     * the pending character instead of adding one.
     */
    private long keyPressTime = 0,
    interKeypsTime = 500; //per-key interval
    
    /**
     * Pixel width of the text before the cursor, used to place the cursor line.
     */
    private int cursorOffset = 0;
    private int cursorPos = 0;
    private boolean blinkVisible = true;
    private long blinkRate = 500; //per-cursor blink time
    private long blinkTime = 0;
    
    /**
     * True when no character is pending; false from a digit press until the window expires, the
     * cursor moves, or backspace is pressed. Both handleKey and the timer thread write it.
     */
    private boolean moveToNextChar = true;
    //-- --------------------------------------------------------------------------
    //--  Simple multitap text input
       //--  
 public MultitapInput (int x, int y  , BitmapFont lfont)
    {
        xPos = x;
        yPos = y;
        font = lfont;
        // The timer thread starts at construction; blinking and the commit timeout depend on it.
        new Thread(this).start();
    }
//-- --------------------------------------------------------------------------
     //--  Re-calculate display text origin based on alignment, etc.
     //-- --------------------------------------------------------------------------
    private void updatePositionOffset ()
    {
       int nMaxWidth = 128;
        //-- Cursor pointer position
        cursorOffset = font.getStringWidth(sBuffer.toString().substring(0, cursorPos));
        int cursorXPos = cursorOffset;

        //-- Position for displaying text with cursor in maximum right-aligned position
        int nMarginLength = 0;
        int nMaxRightPos = nMaxWidth - 0 - nMarginLength;

        int nMaxLeftPos = 0;
        
        //-- Adjust origin for making sure cursor is always visible
        if((scrollPosition + cursorXPos) < nMaxLeftPos)
        {
            scrollPosition = nMaxLeftPos - cursorXPos;
        } else if((scrollPosition + cursorXPos) > nMaxRightPos)
        {
            scrollPosition = nMaxRightPos - cursorXPos;
        } //-- end if
    } //-- End updatePositionOffset
    
 public final boolean handleKey (int iKey)
    {
    	boolean keyHandled = false;   	
        //-- Clear character
    	 if (iKey == -8) //-- Handle BACKSPACE key press
        {
            if((sBuffer.length() > 0) && (cursorPos > 0))
            {
                cursorPos--;

                //-- Remove character after move cursor this leaves the cursor at the correct position
                sBuffer.deleteCharAt(cursorPos);
                
                text = sBuffer.toString();
            } //-- end if

            updatePositionOffset();

            moveToNextChar = true;
            keyHandled = true;

        } else if((iKey >= Canvas.KEY_NUM0) && (iKey <= Canvas.KEY_NUM9)) //Handle numeric keys
        {
        	int keyPressed = iKey;

            //-- Add character
            boolean newChar = moveToNextChar || (keyPressed != lastKeyIndex);
            // Pressing 2 twice within 500 ms first inserts key2Chars[0] and moves the cursor to 1,
            // then replaces position 0 with key2Chars[1].
            if (newChar)
            {
                moveToNextChar = true;
                lastKeyIndex = keyPressed;
                
                keyIndex = 0;
            } else
            {
                keyIndex++;
            } //-- end if
            
            //-- Get characters for each key
            char[] chars = null;
            switch (keyPressed)
            {
                case Canvas.KEY_NUM0:
                {
                    chars = key0Chars;
                    break;
                }

                case Canvas.KEY_NUM1:
                {
                    chars = punctuationChars;
                    break;
                }

                case Canvas.KEY_NUM2:
                {
                    chars = key2Chars;
                    break;
                }

                case Canvas.KEY_NUM3:
                {
                    chars = key3Chars;
                    break;
                }

                case Canvas.KEY_NUM4:
                {
                    chars = key4Chars;
                    break;
                }

                case Canvas.KEY_NUM5:
                {
                    chars = key5Chars;
                    break;
                }

                case Canvas.KEY_NUM6:
                {
                    chars = key6Chars;
                    break;
                }

                case Canvas.KEY_NUM7:
                {
                    chars = key7Chars;
                    break;
                }

                case Canvas.KEY_NUM8:
                {
                    chars = key8Chars;
                    break;
                }

                case Canvas.KEY_NUM9:
                {
                    chars = key9Chars;
                    break;
                }
            //-- end switch
            }
            final char[] keyChars = chars;

            if(keyChars != null)
            {
                try
                {
                        // Wraps the cycle: a sixth quick press of key 2 gives keyIndex 5 % 5 = 0,
                        // back to the first entry.
                        keyIndex %= keyChars.length;
                         //-- Add character
                        if (newChar) {
                             //-- Insert character after cursor
                            sBuffer.insert(cursorPos, keyChars[keyIndex]);
                             //-- this moves the cursor forward
                            cursorPos++;  
                        } else
                        {
                            //-- Replace character before cursor
                            sBuffer.setCharAt(cursorPos-1, keyChars[keyIndex]);
                        }
                        
                        text = sBuffer.toString();
                        
                        updatePositionOffset();

                        // Restarts the commit timer; run clears the pending state once 500 ms pass
                        // after this.
                        keyPressTime = System.currentTimeMillis();

                        //-- Delay switching characters if from previous character
                        moveToNextChar = false;
                }
                catch(Exception e)
                {
                } //-- end if

            } //-- end if
            keyHandled = true;
        } else
        {
            //--------------------------------------------------------------------------
            //-- Support multiple key types on all keys
            int gameAction = GameMidlet.keyToGameAction(iKey);

            //-- Handle cursor left
            if(gameAction == Canvas.LEFT)
            {    if (cursorPos > 0)
            	{
                 // Moving left commits a pending character, so the next press inserts at the new
                 // position.
                 cursorPos--;
                 updatePositionOffset();
                 moveToNextChar = true;
            	}
                keyHandled = true;
            } else
            //-- Handle cursor right
            if(gameAction == Canvas.RIGHT)
            {    if (cursorPos < sBuffer.length())
            	{
            		// With a character pending the cursor already sits after it, so RIGHT only
            		// commits it; with none pending it steps one place.
            		if (moveToNextChar) 
				   {
					 cursorPos++;
				   }
                updatePositionOffset();
                moveToNextChar = true;
            	} 
                keyHandled = true;
            } //-- end if
        } //-- end if
        // False only for keys that are neither backspace, a digit, nor mapped to LEFT or RIGHT.
        return keyHandled;
    } //-- end handleKey
    
 public final void run ()
    {
        while(running)
        {
            //-- Re-calculate text offset
            try
            {
                long currentTime = System.currentTimeMillis();

                //-- Determine if cursor should be drawn
                if (blinkTime + blinkRate < currentTime)
                {
                    blinkVisible = !blinkVisible;
                    blinkTime = currentTime;
                } //-- end if

                //-- Skip to next character
                if(!moveToNextChar && (keyPressTime + interKeypsTime < currentTime))
                {
                    moveToNextChar = true;
                } //-- end if

                synchronized(this)
                {
                    // Waits about 50 ms per pass; nothing in this class calls notify, so each wait
                    // ends on its timeout. Exceptions are printed and the loop continues.
                    wait(50);
                } //-- end synchronized
            } catch(Exception e)
            {
            	e.printStackTrace();
            } //-- end try/catch
        } //-- end while
        
    } //-- End run
    
    public final void paintInput(Graphics g)
    {
    	// Anchor 0 falls through to BitmapFont's default branch, so xPos,yPos is the top-left of
    	// the text.
    	int anchor = 0;
    	String text = this.text;
        g.setColor(0x000000);
        //-- --------------------------------------------------------------------------
        //--  Draw text
        GameArt.drawText(g, text, xPos, yPos, anchor);
        //-- --------------------------------------------------------------------------
        //--  Draw cursor

        g.setClip(0, 0, 128, 128);
        if (focused)
        {
            // Hiding the cursor while a character is pending means it appears only after the
            // commit; its height is the small font's line height.
            if(blinkVisible && moveToNextChar )
            {
                g.drawLine(xPos + cursorOffset, yPos, xPos + cursorOffset, yPos + GameArt.getLineHeight(0));
            } //-- end if
        }
        
    } //-- end paintInput
    
}
