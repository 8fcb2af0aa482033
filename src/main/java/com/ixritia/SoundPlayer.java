package com.ixritia;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The <code>SoundPlayer</code> class plays sounds of midi or amr type.
 */
public final class SoundPlayer {
    /**
     * Is sound enabled
     */
    private static boolean enabled = false;

    /**
     * Player itself
     */
    private Player player = null;

    /**
     * Priority of this sound
     */
    private int playOrder;

    /**
     * Pointer to currently playing sound
     */
    private static SoundPlayer current = null;

    // Public functions

    /**
     * Gets whether sound is enabled
     *
     * @return whether sound is enabled
     * (is to be played)
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets whether sound is enabled
     *
     * @param enabled whether sound is enabled
     *                (is to be played)
     */
    public static void setEnabled(boolean enabled) {
        // Stops the playing sound before the flag changes, so disabling silences it at once.
        stopCurrent();
        SoundPlayer.enabled = enabled;
    }

    /**
     * Toggles whether sound is enabled, switching it
     * from "enabled" to "disabled" and opposite
     */
    public final static void toggleEnabled() {
        stopCurrent();
        SoundPlayer.enabled = !enabled;
    }

    public SoundPlayer() {
    }

    /**
     * Creates a player for the given sound resource.
     *
     * @param path    filename to play sound from
     */
    public SoundPlayer(String path) {
        this(path, 0);
    }

    // Private functions

    /**
     * Creates and prefetches a player for the given sound resource.
     *
     * @param path    filename to play sound from
     * @param order   unused
     */
    private SoundPlayer(String path, int order) {
        // Files ending in .amr use audio/amr and all others audio/midi; failures leave player
        // null, so play does nothing.
        InputStream is = getClass().getResourceAsStream(path);
        try {
            String type = "audio/midi";
            if (path.endsWith(".amr")) {
                type = "audio/amr";
            }
            player = Manager.createPlayer(is, type);
            player.prefetch();
        } catch (Exception e) {
        }
        // Every player gets the same priority, so a started sound always blocks a new one in play.
        playOrder = 0;
    }

    /**
     * Stops sound, currently playing
     */
    private static void stopCurrent() {
        if (current != null) {
            current.stopPlayer();
            current = null;
        }
    }

    // Private functions =end=

    /* Public functions */

    /**
     * Stops sound playing at the time
     */
    public final void stopPlayer() {
        if (player != null) {
            try {
                if (player.getState() == Player.STARTED) {
                    // Stop only a started player
                    player.stop();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Plays sound
     *
     * @param loop whether to repeat the sound after
     *             playing
     */
    public final void play(boolean loop) {
        // A looping request still sets the loop count only once the player is checked to exist.
        if (!enabled) {
            return;
        }

        // Check if player exists
        if (player == null) {
            return;
        }

        // Don't interrupt a playing sound of equal or higher priority
        if ((current != null)
                && (current.player != null)
                && (current.player.getState() == Player.STARTED)
                && (current.playOrder >= playOrder)) {
            return;
        }

        // Stop sound possibly playing, if needed
        stopCurrent();

        // Check looping case; the loop count is set only on a player that is not started
        if (loop) {
            // Loop endlessly
            player.setLoopCount(-1);
        } else {
            player.setLoopCount(1);
        }

        try {
            try {
                // Deallocate and rewind so the sound restarts from the start; errors here are
                // ignored and start is still tried.
                player.deallocate();
                player.setMediaTime(0);
            } catch (Exception e) {
            }
            player.start();
            // Set only after a successful start, so a failed start leaves no current sound.
            current = this;
        } catch (Exception e) {
        }
    }

    /* Public functions =end= */
}
