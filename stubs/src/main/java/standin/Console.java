// Stand-in for a Minecraft server's console, not a server: it loads and enables the plugin jar
// given as its argument, with a plugin named Vault and the stand-in economy unless --no-vault is
// given, and reads one player action a line from standard input (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

	private static final Server server = new Server(new File("plugins"));
	private static final PluginManager pm = server.getPluginManager();
	private static final StandInEconomy economy = new StandInEconomy();
	private static final Map<Integer, Block> places = new HashMap<Integer, Block>();
	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : " " + record.getThrown()));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.setServer(server);
		if (!Arrays.asList(args).contains("--no-vault")) {
			// The Vault entry is only added, never enabled, so its isEnabled() stays false and its
			// onEnable never runs, unlike a real server, which loads and enables an installed
			// Vault plugin like any other.
			pm.addPlugin(new JavaPlugin(), "Vault", Console.class.getClassLoader());
			server.getServicesManager().register(Economy.class, economy);
		}
		File jar = new File(args[0]);
		plugin = pm.loadPlugin(jar);
		pm.enablePlugin(plugin);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				run(line.trim(), jar);
			} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ex) {
				System.out.println(ex instanceof ArrayIndexOutOfBoundsException ? "Missing arguments: " + line : ex.getMessage());
			}
		}
		pm.disablePlugin(plugin);
	}

	private static void run(String line, File jar) throws Exception {
		String[] w = line.split(" +");
		switch (w[0]) {
			case "":
				return;
			case "join":
				server.addPlayer(new Player(w[1], w.length > 2 && w[2].equals("op"), Arrays.copyOfRange(w, 2, w.length)));
				return;
			case "block":
				String[] type = w[2].split(":");
				places.put(Integer.valueOf(w[1]), new Block(Material.valueOf(type[0]), type.length > 1 ? Byte.parseByte(type[1]) : 0));
				return;
			case "sign":
				String[] lines = Arrays.copyOf(line.split(" +", 4)[3].split("\\|", 4), 4);
				for (int i = 0; i < 4; i++) {
					lines[i] = lines[i] == null ? "" : lines[i];
				}
				BlockState state = place(w[2]).getState();
				SignChangeEvent change = new SignChangeEvent(player(w[1]), lines);
				pm.callEvent(change);
				if (!change.isCancelled() && state instanceof Sign) {
					for (int i = 0; i < 4; i++) {
						((Sign) state).setLine(i, lines[i]);
					}
				}
				System.out.println("sign " + w[2] + (change.isCancelled() ? " not written" : ": " + String.join("|", lines)));
				return;
			case "click":
				pm.callEvent(new PlayerInteractEvent(player(w[1]), Action.RIGHT_CLICK_BLOCK, place(w[2])));
				return;
			case "break":
				BlockBreakEvent breaking = new BlockBreakEvent(place(w[2]), player(w[1]));
				pm.callEvent(breaking);
				if (!breaking.isCancelled()) {
					places.remove(Integer.valueOf(w[2]));
				}
				System.out.println("block " + w[2] + (breaking.isCancelled() ? " stays" : " is gone"));
				return;
			case "pickup":
				Player picker = player(w[1]);
				PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(picker, new Item(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3]))));
				pm.callEvent(pickup);
				if (!pickup.isCancelled()) {
					picker.getInventory().addItem(pickup.getItem().getItemStack());
				}
				return;
			case "kill":
				pm.callEvent(new EntityDeathEvent(new LivingEntity(EntityType.valueOf(w[2]), player(w[1]))));
				return;
			case "drop":
				Player dropper = player(w[1]);
				int slot = Integer.parseInt(w[2]);
				ItemStack dropped = dropper.getInventory().getItem(slot);
				if (dropped == null) {
					throw new IllegalArgumentException("Nothing in slot " + slot);
				}
				dropper.getInventory().setItem(slot, null);
				Item item = new Item(dropped);
				pm.callEvent(new PlayerDropItemEvent(item));
				System.out.println(dropped.getType() + (item.isDead() ? " was removed" : " lies on the ground"));
				return;
			case "inv":
				Player owner = player(w[1]);
				for (int i = 0; i < owner.getInventory().getSize(); i++) {
					ItemStack stack = owner.getInventory().getItem(i);
					if (stack != null) {
						String name = stack.getItemMeta().getDisplayName();
						System.out.println(i + ": " + stack.getType() + " x" + stack.getAmount() + (name == null ? "" : " \"" + ChatColor.stripColor(name) + "\"") + (stack.getItemMeta().getLore() == null ? "" : " " + ChatColor.stripColor(String.join(" / ", stack.getItemMeta().getLore()))));
					}
				}
				return;
			case "money":
				System.out.println(w[1] + ": " + String.format("%.2f", economy.getBalance(player(w[1]).getName())) + " " + economy.currencyNamePlural());
				return;
			case "reload":
				// Reload here swaps only the plugin from the jar: it disables it, which also drops
				// its listeners, then loads a fresh copy with a new class loader. A real server's
				// reload command disables and reloads every plugin.
				pm.disablePlugin(plugin);
				plugin = pm.loadPlugin(jar);
				pm.enablePlugin(plugin);
				return;
			default:
				throw new IllegalArgumentException("Unknown command: " + w[0]);
		}
	}

	private static Player player(String name) {
		Player player = server.getPlayerExact(name);
		if (player == null) {
			throw new IllegalArgumentException("Unknown player: " + name);
		}
		return player;
	}

	private static Block place(String n) {
		Block block = places.get(Integer.valueOf(n));
		if (block == null) {
			throw new IllegalArgumentException("No block at place " + n);
		}
		return block;
	}
}
