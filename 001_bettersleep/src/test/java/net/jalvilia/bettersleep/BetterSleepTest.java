/*
 * Drives the BetterSleep plug-in through a Server built on a temporary plugins folder. A test may
 * first write YAML into plugins/BetterSleep. start then loads and enables the plug-in from
 * plugin.yml on the test class path. run feeds console commands and returns only what they
 * printed. Player messages print as "[name] text" and "time <world>" prints "<world> <time>", so
 * each assertion reads the broadcasts and the world clocks from that text.
 */
package net.jalvilia.bettersleep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Starts the stand-in server on a temporary plugins folder and drives the plug-in with its console
 * commands.
 */
class BetterSleepTest {
	@TempDir
	File plugins;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	/**
	 * Only plugins/BetterSleep is read, since the server gives each plug-in the folder named in
	 * its plugin.yml. write must come before start, because enable reads the files.
	 */
	void write(String file, String yml) throws Exception {
		new File(plugins, "BetterSleep").mkdirs();
		Files.writeString(new File(plugins, "BetterSleep/" + file).toPath(), yml);
	}

	void start(String... worlds) throws Exception {
		server = new Server(plugins, new PrintStream(out, true), worlds);
		server.load(getClass().getClassLoader());
	}

	String run(String... commands) {
		out.reset();
		for (String c : commands) {
			server.command(c);
		}
		return out.toString();
	}

	@Test
	void enableLogsAndWritesEveryDefaultKeepingValues() throws Exception {
		// The handler goes on the "Minecraft" logger before start, because the load message is
		// logged while the plug-in enables. It collects the bare message text, without level or
		// format.
		List<String> logged = new ArrayList<>();
		Logger.getLogger("Minecraft").addHandler(new Handler() {
			public void publish(LogRecord r) {
				logged.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		// Only speed is given, so the saved file shows whether enable keeps 40 and adds every
		// other default around it.
		write("config.yml", "speed: 40\n");
		start("world");
		assertTrue(logged.contains("[BetterSleep] - v1.1 loaded."));
		YamlConfiguration saved = new YamlConfiguration();
		saved.load(new File(plugins, "BetterSleep/config.yml"));
		assertEquals(40, saved.getInt("speed"));
		// get gives the raw stored object, so this passes only if min was written as the double
		// 0.0, not the integer 0.
		assertEquals(0.0, saved.get("min"));
		assertEquals(1.0, saved.get("max"));
		assertTrue(saved.getBoolean("scale") && saved.getBoolean("broadcast"));
		for (String e : new String[] {"join", "quit", "sleep", "wakeup", "enterworld", "leftworld"}) {
			assertTrue(saved.getBoolean("broadcastEnabled." + e));
			assertTrue(saved.getString("broadcastMessage." + e).contains("There are %sleeping%/%total% sleeping"));
		}
	}

	@Test
	void worldFileOverridesConfigForThatWorldAlone() throws Exception {
		// The sleep message is overridden with every placeholder, so each line below shows name,
		// event, world, counts and percent together.
		write("config.yml", "broadcastMessage:\n  sleep: '%name% %event% in %world%: %sleeping%/%total% %percent%%'\n");
		// In YAML, 50% is a string, not a number; the comment below shows the plug-in taking it as
		// 0.5, for nether only.
		write("nether.yml", "speed: 10\nmin: 50%\n");
		start("world", "nether");
		// a to d are in nether and e, f in world. The sleeps of a, b and c give nether 3 of 4,
		// while e alone gives world 1 of 2. The regex drops world's own lines, which start with
		// [e] or [f].
		run("join a nether", "join b nether", "join c nether", "join d nether", "join e world", "join f world",
				"time world 13000", "time nether 13000", "tick");
		// 3 of 4 asleep, scaled from min 50%: (0.75-0.5)/0.5 = 0.5, so 10 every 10 ticks
		assertEquals("[a] a SLEEP in nether: 3/4 50.00%\n[b] a SLEEP in nether: 3/4 50.00%\n"
				+ "[c] a SLEEP in nether: 3/4 50.00%\n[d] a SLEEP in nether: 3/4 50.00%\n",
				run("sleep a", "sleep b", "sleep c", "sleep e", "tick").replaceAll("\\[[ef]].*\n", ""));
		// Over the same ticks nether gained 30 and world 20, so nether's file sets its rate apart
		// from world's.
		assertEquals("world 13020\nnether 13030\n", run("tick 30", "time world", "time nether"));
		// 1 of 4 asleep is under min: the night stays
		run("wake a", "wake b", "tick 30");
		assertEquals("nether 13030\n", run("time nether"));
	}

	@Test
	void unreadableWorldFileFallsBackToConfig() throws Exception {
		// An unclosed [ makes nether.yml fail to parse. Nether then moves 40 in 40 ticks with one
		// of two asleep, the same as under config.yml in nightMovesOnWhileSomeoneSleeps.
		write("nether.yml", "speed: [");
		start("nether");
		run("join alice nether", "join bob nether", "time nether 13000", "tick", "sleep alice", "tick 40");
		assertEquals("nether 13040\n", run("time nether"));
	}

	@Test
	void nightMovesOnWhileSomeoneSleeps() throws Exception {
		start("world");
		run("join alice world", "join bob world", "time world 13000", "tick", "sleep alice", "tick 40");
		// One of two asleep under the defaults moves the clock 40 in 40 ticks.
		assertEquals("world 13040\n", run("time world"));
		// endsWith skips any wakeup broadcast; with nobody asleep the clock stays at 13040.
		assertTrue(run("wake alice", "tick 40", "time world").endsWith("\nworld 13040\n"));
	}

	@Test
	void nightIsSkippedHundredTicksAfterAllSleep() throws Exception {
		start("world");
		// With both asleep the clock stays at 13000 for 100 ticks, and the 101st tick turns it to
		// 0, the start of the next day.
		run("join alice world", "join bob world", "time world 13000", "tick", "sleep alice", "sleep bob", "tick 100");
		assertEquals("world 13000\n", run("time world"));
		assertEquals("world 0\n", run("tick", "time world"));
	}

	@Test
	void broadcastsReachThePlayersOfTheWorldRecounted() throws Exception {
		start("world", "nether");
		run("join alice world", "join bob world", "tick");
		// carol's join counts only nether, 0 of 1, and reaches only carol, not the players of
		// world.
		assertEquals("[carol] carol joined the game. There are 0/1 sleeping which fastforwards the night by 0.00%\n",
				run("join carol nether", "tick"));
		// With one of alice and bob asleep, the count is 1/2, which with min 0 and max 1 is
		// 50.00%.
		String bed = " went to bed. There are 1/2 sleeping which fastforwards the night by 50.00%\n";
		// a teleport or portal within the world (alice moves to the end of its list) recounts nothing
		assertEquals("[bob] alice" + bed + "[alice] alice" + bed,
				run("teleport alice world", "portal alice world", "sleep alice", "tick"));
		// carol sleeps alone in nether, so nether is 1/1 before bob arrives.
		run("sleep carol", "tick");
		String entered = " entered the world. There are 1/2 sleeping which fastforwards the night by 50.00%\n";
		String left = " left the world. There are 1/1 sleeping which fastforwards the night by 100.00%\n";
		// bob's teleport recounts both worlds. Nether, now carol and bob, hears 1/2 "entered" in
		// its list order. World, now only alice, asleep, hears 1/1 "left".
		assertEquals("[carol] bob" + entered + "[bob] bob" + entered + "[alice] bob" + left,
				run("teleport bob nether", "tick"));
		// The portal back swaps the roles: world, now alice and bob, has 1 of 2 asleep, and nether
		// is left with carol at 1/1.
		assertEquals("[alice] bob" + entered + "[bob] bob" + entered + "[carol] bob" + left,
				run("portal bob world", "tick"));
		// bob is no longer counted, so only alice hears 1/1.
		assertEquals("[alice] bob quit the game. There are 1/1 sleeping which fastforwards the night by 100.00%\n",
				run("quit bob", "tick"));
		// a world loaded after enable is left alone
		assertEquals("", run("load end", "join dave end", "sleep dave", "tick"));
	}

	/**
	 * Either the global switch or the sleep entry alone silences the sleep broadcast.
	 */
	@ParameterizedTest
	@ValueSource(strings = {"broadcast: false", "broadcastEnabled:\n  sleep: false"})
	void broadcastsTurnOff(String config) throws Exception {
		write("config.yml", config);
		start("world");
		run("join alice world", "join bob world", "tick");
		assertEquals("", run("sleep alice", "tick"));
	}
}
