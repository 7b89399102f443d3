// stand-in: a library's vector of three ints
package com.sk89q.worldedit.math;

public record BlockVector3(int x, int y, int z)
{
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
}
