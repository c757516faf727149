/*
 * Tracks a thirst value from 0 to 100 for each player in a map, set to 100 on enable, join and
 * respawn, and removed on death and quit. A repeating scheduler task lowers each tracked player's
 * value by one and redraws a clay indicator in hotbar slot 8. Once a player's value is zero, the
 * task deals the configured damage instead. Drinking a water potion raises the value by the
 * configured amount, capped at 100. Other handlers cancel placing or dropping while slot 8 is
 * held, and cancel clicks on items whose name contains "Thirst".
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
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionType;

@SuppressWarnings("deprecation")
public class Thirst extends JavaPlugin implements Listener {
	
	/**
	 * Keyed by Player object; the repeating task only affects players present here.
	 */
	private HashMap<Player, Integer> playerThirst = new HashMap<>();
	private long delay;
	private double damageTaken;
	private int amountReplenished;
	
	public void onEnable() {
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		// The config value is in seconds and is multiplied by 20 to get server ticks, so 30 gives
		// a period of 600 ticks.
		delay = (getConfig().getLong("delayForThirstDecrease") * 20l);
		damageTaken = getConfig().getDouble("damageTaken");
		amountReplenished = getConfig().getInt("amountReplenished");
		
		this.getServer().getPluginManager().registerEvents(this, this);
		// Players already online when the plugin enables get no join event, so they are seeded
		// here.
		reloadPlayerThirst();
		registerThirstTask();
		super.onEnable();
	}
	
	private void registerThirstTask() {
		
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			public void run() {
				
				// Iterates over an array copy because decreaseThirst removes and re-puts the key,
				// which would break a live keySet iterator.
				for(Object p : playerThirst.keySet().toArray()) {
					
					int thirst = playerThirst.get(p);
					
					// The value stops at zero: 1 becomes 0 and the indicator turns to data 14,
					// then the next run damages the player.
					if(thirst > 0) {
						decreaseThirst((Player)p, 1);
						setItem((Player)p);
					}
					else {
						((Player)p).damage(damageTaken);
					}
				}
			}
		}, 0l, delay);
	}
	
	private void reloadPlayerThirst() {
		
		for(Player p : Bukkit.getOnlinePlayers()) {
			playerThirst.put(p, 100);
		}
	}
	
	@EventHandler
	public void onItemConsume(PlayerItemConsumeEvent event) {
		
		if(event.getItem() != null) {
			if(event.getItem().getItemMeta() != null) {
				if(event.getItem().getItemMeta() instanceof PotionMeta) {

					PotionType potionType = ((PotionMeta)event.getItem().getItemMeta()).getBasePotionData().getType();

					if(potionType == PotionType.WATER) {
						increaseThirst(event.getPlayer(), amountReplenished);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		// Dead players drop out of the task until onRespawn puts them back at 100.
		playerThirst.remove(event.getEntity());
	}
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		playerThirst.put(event.getPlayer(), 100);
	}
	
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
	
	// Hotbar slot 8 holds the thirst indicator, so it cannot be placed or dropped
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		
		if(event.getPlayer().getInventory().getHeldItemSlot() == 8) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent event) {

		if(event.getPlayer().getInventory().getHeldItemSlot() == 8) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent event) {
		
		ItemStack current = event.getCurrentItem();
		// Only named items can be the indicator, and the check avoids reading a name that is not
		// there.
		if(current == null || !current.hasItemMeta() || !current.getItemMeta().hasDisplayName()) {
			return;
		}
		
		if(current.getItemMeta().getDisplayName().contains("Thirst")) {
			event.setCancelled(true);
		}
	}
	
	private void decreaseThirst(Player player, int amt) {
		
		int thirst = playerThirst.get(player);
		thirst -= amt;
		playerThirst.remove(player);
		playerThirst.put(player, thirst);
	}
	
	private void increaseThirst(Player player, int amt) {
		
		int thirst = playerThirst.get(player);
		thirst += amt;
		
		// For example, 90 plus a configured 25 gives 115, which is clamped to 100.
		if(thirst > 100) {
			thirst = 100;
		}
		
		playerThirst.remove(player);
		playerThirst.put(player, thirst);
	}
	
	private void setItem(Player player) {
		
		ItemStack old = player.getInventory().getItem(8);
		// Slot 8 is overwritten only when it is empty or already holds the indicator, so other
		// items there are left untouched.
		if(old != null && !(old.getItemMeta().hasDisplayName() && old.getItemMeta().getDisplayName().contains("Thirst"))) {
			return;
		}
		ItemStack item;
		
		// Values from 1 to 64 become the stack size with data 3, so 40 thirst shows a stack of 40.
		// Values above 64 use one item with data 5, and zero uses data 14.
		if(playerThirst.get(player) > 64) {
			item = new ItemStack(Material.STAINED_CLAY, 1, (short) 5);
		}
		else if(playerThirst.get(player) == 0){
			item = new ItemStack(Material.STAINED_CLAY, 1, (short) 14);
		}
		else {
			item = new ItemStack(Material.STAINED_CLAY, playerThirst.get(player), (short) 3);
		}
		
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<>();
		lore.add(playerThirst.get(player) + "/100");
		meta.setLore(lore);
		// The "Thirst" text in the name is what onInvClick and the check above match on.
		meta.setDisplayName(ChatColor.AQUA + "Thirst " + ChatColor.RED + playerThirst.get(player) + "/100");
		item.setItemMeta(meta);
		
		player.getInventory().setItem(8, item);
	}

}
