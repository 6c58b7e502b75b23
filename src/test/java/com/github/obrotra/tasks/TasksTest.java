package com.github.obrotra.tasks;

import static org.junit.Assert.*;

import com.github.obrotra.tasks.Items.TaskItemNote;
import com.github.obrotra.tasks.ObjEntries.GoalEntry;
import com.github.obrotra.tasks.TaskTypes.Task;

import java.io.File;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInEconomy;

/**
 * The plugin's jobs, loaded from its plugin.yml and driven with events as the stand-in server does.
 */
public class TasksTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Server server;
	StandInEconomy economy = new StandInEconomy();
	JavaPlugin plugin;
	Player alice = new Player("alice", true);

	@Before
	public void start() throws Exception {
		start(true);
	}

	void start(boolean vault) throws Exception {
		server = new Server(folder.getRoot());
		Bukkit.setServer(server);
		server.addPlayer(alice);
		if (vault) {
			server.getPluginManager().addPlugin(new JavaPlugin(), "Vault", getClass().getClassLoader());
			server.getServicesManager().register(Economy.class, economy);
		}
		enable();
	}

	/** Loads and enables the plugin; a new class loader would find no task in memory. */
	void enable() throws Exception {
		TaskManager.tasks.clear();
		plugin = server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(plugin);
	}

	<E extends Event> E call(E event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	Block sign(Player player, String... lines) {
		Block block = new Block(Material.WALL_SIGN, (byte) 0);
		String[] all = Arrays.copyOf(lines, 4);
		for (int i = 0; i < 4; i++) {
			all[i] = all[i] == null ? "" : all[i];
		}
		if (!call(new SignChangeEvent(player, all)).isCancelled()) {
			for (int i = 0; i < 4; i++) {
				((Sign) block.getState()).setLine(i, all[i]);
			}
		}
		return block;
	}

	void click(Player player, Block block) {
		call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
	}

	String lastMessage(Player player) {
		return ChatColor.stripColor(player.messages.get(player.messages.size() - 1));
	}

	/** The player breaks the goal's raw blocks and picks up a stack of its items. */
	void gather(Player player, int blocks, int items) {
		GoalEntry entry = TaskManager.getCurrentTask(player).taskInfo.getEntry();
		for (int i = 0; i < blocks; i++) {
			call(new BlockBreakEvent(new Block(entry.raw, entry.dataValue), player));
		}
		PlayerPickupItemEvent pickup = call(new PlayerPickupItemEvent(player, new Item(new ItemStack(entry.actual, items))));
		if (!pickup.isCancelled()) {
			player.getInventory().addItem(pickup.getItem().getItemStack());
		}
	}

	int count(Player player, Material type) {
		int count = 0;
		for (ItemStack item : player.getInventory()) {
			count += item != null && (type == null ? TaskItemNote.isNote(item) : item.getType() == type) ? item.getAmount() : 0;
		}
		return count;
	}

	@Test
	public void twoPlayersWithGatherTasksKeepTheirOwn() {
		Player bob = new Player("bob", true);
		Block tasks = sign(alice, "[Tasks]");
		Block finish = sign(alice, "[Finish Task]");
		click(alice, tasks);
		click(bob, tasks);
		Task aliceTask = TaskManager.getCurrentTask(alice);
		Task bobTask = TaskManager.getCurrentTask(bob);
		assertNotSame(aliceTask, bobTask);
		assertSame(alice, aliceTask.player);

		gather(alice, 2, 2);
		assertEquals(2, aliceTask.taskInfo.getCurrentAmount());
		assertEquals(0, bobTask.taskInfo.getCurrentAmount());
		gather(bob, 50, 50);
		click(bob, finish);
		assertEquals("Task complete!", lastMessage(bob));
		assertEquals(bobTask.payout.moneyAmount, economy.getBalance("bob"), 0);
		click(bob, tasks);
		assertNotNull(TaskManager.getCurrentTask(bob));

		gather(alice, 50, 50);
		click(alice, finish);
		assertEquals(aliceTask.payout.moneyAmount, economy.getBalance("alice"), 0);
	}

	@Test
	public void ongoingTaskSurvivesDisableAndEnable() throws Exception {
		Block tasks = sign(alice, "[Tasks]");
		click(alice, tasks);
		gather(alice, 3, 2);
		Task before = TaskManager.getCurrentTask(alice);
		server.getPluginManager().disablePlugin(plugin);
		enable();

		Task after = TaskManager.getCurrentTask(alice);
		assertEquals(before.taskInfo.getEntry().getName(), after.taskInfo.getEntry().getName());
		assertEquals(before.taskInfo.getGoalAmount(), after.taskInfo.getGoalAmount());
		assertEquals(2, after.taskInfo.getCurrentAmount());
		gather(alice, 0, 1);
		assertEquals(3, after.taskInfo.getCurrentAmount());
		gather(alice, 50, 50);
		click(alice, sign(alice, "[Finish Task]"));
		assertEquals(before.payout.moneyAmount, economy.getBalance("alice"), 0);
	}
}
