// Stand-in for Bukkit's Player, offline-mode; only ops have permissions.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	private boolean op;

	public Player(String name)
	{
		super(name);
	}

	public Player getPlayer()
	{
		return this;
	}

	public UUID getUniqueId()
	{
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes());
	}

	public boolean isOp()
	{
		return op;
	}

	public void setOp(boolean op)
	{
		this.op = op;
	}

	/**
	 * Only op status counts, unlike Bukkit's permission checks.
	 */
	public boolean hasPermission(String permission)
	{
		return op;
	}
}
