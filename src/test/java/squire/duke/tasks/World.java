/*
 * Test fixture that builds a stub client with a fixed scene base and a local player, starts the
 * plug-in through Launcher, and gives tests its event bus, injector-made objects, config writes,
 * single ticks, captured log output and a check of what was performed.
 */
package squire.duke.tasks;

import gg.normetro.duke.SquireDukeSucellus;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.Launcher;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;

// A small world with the plug-in started on it the way the host starts it.
final class World
{
	static final WorldPoint START = new WorldPoint(3010, 6400, 0);

	final Client client = new Client();
	final SquireDukeSucellus plugin;
	final EventBus bus;

	World(WorldPoint at) throws Exception
	{
		// With this base, START (3010, 6400) is scene tile (34, 32).
		client.setBaseX(2976);
		client.setBaseY(6368);
		client.setLocalPlayer(new Player("Squire", at));
		plugin = Launcher.start(client);
		bus = get(EventBus.class);
	}

	World() throws Exception
	{
		this(START);
	}

	// in the fight's instance the path to the boss rests and the fight tasks run
	static World inFight() throws Exception
	{
		World world = new World();
		world.client.setInInstancedRegion(true);
		// This template is what the fight tasks treat as being inside the fight.
		world.client.setInstanceTemplate(new WorldPoint(2880, 10304, 0));
		return world;
	}

	<T> T get(Class<T> type)
	{
		return plugin.getInjector().getInstance(type);
	}

	/**
	 * Writes under the plug-in's config group, so the key must be one of its setting names.
	 */
	void set(String key, Object value)
	{
		get(ConfigManager.class).setConfiguration("squireduke", key, value);
	}

	void tick()
	{
		Launcher.tick(client, bus);
	}

	/**
	 * Captures System.out for one tick and restores it in finally even if the tick throws; the
	 * stub log prints there, so "[ERROR]" lines show up in the result.
	 */
	String tickLogging()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			tick();
		}
		finally
		{
			System.setOut(out);
		}
		return printed.toString();
	}

	boolean did(Object target)
	{
		// True when any performed entry starts with the target's toString, for example an item or
		// object that was used.
		return client.getPerformed().stream().anyMatch(done -> done.startsWith(target.toString()));
	}
}
