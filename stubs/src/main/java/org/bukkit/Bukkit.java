// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public class Bukkit {

	/**
	 * Each new Server overwrites this; Bukkit itself refuses to replace its server once set.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static List<Player> getOnlinePlayers() {
		return server.players;
	}
}
