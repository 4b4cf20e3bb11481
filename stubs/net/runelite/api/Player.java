// Stand-in for the host: the local player.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public class Player extends Actor
{
	private boolean moving;

	public Player(String name, WorldPoint worldLocation)
	{
		super(name, -1, worldLocation);
	}

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(Static.getClient(), getWorldLocation());
	}
}
