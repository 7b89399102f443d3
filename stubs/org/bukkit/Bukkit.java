// stand-in: the static facade over the one stand-in server
package org.bukkit;

import java.util.UUID;

import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Bukkit
{
	private static Server server;

	/**
	 * Setting a server again replaces the one held in this stub, unlike Bukkit, which refuses a
	 * second server.
	 */
	public static void setServer(Server newServer) { server = newServer; }
	public static Server getServer() { return server; }
	public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }
	public static Inventory createInventory(InventoryHolder owner, int size, String title) { return server.createInventory(owner, size, title); }
	public static BlockData createBlockData(String data) { return server.createBlockData(data); }
}
