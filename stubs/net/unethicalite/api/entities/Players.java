// Stand-in for the host: the local player, and the nearest-first search the other look-ups share.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Interactable;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().getLocalPlayer();
	}

	static <T extends Interactable> T nearest(List<T> all, Predicate<? super T> filter)
	{
		Player local = getLocal();
		return nearest(local == null ? null : local.getWorldLocation(), all, filter);
	}

	static <T extends Interactable> T nearest(WorldPoint from, List<T> all, Predicate<? super T> filter)
	{
		return all.stream()
			.filter(filter)
			.min(Comparator.comparingInt((T e) -> from == null ? 0 : from.distanceTo(e.getWorldLocation())))
			.orElse(null);
	}
}
