// Stand-in for the host: walking sets the player's destination; run is a plain switch.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void setDestination(WorldPoint destination)
	{
		Client client = Static.getClient();
		client.setDestination(destination);
		client.perform("walk to " + destination);
	}

	public static void walkTo(WorldPoint destination)
	{
		// Sets the destination directly, unlike unethicalite, where walkTo plans a path and walks
		// it in steps.
		setDestination(destination);
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().isStaminaBoosted();
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.setRunEnabled(!client.isRunEnabled());
		client.perform("run " + (client.isRunEnabled() ? "on" : "off"));
	}
}
