// Stand-in for the host: a rectangle of tiles on one plane.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Interactable;

public class WorldArea
{
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int plane;

	public WorldArea(WorldPoint southWest, int width, int height)
	{
		this.x = southWest.getX();
		this.y = southWest.getY();
		this.width = width;
		this.height = height;
		this.plane = southWest.getPlane();
	}

	public WorldArea(WorldPoint southWest, WorldPoint northEast)
	{
		this(southWest, northEast.getX() - southWest.getX() + 1, northEast.getY() - southWest.getY() + 1);
	}

	public boolean contains(Interactable entity)
	{
		WorldPoint p = entity.getWorldLocation();
		return p.getPlane() == plane && p.getX() >= x && p.getX() < x + width && p.getY() >= y && p.getY() < y + height;
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> points = new ArrayList<>();
		for (int dx = 0; dx < width; dx++)
		{
			for (int dy = 0; dy < height; dy++)
			{
				points.add(new WorldPoint(x + dx, y + dy, plane));
			}
		}
		return points;
	}
}
