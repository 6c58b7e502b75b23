/*
 * Sign kind whose use passes the clicking player to TaskManager.endTask. It sets its three denial
 * messages and relies on SignType for the permission checks, leaving the create and destroy hooks
 * empty.
 */
package com.github.obrotra.tasks.SignTypes;

import com.github.obrotra.tasks.TaskManager;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignTypeEndTask extends SignType {

	public SignTypeEndTask(String id, String perm) {
		super(id, perm);
		this.cantUse = "You can't end tasks.";
		this.cantCreate = "You can't create an end task sign.";
		this.cantBreak = "You can't break an end task sign.";
	}
	
	@Override
	public void onUse(PlayerInteractEvent event) {
		TaskManager.endTask(event.getPlayer());
	}

	@Override
	public void onCreate(SignChangeEvent event) {
		
	}

	@Override
	public void onDestroy(BlockBreakEvent event) {
		
	}

}
