/*
 * Checks rules of the task classes that need no server or events by building their objects
 * directly. Random results are drawn many times, and every draw must fall inside fixed bounds, so
 * one rare out-of-range draw fails the test.
 */
package com.github.obrotra.tasks;

import static org.junit.Assert.*;

import com.github.obrotra.tasks.ObjEntries.GoalEntry;
import com.github.obrotra.tasks.TaskMain.Difficulty;
import com.github.obrotra.tasks.TaskMain.PayoutType;
import com.github.obrotra.tasks.TaskMain.TaskType;
import com.github.obrotra.tasks.TaskTypes.GatherTask;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;
import org.junit.Test;

/**
 * The rules that the jobs rest on.
 */
public class RulesTest {

	@Test
	public void formatCodeName() {
		assertEquals("Iron sword", TaskUtils.formatCodeName("IRON_SWORD"));
		assertEquals("Zombie", TaskUtils.formatCodeName("ZOMBIE"));
	}

	@Test
	public void capLimitsTheAmountAndStopsAtTheGoal() {
		TaskInfo info = new TaskInfo(0, 2, new GoalEntry(-1, Material.STONE, Material.COBBLESTONE));
		info.raiseAmount(true);
		assertEquals(0, info.getCurrentAmount());
		// A capped raise does nothing while the cap is 0, and three cap raises leave it at 2, not
		// 3.
		info.raiseCap();
		info.raiseCap();
		info.raiseCap();
		assertEquals(2, info.cap);
		// Capped, adding 5 stops at the cap of 2; uncapped, the same 5 is added in full, giving 7.
		info.raiseAmount(true, 5);
		assertEquals(2, info.getCurrentAmount());
		info.raiseAmount(false, 5);
		assertEquals(7, info.getCurrentAmount());
	}

	@Test
	public void payoutRangeAndRounding() {
		for (int i = 0; i < 200; i++) {
			Payout payout = new Payout(PayoutType.Money, 10, new double[]{1.3, 1.0});
			payout.CreatePayout();
			assertTrue(payout.moneyAmount >= 10.4 && payout.moneyAmount <= 32.37);
			// Rounding to cents and back must give the same value, so each amount has at most two
			// decimals.
			assertEquals(payout.moneyAmount, Math.round(payout.moneyAmount * 100) / 100.0, 0);
		}
		Payout food = new Payout(PayoutType.Food, 10, new double[]{1.0});
		food.CreatePayout();
		assertEquals(0, food.moneyAmount, 0);
	}

	@Test
	public void gatherGoalsFollowTheDifficulty() {
		assertEquals(EnumSet.of(Material.COBBLESTONE, Material.LOG), goals(Difficulty.Easy));
		assertTrue(goals(Difficulty.Hard).containsAll(EnumSet.of(Material.IRON_ORE, Material.COAL)));
	}

	/**
	 * Collects the goal materials of 300 random tasks and relies on that many draws to reach every
	 * goal of the difficulty.
	 */
	private Set<Material> goals(Difficulty difficulty) {
		Set<Material> goals = EnumSet.noneOf(Material.class);
		for (int i = 0; i < 300; i++) {
			goals.add(new GatherTask(difficulty, PayoutType.Money, null).generate().getEntry().actual);
		}
		return goals;
	}

	@Test
	public void unknownSignLinesFallBack() {
		assertEquals(TaskType.Kill, TaskType.getByName("kill"));
		assertEquals(TaskType.Gather, TaskType.getByName("Mine"));
		assertEquals(Difficulty.Easy, Difficulty.getByName(""));
		assertEquals(PayoutType.Money, PayoutType.getByName(null));
	}
}
