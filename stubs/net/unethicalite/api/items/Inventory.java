// Stand-in for the host: searches the inventory, 28 slots.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Static.getClient().getInventory().stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll(filter).stream().findFirst().orElse(null);
	}

	public static Item getFirst(String... names)
	{
		return getFirst(named(names));
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(i -> Arrays.stream(ids).anyMatch(id -> id == i.getId()));
	}

	public static int getCount(Predicate<Item> filter)
	{
		return getAll(filter).size();
	}

	public static int getCount(String... names)
	{
		return getCount(named(names));
	}

	public static boolean contains(String... names)
	{
		return getFirst(names) != null;
	}

	public static boolean isFull()
	{
		return Static.getClient().getInventory().size() >= 28;
	}

	private static Predicate<Item> named(String... names)
	{
		return i -> Arrays.asList(names).contains(i.getName());
	}
}
