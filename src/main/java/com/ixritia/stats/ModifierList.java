package com.ixritia.stats;

import com.ixritia.timers.Project;
import com.ixritia.timers.ScalingTimer;

import java.util.Vector;

/**
 * Holds ScalingTimer entries merged by id and sums their amounts with index 1 of the Project costs
 * for the highest active of 24, 23, 22 and for 33.
 */
public final class ModifierList extends Vector {

	public final void addOrMerge(ScalingTimer modifierTimer) {
		for (int i = 0; i < size(); i++) {
			if (itemAt(i).getId() == modifierTimer.getId()) {
				if (modifierTimer.getAmount() >= itemAt(i).getAmount()) {
					itemAt(i).replaceWith(modifierTimer);
				}
				return;
			}
		}
		super.addElement(modifierTimer);
	}

	public final ScalingTimer itemAt(int index) {
		return (ScalingTimer)elementAt(index);
	}

	public final int total() {
		int value = 0;
		if (Project.getLevel(24) > 0) {
			value += Project.getCost(24)[1];
		} else if (Project.getLevel(23) > 0) {
			value += Project.getCost(23)[1];
		} else if (Project.getLevel(22) > 0) {
			value += Project.getCost(22)[1];
		}
		if (Project.getLevel(33) > 0) {
			value += Project.getCost(33)[1];
		}
		for (int i = 0; i < size(); i++) {
			value += itemAt(i).getAmount();
		}
		// The cap is applied after all additions, so 60 from Project plus 50 from timers yields
		// 100.
		return Math.min(100, value);
	}
	
	
}
