// Stand-in for the host: a point in the loaded scene, 128 units a tile, at the tile's centre.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

@Value
public class LocalPoint
{
	public static final int SCENE_SIZE = 104;

	int x;
	int y;

	public int getSceneX()
	{
		return x >> 7;
	}

	public int getSceneY()
	{
		return y >> 7;
	}

	public static LocalPoint fromWorld(Client client, WorldPoint world)
	{
		int sceneX = world.getX() - client.getBaseX();
		int sceneY = world.getY() - client.getBaseY();
		if (world.getPlane() != client.getPlane() || sceneX < 0 || sceneY < 0 || sceneX >= SCENE_SIZE || sceneY >= SCENE_SIZE)
		{
			return null;
		}
		return new LocalPoint((sceneX << 7) + 64, (sceneY << 7) + 64);
	}
}
