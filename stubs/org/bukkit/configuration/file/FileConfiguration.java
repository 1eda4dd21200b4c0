// Stand-in for Bukkit's YAML configuration: values read by dotted paths.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration{
	private final Map<?, ?> root;

	public FileConfiguration(InputStream in){
		root = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	private Object get(String path){
		Object o = root;
		for(String key : path.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		return o;
	}

	public String getString(String path){
		return Objects.toString(get(path), null);
	}

	public List<String> getStringList(String path){
		List<String> list = new ArrayList<>();
		Object o = get(path);
		// Every element becomes text here, maps and null too, while Bukkit keeps only strings and
		// primitive wrappers.
		if(o instanceof List) for(Object e : (List<?>) o) list.add(String.valueOf(e));
		return list;
	}
}
