/*
 * Geometry and world helpers: turning block faces in quarter steps, finding players near a spot,
 * centring on a block and drawing a particle frame around a box. Schematic uses rotateBlockFace to
 * turn facing blocks, and the device loop uses isPlayerNearby to decide whether a device shows its
 * visuals.
 */
package com.MT.triggersUtility;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TUMaths
{
	
	/**
	 * The four side faces in clockwise order, so one index step forward is a quarter turn
	 * clockwise.
	 */
	private static List<BlockFace> clockwise = Arrays.asList(BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST);
	
	//turns a side face clockwise seen from above, up and down stay
	public static BlockFace rotateBlockFace(BlockFace face, int degrees)
	{
		int index = clockwise.indexOf(face);
		// Faces outside the four sides, such as UP, DOWN or diagonals, come back unchanged.
		if(index < 0)
			return face;
		// floorMod keeps negative turns in range. WEST (index 3) turned by 180 gives 5 mod 4 = 1,
		// EAST, and turned by -90 gives 2, SOUTH. Integer division means 45 turns nothing.
		return clockwise.get(Math.floorMod(index + degrees / 90, 4));
	}
	
	public static boolean isPlayerNearby(Location loc, double distance)
	{
		// The search is a box with a half-size of distance on each axis, so a player 16 blocks off
		// on both x and z counts at distance 16 although farther away in a straight line.
		for(Entity entity : loc.getWorld().getNearbyEntities(loc, distance, distance, distance))
			if(entity instanceof Player)
				return true;
		return false;
	}
	
	public static Location centerLocation(Location loc, double yOffset)
	{
		// The middle of the block on x and z, and yOffset above its floor; yaw and pitch are not
		// kept.
		return new Location(loc.getWorld(), loc.getBlockX() + 0.5, loc.getBlockY() + yOffset, loc.getBlockZ() + 0.5);
	}
	
	public static boolean hasName(ItemStack stack)
	{
		return stack != null && stack.hasItemMeta() && stack.getItemMeta().hasDisplayName();
	}
	
	//dust along the 12 edges of the box between the two corner blocks, to the player or to everyone in the world
	public static void showAreaFrameParticles(Player player, Location corner1, Location corner2, int pointsPerBlock, float size, boolean wholeBlocks, boolean allPlayers, Color color)
	{
		// With wholeBlocks the far bounds move one block out, so the frame wraps the outer faces
		// of both corner blocks: corners (1,64,0) and (2,65,0) give min (1,64,0) and max (3,66,1).
		double edge = wholeBlocks == true ? 1 : 0;
		double[] min = {Math.min(corner1.getBlockX(), corner2.getBlockX()), Math.min(corner1.getBlockY(), corner2.getBlockY()), Math.min(corner1.getBlockZ(), corner2.getBlockZ())};
		double[] max = {Math.max(corner1.getBlockX(), corner2.getBlockX()) + edge, Math.max(corner1.getBlockY(), corner2.getBlockY()) + edge, Math.max(corner1.getBlockZ(), corner2.getBlockZ()) + edge};
		Particle.DustOptions dust = new Particle.DustOptions(color, size);
		List<Player> viewers = allPlayers == true ? player.getWorld().getPlayers() : List.of(player);
		
		//four edges run along each axis, one at each pair of min / max of the other two
		for(int axis = 0; axis < 3; axis++)
			for(int edgeIndex = 0; edgeIndex < 4; edgeIndex++)
				for(int point = 0; point <= (max[axis] - min[axis]) * pointsPerBlock; point++)
				{
					double[] at = new double[3];
					at[axis] = min[axis] + (double) point / pointsPerBlock;
					// The two bits of edgeIndex pick min or max on the other two axes, which gives
					// the four parallel edges.
					at[(axis + 1) % 3] = edgeIndex % 2 == 0 ? min[(axis + 1) % 3] : max[(axis + 1) % 3];
					at[(axis + 2) % 3] = edgeIndex / 2 == 0 ? min[(axis + 2) % 3] : max[(axis + 2) % 3];
					// Particles are sent to each viewer with spawnParticle, so players outside
					// viewers see nothing.
					for(Player viewer : viewers)
						viewer.spawnParticle(Particle.DUST, new Location(corner1.getWorld(), at[0], at[1], at[2]), 1, dust);
				}
	}
}
