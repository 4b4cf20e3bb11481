// Stand-in for the host: no renderer; each scene tile is a plain square, north up, and a tile off the canvas has none.
package net.runelite.api;

import java.awt.Polygon;
import java.awt.Rectangle;

import net.runelite.api.coords.LocalPoint;

public class Perspective
{
	public static final int TILE_PIXELS = 8;

	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		int x = point.getSceneX() * TILE_PIXELS;
		int y = (LocalPoint.SCENE_SIZE - 1 - point.getSceneY()) * TILE_PIXELS;
		Polygon poly = new Polygon(new int[]{x, x + TILE_PIXELS, x + TILE_PIXELS, x},
			new int[]{y, y, y + TILE_PIXELS, y + TILE_PIXELS}, 4);
		return new Rectangle(client.getCanvasWidth(), client.getCanvasHeight()).contains(poly.getBounds()) ? poly : null;
	}
}
