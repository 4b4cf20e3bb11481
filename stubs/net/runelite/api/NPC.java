// Stand-in for the host: an NPC, standing on the south-west tile of its square.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class NPC extends Actor
{
	private int size = 1;
	private int graphic = -1;

	public NPC(String name, int id, WorldPoint worldLocation, String... actions)
	{
		super(name, id, worldLocation, actions);
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(getWorldLocation(), size, size);
	}
}
