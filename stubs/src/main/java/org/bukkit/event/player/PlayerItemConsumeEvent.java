// Stand-in for Bukkit's PlayerItemConsumeEvent.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerItemConsumeEvent extends Event {
}
