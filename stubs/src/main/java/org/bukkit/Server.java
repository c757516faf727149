// Stand-in for a Minecraft server and Bukkit's Server, PluginManager and scheduler, played from a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionType;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final Map<String, Player> players = new HashMap<>();
	final List<Player> online = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long ticks;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.server = server;
		for(String jar : args) {
			server.enable(jar);
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = console.readLine()) != null && !line.equals("stop");) {
			try {
				server.run(line.split(" "));
			}
			catch(Exception e) {
				System.out.println(e);
			}
		}
		for(JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}

	private void enable(String jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new FileConfiguration(new File("plugins/" + description.get("name"), "config.yml"), loader.getResourceAsStream("config.yml")));
		plugins.add(plugin);
		plugin.onEnable();
		System.out.println("Enabled " + description.get("name"));
	}

	private void run(String[] words) throws Exception {
		Player player = players.get(words.length > 1 ? words[1] : "");
		switch(words[0]) {
			case "enable":
				enable(words[1]);
				break;
			case "join":
				player = players.computeIfAbsent(words[1], name -> new Player(this, name));
				online.add(player);
				call(new PlayerJoinEvent(), player, null);
				break;
			case "quit":
				call(new PlayerQuitEvent(), player, null);
				online.remove(player);
				break;
			case "die":
				die(player);
				break;
			case "respawn":
				player.health = 20;
				call(new PlayerRespawnEvent(), player, null);
				break;
			case "drink":
				ItemStack potion = new ItemStack(Material.POTION, 1, (short) 0);
				potion.setItemMeta(new PotionMeta(PotionType.valueOf(words[2])));
				call(new PlayerItemConsumeEvent(), player, potion);
				break;
			case "eat":
				call(new PlayerItemConsumeEvent(), player, new ItemStack(Material.BREAD, 1, (short) 0));
				break;
			case "give":
				player.getInventory().setItem(Integer.parseInt(words[2]), new ItemStack(Material.BREAD, 1, (short) 0));
				break;
			case "hold":
				player.getInventory().held = Integer.parseInt(words[2]);
				break;
			case "place":
				System.out.println("cancelled: " + call(new BlockPlaceEvent(), player, null));
				break;
			case "drop":
				System.out.println("cancelled: " + call(new PlayerDropItemEvent(), player, null));
				break;
			case "click":
				ItemStack clicked = player.getInventory().items[Integer.parseInt(words[2])];
				System.out.println("cancelled: " + call(new InventoryClickEvent(), player, clicked));
				break;
			case "tick":
				for(int i = Integer.parseInt(words[1]); i > 0; i--) {
					tick();
				}
				break;
			case "show":
				ItemStack item = player.getInventory().items[8];
				System.out.println(player.name + ": health " + player.health + ", slot 8: " + (item == null ? "empty"
						: item.amount + " " + item.type + ":" + item.data + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().lore));
				break;
			default:
				System.out.println("Unknown action: " + words[0]);
		}
	}

	public void die(Player player) {
		player.health = 0;
		call(new PlayerDeathEvent(), player, null);
	}

	private boolean call(Event event, Player player, ItemStack item) {
		event.player = player;
		event.item = item;
		for(Listener listener : listeners) {
			for(Method method : listener.getClass().getMethods()) {
				// Unlike Bukkit, handler priority and ignoreCancelled are not honoured here; every
				// matching public handler runs in registration order.
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					}
					catch(ReflectiveOperationException e) {
						System.out.println(e.getCause());
					}
				}
			}
		}
		return event.cancelled;
	}

	private void tick() {
		ticks++;
		for(Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
			if(task.getValue()[0] <= ticks) {
				task.getKey().run();
				task.getValue()[0] = ticks + task.getValue()[1];
			}
		}
	}

	/**
	 * Returns this Server, unlike Bukkit, which returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored, and call finds handlers only among public methods, whereas
	 * Bukkit also registers a listener's declared non-public handler methods.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Unlike Bukkit, the plugin argument is ignored and the returned id is the task count.
	 * Scheduling the same Runnable again replaces its entry instead of adding a second task.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {ticks + delay, period});
		return tasks.size();
	}
}
