/*
 * Wraps an AudioClip and lets at most one effect play at a time, tracked in the static current. A
 * global enabled flag gates play, and changing the flag first stops whatever is playing.
 */
package com.ixritia;

import com.samsung.util.AudioClip;

public final class SoundEffect {
	private static boolean enabled = true;
	private static SoundEffect current = null;
	private int priority = 0;
	private int minIntervalMs = 0;
	private long lastStartTime = 0;
	private AudioClip clip = null;
	
	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean e) {
		stopCurrent();
		enabled = e;
	}
	
	public static final void toggleEnabled() {
		stopCurrent();
		enabled = !enabled;
	}
	
	public SoundEffect()
	{
		
	}
	
	/**
	 * A clip that cannot be created stays null, and play then does nothing.
	 */
	public SoundEffect(String filepath, int duration, int volume) {
		try {
			  clip = new AudioClip(1, filepath);
				priority=1;
				minIntervalMs=2000;
			  
			  } catch (Exception e) {
				
			  }
	}
	
	private static void stopCurrent() {
		if (current != null) {
			current.clip.stop();
			current = null;
		}
	}
	
	public final void play() {
		if (!enabled) return;
		if (clip == null) return;
		
		if (current != null) {
			// The playing effect is cut off if at least this effect's minIntervalMs has passed
			// since this effect last started, or if it has lower priority. An effect never played
			// before has lastStartTime 0, so it always interrupts. Example: played at 0 ms and
			// again at 1500 ms while an equal-priority effect plays, the second call is ignored;
			// at 2500 ms it goes ahead.
			if (System.currentTimeMillis() - lastStartTime >= minIntervalMs || current.priority < priority) {
				stopCurrent();	
			} else {
				return;
			}
		}

		clip.play(1,5);
		lastStartTime = System.currentTimeMillis();
		current = this;
	}

	public final void stop() {
		if (clip != null) {
			clip.stop();
		}
	}
	
}
