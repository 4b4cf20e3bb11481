// Stand-in for the host: a client enum, a table from int keys to int values.
package net.runelite.api;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

public class EnumComposition
{
	@Getter
	private final Map<Integer, Integer> values = new LinkedHashMap<>();

	public int[] getKeys()
	{
		return values.keySet().stream().mapToInt(Integer::intValue).toArray();
	}

	public int getIntValue(int key)
	{
		return values.getOrDefault(key, -1);
	}
}
