/*
 * Holds MoodEffect entries merged by id, keeping the larger amount, and totals them with index 2
 * of the Project costs for the highest active of 30, 29, 28 and for 33.
 */
package com.ixritia.stats;

import com.ixritia.timers.MoodEffect;
import com.ixritia.timers.Project;

import java.util.Vector;

public final class MoodList extends Vector {

	public final void addOrMerge(MoodEffect moodTimer) {
		for (int i = 0; i < size(); i++) {
			if (itemAt(i).getId() == moodTimer.getId()) {
				if (moodTimer.getAmount() >= itemAt(i).getAmount()) {
					itemAt(i).replaceWith(moodTimer);
				}
				return;
			}
		}
		super.addElement(moodTimer);
	}

	public final MoodEffect itemAt(int index) {
		return (MoodEffect)elementAt(index);
	}

	public final int total() {
		int value = 0;
		if (Project.getLevel(30) > 0) {
			value += Project.getCost(30)[2];
		} else if (Project.getLevel(29) > 0) {
			value += Project.getCost(29)[2];
		} else if (Project.getLevel(28) > 0) {
			value += Project.getCost(28)[2];
		}
		if (Project.getLevel(33) > 0) {
			value += Project.getCost(33)[2];
		}
		for (int i = 0; i < size(); i++) {
			value += itemAt(i).getAmount();
		}
		// The total is capped only from above; negative amounts can bring it below zero.
		return Math.min(100, value);
	}
}
