package us.garvafen.WeatherRegion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WeatherRegionTest {
	@TempDir
	File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Path config;

	@BeforeEach
	void start() throws Exception {
		// Constructing a Server also sets the static Bukkit.server, so the plug-in's scheduler and
		// online-player calls reach this test's server.
		server = new Server(dir, new PrintStream(out, true));
		server.load(new File("target/classes"));
		config = dir.toPath().resolve("plugins/WeatherRegion/config.yml");
	}

	// Runs each line, then 10 ticks (one checkPlayers pass); returns what was printed since the last call.
	private String run(String... lines) {
		for (String line : lines) {
			server.handle(line);
			for (int i = 0; i < 10; i++) {
				server.tick();
			}
		}
		String printed = out.toString();
		out.reset();
		return printed;
	}

	@Test
	void enableLogsAndWritesDefaultConfig() throws Exception {
		assertEquals("[INFO] Weather Region version 1.0 has been enabled\n", run());
		assertEquals("areas: []\n", Files.readString(config));
	}

	@Test
	void addListInfoDelAndReload() throws Exception {
		// Alice joins in world, so her add and del with only four numbers take that world.
		run("perm Alice WeatherRegion.add", "perm Alice WeatherRegion.del", "join Alice world 0 0");
		assertEquals("[Alice] Added area: 1,2,3,4,world\n", run("as Alice wr add 1 2 3 4"));
		assertEquals("Added area: 5,6,7,8,nether\nArea is already added!\n", run("wr add 5 6 7 8 nether", "wr add 5 6 7 8 nether"));
		assertEquals("Areas:\nArea number 0: 1,2,3,4,world\nArea number 1: 5,6,7,8,nether\n", run("wr list"));
		assertEquals("Weather Region version 1.0\nNumber of areas: 2\n", run("wr info"));
		assertEquals("[Alice] Area: 1,2,3,4,world has been removed\nArea: 1,2,3,4,world does not exist\n",
				run("as Alice wr del 1 2 3 4", "wr remove 1 2 3 4 world"));
		// With only four numbers the console has no world to use, so add and del are both refused.
		assertEquals("The console must name the world\n".repeat(2), run("wr add 5 6 7 8", "wr del 5 6 7 8"));
		assertEquals("areas:\n- 5,6,7,8,nether\n", Files.readString(config));
		Files.writeString(config, "areas:\n- 0,0,9,9,world\n- 1,1,2,2,world\n");
		assertEquals("You reloaded Weather Region\nNumber of areas: 2\n", run("wr reload"));
	}

	@Test
	void weatherFollowsAreaOptOutAndPermission() {
		run("wr add 0 0 10 10 world", "perm Alice WeatherRegion.see", "perm Alice WeatherRegion.disable",
				"perm Alice WeatherRegion.enable", "join Bob world 5 5");
		// Two joins on the area's edge print only one DOWNFALL, so her weather is not sent again
		// while she stays inside.
		assertEquals("Alice weather: DOWNFALL\n", run("join Alice world 10 0", "join Alice world 0 10"));
		assertEquals("Alice weather: reset\n", run("join Alice world 11 10", "join Alice world 12 10"));
		assertEquals("Alice weather: DOWNFALL\n[Alice] Weather Region has been disabled for you.\nAlice weather: reset\n",
				run("join Alice world 5 5", "as Alice wr off"));
		assertEquals("[Alice] Weather Region has been enabled for you.\nAlice weather: DOWNFALL\n", run("as Alice wr on"));
		// Quit keeps her out of the online players during its ticks, and rejoining inside the area
		// sets DOWNFALL again.
		assertEquals("Alice weather: DOWNFALL\n", run("quit Alice", "join Alice world 5 5"));
		// This second perm line removes see, and her weather resets even though she is still
		// inside.
		assertEquals("Alice no longer has WeatherRegion.see\nAlice weather: reset\n", run("perm Alice WeatherRegion.see"));
	}

	@Test
	void senderWithoutNodeIsRefused() {
		run("join Bob world 0 0");
		// Bob holds no node, so each of the seven subcommands answers with the same refusal.
		assertEquals("[Bob] You don't have permission to use that command\n".repeat(7), run("as Bob wr info", "as Bob wr list",
				"as Bob wr off", "as Bob wr on", "as Bob wr reload", "as Bob wr add 1 2 3 4", "as Bob wr del 1 2 3 4"));
	}
}
