// stand-in: an entity in a world
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity
{
	public Location location;
	private final UUID id = UUID.randomUUID();

	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public UUID getUniqueId() { return id; }
	public void remove() { getWorld().entities.remove(this); }
}
