/*
 * Saves a box of world blocks to a text file and reads that file back as paste positions.
 * saveSchematic writes the size and one line per block, adding the name of a device or "Mover"
 * found on that block. getSchematicDimensions reads only the size line. getPasteLocations turns
 * every later line into a world location and block data that is centred, turned and lifted
 * relative to a target. It also fills the shared pasteDevices map, so getPasteDevice answers only
 * for locations that an earlier paste computed.
 */
package com.MT.triggersUtility;

import com.MT.xxxtrigger50xxx.Devices.Device;
import com.MT.xxxtrigger50xxx.Devices.Mover;
import com.MT.xxxtrigger50xxx.MineMain;
import com.sk89q.worldedit.math.BlockVector3;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;

/**
 * Schematics are text files in the schematics folder of the plug-in: a line with the size, then a
 * line a block with its offset from the lowest corner, its block data and the device standing there.
 */
public class Schematic
{
	
	//paste location -> name of the device or mover that belongs there
	private static HashMap<Location, String> pasteDevices = new HashMap<Location, String> ();
	
	private static File getFile(String name)
	{
		// Each schematic is a <name>.txt in a schematics folder inside the plug-in's data folder,
		// and the name is used as the file name as given.
		return new File(new File(MineMain.getPlugin().getDataFolder(), "schematics"), name + ".txt");
	}
	
	private static List<String> read(String name)
	{
		try
		{
			return Files.readAllLines(getFile(name).toPath());
		}
		catch(IOException e)
		{
			// Read failures surface as an unchecked exception, so a missing file fails here
			// instead of yielding an empty list.
			throw new UncheckedIOException(e);
		}
	}
	
	public static void saveSchematic(World world, BlockVector3 corner1, BlockVector3 corner2, String name, BlockVector3 deviceBlock)
	{
		// The lowest corner and an inclusive size: corners (2,65,0) and (1,64,0) give min (1,64,0)
		// and size 2 2 1, because both corner blocks belong to the box.
		BlockVector3 min = new BlockVector3(Math.min(corner1.getX(), corner2.getX()), Math.min(corner1.getY(), corner2.getY()), Math.min(corner1.getZ(), corner2.getZ()));
		BlockVector3 size = new BlockVector3(Math.abs(corner1.getX() - corner2.getX()) + 1, Math.abs(corner1.getY() - corner2.getY()) + 1, Math.abs(corner1.getZ() - corner2.getZ()) + 1);
		
		ArrayList<String> lines = new ArrayList<String> ();
		lines.add(size.getX() + " " + size.getY() + " " + size.getZ());
		// The x, y, z nesting only fixes the line order; readers use the offsets written on each
		// line.
		for(int x = 0; x < size.getX(); x++)
			for(int y = 0; y < size.getY(); y++)
				for(int z = 0; z < size.getZ(); z++)
				{
					Block block = world.getBlockAt(min.getX() + x, min.getY() + y, min.getZ() + z);
					String line = x + " " + y + " " + z + " " + block.getBlockData().getAsString();
					// A device is checked before a mover, so a block that is both is saved under
					// the device's name only.
					Device device = Device.getDevice(block.getLocation());
					if(device != null)
						line += " " + device.getName();
					else if(Mover.getMover(block.getLocation()) != null)
						line += " Mover";
					lines.add(line);
				}
		
		try
		{
			// The schematics folder is created on the first save, and Files.write then creates or
			// overwrites name.txt.
			Files.createDirectories(getFile(name).getParentFile().toPath());
			Files.write(getFile(name).toPath(), lines);
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	
	public static boolean doesSchematicExist(String name)
	{
		return getFile(name).exists();
	}
	
	public static BlockVector3 getSchematicDimensions(String name)
	{
		// The first line holds the size as x, y and z.
		String[] size = read(name).get(0).split(" ");
		return new BlockVector3(Integer.parseInt(size[0]), Integer.parseInt(size[1]), Integer.parseInt(size[2]));
	}
	
	//the blocks turned clockwise by rotation, the footprint centred on loc and the lowest layer one above it
	public static HashMap<Location, BlockData> getPasteLocations(String name, Location loc, boolean ignoreAir, int rotation)
	{
		HashMap<Location, BlockData> paste = new HashMap<Location, BlockData> ();
		BlockVector3 size = getSchematicDimensions(name);
		List<String> lines = read(name);
		
		// Block lines start at index 1 because the first line is the size.
		for(String line : lines.subList(1, lines.size()))
		{
			// A limit of 5 keeps everything after the block data in part[4], including any spaces
			// in a device name.
			String[] part = line.split(" ", 5);
			BlockData data = Bukkit.createBlockData(part[3]);
			// With ignoreAir set, air lines produce no location at all, so neither the result nor
			// pasteDevices gets an entry for them.
			if(ignoreAir == true && data.getMaterial().isAir())
				continue;
			
			// Integer division centres the footprint: a size of 2 on x turns the offsets 0 and 1
			// into -1 and 0, and a size of 1 on z leaves 0. y is not centred.
			int x = Integer.parseInt(part[0]) - size.getX() / 2;
			int z = Integer.parseInt(part[2]) - size.getZ() / 2;
			//a quarter turn clockwise takes north (-z) to east (+x)
			for(int turn = 0; turn < rotation / 90; turn++)
			{
				// Each quarter turn maps (x, z) to (-z, x), and rotation / 90 turns are made, so
				// 270 gives three and 0 gives none. For example, (-1, 0) turned by 90 becomes (0,
				// -1).
				int oldX = x;
				x = -z;
				z = oldX;
			}
			// Facing block data turns by the same angle as its position, so an east-facing
			// dispenser pasted at 90 faces south.
			if(data instanceof Directional)
			{
				Directional directional = (Directional) data;
				directional.setFacing(TUMaths.rotateBlockFace(directional.getFacing(), rotation));
			}
			
			// The layer with y offset 0 lands one block above loc.
			Location pasteLoc = new Location(loc.getWorld(), loc.getBlockX() + x, loc.getBlockY() + 1 + Integer.parseInt(part[1]), loc.getBlockZ() + z);
			paste.put(pasteLoc, data);
			// A line without a device removes any name that an earlier paste left at that
			// location.
			if(part.length > 4)
				pasteDevices.put(pasteLoc, part[4]);
			else
				pasteDevices.remove(pasteLoc);
		}
		return paste;
	}
	
	/**
	 * Returns null for any location that no earlier getPasteLocations call produced.
	 */
	public static String getPasteDevice(Location loc)
	{
		return pasteDevices.get(loc);
	}
}
