// Stand-in for Bukkit's static access to the running server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit{
	static Server server;

	public static Server getServer(){
		return server;
	}

	public static PluginManager getPluginManager(){
		return server.manager;
	}

	public static BukkitScheduler getScheduler(){
		return server.scheduler;
	}

	/**
	 * Returns void here; Bukkit returns the recipient count.
	 */
	public static void broadcastMessage(String message){
		server.broadcastMessage(message);
	}
}
