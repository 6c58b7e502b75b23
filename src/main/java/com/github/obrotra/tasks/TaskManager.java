/*
 * Keeps every ongoing task in one static list and drives its life cycle. beginTask creates and
 * announces a task, endTask completes and removes a finished one, and cancelTask drops one. Tasks
 * are found by player name, and a note item in the player's inventory describes the task.
 * LoadTasks and SaveTasks move the list to and from the "Ongoing" section of data.yml, one
 * subsection per player name, and both need Main.instance set first.
 */
package com.github.obrotra.tasks;

import com.github.obrotra.tasks.Items.TaskItemNote;
import com.github.obrotra.tasks.ObjEntries.GoalEntry;
import com.github.obrotra.tasks.TaskTypes.Task;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TaskManager {
	
	public static List<Task> tasks = new ArrayList<Task>();
	
	public static void LoadTasks() {
		// Each key directly under Ongoing is a player name.
		ConfigurationSection ongoingTaskSection = Main.instance.data.getConfigurationSection("Ongoing");
		for (String s:ongoingTaskSection.getKeys(false)) {
			LoadTask("Ongoing." + s);
		}
	}
	
	/**
	 * Restores the task saved under "Ongoing.<player name>" for that player, if online.
	 */
	public static void LoadTask(String path) {
		ConfigurationSection section = Main.instance.data.getConfigurationSection(path);
		// The player name is the path after "Ongoing.", and a task whose player is not online at
		// this point is not loaded.
		Player player = Bukkit.getPlayerExact(path.substring("Ongoing.".length()));
		if (player == null) {
			return;
		}
		GoalEntry entry;
		// A saved target marks a kill goal. Otherwise the raw and actual materials and the data
		// value of a block goal are read. valueOf throws on a name it does not know.
		if (section.getString("target") != null) {
			entry = new GoalEntry(-1, EntityType.valueOf(section.getString("target")));
		} else {
			entry = new GoalEntry(-1, Material.valueOf(section.getString("raw")), Material.valueOf(section.getString("actual")));
			entry.dataValue = (byte) section.getInt("dataValue");
		}
		entry.overrideName(section.getString("nameOverride"));
		Task task = TaskMain.TaskType.getByName(section.getString("type")).newTask();
		task.init(TaskMain.Difficulty.getByName(section.getString("difficulty")), TaskMain.PayoutType.getByName(section.getString("payoutType")), player);
		task.taskInfo = new TaskInfo(section.getInt("amount"), section.getInt("goalAmount"), entry);
		task.taskInfo.cap = section.getInt("cap");
		// The payout gets no multipliers and takes its money from the saved value, so the reward
		// is not rolled again.
		task.payout = new Payout(task.payoutType, task.taskInfo.goalAmount, new double[0]);
		task.payout.moneyAmount = section.getDouble("money");
		tasks.add(task);
	}
	
	/**
	 * Writes each ongoing task under "Ongoing.<player name>", in place of the old section.
	 */
	public static void SaveTasks(FileConfiguration data) {
		// Clearing the section first keeps tasks that ended or were cancelled since the last save
		// from being written back.
		data.set("Ongoing", null);
		for (Task t:tasks) {
			String path = "Ongoing." + t.player.getName() + ".";
			GoalEntry entry = t.taskInfo.getEntry();
			// The identifier is stored as the type and read back by TaskType.getByName, which
			// falls back to Gather for text it does not know.
			data.set(path + "type", t.identifier);
			data.set(path + "difficulty", t.difficulty.name());
			data.set(path + "payoutType", t.payoutType.name());
			if (entry.isEntityType()) {
				data.set(path + "target", entry.target.name());
			} else {
				data.set(path + "raw", entry.raw.name());
				data.set(path + "actual", entry.actual.name());
				data.set(path + "dataValue", entry.dataValue);
			}
			data.set(path + "nameOverride", entry.nameOverride);
			data.set(path + "amount", t.taskInfo.amount);
			data.set(path + "goalAmount", t.taskInfo.goalAmount);
			data.set(path + "cap", t.taskInfo.cap);
			data.set(path + "money", t.payout.moneyAmount);
		}
	}
	
	public static Task getCurrentTask(Player player) {
		if (tasks == null || tasks.size() == 0) {
			return null;
		}
		for (Task t:tasks) {
			// Players are compared by name, so a player who joins again keeps the task; the first
			// task found for the player is returned.
			if (player.getName().equals(t.player.getName())) {
				return t;
			}
		}
		return null;
	}
	
	/*
	 * Begins a task for a player.
	 */
	public static boolean beginTask(Player player, TaskMain.TaskType taskType, TaskMain.Difficulty difficulty, TaskMain.PayoutType payoutType) {
		Task newTask = taskType.newTask(); 
		newTask.init(difficulty, payoutType, player);
		// Create the info necessary for the task to run.
		newTask.genInfo();
		
		// A null taskInfo after genInfo means no goal could be set up, so the task is not added.
		if (newTask.taskInfo == null) {
			player.sendMessage(ChatColor.RED + "No tasks are available.");
			return false;
		}
		tasks.add(newTask);
		// Sending the player messages about their new task.
		String what = "";
		
		GoalEntry entry =  newTask.taskInfo.getEntry(); // Get the entry for the task (what the player has to do).
		
		// Get the name that the player has to do by this task.
		if (entry.nameOverride != null) {
			what = entry.nameOverride;
		} else {
			// For example, "IRON_SWORD" is shown as "Iron sword".
			what = TaskUtils.formatCodeName(entry.toString());
		}
		player.sendMessage(ChatColor.GREEN + "Your task is to " + ChatColor.BLUE + newTask.identifier + " " + newTask.taskInfo.getGoalAmount() + " of " + what + ".");
		// Only money rewards are named, with the plural currency name; other payout types show an
		// empty reward.
		String rew = (newTask.payoutType == TaskMain.PayoutType.Money ? newTask.payout.moneyAmount + " " + Main.economy.currencyNamePlural() : "");
		player.sendMessage(ChatColor.GREEN + "Your reward will be: " + ChatColor.GOLD + rew);
		// Old notes are removed first so the player holds one note, for the new task.
		TaskManager.removeTaskNotes(player);
		TaskManager.giveTaskNote(player);
		return true;
	}
	public static boolean endTask(Player player) {
		Task currentTask = getCurrentTask(player);
		if (currentTask != null) {
			if (currentTask.isComplete()) {
				// complete is called before removal, while the task is still in the list.
				currentTask.complete();
				player.sendMessage(ChatColor.GREEN + "Task complete!");
				tasks.remove(tasks.indexOf(currentTask));
				TaskManager.removeTaskNotes(player);
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "Your task isn't done yet!");
			}
		} else {
			player.sendMessage(ChatColor.RED + "You don't have an ongoing task.");
		}
		return false;
	}
	public static boolean cancelTask(Player player) {
		String error = "";
		boolean toReturn = false;
		if (tasks != null && tasks.size() != 0) {
			for (Task t:tasks) {
				if (t.player.getName().equals(player.getName())) {
					error = ChatColor.RED + "Your task has been canceled.";
					tasks.remove(tasks.indexOf(t));
					TaskManager.removeTaskNotes(player);
					toReturn = true;
					// The break right after the removal stops the loop before it steps past the
					// changed list.
					break;
				}
			}
		}
		if (error == null || error == "") {
			error = ChatColor.RED + "You don't have an ongoing task.";
		}
		player.sendMessage(error);
		return toReturn;
	}
	public static void giveTaskNote(Player player) {
		Task ct = getCurrentTask(player);
		if (ct != null) {
			TaskItemNote note = new TaskItemNote();
			player.getInventory().addItem(note.createItem(ct));
			player.updateInventory();
		}
	}
	public static void refreshTaskNote(Player player) {
		Task ct = getCurrentTask(player);
		int itemPlace = -1;
		// Only the first note slot found is rewritten. A player with no note in the inventory gets
		// none from this method.
		for (int i = 0; i < player.getInventory().getSize(); i++) {
			ItemStack item = player.getInventory().getItem(i);
			if (item != null) {
				if (TaskItemNote.isNote(item)) {
					itemPlace = i;
					break;
				}
			}
		}
		if (ct != null) {
			if (itemPlace >= 0) {
				TaskItemNote note = new TaskItemNote();
				player.getInventory().setItem(itemPlace, note.createItem(ct));
				player.updateInventory();
			}
		}
	}
	public static void removeTaskNotes(Player player) {
		for (ItemStack item:player.getInventory()) {
			if (item != null) {
				if (TaskItemNote.isNote(item)) {
					player.getInventory().remove(item);
					player.updateInventory();
				}
			}
		}
	}
}
