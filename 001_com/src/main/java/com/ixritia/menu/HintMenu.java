/*
 * Shows a numbered hint screen. Each new instance advances a class-wide stage counter and takes
 * its title from that stage. It also takes its next and skip labels from a stage table and paints
 * them on a panel beside an icon. A left soft-key press is passed back to the scene with the
 * current stage. Simulation resets the counter so other code can test which stage is showing.
 */
package com.ixritia.menu;

import com.game.GameMidlet;
import com.game.Gfx;
import com.game.Localizer;
import com.game.Point;
import com.ixritia.view.Scene;

import javax.microedition.lcdui.Graphics;

public final class HintMenu {
	private Scene listener;
	private String[] texts;
	/**
	 * Shared by every instance and only incremented here, so the n-th menu built since the last
	 * reset gets stage n.
	 */
	private static int stage = 0;
	private int titleLines;
	
	/**
	 * Measured once, on the first construction, and reused for the title width and the text
	 * offset.
	 */
	private static Point iconSize = null;

	public HintMenu(Scene listener) {
		this.listener = listener;

		if(iconSize == null) iconSize = new Point(Gfx.getImageWidth(56), Gfx.getImageHeight(56));

		// Must run before the lookups below, which read the new stage; stage 1 takes title string
		// 93 and stage 3 takes 95.
		stage++;

		texts = new String[3];
		// ТИТУЛ
		texts[0] = Localizer.getString(93 + stage - 1);

		// СЛЕД
		texts[1] = getHintText(true);
		
		// ПРОПУСТИТЬ
		texts[2] = getHintText(false);

		// помещаем заголовок в одну строку
		titleLines = Gfx.countLines(texts[0], 240 - iconSize.x * 3 / 2, 1);
	}

    private static final String getHintText(boolean next) {
        int idx = -1;
        // Stages 1, 8, 20, 39 and 47 get strings 20 and 21. Stage 53 gets 66 with no skip label,
        // and other listed stages get 146 with no skip label. Any unlisted stage, such as 0 or one
        // above 53, gets empty strings for both.
        switch (stage) {
            case 2:
            case 4:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
                idx = next ? 146 : -1;
                break;

            case 8:
            case 20:
            case 39:
            case 47:
            case 1:
                idx = next ? 20 : 21;
                break;
                
            case 53:
                idx = next ? 66 : -1;
                break;
             
		}

        return idx < 0 ? "" : Localizer.getString(idx);
    }
	
	public final void paint(Graphics g) {
		if(texts == null || texts.length == 0) return;

		// рисуем сверху бар
		Gfx.drawBanner(g);
		
		// The title box is the 240-pixel width less one and a half icon widths, and it is centred
		// half an icon right of 120; a 32-pixel icon gives 192 pixels at x 136.
		try {
			// рисуем фрейм
			int y = Gfx.drawPanel(g, titleLines + 1);
			
			// рисуем иконку
			Gfx.drawImageAnchored(g, 56, 0, y);
			
			// рисуем текст
			Gfx.drawWrappedText(g, texts[0], 240 - iconSize.x * 3 / 2, 120 + iconSize.x / 2, y, 1);
			
			// рисуем СЛЕД
			if(texts[texts.length - 2].compareTo(Localizer.getString(18)) == 0)
				Gfx.drawBottomBar(g, 11, 0);
			else if(texts[texts.length - 2].compareTo(Localizer.getString(20)) == 0)
				Gfx.drawBottomBar(g, 47, 0);
			else Gfx.drawTitle(g, texts[texts.length - 2], 0);
			
			// рисуем ПРОПУСТИТЬ
			if (texts[texts.length - 1].compareTo(Localizer.getString(21)) != 0) Gfx.drawTitle(g, texts[texts.length - 1], 2);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public final boolean handleKey(int type, int key, int gameKey) {
		if(texts == null || listener == null) return false;
		
		// Only a left soft-key press of type 0, with no game key and a non-empty next label,
		// counts; other keys are still consumed by returning true.
		if(gameKey == GameMidlet.noKey
				// если нажат следующий
				&& type == 0 && GameMidlet.isLeftSoftKey(key) && texts[texts.length - 2].compareTo("") != 0) {
			result = 0; // 0 следующий
			listener.onHintNext(stage);
			return true;
		}
		
		return true;
	}

	public final int getResult() {
		return result;
	}
	
	private int result = -1;
	
	public final String toString() {
		return "HintMenu stage[" + stage +"]";
	}
	
	/*
	 * Имитация
	 */
	private static boolean simulating = false;
	public static boolean isSimulating() {
		return simulating;
	}
	public static void startSimulation() {
		simulating = true;
		// начинаем с самого начала
		stage = 0;
	}
	public static void stopSimulation() {
		simulating = false;
	}
	
	/*
	 * Проверяет существующую стадию на соответствие проверяемой
	 */
	public static boolean isStage(int st) {
		// Outside simulation this is false whatever the stage.
		if(simulating && stage == st) return true;
		
		return false;
	}
}
