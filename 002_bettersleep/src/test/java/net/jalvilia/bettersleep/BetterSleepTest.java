/*
 * Checks a plug-in whose only settings are speed, min, max and scale. Enable must write those four
 * into a new config.yml. Once config.yml is set, each of three worlds must keep its own clock
 * according to its share of sleepers. It uses the same Server setup as the other BetterSleepTest
 * and writes the file by hand where needed.
 */
package net.jalvilia.bettersleep;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server on a temporary plugins folder and drives the plug-in with its console
 * commands.
 */
class BetterSleepTest {
	@TempDir
	File plugins;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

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
	void enableWritesTheMissingSettings() throws Exception {
		start("world");
		// The whole file is compared, so key order, block style and min written as 0.0 all matter.
		assertEquals("speed: 20\nmin: 0.0\nmax: 1.0\nscale: true\n",
				Files.readString(new File(plugins, "BetterSleep/config.yml").toPath()));
	}

	@Test
	void nightMovesOnInEveryWorldBetweenMinAndMax() throws Exception {
		new File(plugins, "BetterSleep").mkdirs();
		Files.writeString(new File(plugins, "BetterSleep/config.yml").toPath(), "speed: 10\nmin: 0.5\n");
		start("world", "nether", "end");
		run("join a world", "join b world", "join c world", "join d world", "join e nether", "join f nether",
				"join g nether", "join h end", "sleep a", "sleep b", "sleep c", "sleep e", "sleep h",
				"time world 13000", "time nether 13000", "time end 13000");
		// world: 3 of 4 asleep, scaled from min 0.5 to 0.5, gives 10 every 10 ticks; nether: 1 of 3 is
		// below min; end: all asleep
		assertEquals("world 13010\nnether 13000\nend 13000\n", run("tick", "time world", "time nether", "time end"));
		// 99 more ticks make 100: world gains 100 at 10 per 10 ticks, and end, all asleep, still
		// waits.
		assertEquals("world 13100\nnether 13000\nend 13000\n", run("tick 99", "time world", "time nether", "time end"));
		// The 101st tick turns end's clock to 0.
		assertEquals("end 0\n", run("tick", "time end"));
	}
}
