// stand-in: particles; nothing is drawn, each is counted on the player who sees it
package org.bukkit;

public enum Particle
{
	DUST;

	public record DustOptions(Color color, float size) {}
}
