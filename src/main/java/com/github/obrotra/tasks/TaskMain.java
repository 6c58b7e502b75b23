/*
 * Defines the choices a task is built from: difficulty, payout kind and task type. Each is parsed
 * from text ignoring case, with helpers that test whether a string names one. The getByName
 * lookups fall back to a default (Easy, Money, Gather) instead of returning null, so callers such
 * as TaskManager.LoadTask always get a value.
 */
package com.github.obrotra.tasks;

import com.github.obrotra.tasks.TaskTypes.GatherTask;
import com.github.obrotra.tasks.TaskTypes.KillTask;
import com.github.obrotra.tasks.TaskTypes.Task;

public class TaskMain {
	/**
	 * Each constant has a fixed multiplier and gatherAmount, and both rise from Easy to Tedious.
	 */
	public static enum Difficulty { // Possible difficulties for the quests.
		Easy(1,0.5),
		Simple(1.1, 1),
		Medium(1.3,2.5),
		Tough(1.5,4),
		Hard(1.8,6.5),
		Insane(2.1,9),
		Tedious(2.3,12);
		public final double multiplier;
		public final double gatherAmount;
		Difficulty(double multiplier, double gatherAmount) {
			this.multiplier = multiplier;
			this.gatherAmount = gatherAmount;
		}
		public static Difficulty getByName(String s) {
			for (Difficulty d:Difficulty.values()) {
				if (d.name().equalsIgnoreCase(s)) {
					return d;
				}
			}
			// An unknown or null name yields Easy, since equalsIgnoreCase(null) is false for every
			// constant.
			return Easy;
		}
		public static boolean isDifficulty(String l) {
			for (Difficulty t:Difficulty.values()) {
				if (t.name().equalsIgnoreCase(l)) {
					return true;
				}
			}
			return false;
		}
	}
	/*
	 * Kinds of reward a task can pay out.
	 */
	public static enum PayoutType {
		Money,
		Food,
		Tools,
		Weapons,
		Materials,
		Blocks,
		RandomItem;
		public static boolean isPayoutType(String l) {
			for (PayoutType t:PayoutType.values()) {
				if (t.name().equalsIgnoreCase(l)) {
					return true;
				}
			}
			return false;
		}
		public static PayoutType getByName(String s) {
			for (PayoutType d:PayoutType.values()) {
				if (d.name().equalsIgnoreCase(s)) {
					return d;
				}
			}
			return Money;
		}
	}
	public static enum TaskType {
		Gather(new GatherTask()),
		Kill(new KillTask());
		/**
		 * Each constant holds one Task object, created once when the enum loads; newTask makes
		 * a new one of its class for each task begun.
		 */
		public final Task instance;
		TaskType(Task inst) {
			this.instance = inst;
		}
		/**
		 * This needs an accessible no-argument constructor in the task's class; any reflection
		 * failure is rethrown as IllegalStateException.
		 */
		public Task newTask() {
			try {
				return instance.getClass().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		public static boolean isType(String l) {
			for (TaskType t:TaskType.values()) {
				if (t.name().equalsIgnoreCase(l)) {
					return true;
				}
			}
			return false;
		}
		public static TaskType getByName(String s) {
			for (TaskType d:TaskType.values()) {
				if (d.name().equalsIgnoreCase(s)) {
					return d;
				}
			}
			return Gather;
		}
	}
	public static boolean hasType(String line) {
		return TaskType.isType(line);
	}
	public static boolean hasDifficulty(String line) {
		return Difficulty.isDifficulty(line);
	}
	public static boolean hasPayoutType(String line) {
		return PayoutType.isPayoutType(line);
	}
}
