// Stand-in for a Bukkit player: what it is told and its weather changes are printed to the console.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WeatherType;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	public final Set<String> permissions = new HashSet<String>();
	public Location location;

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public String getName() {
		return name;
	}

	/**
	 * Only nodes added by name count; Bukkit also grants a node whose plugin.yml default covers
	 * this player.
	 */
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void setPlayerWeather(WeatherType type) {
		out.println(name + " weather: " + type);
	}

	public void resetPlayerWeather() {
		out.println(name + " weather: reset");
	}
}
