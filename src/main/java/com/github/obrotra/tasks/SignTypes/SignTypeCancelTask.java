/*
 * Sign kind that, when right-clicked by a player with the use permission, cancels that player's
 * current task through TaskManager. Creating and breaking need only the permission checks done in
 * SignType, so those hooks are empty.
 */
package com.github.obrotra.tasks.SignTypes;

import com.github.obrotra.tasks.TaskManager;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignTypeCancelTask extends SignType {

	public SignTypeCancelTask(String id, String perm) {
		super(id, perm);
		this.cantUse = "You can't cancel tasks.";
		this.cantBreak = "You can't break this sign.";
		this.cantCreate = "You can't create a task cancel sign.";
	}

	@Override
	public void onUse(PlayerInteractEvent event) {
		TaskManager.cancelTask(event.getPlayer());
	}

	@Override
	public void onCreate(SignChangeEvent event) {
		
	}

	@Override
	public void onDestroy(BlockBreakEvent event) {
		
	}

}
