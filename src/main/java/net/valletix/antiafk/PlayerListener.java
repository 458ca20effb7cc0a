/*
 * Keeps the shared AntiAFK maps in step with players: join starts a timer and a code, typing the
 * current code in chat resets both, and quitting or being kicked removes the entries. Players with
 * antiafk.bypass are left untracked here.
 */
package net.valletix.antiafk;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

	@EventHandler
	public void onPlayerLogin(PlayerJoinEvent event) {
		if (!event.getPlayer().hasPermission("antiafk.bypass")) {
			Player player = event.getPlayer();
			AntiAFK.getInstance().playerMap.put(player.getUniqueId(), System.currentTimeMillis());
			AntiAFK.getInstance().generatePlayerString(player);
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		cleanup(event.getPlayer());
	}
	
	@EventHandler
	public void onPlayerKick(PlayerKickEvent event) {
		cleanup(event.getPlayer());
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		if (!event.getPlayer().hasPermission("antiafk.bypass")) {
			if (!event.getMessage().equalsIgnoreCase("")) {
				// Case-insensitive, so "A1B" answers "a1b"; a player with no code has null here,
				// and equalsIgnoreCase(null) is false.
				if (event.getMessage().equalsIgnoreCase(AntiAFK.getInstance().playerStrings.get(event.getPlayer().getUniqueId()))) {
					AntiAFK.getInstance().playerMap.put(event.getPlayer().getUniqueId(), System.currentTimeMillis());
					event.getPlayer().sendMessage(AntiAFK.getInstance().formatMsg(AntiAFK.getInstance().getConfig().getString("No longer AFK")));
					// Cancelling keeps the code out of public chat; a fresh code follows so the
					// old one stops working.
					event.setCancelled(true);
					AntiAFK.getInstance().generatePlayerString(event.getPlayer());
				}
			}
		}
	}
	
	/**
	 * Used for both quit and kick, so a returning player is tracked again from zero by the join
	 * handler.
	 */
	public void cleanup(Player player) {
		if (AntiAFK.getInstance().playerMap.containsKey(player.getUniqueId())) {
			AntiAFK.getInstance().playerMap.remove(player.getUniqueId());
		}
		if (AntiAFK.getInstance().playerStrings.containsKey(player.getUniqueId())) {
			AntiAFK.getInstance().playerStrings.remove(player.getUniqueId());
		}
	}
}
