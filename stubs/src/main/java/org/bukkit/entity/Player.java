// Stand-in for the Bukkit API's Player: a name, permissions (an op holds every one), an inventory,
// and the messages that the player was sent, printed as "[<name>] <text>" without colour codes.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity {

	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	public final List<String> messages = new ArrayList<String>();

	public Player(String name, boolean op, String... permissions) {
		super(EntityType.PLAYER, null);
		this.name = name;
		this.op = op;
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Sends the inventory to the game client, which the stand-in has not. */
	public void updateInventory() {
	}
}
