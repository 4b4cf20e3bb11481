// Stand-in for the host: a player or NPC.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class Actor extends Interactable
{
	private int animation = -1;
	private Actor interacting;

	protected Actor(String name, int id, WorldPoint worldLocation, String... actions)
	{
		super(name, id, worldLocation, actions);
	}
}
