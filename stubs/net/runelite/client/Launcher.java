// Stand-in for the host: does the game client's part in starting this plug-in, then runs a few ticks on a small world.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.duke.SquireDukeSucellus;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;
import squire.duke.tasks.LootFilters;

public class Launcher
{
	public static SquireDukeSucellus start(Client client) throws Exception
	{
		Injector host = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.requestStaticInjection(Static.class);
		});
		SquireDukeSucellus plugin = new SquireDukeSucellus();
		plugin.setInjector(host.createChildInjector(binder ->
		{
			binder.bind(SquireDukeSucellus.class).toInstance(plugin);
			binder.install(plugin);
		}));
		host.getInstance(EventBus.class).register(plugin);
		plugin.startUp();
		return plugin;
	}

	public static void tick(Client client, EventBus eventBus)
	{
		client.setTickCount(client.getTickCount() + 1);
		eventBus.post(new GameTick());
	}

	public static void main(String[] args) throws Exception
	{
		Client client = new Client();
		client.setBaseX(2976);
		client.setBaseY(6368);
		client.setLocalPlayer(new Player("Squire", new WorldPoint(3010, 6400, 0)));
		SquireDukeSucellus plugin = start(client);
		EventBus eventBus = plugin.getInjector().getInstance(EventBus.class);

		System.out.println("== outside the instance, not engaged");
		ticks(client, eventBus, plugin, 2);

		System.out.println("== inside the instance: a hazard spawns and a timed graphic lands");
		client.setInInstancedRegion(true);
		client.setInstanceTemplate(new WorldPoint(2880, 10304, 0));
		NPC hazard = new NPC("Hazard", LootFilters.hazardNpcId, new WorldPoint(3040, 6420, 0));
		hazard.setSize(2);
		client.getNpcs().add(hazard);
		eventBus.post(new NpcSpawned(hazard));
		LocalPoint landing = LocalPoint.fromWorld(client, new WorldPoint(3035, 6421, 0));
		eventBus.post(new GraphicsObjectCreated(new GraphicsObject(LootFilters.dangerGraphicId, landing)));
		ticks(client, eventBus, plugin, 3);

		System.out.println("== health drops with no food left");
		client.setHealth(20);
		ticks(client, eventBus, plugin, 2);

		plugin.shutDown();
	}

	private static void ticks(Client client, EventBus eventBus, SquireDukeSucellus plugin, int count)
	{
		for (int i = 0; i < count; i++)
		{
			List<String> performed = client.getPerformed();
			int before = performed.size();
			tick(client, eventBus);
			System.out.println("tick " + client.getTickCount() + ": did " + performed.subList(before, performed.size())
				+ ", destination " + client.getDestination() + ", danger tiles " + plugin.getTiles());
		}
	}
}
