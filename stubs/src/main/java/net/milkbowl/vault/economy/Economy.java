// Stand-in for Vault's Economy, which no registry serves: the calls that the plugin makes.
package net.milkbowl.vault.economy;

public interface Economy {

	String currencyNamePlural();

	void depositPlayer(String playerName, double amount);
}
