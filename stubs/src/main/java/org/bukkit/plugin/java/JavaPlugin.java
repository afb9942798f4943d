// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

	public void onEnable() {}
	public void onDisable() {}

	public Command getCommand(String name) {
		// Skips Bukkit's command-ownership check.
		return Server.commands.get(name);
	}
}
