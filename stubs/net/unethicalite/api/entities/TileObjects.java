// Stand-in for the host: searches the world's objects.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Players.nearest(Static.getClient().getObjects(), filter);
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(o -> Arrays.asList(names).contains(o.getName()));
	}

	public static TileObject getNearest(WorldPoint from, Predicate<TileObject> filter)
	{
		return Players.nearest(from, Static.getClient().getObjects(), filter);
	}

	public static TileObject getFirstAt(WorldPoint tile, int id)
	{
		return getNearest(o -> o.getId() == id && tile.equals(o.getWorldLocation()));
	}
}
