// stand-in: a display entity; nothing renders it, so only its glow colour is kept
package org.bukkit.entity;

import org.bukkit.Color;
import org.bukkit.util.Transformation;

public class Display extends Entity
{
	private Color glowColor;

	public record Brightness(int blockLight, int skyLight) {}

	public Color getGlowColorOverride() { return glowColor; }
	public void setGlowColorOverride(Color color) { glowColor = color; }
	public void setGlowing(boolean glowing) {}
	public void setShadowStrength(float strength) {}
	public void setBrightness(Brightness brightness) {}
	public void setViewRange(float range) {}
	public void setTransformation(Transformation transformation) {}
}
