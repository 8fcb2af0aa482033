/*
 * Draws the title menu as a column of image rows with an arrow that slides between them, and opens
 * the screen for the chosen row. open sets the cursor and row spacing, and handleKey moves the
 * cursor or, on FIRE, creates the matching screen. paintFrame eases the arrow's scroll offset back
 * to zero, so a cursor move shows as a glide rather than a jump.
 */
package com.ixritia.view;

import com.dravodex.GameArt;
import com.dravodex.GameMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu with six image rows. When no game is running (GameMidlet.pet is null) row 0 is hidden,
 * so the cursor's lowest value becomes 1.
 */
public final class MenuView extends Screen
{

    private int cursor;
    /**
     * Pixel shift added to the arrow's y. A cursor move sets it to cancel the jump, so the arrow
     * starts at the old row.
     */
    private int scrollOffset;
    /**
     * Rows start at a y equal to the height of image 3.
     */
    private int topY;
    private int itemSpacing;

    public final void open()
    {
        super.open();
        topY = GameArt.getImageHeight(3);
        itemSpacing = 16;
        if(GameMidlet.pet == null)
        {
            cursor = 1;
            return;
        } else
        {
            cursor = 0;
            return;
        }
    }

    public final void paint(Graphics g)
    {
        try
        {
            GameArt.setFullClip(g);
            GameArt.drawImageAt(g, 1, 0, 0);
            int y = topY;
            for(int i = 0; i < 6; i++)
            {
                if(GameMidlet.pet == null && i == 0)
                {
                    continue;
                }
                GameArt.drawImage(g, i + 3, 64, y, 17);
                y += itemSpacing;
            }

            GameArt.drawCenteredText(g, 11, 1);
            // Without a pet the first visible row is item 1, so one spacing is taken off: cursor 1
            // gives arrowY equal to topY.
            int arrowY = topY + cursor * itemSpacing + (GameMidlet.pet == null ? -itemSpacing : 0);
            GameArt.drawCenteredPair(g, 64, arrowY + scrollOffset, GameArt.getImageWidth(3));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public final boolean handleKey(int state, int keyCode, int action)
    {
        // Soft keys (no game action) are not handled on this screen.
        if(action == GameMidlet.noAction)
        {
            return false;
        }
        if(state == 0)
        {
            switch(action)
            {
            default:
                break;

            case Canvas.UP:
                if(cursor > (GameMidlet.pet == null ? 1 : 0))
                {
                    cursor--;
                    // Moving up lowers arrowY by 16, so the offset grows by 16 to hold the arrow
                    // in place until paintFrame decays it.
                    scrollOffset += itemSpacing;
                }
                return true;

            case Canvas.DOWN:
                if(cursor < 5)
                {
                    cursor++;
                    scrollOffset -= itemSpacing;
                }
                return true;

            case Canvas.FIRE:
                switch(cursor)
                {
                case 0:
                    if(GameMidlet.pet != null)
                    {
                         GameMidlet.pet.getHomePoint();
                    }
                    break;

                case 1:
                    new PlayerNameView();
                    break;

                case 2:
                    new ViewOptions();
                    break;

                case 3:
                    new ViewAbout();
                    break;

                case 4:
                    new HelpView();
                    break;

                case 5:
                    ConfirmationView confirm = new ConfirmationView(0);
                    confirm.setNext(this);
                    break;

                default:
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public final String toString()
    {
        return "view Menu";
    }

    public final void onEvent(int i)
    {
    }

    // Moves the scroll offset halfway back toward zero each frame, at least one pixel
    public final void paintFrame()
    {
        // Zero must return here, because abs would be 0 and the division below would fail.
        if(scrollOffset == 0)
        {
            return;
        }
        // For an offset of 16 the steps are 8, 4, 2, 1 and 1, so the offset reads 8, 4, 2, 1 and
        // then 0. direction keeps the sign for negative offsets.
        int abs = Math.abs(scrollOffset);
        int direction = scrollOffset / abs;
        int half = abs / 2;
        int i;
        if(half == 0)
        {
            i = 1;
        } else
        {
            i = half;
        }
        scrollOffset -= i * direction;
    }

    public final boolean isBlocking()
    {
        return false;
    }
}
