// Stand-in for Bukkit's command: the name that plugin.yml gives it.
package org.bukkit.command;

public class Command{
	private final String name;

	public Command(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
