/*
 * Handles server events for tasks. A sign's first line selects one of three sign handlers, and
 * block breaks, item pickups and mob kills advance the player's current task, looked up in
 * TaskManager. For block goals, breaking the goal block only raises the task's cap, while the
 * count itself grows when the goal item is picked up. Each progress change refreshes the player's
 * task note.
 */
package com.github.obrotra.tasks;

import com.github.obrotra.tasks.ObjEntries.GoalEntry;
import com.github.obrotra.tasks.SignTypes.SignType;
import com.github.obrotra.tasks.SignTypes.SignTypeCancelTask;
import com.github.obrotra.tasks.SignTypes.SignTypeEndTask;
import com.github.obrotra.tasks.SignTypes.SignTypeTasks;
import com.github.obrotra.tasks.TaskTypes.Task;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class TaskHandler implements Listener {
	public static enum Signs {
		TaskMain(new SignTypeTasks("Tasks", "tasksign")),
		TaskEnd(new SignTypeEndTask("Finish Task", "endsign")),
		TaskCancel(new SignTypeCancelTask("Cancel Task","cancelsign"));
		public final SignType instance;
		public static final ChatColor signColor = ChatColor.BLUE;
		Signs(SignType stInst) {
			this.instance = stInst;
		}
		public static String getFormattedLine0(String name) {
			return getFormattedLine0(name, false);
		}
		public static String getFormattedLine0(String name, boolean color) {
			// With color, "Tasks" becomes the blue color code followed by "[Tasks]"; without color
			// it is just "[Tasks]".
			return (color ? signColor : "") + "[" + name + "]";
		}
		public static Signs getFromSign(String line0) {
			for (Signs sign:values()) {
				// Only the colored form is compared, ignoring case, so a line without the blue
				// prefix matches nothing and the method returns null.
				if (getFormattedLine0(sign.instance.getIdentifier(),true).equalsIgnoreCase(line0)) {
					return sign;
				}
			}
			return null;
		}
	}
	FileConfiguration mainConfig;
	FileConfiguration dataConfig;
	
	public TaskHandler(FileConfiguration dataConfig, FileConfiguration mainConfig) {
		this.dataConfig = dataConfig;
		this.mainConfig = mainConfig;
	}
	@EventHandler
	public void onCreateSign(SignChangeEvent event) {
		// A newly typed line carries no color, so blue is prepended to let getFromSign match the
		// bracketed text the player wrote.
		Signs sign = Signs.getFromSign(ChatColor.BLUE + event.getLine(0));
		if (sign!=null) {
			sign.instance.Work(event);
		}
	}
	
	
	@EventHandler
	public void onSignInteract(PlayerInteractEvent e) {
		Block b = e.getClickedBlock();
		// A click on air has no block.
		if (b == null) return;
		if (b.getType() == Material.WALL_SIGN || b.getType() == Material.SIGN_POST) {
			Sign s = (Sign) b.getState();
			Signs sign = Signs.getFromSign(s.getLine(0));
			if (sign!=null) {
				sign.instance.Work(e);
			}
		}
	}
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player player = e.getPlayer();
		Task currentTask = TaskManager.getCurrentTask(player);

		// Sign handling runs on every break, including for players with no task.
		if (e.getBlock().getType() == Material.WALL_SIGN || e.getBlock().getType() == Material.SIGN_POST) {
			Sign s = (Sign) e.getBlock().getState();
			Signs sign = Signs.getFromSign(s.getLine(0));
			if (sign!=null) {
				sign.instance.Work(e);
			}
		}

		if (currentTask != null) {
			// Completed tasks stop gaining cap. Block goals compare the broken block against the
			// entry's raw material.
			if (!currentTask.isComplete() && currentTask.taskInfo.getEntry().isBlockType()) {
				GoalEntry entry = currentTask.taskInfo.getEntry();
				if (e.getBlock().getType() == entry.raw) {
					// When the goal needs a data value, only blocks with exactly that data byte
					// count.
					if (entry.needsData()) {
						if (e.getBlock().getData() == entry.dataValue) {
							currentTask.raiseCap();
						}
					} else {
						currentTask.raiseCap();
					}
				}
			}
		}
	}
	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent e) {
		Player player = e.getPlayer();
		Task ct = TaskManager.getCurrentTask(player);
		if (ct != null) {
			if (ct.taskInfo.getEntry().isBlockType()) {
				GoalEntry me = ct.taskInfo.getEntry();
				// Pickups compare against the entry's actual item, not the raw material that is
				// matched on break.
				if (e.getItem().getItemStack().getType() == me.actual) { //TODO implement data values for the task.
					int old = ct.taskInfo.amount;
					int itemAmount = e.getItem().getItemStack().getAmount();
					ct.increaseGot(player, itemAmount);
					TaskManager.refreshTaskNote(player);
					player.updateInventory();
					// If the count rose, the gained part is taken out of the picked-up stack. For
					// example, picking up 5 while the count goes from 3 to 6 leaves 2, which go
					// into the inventory. The ground item is then removed and the pickup cancelled
					// so the full stack is not given as well. If the count did not change, the
					// pickup proceeds normally.
					if (old < ct.taskInfo.amount) {
						itemAmount -= (ct.taskInfo.amount - old);
						ItemStack is = e.getItem().getItemStack();
						is.setAmount(itemAmount);
						if (itemAmount > 0) {
							e.getPlayer().getInventory().addItem(is);
						}
						e.getItem().remove();
						e.setCancelled(true);
					}
				}
			}
		}
	}
	/*
	 * If an entity dies, give the player who killed it credit for the entity's death. Only applies to Kill tasks.
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e) {
		// Deaths of players never count toward a task.
		if (e.getEntity() instanceof Player) return;
		if (e.getEntity().getKiller() != null) {
			Player player = e.getEntity().getKiller();
			if (player == null) return;
			Task currentTask = TaskManager.getCurrentTask(player);
			if (currentTask != null) {
				// Each kill of the target entity type adds exactly one.
				if (currentTask.taskInfo.getEntry().isEntityType() && e.getEntityType() == currentTask.taskInfo.getEntry().target) {
					currentTask.increaseGot(player, 1);
					TaskManager.refreshTaskNote(player);
				}
			}
		}
	}
}
