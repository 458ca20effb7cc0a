// Stand-in for the Bukkit server, with a console.
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final List<Player> players = new CopyOnWriteArrayList<Player>();
	public final List<Runnable> tasks = new ArrayList<Runnable>();
	private final PluginManager pluginManager = new PluginManager();

	public Server() {
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Unlike Bukkit, the plugin gets onEnable only, without a prior onLoad call.
	 */
	public JavaPlugin load(File folder) throws Exception {
		Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(folder, description.get("name"));
		plugin.onEnable();
		return plugin;
	}

	public void tick() {
		for (Runnable task : tasks) {
			task.run();
		}
	}

	public void join(Player player) {
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	/**
	 * Unlike Bukkit, the player is off the online list before PlayerQuitEvent fires.
	 */
	public void quit(Player player) {
		players.remove(player);
		pluginManager.callEvent(new PlayerQuitEvent(player));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File("plugins"));
		ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
		ticker.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) {
			String[] words = console.nextLine().split(" ", 3);
			String text = words.length > 2 ? words[2] : "";
			ticker.execute(() -> {
				if (words[0].equals("join")) {
					server.join(new Player(words[1], text));
				}
				for (Player player : server.players) {
					if (!player.name.equals(words[1])) {
						continue;
					}
					if (words[0].equals("chat")) {
						player.chat(text);
					} else if (words[0].equals("quit")) {
						server.quit(player);
					}
				}
			});
		}
		ticker.shutdown();
	}
}
