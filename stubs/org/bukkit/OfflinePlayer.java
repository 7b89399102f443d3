// stand-in: a player known by id, online or not
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer
{
	default boolean isOnline() { return false; }
	default Player getPlayer() { return null; }
}
