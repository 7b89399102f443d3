// stand-in host: does a server's part of a start: one world, one online player, the plug-in enabled,
// and the player using a Blueprinter through the events a server fires
package host;

import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.Devices.Producers.Blueprinter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class Main
{
	// a server with one world and one online player, and the plug-in that plugin.yml names enabled
	public static Player start(File pluginsFolder)
	{
		Server server = new Server(pluginsFolder);
		World world = new World();
		server.worlds.add(world);
		Player player = world.spawn(new Location(world, 0, 64, 3), Player.class, spawned -> {});
		server.enablePlugin();
		return player;
	}

	public static void main(String[] args) throws IOException
	{
		Player player = start(Files.createTempDirectory("server").toFile());
		World world = player.getWorld();
		// a stone square east of a Blueprinter that faces it
		for(int y = 64; y <= 65; y++)
			for(int x = 1; x <= 2; x++)
				world.getBlockAt(x, y, 0).setType(Material.STONE);
		player.hand = new Blueprinter(null).getDeviceStack();
		player.place(world.getBlockAt(0, 64, 0), Bukkit.createBlockData("minecraft:dispenser[facing=east]"));
		player.rightClick(world.getBlockAt(0, 64, 0));

		// length 2, width 1, height 2 saved on a paper named tower, the card loaded, the paste moved 3 further
		for(int slot : new int[] {0, 0, 1, 2, 2})
			player.click(slot, ClickType.LEFT);
		player.cursor = TUItems.createItem(Material.PAPER, "tower");
		player.click(3, ClickType.LEFT);
		player.cursor = ((Item) world.entities.get(1)).getItemStack();
		player.click(8, ClickType.LEFT);
		player.cursor = null;
		for(int i = 0; i < 3; i++)
			player.click(8, ClickType.LEFT);

		// stone and an iron pickaxe in storage, dirt in the way, then start
		player.cursor = new ItemStack(Material.STONE, 64);
		player.click(18, ClickType.LEFT);
		player.cursor = new ItemStack(Material.IRON_PICKAXE);
		player.click(19, ClickType.LEFT);
		world.getBlockAt(5, 65, 0).setType(Material.DIRT);
		player.click(7, ClickType.LEFT);
		for(int second = 0; second < 30 && player.messages.get(player.messages.size() - 1).contains("finished") == false; second++)
			Bukkit.getServer().tick(20);
		for(int y = 65; y >= 64; y--)
		{
			String row = "y " + y + ", x 0 to 5:";
			for(int x = 0; x <= 5; x++)
				row += " " + world.getBlockAt(x, y, 0).getType();
			System.out.println(row);
		}
	}
}
