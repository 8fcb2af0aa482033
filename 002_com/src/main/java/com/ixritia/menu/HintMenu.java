/*
 * Shows a numbered hint. Each new instance advances the shared static stage counter, then takes
 * its body from string 93 + stage - 1 and its two soft key labels from textFor. begin() must run
 * first: it resets the counter to 0, so the first hint built afterwards is stage 1. end() only
 * clears the active flag. A left soft key press on a non-empty left label reports the stage to the
 * owner.
 */
package com.ixritia.menu;

import com.belledex.Dimension;
import com.belledex.Game;
import com.belledex.GameGraphics;
import com.belledex.StringTable;
import com.ixritia.view.HintListener;

import javax.microedition.lcdui.Graphics;

public final class HintMenu {
	private HintListener owner;
	private String[] lines;
	/**
	 * Shared by every instance and by isAtStage; each construction raises it by one.
	 */
	private static int stage;
	private int lineCount;
	private static Dimension headSize;
	private int result;
	private static boolean active;

	public HintMenu(HintListener owner) {
		result = -1;
		this.owner = owner;
		if (headSize == null) {
			headSize = new Dimension(GameGraphics.getImageWidth(56), GameGraphics.getImageHeight(56));
		}
		stage++;
		// Order matters: stage is incremented before textFor reads it. Slot 0 is the body and the
		// last two slots are the left and right labels.
		lines = new String[] { StringTable.get(93 + stage - 1), textFor(true), textFor(false)};
		lineCount = GameGraphics.countLines(lines[0], 126, 1);
	}

	/**
	 * Maps the stage to a string-table index. Stages 1, 8, 20, 39 and 47 give 20 and 21. Stage 53
	 * gives 66 and an empty right label. The other stages up to 52 give 146 and an empty right
	 * label. Any stage outside 1 to 53 gives empty text for both labels.
	 */
	private static String textFor(boolean first) {
		int index = -1;
		switch (stage) {
			case 1:
			case 8:
				index = (first ? 20 : 21);
				break;

			case 2:
			case 3:
			case 4:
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
			case 52: {
				index = (first ? 146 : -1);
				break;
			}

			case 20:
			case 39:
			case 47: {
				index = (first ? 20 : 21);
				break;
			}

			case 53: {
				index = (first ? 66 : -1);
				break;
			}
		}
		if (index < 0) {
			return "";
		}
		return StringTable.get(index);
	}

	public final void paint(Graphics g) {
		if (lines == null || lines.length == 0) {
			return;
		}
		GameGraphics.drawBottomBar(g);
		try {
			final int textY = GameGraphics.drawTextBox(g, lineCount + 1);
			GameGraphics.drawWrappedText(g, lines[0], 126, 66, textY, 1);
			if (lines[lines.length - 2].compareTo(StringTable.get(18)) == 0) {
				GameGraphics.drawMenuBar(g, 11, 0);
			}
			else if (lines[lines.length - 2].compareTo(StringTable.get(20)) == 0) {
				GameGraphics.drawMenuBar(g, 47, 0);
			}
			else {
				GameGraphics.drawTextButton(g, lines[lines.length - 2], 0);
			}
			// A right label equal to string 21 draws nothing, so a stage-1 hint shows only the
			// left control.
			if (lines[lines.length - 1].compareTo(StringTable.get(21)) == 0) {
				return;
			}
			GameGraphics.drawTextButton(g, lines[lines.length - 1], 2);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final boolean handleKey(int type, int keyCode, int action) {
		if (lines == null || owner == null) {
			return false;
		}
		if (action == Game.softKeyAction && type == 0 && Game.isLeftKey(keyCode) && lines[lines.length - 2].compareTo("") != 0) {
			result = 0;
			owner.stageChosen(stage);
			return true;
		}
		// Every other key is swallowed; a hint with an empty left label cannot be answered here.
		return true;
	}

	public final int getResult() {
		return result;
	}

	public static boolean isActive() {
		return active;
	}

	public static void begin() {
		active = true;
		stage = 0;
	}

	public static void end() {
		active = false;
	}

	public static boolean isAtStage(int n) {
		return active && stage == n;
	}
}
