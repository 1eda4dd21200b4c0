// Stand-in for a Bukkit player: a command sender that joins on first mention.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender{
	public Player(String name){
		super(name);
	}
}
