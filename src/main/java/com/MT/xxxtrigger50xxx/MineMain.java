package com.MT.xxxtrigger50xxx;

import com.MT.xxxtrigger50xxx.Devices.Device;
import com.MT.xxxtrigger50xxx.Devices.Mover;
import com.MT.xxxtrigger50xxx.Devices.Producers.Blueprinter;
import com.MT.xxxtrigger50xxx.Guide.ItemMenu;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class MineMain extends JavaPlugin
{
	
	//players within this many blocks of a device count as close, for its sounds and icon
	public static int closeDistance = 16;
	
	private static MineMain plugin;
	
	public static MineMain getPlugin()
	{
		return plugin;
	}
	
	public void onEnable()
	{
		// Set first so that getPlugin works for everything set up after it.
		plugin = this;
		Bukkit.getServer().getPluginManager().registerEvents(new MinetorioListener(), this);
		
		Blueprinter.addRecipe();
		ItemMenu.registerDeviceStack("Mover", ItemMenu.Category.LOGISTICS, Mover.getMover(), false);
		
		//the device loop, once a second
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, Device::loop, 20, 20);
	}
}
