// Stand-in for the Bukkit API's PlayerPickupItemEvent: a player picks up a stack from the ground;
// unless it is cancelled, the stack goes into the inventory.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerPickupItemEvent extends Event {

	private final Player player;
	private final Item item;

	public PlayerPickupItemEvent(Player player, Item item) {
		this.player = player;
		this.item = item;
	}

	public Player getPlayer() {
		return player;
	}

	public Item getItem() {
		return item;
	}
}
