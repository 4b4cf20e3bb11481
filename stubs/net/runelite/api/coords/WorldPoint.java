// Stand-in for the host: a tile of the world.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	// regions are 64 by 64 tiles
	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public static WorldPoint fromLocal(Client client, LocalPoint local)
	{
		return new WorldPoint(client.getBaseX() + local.getSceneX(), client.getBaseY() + local.getSceneY(), client.getPlane());
	}

	// inside an instance the tile stands for the one it was copied from
	public static WorldPoint fromLocalInstance(Client client, LocalPoint local)
	{
		if (!client.isInInstancedRegion())
		{
			return fromLocal(client, local);
		}
		WorldPoint template = client.getInstanceTemplate();
		return new WorldPoint(template.x + local.getSceneX(), template.y + local.getSceneY(), template.plane);
	}
}
