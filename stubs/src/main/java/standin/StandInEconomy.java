// Stand-in for an economy plugin behind Vault: keeps a balance for each player name, in memory.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class StandInEconomy implements Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	@Override
	public String currencyNamePlural() {
		return "Dollars";
	}

	@Override
	public void depositPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) + amount);
	}

	public double getBalance(String playerName) {
		Double balance = balances.get(playerName);
		return balance == null ? 0 : balance;
	}
}
