// Stand-in for the Minecraft server: loads the plugin, then reads lines from standard input.
package org.bukkit;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;
import java.io.*;
import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server{
	final PluginManager manager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final Map<String, Player> players = new LinkedHashMap<>();

	public Server() throws ReflectiveOperationException{
		Bukkit.server = this;
		manager.load();
	}

	public CommandSender getConsoleSender(){
		return console;
	}

	/**
	 * Unlike Bukkit, which gives null for a name not online, this stub adds a new player on first
	 * lookup.
	 */
	public Player getPlayer(String name){
		return players.computeIfAbsent(name, Player::new);
	}

	public void broadcastMessage(String message){
		for(Player p : players.values()) p.sendMessage(message);
		console.sendMessage(message);
	}

	/**
	 * Returns void here, while Bukkit returns whether a command was found.
	 */
	public void dispatchCommand(CommandSender sender, String line){
		if(!manager.dispatch(sender, line.split(" "))) sender.sendMessage("Unknown command: /" + line);
	}

	public void run(String line) throws ReflectiveOperationException{
		String[] w = line.split(" ", 2);
		if(line.startsWith("/")) {
			dispatchCommand(console, line.substring(1));
		} else if(w[0].equals("op")) {
			getPlayer(w[1]).setOp(true);
		} else if(w[0].equals("tick")) {
			scheduler.tick(Long.parseLong(w[1]));
		} else if(w[1].startsWith("/")) {
			dispatchCommand(getPlayer(w[0]), w[1].substring(1));
		} else {
			ChatMessageEvent e = new ChatMessageEvent(getPlayer(w[0]), "f_loteria");
			manager.callEvent(e);
			broadcastMessage(e.getTagValue("f_loteria") + w[0] + ": " + w[1]);
		}
	}

	public static void main(String[] args) throws Exception{
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line; (line = in.readLine()) != null;) {
			try{
				server.run(line);
			}catch(Exception e){
				System.out.println("An internal error occurred: " + e);
			}
		}
		server.manager.disable();
	}
}
