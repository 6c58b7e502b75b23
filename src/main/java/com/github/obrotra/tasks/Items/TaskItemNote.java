/*
 * Builds and recognizes the paper "Task Note" item that describes a task, and deletes such notes
 * when players drop them. createItem turns a Task into a yellow-named paper whose lore shows the
 * goal, progress and reward; isNote matches items by display name, and the drop listener uses
 * isNote to pick what to remove.
 */
package com.github.obrotra.tasks.Items;

import com.github.obrotra.tasks.Main;
import com.github.obrotra.tasks.TaskMain;
import com.github.obrotra.tasks.TaskTypes.Task;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TaskItemNote extends TaskItems implements Listener {

	public TaskItemNote() {
		//initialized when created
		this.material = Material.PAPER;
		itemName = "Task Note";
	}
	
	@Override
	public ItemStack createItem(Object info) {
		
		// Any argument other than a Task yields null, so callers must check the result.
		if(!(info instanceof Task)){
			return null;
		}
		
		Task ct = (Task) info;
		
		ItemStack note = new ItemStack(Material.PAPER, 1);
		ItemMeta im = note.getItemMeta();
		im.setDisplayName(ChatColor.YELLOW + itemName);
		
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.BLUE + ct.identifier + " of " + ct.taskInfo.getEntry().getName() + "." );
		lore.add(ChatColor.BLUE + "Progress: " + ct.taskInfo.getCurrentAmount() + "/" + ct.taskInfo.getGoalAmount());
		// Only money payouts show an amount, followed by the economy's plural currency name; other
		// payout types show placeholder text.
		String rew = (ct.payoutType == TaskMain.PayoutType.Money)? ct.payout.moneyAmount + " " + Main.economy.currencyNamePlural() : "Other Reward?!";
		lore.add(ChatColor.BLUE + "Rewards:");
		lore.add(ChatColor.GOLD + rew);
		im.setLore(lore);
		note.setItemMeta(im);
		return note;
	}

	@Override
	public ItemStack createItem() {
		return null;
	}

	public static boolean isNote(ItemStack itemStack){
	
		// itemName is a static field shared with every TaskItems subclass, so it is reset here
		// before the comparison.
		itemName = "Task Note";
		String displayName = itemStack.getItemMeta().getDisplayName();
		if(displayName != null && displayName != "" && ChatColor.stripColor(displayName).equalsIgnoreCase(itemName)){
			return true;
		}
		return false;
	}

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent event){

		ItemStack item = event.getItemDrop().getItemStack();
		if(isNote(item)){
			// Removing the dropped entity makes a dropped note vanish instead of lying on the
			// ground.
			event.getItemDrop().remove();
		}
		
	}

}
