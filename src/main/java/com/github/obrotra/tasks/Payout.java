/*
 * Holds a task's reward. CreatePayout rolls a money amount and payout deposits it through the
 * Vault economy. Every other payout type does nothing in either method.
 */
package com.github.obrotra.tasks;

import java.util.Random;

import org.bukkit.entity.Player;

public class Payout extends TaskMain {
	public PayoutType payType;
	public int goalAmount;
	public double moneyAmount;
	public double[] multipliers;
	public Payout(PayoutType pt, int amount, double[] multipliers) {
		payType = pt;
		this.multipliers = multipliers;
		goalAmount = amount;
	}
	public void CreatePayout() {
		Random r = new Random();
		if (payType == PayoutType.Money) {
			// nextInt(170) + 80 gives 80 to 249, so the base is 0.80 to 2.49. For example, a base
			// of 1.00 with multiplier 1.3 and goal 10 gives 13.00 after rounding to cents.
			double rawAmt = (r.nextInt(170) + 80.0) / 100.0;
			for (double d:multipliers) {
				rawAmt = rawAmt * d;
			}
			rawAmt = rawAmt * goalAmount;
			moneyAmount = (Math.round(rawAmt * 100.0)/100.0);
		}
	}
	public void payout(Player player) {
		if (payType == PayoutType.Money) {
			Main.economy.depositPlayer(player.getName(), moneyAmount);
		}
	}
}
