package com.ixritia;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Wraps one prefetched player; a static reference to the playing instance ensures at most one
 * sound plays at a time.
 */
public final class SoundPlayer {

	private static boolean soundOn = false;
	private Player player = null;
	private int priority;

	private static SoundPlayer current = null;

	public static boolean isSoundOn() {
		return soundOn;
	}

	public static void setSoundOn(boolean value) {
		// The playing sound is stopped before the flag changes, so switching sound off silences it
		// at once.
		stopCurrent();
		soundOn = value;
	}

	public static final void toggleSound() {
		stopCurrent();
		soundOn = !soundOn;
	}

	public SoundPlayer() {
	}

	public SoundPlayer(String sound) {
		this(sound, 0);
	}

	/**
	 *
	 * @param fileName
	 * @param priority
	 */
	private SoundPlayer(String fileName, int priority) {
		String mime = "audio/midi";
		// Files ending in .amr are played as AMR and everything else as MIDI; any creation failure
		// leaves player null and play does nothing.
		InputStream f = getClass().getResourceAsStream(fileName);
		try {
			if (fileName.endsWith(".amr")) {
				mime = "audio/amr";
			}
			player = Manager.createPlayer(f, mime);
			player.prefetch();
		} catch (Exception e) {
		}
		this.priority = priority;
	}

	private static void stopCurrent() {
		if (current != null) {
			current.stop();
			current = null;
		}
	}

	public final void stop() {
		if (player == null) {
			return;
		}
		try {
			// Only a running player is stopped.
			if (player.getState() == Player.STARTED) {

				player.stop();
			}
		} catch (Exception e) {
		}
	}

	public final void play(boolean looped) {
		if (!soundOn) {
			return;
		}
		if (player == null) {
			return;
		}
		// -1 loops without end and 1 plays once; a started player cannot take a new count,
		// so it keeps its own.
		if (player.getState() != Player.STARTED) {
			player.setLoopCount(looped ? -1 : 1);
		}
		// a started sound of equal or higher priority keeps playing
		if (current != null
				&& current.player != null
				&& current.player.getState() == Player.STARTED
				&& current.priority >= priority) {
			return;
		}
		stopCurrent();
		try {
			player.start();
			current = this;
			return;
		} catch (Exception e) {
			return;
		}
	}
}
