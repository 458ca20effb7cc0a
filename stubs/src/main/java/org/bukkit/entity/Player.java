// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerKickEvent;

public class Player {

	public final List<String> messages = new ArrayList<String>();
	public final String name;
	private final String permission;

	public Player(String name, String permission) {
		this.name = name;
		this.permission = permission;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	/**
	 * Grants only the exact node given to the constructor; Bukkit also applies defaults, operator
	 * status and attachments.
	 */
	public boolean hasPermission(String node) {
		return node.equals(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	public void kickPlayer(String message) {
		messages.add(message);
		System.out.println(name + " was kicked: " + message);
		Bukkit.getServer().getPluginManager().callEvent(new PlayerKickEvent(this));
		Bukkit.getServer().quit(this);
	}

	public boolean chat(String text) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, text);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			System.out.println("<" + name + "> " + text);
		}
		return !event.isCancelled();
	}
}
