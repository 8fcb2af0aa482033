/*
 * Holds ClaimableTimer entries keyed by id and sums their amounts, plus bonuses read from Project,
 * into a score capped at 100. addOrMerge updates an existing entry in place instead of adding a
 * second one with the same id.
 */
package com.ixritia.stats;

import com.ixritia.timers.ClaimableTimer;
import com.ixritia.timers.Project;

import java.util.Vector;

public final class ComfortList extends Vector {

	/**
	 * On a tie the incoming timer wins; a weaker one is dropped, and the stored instance is kept
	 * and updated through replaceWith.
	 */
	public final void addOrMerge(ClaimableTimer comfortTimer) {
		for (int i = 0; i < size(); i++) {
			if (itemAt(i).getId() == comfortTimer.getId()) {
				if (comfortTimer.getAmount() >= itemAt(i).getAmount()) {
					itemAt(i).replaceWith(comfortTimer);
				}
				return;
			}
		}
		super.addElement(comfortTimer);
	}

	public final ClaimableTimer findById(final int id) {
		ClaimableTimer item = null;
		for (int i = 0; i < size(); i++) {
			if (itemAt(i).getId() == id) {
				item = itemAt(i);
				break;
			}
		}
		return item;
	}

	public final void removeById(final int id) {
		for (int i = 0; i < size(); i++) {
			if (itemAt(i).getId() == id) {
				removeElementAt(i);
				break;
			}
		}
	}

	public final ClaimableTimer itemAt(final int index) {
		return (ClaimableTimer)elementAt(index);
	}

	public final int total() {
		int value = 0;
		// Only the first of 27, 26, 25 with a positive level counts, so with 27 and 26 both active
		// only getCost(27)[3] is added.
		if (Project.getLevel(27) > 0) {
			value += Project.getCost(27)[3];
		} else if (Project.getLevel(26) > 0) {
			value += Project.getCost(26)[3];
		} else if (Project.getLevel(25) > 0) {
			value += Project.getCost(25)[3];
		}
		if (Project.getLevel(33) > 0) {
			value += Project.getCost(33)[3];
		}
		for (int i = 0; i < size(); i++) {
			value += itemAt(i).getAmount();
		}
		return Math.min(100, value);
	}
}
