// Stand-in for Bukkit's JavaPlugin: config in plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin{
	public static String loading;
	private final File file = new File("plugins/" + loading, "config.yml");
	private FileConfiguration config;

	public void onEnable(){
	}

	public void onDisable(){
	}

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	public Server getServer(){
		return Bukkit.getServer();
	}

	public FileConfiguration getConfig(){
		if(config == null) reloadConfig();
		return config;
	}

	public void reloadConfig(){
		// Unlike Bukkit, keys missing from the file get no defaults from the jar's config.yml.
		try(InputStream in = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml")){
			config = new FileConfiguration(in);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig(){
		file.getParentFile().mkdirs();
		try(InputStream in = getClass().getResourceAsStream("/config.yml")){
			if(!file.exists()) Files.copy(in, file.toPath());
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
