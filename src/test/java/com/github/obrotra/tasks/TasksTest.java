/*
 * Runs the built plugin against a Server object made by the test, with a fresh server and a
 * temporary plugin folder for each test, and plays players' actions to it as events. Helpers write
 * signs, click them, break goal blocks and pick up goal items. Each test then checks task state in
 * TaskManager, chat messages, inventory contents, economy balances or saved files. TaskManager's
 * static task map outlives a disable, so enable() clears it, and any task found afterwards was
 * read back from disk.
 */
package com.github.obrotra.tasks;

import static org.junit.Assert.*;

import com.github.obrotra.tasks.Items.TaskItemNote;
import com.github.obrotra.tasks.ObjEntries.GoalEntry;
import com.github.obrotra.tasks.TaskMain.Difficulty;
import com.github.obrotra.tasks.TaskMain.PayoutType;
import com.github.obrotra.tasks.TaskTypes.KillTask;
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
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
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

	/**
	 * Serves as the server's plugin folder, so each test starts with no config.yml or data.yml.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Server server;
	StandInEconomy economy = new StandInEconomy();
	JavaPlugin plugin;
	/**
	 * Not an op: may create and use the three sign kinds, but may not break any.
	 */
	Player alice = new Player("alice", false, "tasks.create.tasksign", "tasks.create.endsign", "tasks.create.cancelsign", "tasks.use.tasksign", "tasks.use.endsign", "tasks.use.cancelsign");

	@Before
	public void start() throws Exception {
		start(true);
	}

	void start(boolean vault) throws Exception {
		server = new Server(folder.getRoot());
		// Set before enabling so the plugin's static Bukkit calls reach this server.
		Bukkit.setServer(server);
		server.addPlayer(alice);
		// Without a plugin named Vault and a registered Economy, the plugin turns itself off, as
		// the Vault test checks.
		if (vault) {
			server.getPluginManager().addPlugin(new JavaPlugin(), "Vault", getClass().getClassLoader());
			server.getServicesManager().register(Economy.class, economy);
		}
		enable();
	}

	/** Loads and enables the plugin; a new class loader would find no task in memory. */
	void enable() throws Exception {
		TaskManager.tasks.clear();
		// The plugin's built classes are read from target/classes, relative to the working
		// directory, so the main code must be compiled first.
		plugin = server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(plugin);
	}

	<E extends Event> E call(E event) {
		server.getPluginManager().callEvent(event);
		// Returned after the listeners ran, so callers can read its cancellation or fields the
		// listeners changed.
		return event;
	}

	Block sign(Player player, String... lines) {
		Block block = new Block(Material.WALL_SIGN, (byte) 0);
		// Pads to four lines and turns the added nulls into empty strings, so sign(p, "[Tasks]",
		// "Kill") writes {"[Tasks]", "Kill", "", ""}.
		String[] all = Arrays.copyOf(lines, 4);
		for (int i = 0; i < 4; i++) {
			all[i] = all[i] == null ? "" : all[i];
		}
		// Like a server, the sign keeps the lines only if no listener cancelled, and keeps them as
		// the listeners rewrote them in the shared array.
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
		// Like a server, the stack enters the inventory only when the pickup is not cancelled, at
		// whatever amount the listeners left.
		if (!pickup.isCancelled()) {
			player.getInventory().addItem(pickup.getItem().getItemStack());
		}
	}

	int count(Player player, Material type) {
		int count = 0;
		for (ItemStack item : player.getInventory()) {
			// A null type counts task notes, and any other type counts stacks of that material;
			// empty slots add nothing.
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
		// Fifty blocks and fifty items are taken to be enough for any goal the plugin draws.
		gather(bob, 50, 50);
		click(bob, finish);
		assertEquals("Task complete!", lastMessage(bob));
		// The balance equals one payout, so finishing deposited exactly once.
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
		// Three blocks broken but two items picked up gives progress 2; after the reload, one more
		// item brings it to 3, so the unused broken block was saved too.
		assertEquals(2, after.taskInfo.getCurrentAmount());
		gather(alice, 0, 1);
		assertEquals(3, after.taskInfo.getCurrentAmount());
		gather(alice, 50, 50);
		click(alice, sign(alice, "[Finish Task]"));
		// The payout drawn before the restart is the one paid.
		assertEquals(before.payout.moneyAmount, economy.getBalance("alice"), 0);
	}

	@Test
	public void withoutVaultDisablesItselfAndWithVaultWritesConfig() throws Exception {
		File config = new File(folder.getRoot(), "Tasks/config.yml");
		// Read before any restart: the first enable wrote the default multiplier of 1.0, while a
		// missing file would read 0.
		assertEquals(1.0, YamlConfiguration.loadConfiguration(config).getDouble("Multiplier.Global"), 0);
		start(false);
		assertFalse(plugin.isEnabled());
		// With the plugin off, no listener touches the sign, so its title stays uncoloured.
		assertEquals("[Tasks]", ((Sign) sign(alice, "[Tasks]").getState()).getLine(0));
	}

	@Test
	public void writingATaskSign() {
		Sign sign = (Sign) sign(alice, "[Tasks]", "", "nothing").getState();
		assertEquals(ChatColor.BLUE + "[Tasks]", sign.getLine(0));
		// A blank type line and the unknown "nothing" fall back to Gather, Easy and Money.
		assertEquals(Arrays.asList("Gather", "Easy", "Money"), Arrays.asList(sign.getLine(1), sign.getLine(2), sign.getLine(3)));
		Player bob = new Player("bob", false);
		assertTrue(call(new SignChangeEvent(bob, new String[]{"[Tasks]", "", "", ""})).isCancelled());
		assertEquals("You can't create a task sign.", lastMessage(bob));
	}

	@Test
	public void takingATask() {
		Block tasks = sign(alice, "[Tasks]", "Kill");
		click(alice, tasks);
		assertEquals("Kill", TaskManager.getCurrentTask(alice).identifier);
		// Taking a task hands out one note item.
		assertEquals(1, count(alice, null));
		click(alice, tasks);
		assertEquals("You already have a task.", lastMessage(alice));
		// The refused second click adds no note.
		assertEquals(1, count(alice, null));
		// A separate Player object with the same name is refused too, even though it is an op.
		Player aliceAgain = new Player("alice", true);
		click(aliceAgain, tasks);
		assertEquals("You already have a task.", lastMessage(aliceAgain));
		Player bob = new Player("bob", false);
		click(bob, tasks);
		// Bob has no use permission, so no task is made.
		assertEquals("You couldn't get a task.", lastMessage(bob));
		assertNull(TaskManager.getCurrentTask(bob));
	}

	@Test
	public void gatherCountsPickupsUpToTheBlocksBroken() {
		click(alice, sign(alice, "[Tasks]"));
		Task task = TaskManager.getCurrentTask(alice);
		Material item = task.taskInfo.getEntry().actual;
		gather(alice, 2, 5);
		assertEquals(2, task.taskInfo.getCurrentAmount());
		// Of the 5 items picked up only 2 count, one per broken block, and the other 3 stay in the
		// inventory.
		assertEquals(3, count(alice, item));
		// The note, in the first slot, shows the progress in its lore.
		assertTrue(alice.getInventory().getItem(0).getItemMeta().getLore().contains(ChatColor.BLUE + "Progress: 2/" + task.taskInfo.getGoalAmount()));
		gather(alice, 50, 50);
		assertTrue(task.isComplete());
		assertEquals("You have completed your task.", lastMessage(alice));
	}

	@Test
	public void killCountsOnlyTheTarget() {
		click(alice, sign(alice, "[Tasks]", "Kill"));
		Task task = TaskManager.getCurrentTask(alice);
		EntityType target = task.taskInfo.getEntry().target;
		// Kills a mob of another type first: a spider if the target is a zombie, else a zombie.
		call(new EntityDeathEvent(new LivingEntity(target == EntityType.ZOMBIE ? EntityType.SPIDER : EntityType.ZOMBIE, alice)));
		assertEquals(0, task.taskInfo.getCurrentAmount());
		call(new EntityDeathEvent(new LivingEntity(target, alice)));
		assertEquals(1, task.taskInfo.getCurrentAmount());
		assertEquals(4, new KillTask(Difficulty.Easy, PayoutType.Money, alice).whitelist.size());
	}

	@Test
	public void finishingATask() {
		Block finish = sign(alice, "[Finish Task]");
		click(alice, sign(alice, "[Tasks]"));
		Task task = TaskManager.getCurrentTask(alice);
		click(alice, finish);
		assertEquals("Your task isn't done yet!", lastMessage(alice));
		gather(alice, 50, 50);
		click(alice, finish);
		assertEquals("Task complete!", lastMessage(alice));
		assertEquals(task.payout.moneyAmount, economy.getBalance("alice"), 0);
		assertEquals(0, count(alice, null));
		click(alice, finish);
		assertEquals("You don't have an ongoing task.", lastMessage(alice));
	}

	@Test
	public void cancellingATask() {
		Block cancel = sign(alice, "[Cancel Task]");
		click(alice, sign(alice, "[Tasks]"));
		click(alice, cancel);
		// Cancelling drops the task and takes back its note.
		assertNull(TaskManager.getCurrentTask(alice));
		assertEquals(0, count(alice, null));
		click(alice, cancel);
		assertEquals("You don't have an ongoing task.", lastMessage(alice));
	}

	@Test
	public void breakingATaskSignNeedsItsPermission() {
		Block finish = sign(alice, "[Finish Task]");
		Player bob = new Player("bob", false, "tasks.break.tasksign");
		// The task sign's break permission does not cover an end task sign; that needs
		// tasks.break.endsign.
		assertTrue(call(new BlockBreakEvent(finish, bob)).isCancelled());
		assertEquals("You can't break an end task sign.", lastMessage(bob));
		assertFalse(call(new BlockBreakEvent(finish, new Player("carol", false, "tasks.break.endsign"))).isCancelled());
	}

	@Test
	public void aDroppedNoteIsRemoved() {
		click(alice, sign(alice, "[Tasks]"));
		Item note = call(new PlayerDropItemEvent(new Item(alice.getInventory().getItem(0)))).getItemDrop();
		// A dropped note is removed from the ground, while plain paper stays.
		assertTrue(note.isDead());
		assertFalse(call(new PlayerDropItemEvent(new Item(new ItemStack(Material.PAPER, 1)))).getItemDrop().isDead());
	}

	@Test
	public void globalMultiplierScalesRewards() throws Exception {
		// Disabled first, so the multiplier written here is read by the next enable.
		server.getPluginManager().disablePlugin(plugin);
		YamlConfiguration config = new YamlConfiguration();
		config.set("Multiplier.Global", 2);
		config.save(new File(folder.getRoot(), "Tasks/config.yml"));
		enable();
		Block tasks = sign(alice, "[Tasks]");
		for (int i = 0; i < 50; i++) {
			click(alice, tasks);
			Task task = TaskManager.getCurrentTask(alice);
			double perItem = task.payout.moneyAmount / task.taskInfo.getGoalAmount();
			// Money per goal item must land in this range under a multiplier of 2.
			assertTrue(perItem + " per item", perItem > 1.59 && perItem < 4.99);
			// Emptied so the next click gives a new task instead of being refused.
			TaskManager.tasks.clear();
		}
	}

	@Test
	public void disablingWritesDataYml() {
		server.getPluginManager().disablePlugin(plugin);
		assertTrue(new File(folder.getRoot(), "Tasks/data.yml").exists());
	}
}
