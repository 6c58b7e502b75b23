package com.github.obrotra.tasks.SignTypes;

import com.github.obrotra.tasks.TaskMain;
import com.github.obrotra.tasks.TaskManager;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignTypeTasks extends SignType {

	public SignTypeTasks(String id, String perm) {
		super(id, perm);
		this.cantUse = "You couldn't get a task.";
		this.cantBreak = "You can't break this sign.";
		this.cantCreate = "You can't create a task sign.";
	}
	
	@Override
	public void onUse(PlayerInteractEvent event) {
		
		if(!(event.getAction() == Action.RIGHT_CLICK_BLOCK)){
			return;
		}
		
		// The clicked block's state is cast to Sign, so this hook expects to be reached from a
		// sign block.
		Sign sign = (Sign) event.getClickedBlock().getState();
		Player player = event.getPlayer();
		
		// Refuses a new task while TaskManager still reports a current one for this player.
		if(TaskManager.getCurrentTask(player) != null){
			player.sendMessage(ChatColor.RED + "You already have a task.");
			return;
		}
		
		TaskMain.TaskType tt = TaskMain.TaskType.getByName(sign.getLine(1));
		TaskMain.Difficulty td = TaskMain.Difficulty.getByName(sign.getLine(2));
		TaskMain.PayoutType pt = TaskMain.PayoutType.getByName(sign.getLine(3));
		
		if(!TaskManager.beginTask(player, tt, td, pt)){
			return;
		}
		
	}

	@Override
	public void onCreate(SignChangeEvent event) {
		// Unrecognized lines are replaced with Gather, Easy and Money, so a sign written through
		// this path carries names that onUse can look up.
		if(!TaskMain.hasType(event.getLine(1))){
			event.setLine(1, TaskMain.TaskType.Gather.name());
		}
		if(!TaskMain.hasDifficulty(event.getLine(2))){
			event.setLine(2, TaskMain.Difficulty.Easy.name());
		}
		if(!TaskMain.hasPayoutType(event.getLine(3))){
			event.setLine(3, TaskMain.PayoutType.Money.name());
		}
		
	}

	@Override
	public void onDestroy(BlockBreakEvent event) {
		
	}

}
