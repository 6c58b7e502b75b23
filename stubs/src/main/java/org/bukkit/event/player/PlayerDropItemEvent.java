// Stand-in for the Bukkit API's PlayerDropItemEvent: a player drops a stack on the ground.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;

public class PlayerDropItemEvent extends Event {

	private final Item itemDrop;

	public PlayerDropItemEvent(Item itemDrop) {
		this.itemDrop = itemDrop;
	}

	public Item getItemDrop() {
		return itemDrop;
	}
}
