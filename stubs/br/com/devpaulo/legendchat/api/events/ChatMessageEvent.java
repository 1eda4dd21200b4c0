// Stand-in for Legendchat's chat event: the sender and the tags of the channel format, empty at first.
package br.com.devpaulo.legendchat.api.events;

import java.util.*;
import org.bukkit.entity.Player;

public class ChatMessageEvent{
	private final Player sender;
	private final Map<String, String> tags = new LinkedHashMap<>();

	public ChatMessageEvent(Player sender, String... tags){
		this.sender = sender;
		for(String tag : tags) this.tags.put(tag, "");
	}

	public List<String> getTags(){
		return new ArrayList<>(tags.keySet());
	}

	public Player getSender(){
		return sender;
	}

	public void setTagValue(String tag, String value){
		tags.put(tag, value);
	}

	public String getTagValue(String tag){
		return tags.get(tag);
	}
}
