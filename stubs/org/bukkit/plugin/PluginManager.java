// Stand-in for Bukkit's plugin manager: loads the plugin of plugin.yml, hands it its commands and events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager{
	private final List<Listener> listeners = new ArrayList<>();
	private Map<String, ?> yml;
	private JavaPlugin plugin;

	public void load() throws ReflectiveOperationException{
		yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin.loading = (String) yml.get("name");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	/**
	 * Only onDisable runs; Bukkit also cancels the plugin's tasks and drops its listeners.
	 */
	public void disable(){
		plugin.onDisable();
	}

	/**
	 * The plugin argument is ignored here.
	 */
	public void registerEvents(Listener listener, Plugin plugin){
		listeners.add(listener);
	}

	public void callEvent(Object event) throws ReflectiveOperationException{
		for(Listener l : listeners) {
			for(Method m : l.getClass().getMethods()) {
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(l, event);
			}
		}
	}

	public boolean dispatch(CommandSender sender, String[] words){
		String name = words[0].toLowerCase();
		if(!((Map<?, ?>) yml.get("commands")).containsKey(name)) return false;
		plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}
}
