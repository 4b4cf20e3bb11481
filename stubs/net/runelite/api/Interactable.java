// Stand-in for the host: what the world's entities share, a name, an id, a tile and the actions offered.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public abstract class Interactable
{
	private String name;
	private int id;
	private WorldPoint worldLocation;
	private List<String> actions;

	protected Interactable(String name, int id, WorldPoint worldLocation, String... actions)
	{
		this.name = name;
		this.id = id;
		this.worldLocation = worldLocation;
		this.actions = Arrays.asList(actions);
	}

	public int getWorldX()
	{
		return worldLocation.getX();
	}

	public boolean hasAction(String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(actions::contains);
	}

	public boolean hasAction(Predicate<String> wanted)
	{
		return actions.stream().anyMatch(wanted);
	}

	public void interact(String... action)
	{
		// This stub only adds a line to the client's list of performed actions, while the
		// library's interact sends the chosen menu action to the game.
		Static.getClient().perform(this + " " + String.join("/", action));
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "(" + name + "#" + id + ")";
	}
}
