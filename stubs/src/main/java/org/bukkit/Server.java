// Stand-in for a Bukkit server: loads one plug-in jar and drives it at 20 ticks a second from a console on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final Logger log = Logger.getLogger("Minecraft");
	private final ServicesManager services = new ServicesManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private Map<?, ?> commands = Map.of();
	private JavaPlugin plugin;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		Bukkit.server = this;
	}

	public ServicesManager getServicesManager() {
		return services;
	}

	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		Map<?, ?> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		commands = (Map<?, ?>) yml.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(String.valueOf(yml.get("version"))), new File(folder, "plugins/" + yml.get("name")));
		services.register(Permission.class, new Permission());
		plugin.onEnable();
	}

	public void handle(String line) {
		String[] words = line.trim().split(" +", 3);
		try {
			if (words[0].equals("join")) {
				String[] at = words[2].split(" +");
				player(words[1]).location = new Location(new World(at[0]), Integer.parseInt(at[1]), Integer.parseInt(at[2]));
			} else if (words[0].equals("quit")) {
				players.get(words[1]).location = null;
			} else if (words[0].equals("perm")) {
				Player player = player(words[1]);
				boolean given = player.permissions.add(words[2]) || !player.permissions.remove(words[2]);
				out.println(player.getName() + (given ? " now has " : " no longer has ") + words[2]);
			} else if (words[0].equals("as")) {
				command(player(words[1]), words[2]);
			} else {
				command(console, line);
			}
		} catch (Exception e) {
			e.printStackTrace(out);
		}
	}

	public void tick() {
		try {
			scheduler.tick();
		} catch (Exception e) {
			e.printStackTrace(out);
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, out));
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		// Only command names match here; Bukkit also accepts aliases listed in plugin.yml and
		// passes the alias as the label.
		if (commands.containsKey(words[0])) {
			// The boolean from onCommand is dropped; on false, Bukkit sends the sender the usage
			// text set in plugin.yml, if there is any.
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			out.println("Unknown command");
		}
	}

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public String getName() {
			return "CONSOLE";
		}

		// The console holds every node here, while Bukkit's console, as an operator, is refused
		// nodes whose default excludes operators, such as false.
		public boolean hasPermission(String node) {
			return true;
		}
	};

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.load(new File(args[0]));
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add));
		reader.setDaemon(true);
		reader.start();
		while (reader.isAlive() || !lines.isEmpty()) {
			for (String line; (line = lines.poll()) != null;) {
				server.handle(line);
			}
			server.tick();
			Thread.sleep(50);
		}
	}
}
