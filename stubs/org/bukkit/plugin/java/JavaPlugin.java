// stand-in: the base of a plug-in; the server sets its data folder and enables it
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	public File dataFolder;

	public File getDataFolder() { return dataFolder; }
	public void onEnable() {}
}
