// Stand-in for Bukkit's static access to the running (stand-in) server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	/**
	 * Returns a new List of players whose location is set, where Bukkit's returns a Collection<?
	 * extends Player>.
	 */
	public static List<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Player p : server.players.values()) {
			if (p.location != null) {
				online.add(p);
			}
		}
		return online;
	}
}
