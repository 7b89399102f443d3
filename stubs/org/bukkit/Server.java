// stand-in: the game server: its worlds, scheduler and plug-in manager, run tick by tick
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.UUID;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
	public final ArrayList<World> worlds = new ArrayList<World> ();
	public final File pluginsFolder;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();

	public Server(File pluginsFolder) { this.pluginsFolder = pluginsFolder; Bukkit.setServer(this); }
	public BukkitScheduler getScheduler() { return scheduler; }
	public PluginManager getPluginManager() { return pluginManager; }
	/**
	 * Owner and title are ignored in this stub; only the size is kept.
	 */
	public Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(size); }
	public void tick(int ticks) { for(int i = 0; i < ticks; i++) scheduler.tick(); }

	public OfflinePlayer getOfflinePlayer(UUID id)
	{
		for(World world : worlds)
			for(Player player : world.getPlayers())
				if(player.getUniqueId().equals(id))
					return player;
		// An unknown id gives a player that is offline and keeps no id, unlike Bukkit, whose
		// result keeps the id asked for.
		return new OfflinePlayer() {};
	}

	// reads what getAsString writes: minecraft:name[facing=face]
	public BlockData createBlockData(String data)
	{
		String[] part = data.replace("minecraft:", "").replace("]", "").split("\\[facing=");
		return new BlockData(Material.valueOf(part[0].toUpperCase()), part.length > 1 ? BlockFace.valueOf(part[1].toUpperCase()) : null);
	}

	// enables the plug-in that plugin.yml names, as a server does at its start
	public JavaPlugin enablePlugin()
	{
		try(InputStream in = getClass().getResourceAsStream("/plugin.yml"))
		{
			Properties yml = new Properties();
			yml.load(in);
			JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
			plugin.dataFolder = new File(pluginsFolder, yml.getProperty("name"));
			plugin.onEnable();
			return plugin;
		}
		catch(IOException | ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
