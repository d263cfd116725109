/*
 * Drives the stub server with console-style lines and checks the text the plugin sends, which
 * CommandSender prints to System.out. The run helper rewrites plugins/OpMe/config.yml in name or
 * UUID mode, swaps System.out for a buffer that it leaves in place, feeds each line to Bukkit.run
 * and returns the buffer's text.
 */
package com.gmail.jamesmesterjr.OpMe;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.junit.Test;

public class OpMeTest
{
	private File config = new File("plugins/OpMe/config.yml");

	// Lists Steve by name and Alex by UUID, prefixed U or N by mode; returns what was sent.
	private String run(boolean usingUUID, String... lines) throws Exception
	{
		config.getParentFile().mkdirs();
		// Alex's entry is the same UUID the Player stub derives from his name, so in UUID mode
		// only Alex matches the list and in name mode only Steve does.
		Files.write(config.toPath(), ("{prefix: " + (usingUUID ? "U" : "N") + ", joinOpMessage: true, opListMessage: true, usingUUID: " + usingUUID + ", playersThatWillAlwaysGetOp: [Steve, " + UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes()) + "]}").getBytes());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		for (String line : lines)
		{
			Bukkit.run(line);
		}
		return out.toString();
	}

	@Test
	public void enableSavesConfig() throws Exception
	{
		config.delete();
		Bukkit.run("start");
		assertTrue(config.exists());
	}

	@Test
	public void joinByName() throws Exception
	{
		assertEquals("[Steve] N It seems you logged in not an op. §aSteve is now an op!\nIf you are deoped, type §e/opme.\n[Steve] N There are 1 ops online.\n", run(false, "start", "join Steve", "join Alex"));
	}

	@Test
	public void opmeByUUID() throws Exception
	{
		String sent = run(true, "start", "join Alex", "join Steve", "deop Alex", "Alex /opme", "Alex /opme", "Steve /opme", "/opme");
		assertTrue(sent.matches("(?s).*\\[Alex] U Alex is now an op!.*\\[Alex] U Alex is already an op, silly!\n\\[Steve] U You are not allowed.*\\[CONSOLE] U You are not allowed.*"));
	}

	@Test
	public void safeopReloads() throws Exception
	{
		assertTrue(run(false, "start", "join Alex", "Alex /safeop").endsWith("[Alex] N You are not allowed to use this command!\n"));
		// With no start, the plugin keeps the name-mode config loaded during the first call; the U
		// prefix on the reload reply and on Alex's welcome shows that /safeop read the new file.
		assertTrue(run(true, "/safeop", "join Alex").startsWith("[CONSOLE] U Configuration reloaded!\n[Alex] U It seems"));
	}
}
