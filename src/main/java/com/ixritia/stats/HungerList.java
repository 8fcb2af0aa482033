/*
 * Holds SixHourTimer entries, one per id when added through addOrMerge, and totals their amounts
 * plus Project cost bonuses into a value capped at 100.
 */
package com.ixritia.stats;

import com.ixritia.timers.Project;
import com.ixritia.timers.SixHourTimer;

import java.util.Vector;

public final class HungerList extends Vector {

	/**
	 * A matching id is updated in place only when the new amount is equal or greater; otherwise
	 * the call changes nothing.
	 */
	public final void addOrMerge(SixHourTimer sixHourTimer) {
		for (int i = 0; i < size(); i++) {
			if (itemAt(i).getId() == sixHourTimer.getId()) {
				if (sixHourTimer.getAmount() >= itemAt(i).getAmount()) {
					itemAt(i).replaceWith(sixHourTimer);
				}
				return;
			}
		}
		super.addElement(sixHourTimer);
	}

	public final SixHourTimer itemAt(int index) {
		return (SixHourTimer)elementAt(index);
	}

	public final int total() {
		int value = 0;
		if (Project.getLevel(27) > 0) {
			value += Project.getCost(27)[0];
		} else if (Project.getLevel(26) > 0) {
			value += Project.getCost(26)[0];
		} else if (Project.getLevel(25) > 0) {
			value += Project.getCost(25)[0];
		}
		// A second tiered group, 21 over 20 over 19, adds index 0 of its highest active level on
		// top of the first group.
		if (Project.getLevel(21) > 0) {
			value += Project.getCost(21)[0];
		} else if (Project.getLevel(20) > 0) {
			value += Project.getCost(20)[0];
		} else if (Project.getLevel(19) > 0) {
			value += Project.getCost(19)[0];
		}
		if (Project.getLevel(33) > 0) {
			value += Project.getCost(33)[0];
		}
		for (int i = 0; i < size(); i++) {
			value += itemAt(i).getAmount();
		}
		return Math.min(100, value);
	}
}
