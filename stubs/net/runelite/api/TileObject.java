// Stand-in for the host: a game object on a tile.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileObject extends Interactable
{
	public TileObject(String name, int id, WorldPoint worldLocation, String... actions)
	{
		super(name, id, worldLocation, actions);
	}
}
