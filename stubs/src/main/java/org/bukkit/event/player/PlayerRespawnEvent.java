// Stand-in for Bukkit's PlayerRespawnEvent.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerRespawnEvent extends Event {
}
