// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public abstract class JavaPlugin {

	public File dataFolder;

	public abstract void onEnable();

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		try {
			// Throws if config.yml exists; Bukkit's saveDefaultConfig leaves an existing file
			// alone.
			Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
