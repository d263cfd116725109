// Stand-in for Bukkit's JavaPlugin, which here is its own config: plugins/NAME/config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	// The name in plugin.yml, set before the plugin is created.
	public static String name;
	private File file = new File("plugins/" + name, "config.yml");
	private Map<String, Object> config;

	{
		reloadConfig();
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	public JavaPlugin getConfig()
	{
		return this;
	}

	public String getString(String path)
	{
		return (String) config.get(path);
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(config.get(path));
	}

	public List<?> getList(String path)
	{
		return (List<?>) config.get(path);
	}

	public void reloadConfig()
	{
		// A saved file is read alone, unlike Bukkit, which also sets the bundled config.yml as
		// defaults.
		try (InputStream in = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml"))
		{
			config = new Yaml().load(in);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void saveDefaultConfig()
	{
		try
		{
			if (!file.exists())
			{
				file.getParentFile().mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public Logger getLogger()
	{
		return Logger.getLogger(name);
	}

	public Bukkit getServer()
	{
		return Bukkit.getServer();
	}
}
