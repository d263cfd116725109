// Stand-in for Bukkit's Bukkit and server, with a console that starts the plugin.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit
{
	private static Bukkit server = new Bukkit();
	private static Map<String, Player> players = new HashMap<String, Player>();
	private static Listener listener;
	private static JavaPlugin plugin;

	public static Bukkit getServer()
	{
		return server;
	}

	public Iterable<Player> getOnlinePlayers()
	{
		return players.values();
	}

	public Bukkit getPluginManager()
	{
		return this;
	}

	/**
	 * Keeps only the latest listener and ignores the plugin, unlike Bukkit, which registers every
	 * listener.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		Bukkit.listener = listener;
	}

	public static void main(String[] args) throws Exception
	{
		Scanner in = new Scanner(System.in);
		for (String line = "start"; !line.equals("stop"); line = in.hasNextLine() ? in.nextLine() : "stop")
		{
			run(line);
		}
		plugin.onDisable();
	}

	// Runs start, join NAME, deop NAME, NAME /command args, or /command args as the console.
	public static void run(String line) throws Exception
	{
		String[] words = line.split(" ");
		if (line.equals("start"))
		{
			Map<String, String> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
			players.clear();
			JavaPlugin.name = description.get("name");
			plugin = (JavaPlugin) Class.forName(description.get("main")).newInstance();
			plugin.onEnable();
		}
		else if (words[0].equals("join"))
		{
			Player player = new Player(words[1]);
			players.put(words[1], player);
			for (Method method : listener.getClass().getMethods())
			{
				if (method.isAnnotationPresent(EventHandler.class))
				{
					method.setAccessible(true);
					// Every handler method gets a PlayerJoinEvent whatever its parameter type,
					// unlike Bukkit, which matches events to parameter types.
					method.invoke(listener, new PlayerJoinEvent(player));
				}
			}
		}
		else if (words[0].equals("deop"))
		{
			players.get(words[1]).setOp(false);
		}
		else
		{
			String[] args = line.substring(line.indexOf('/') + 1).split(" ");
			plugin.onCommand(line.startsWith("/") ? new CommandSender("CONSOLE") : players.get(words[0]), new Command(args[0]), args[0], Arrays.copyOfRange(args, 1, args.length));
		}
	}
}
