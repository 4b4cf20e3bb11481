// Stand-in for the host: whether the player is inside a house.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class House
{
	public static boolean isInside()
	{
		return Static.getClient().isInsideHouse();
	}
}
