/*
 * Gives operator status to players listed under playersThatWillAlwaysGetOp, matching them by UUID
 * string or by name according to the usingUUID flag. Settings are cached in fields, read by both
 * the join listener and the commands. On each join, the listener registered in onEnable re-ops a
 * listed player, rebuilds the list of online ops and may tell an op the count. /opme lets a listed
 * player op themselves through setOp, and /safeop reloads the config and refreshes the cached
 * fields.
 */
package com.gmail.jamesmesterjr.OpMe;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class OpMe extends JavaPlugin
{

	/**
	 * Changed only on join, where it is rebuilt from scratch, so quits and deops are not reflected
	 * until the next join.
	 */
	ArrayList <Player> opsOnline = new ArrayList<Player>();
	/**
	 * These values are read when the plugin object is built, so config edits reach them only
	 * through /safeop.
	 */
	String prefix = getConfig().getString("prefix");
	Boolean joinOpMessage = getConfig().getBoolean("joinOpMessage");
	Boolean opListMessage = getConfig().getBoolean("opListMessage");
	Boolean usingUUID = getConfig().getBoolean("usingUUID");
	double version = 1.3;
	
	/*
	 * Method designed to set a player to op if needed.
	 */
	private void setOp(Player p)
	{
		// Already-op players are told so instead, and only a real change is logged to the console.
		if (!p.isOp())
		{
			p.setOp(true);
			p.sendMessage(prefix + " " + p.getName() + " is now an op!\nIf you are deoped, type §e/opme.");
			this.getLogger().info(prefix + " " + p.getName() + " is now an op!");
		}
		else
		{
			p.sendMessage(prefix + " " + p.getName() + " is already an op, silly!");
		}
	}
	
	public void onEnable()
	{ 
		//Loaded properly, yay!
		this.getLogger().info("SafeOp Enabled!");  
		//Events
	    getServer().getPluginManager().registerEvents(new Listener(){ 
	    	//Checks players when they join
	    	@EventHandler
	    	public void onPlayerJoin(PlayerJoinEvent e)
	    	{
	    		Player p = e.getPlayer();
	    		String pName = p.getName();
	    		@SuppressWarnings({ "rawtypes", "unchecked" })
	    		List<String> opName = (List) getConfig().getList("playersThatWillAlwaysGetOp");
	    		// Both branches differ only in the key matched: with usingUUID true, a name in the
	    		// list never matches, and with it false a UUID never does.
	    		if (usingUUID)
	    		{
	    			if (opName.contains(p.getUniqueId().toString()))
		    		{
		    			if (!p.isOp())
		    			{
		    				p.setOp(true);
		    				if (joinOpMessage)
		    				{
		    					p.sendMessage(prefix + " It seems you logged in not an op. "+ ChatColor.GREEN + p.getName() + " is now an op!\nIf you are deoped, type §e/opme.");
		    				}
		    			}
		    		} 
	    		}else if (!usingUUID)
	    		{
	    			if (opName.contains(pName))
		    		{
		    			if (!p.isOp())
		    			{
		    				p.setOp(true);
		    				if (joinOpMessage)
		    				{
		    					p.sendMessage(prefix + " It seems you logged in not an op. "+ ChatColor.GREEN + p.getName() + " is now an op!\nIf you are deoped, type §e/opme.");
		    				}
		    			}
		    		}
	    		}
	    		//OP LIST
	    		opsOnline.clear();
	    		for (Player s : Bukkit.getServer().getOnlinePlayers())
	    		{
	    			if (s.isOp())
	    				{
	    				opsOnline.add(s);
	    				}
	    		}
	    		//This sends a message explaining how many ops are on.
	    		if (opListMessage)
    			{
    				// Only ops see the count, so a joining player who is neither listed nor
    				// already op gets no message.
    				if (p.isOp())
	    			{
    					p.sendMessage(prefix + " There are " + opsOnline.size() + " ops online.");
	    			}
    			}
	    	} 
	    }, this); 
	    // Writes the bundled config only when no config file exists yet.
	    this.saveDefaultConfig();
	}
	 
	public void onDisable()
	{ 
		this.getLogger().info("SafeOp Disabled!"); 
	}
	
	
	
	/**
	 * Every path returns true, so the server never answers with the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		//OPME
		if(cmd.getName().equalsIgnoreCase("opme"))
		{
			// Only players can be opped through this command
			if (!(sender instanceof Player))
			{
				sender.sendMessage(prefix + " You are not allowed to use this command!");
				return true;
			}
			Player p = (Player) sender;
			if (usingUUID)
			{
				if (this.getConfig().getList("playersThatWillAlwaysGetOp").contains(p.getPlayer().getUniqueId().toString()))
				{
					setOp(p);
				} else
				{
					sender.sendMessage(prefix + " You are not allowed to use this command!");
				}
							
				
			} else if (!usingUUID)
			{
				if (this.getConfig().getList("playersThatWillAlwaysGetOp").contains(sender.getName())) 
				{
					setOp(p);
				} else
				{
					sender.sendMessage(prefix + " You are not allowed to use this command!");
				}
				
			}
		}
		//SafeOp commands
		if (cmd.getName().equalsIgnoreCase("safeop"))
		{
			if (sender.hasPermission("safeop.reload"))
			{
				this.reloadConfig();
				// Reloading alone would leave the cached fields stale, so each is read again.
				this.prefix = this.getConfig().getString("prefix");
				this.joinOpMessage = this.getConfig().getBoolean("joinOpMessage");
				this.opListMessage = this.getConfig().getBoolean("opListMessage");
				this.usingUUID = this.getConfig().getBoolean("usingUUID");
				sender.sendMessage(prefix + " Configuration reloaded!");
			} else
			{
				sender.sendMessage(prefix + " You are not allowed to use this command!");
			}
		}
		
		return true;
	}
}
