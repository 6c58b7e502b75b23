package com.github.obrotra.tasks;

import com.github.obrotra.tasks.ObjEntries.GoalEntry;

public class TaskInfo {
	int amount;
	int goalAmount;
	/**
	 * Only block tasks use cap; it starts at 0 and grows as matching blocks are broken.
	 */
	int cap; // maximum amount obtainable through the limitation of the goal.
	GoalEntry entry;
	public TaskInfo(int amount, int goalAmount, GoalEntry entry) {
		this.entry = entry;
		this.amount = amount;
		this.goalAmount = goalAmount;
		if (entry.isBlockType()) { // If we're dealing with mining tasks, reset the cap so it can be built properly.
			this.cap = 0;
		}
	}
	public GoalEntry getEntry() { return this.entry; }
	public int getGoalAmount() {
		return goalAmount;
	}
	public int getCurrentAmount() {
		return amount;
	}
	public void raiseCap(){
		// The cap never exceeds goalAmount.
		if (cap + 1 <= goalAmount) {
			cap += 1;
		}
	}
	public void raiseAmount(boolean useCap) {
		if (useCap) {
			if (amount + 1 <= cap) {
				amount += 1;
			}
		} else {
			amount += 1;
		}
	}
	/**
	 * With the cap, amount is clamped to it. For example, amount 3, cap 5, amt 4 gives 5. Without
	 * the cap there is no upper bound.
	 */
	public void raiseAmount(boolean useCap, int amt) {
		if (useCap) {
			if (amount + amt <= cap) {
				amount += amt;
			} else {
				amount = cap;
			}
		} else {
			amount += amt;
		}
	}
	public boolean isTaskComplete() {
		return (amount >= goalAmount);
	}
	public String getEntryName() {
		return entry.toString();
	}
}
