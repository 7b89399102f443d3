// stand-in: an RGB colour
package org.bukkit;

public record Color(int rgb)
{
	public static final Color RED = new Color(0xFF0000), GREEN = new Color(0x008000), YELLOW = new Color(0xFFFF00);
}
