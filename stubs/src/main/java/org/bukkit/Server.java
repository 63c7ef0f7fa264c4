// Stand-in for the Minecraft server and Bukkit's Server: worlds, players, ticks and a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.Event.Type;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A concrete class in this stub, while Bukkit's Server is an interface. It also runs console
 * commands and ticks.
 */
public class Server {
	private final File pluginFolder;
	private final PrintStream console;
	private final List<World> worlds = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();

	public Server(File pluginFolder, PrintStream console, String... worldNames) {
		this.pluginFolder = pluginFolder;
		this.console = console;
		for (String name : worldNames) {
			worlds.add(new World(name));
		}
	}

	// java -jar server.jar [world ...]: loads plugins/*.jar, then reads console commands until the input ends.
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		Server server = new Server(new File("plugins"), System.out, args.length == 0 ? new String[] {"world"} : args);
		File[] jars = server.pluginFolder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.command(line);
		}
		server.disable();
	}

	// Reads plugin.yml from the loader, creates its main class and enables it.
	public void load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		plugin.init(this, description, new File(pluginFolder, description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disable() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public void command(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			switch (a[0]) {
			// Adding a world fires no event in this stub, whereas Bukkit fires a WorldLoadEvent
			// when a world loads.
			case "load" -> worlds.add(new World(a[1]));
			case "join" -> {
				Player p = new Player(a[1], console);
				p.moveTo(world(a[2]));
				players.put(a[1], p);
				pluginManager.callEvent(Type.PLAYER_JOIN, new PlayerJoinEvent(p));
			}
			case "quit" -> {
				Player p = player(a[1]);
				pluginManager.callEvent(Type.PLAYER_QUIT, new PlayerQuitEvent(p));
				p.moveTo(null);
				players.remove(a[1]);
			}
			case "sleep" -> {
				player(a[1]).setSleeping(true);
				pluginManager.callEvent(Type.PLAYER_BED_ENTER, new PlayerBedEnterEvent(player(a[1])));
			}
			case "wake" -> {
				player(a[1]).setSleeping(false);
				pluginManager.callEvent(Type.PLAYER_BED_LEAVE, new PlayerBedLeaveEvent(player(a[1])));
			}
			case "teleport", "portal" -> {
				Player p = player(a[1]);
				World to = world(a[2]);
				Location from = new Location(p.getWorld());
				if (a[0].equals("portal")) {
					pluginManager.callEvent(Type.PLAYER_PORTAL, new PlayerPortalEvent(p, from, new Location(to)));
				} else {
					pluginManager.callEvent(Type.PLAYER_TELEPORT, new PlayerTeleportEvent(p, from, new Location(to)));
				}
				p.moveTo(to);
			}
			case "time" -> {
				World w = world(a[1]);
				if (a.length > 2) {
					w.setTime(Long.parseLong(a[2]));
				} else {
					console.println(w.getName() + " " + w.getTime());
				}
			}
			case "tick" -> {
				for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) {
					// A tick in this stub only runs scheduled tasks. World clocks stand still and
					// nobody wakes at morning, unlike a Minecraft server, where time advances each
					// tick.
					scheduler.tick();
				}
			}
			default -> console.println("Unknown command: " + line);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			console.println("Missing argument: " + line);
		} catch (IllegalArgumentException e) {
			console.println(e.getMessage());
		}
	}

	private World world(String name) {
		return worlds.stream().filter(w -> w.getName().equals(name)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Unknown world: " + name));
	}

	private Player player(String name) {
		Player p = players.get(name);
		if (p == null) {
			throw new IllegalArgumentException("Unknown player: " + name);
		}
		return p;
	}
}
