/*
 * Tracks how long each player without antiafk.bypass has gone without typing a random
 * three-character code in chat, warns them as the limit nears and kicks them once it is reached.
 * On enable it loads the config, takes the blacklist from it, registers PlayerListener and starts
 * a task that runs once a second. playerMap (start times) and playerStrings (codes) are shared
 * with PlayerListener through getInstance, so events only work once onEnable has set the instance.
 * In messages, %m is replaced by the player's code and %s by the time left.
 */
package net.valletix.antiafk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class AntiAFK extends JavaPlugin {

	/**
	 * Set in onEnable and read by PlayerListener to reach the shared maps; null before enabling.
	 */
	private static AntiAFK instance = null;
	private FileConfiguration config;
	
	/**
	 * Start time per player in epoch milliseconds, reset whenever the player types their code; the
	 * timer counts elapsed seconds from it.
	 */
	Map<UUID, Long> playerMap = new ConcurrentHashMap<UUID, Long>();
	/**
	 * The code each tracked player must type now; it is replaced after every correct reply.
	 */
	Map<UUID, String> playerStrings = new ConcurrentHashMap<UUID, String>();
	List<String> blacklist = new ArrayList<String>();
	
	/**
	 * Writes the bundled default config only when no file exists, then reads the file on disk, so
	 * edits to an existing file are kept; getConfig returns this field.
	 */
	public void loadConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (!file.exists()) {
			saveDefaultConfig();
		}
		
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	public void onEnable() {
		instance = this;
		
		loadConfig();
		
		// Replaces the empty list; codes listed here are never handed out.
		blacklist = config.getStringList("blacklisted");
		
		getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		
		new BukkitRunnable() {

			@Override
			public void run() {
				for (Player player : Bukkit.getOnlinePlayers()) {
					if (!player.hasPermission("antiafk.bypass")) {
						if (playerMap.containsKey(player.getUniqueId())) {
							// Whole seconds since the player last confirmed or was first tracked;
							// the task runs every 20 ticks, so each second is normally seen once
							// and the warning checks below fire once per value, but a late tick that
							// skips a second misses that warning; the kick fires at or past the limit.
							long timeElapsed = (System.currentTimeMillis() - playerMap.get(player.getUniqueId())) / 1000;
							
							// Example: with a warning time of 240 and a max of 300, at 240 seconds
							// %s becomes formatTime(60), which is "1 minute".
							if (timeElapsed == config.getInt("Warning time")) {
								String Message = config.getString("Warning message");
								Message = Message.replace("%m", playerStrings.get(player.getUniqueId()));
								Message = Message.replace("%s", TimeUtils.formatTime(config.getInt("Max AFK time") - timeElapsed));
								player.sendMessage(formatMsg(Message));
							}
							
							// This check runs before the reminders and ends the pass with
							// continue, so a kicked player gets no reminder in the same pass.
							if (timeElapsed >= config.getInt("Max AFK time")) {
								player.kickPlayer(formatMsg(config.getString("Kick message")));
								continue;
							}
							
							// getLongList yields Long values, so the boxed elapsed value matches
							// an entry by equals.
							if (config.getLongList("Other Warning times").contains(timeElapsed)) {
								String Message = config.getString("Warning reminder");
								Message = Message.replace("%m", playerStrings.get(player.getUniqueId()));
								Message = Message.replace("%s", TimeUtils.formatTime(config.getInt("Max AFK time") - timeElapsed));
								player.sendMessage(formatMsg(Message));
							}
						} else {
							if (!player.hasPermission("antiafk.bypass")) {
								// Picks up players not added at join, such as those online before
								// the task started or who joined with bypass and later lost it;
								// their time starts at first sighting.
								playerMap.put(player.getUniqueId(), System.currentTimeMillis());
								generatePlayerString(player);
							}
						}
					}
				}
			}
			
		}.runTaskTimer(this, 0, 20);
	}
	
	public String formatMsg(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	/**
	 * Draws three characters from digits and lowercase letters (36^3 = 46656 codes), calling
	 * itself again while the result is blacklisted; the new code overwrites the player's old one.
	 */
	public void generatePlayerString(Player player) {
		Random r = new Random();
		String playerstring = "";
		String alphabet = "1234567890abcdefghijklmnopqrstuvwxyz";
		for (int i = 0; i < 3; i++) {
			playerstring = playerstring + alphabet.charAt(r.nextInt(alphabet.length()));
		}
		
		if (blacklist.contains(playerstring)) {
			generatePlayerString(player);
		} else {
			playerStrings.put(player.getUniqueId(), playerstring);
		}
	}
	
	public static AntiAFK getInstance() {
		return instance;
	}

	/**
	 * Returns the file read by loadConfig instead of JavaPlugin's own copy, so it is null until
	 * loadConfig runs.
	 */
	public FileConfiguration getConfig() {
		return config;
	}
}
