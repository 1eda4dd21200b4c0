// Stand-in for Bukkit's command sender: a name, op or not, and the messages sent, printed without colours.
package org.bukkit.command;

import java.util.*;

public class CommandSender{
	public final List<String> messages = new ArrayList<>();
	private final String name;
	private boolean op;

	public CommandSender(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setOp(boolean op){
		this.op = op;
	}

	public boolean hasPermission(String permission){
		return op;
	}

	public void sendMessage(String message){
		messages.add(message);
		System.out.println("[" + name + "] " + message.replaceAll("§.", ""));
	}
}
