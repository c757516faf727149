/*
 * Tracks a thirst value for each online player that starts at 100, drops by one on each run of a
 * repeating task, and is restored by drinking a water potion. Once it reaches 0, each run damages
 * the player instead. Settings are read from config in onEnable before the task is scheduled. Join
 * and respawn reset a player to 100, while death and quit remove the entry. A named item in hotbar
 * slot 8 shows the current level.
 */
package net.lansatia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionType;

public class Thirst extends JavaPlugin implements Listener {
        
	/**
	 * Holds entries only for players joined or respawned since enable, or online at enable. The
	 * task and the helpers look players up here.
	 */
	private HashMap<Player, Integer> playerThirst;
	private long delay;
	private double damageTaken;
	private int amountReplenished;
	
	
	@Override
	public void onEnable() {
		
		playerThirst = new HashMap<Player, Integer>();
			
		// Writes any missing keys from the default config to disk, so the getters below find
		// values.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		// Config gives seconds and the scheduler counts ticks, so 30 becomes 600 ticks.
		delay = 20L * getConfig().getLong("delayForThirstDecrease");
		damageTaken = getConfig().getDouble("damageTaken");
		amountReplenished = getConfig().getInt("amountReplenished");
		
		getServer().getPluginManager().registerEvents(this, this);
	
		reloadPlayerThirst();
		
		registerThirstTask();
		
		super.onEnable();
	}
	
	private void registerThirstTask() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// Iterates over a copied array because decreaseThirst removes and re-puts entries
				// while the loop runs.
				for(Object p: playerThirst.keySet().toArray()) {
					int thirst = playerThirst.get(p);
					// A player at 1 drops to 0 and the slot item shows 0. Later runs only deal
					// damage and leave the item unchanged.
					if(thirst > 0) {
						decreaseThirst((Player) p, 1);
						setItem((Player) p);
					} else {
						((Player) p).damage(damageTaken);
					}
				}
			}
		}, 0L, delay);
	}
	private void reloadPlayerThirst() {
		for(Player p: Bukkit.getOnlinePlayers()) {
			playerThirst.put(p, 100);
		}
	}
	
	
	@EventHandler
	public void onItemConsume(PlayerItemConsumeEvent event) {
		if(event.getItem() != null) {
			if(event.getItem().getItemMeta() != null) {
				if(event.getItem().getItemMeta() instanceof PotionMeta) {
					PotionType potionType = ((PotionMeta) event.getItem().getItemMeta()).getBasePotionData().getType();
					if(potionType == PotionType.WATER) {
					increaseThirst(event.getPlayer(), amountReplenished);
					}
				}
			}
		}
		
	}
	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		playerThirst.remove(event.getEntity());
	}
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		// Death removed the entry, so the task skipped the player until this reset.
		playerThirst.put(event.getPlayer(), 100);
	}
	@Override
	public void onDisable() {
		super.onDisable();
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		playerThirst.put(event.getPlayer(), 100);
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		playerThirst.remove(event.getPlayer());
	}
	
	private void decreaseThirst(Player player, int amt) {
		int thirst = playerThirst.get(player);
		thirst = thirst - amt;
		playerThirst.remove(player);
		playerThirst.put(player, thirst);
	}
	
	private void increaseThirst(Player player, int amt) {
		int thirst = playerThirst.get(player);
		thirst = thirst + amt;
		// Caps at 100, so 90 plus 25 gives 100.
		if(thirst > 100) {
			thirst = 100;
		}
		playerThirst.remove(player);
		playerThirst.put(player, thirst);
	}
	
	// Shows the thirst level as a stained clay item in hotbar slot 8
	private void setItem(Player player) {
		ItemStack old = player.getInventory().getItem(8);
		// Leaves slot 8 alone unless it is empty or holds an item whose name contains "Thirst".
		if(old != null && !(old.getItemMeta().hasDisplayName() && old.getItemMeta().getDisplayName().contains("Thirst"))) return;
		ItemStack item;
		// A stack holds at most 64, so above 64 one item is shown. Below that, the count equals
		// thirst, so 40 gives 40 items.
		if(playerThirst.get(player) > 64) item = new ItemStack(Material.STAINED_CLAY, 1, (short) 5);
		else if(playerThirst.get(player) == 0) item = new ItemStack(Material.STAINED_CLAY, 1, (short) 14);
		else item = new ItemStack(Material.STAINED_CLAY, playerThirst.get(player), (short) 3);
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		lore.add(playerThirst.get(player) + "/100");
		meta.setLore(lore);
		meta.setDisplayName(ChatColor.AQUA + "Thirst " + ChatColor.RED + playerThirst.get(player) + "/100");
		item.setItemMeta(meta);
		player.getInventory().setItem(8, item);
	}

}
