// stand-in: a key of a plug-in, which takes lower-case letters, digits and /._- only
package org.bukkit;

import org.bukkit.plugin.Plugin;

public class NamespacedKey
{
	public NamespacedKey(Plugin plugin, String key) { if(key.matches("[a-z0-9/._-]+") == false) throw new IllegalArgumentException("Invalid key: " + key); }
}
