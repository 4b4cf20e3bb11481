// Stand-in for the host: prayer points and the active prayers.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static int getPoints()
	{
		return Static.getClient().getPrayerPoints();
	}

	public static void disableAll()
	{
		Client client = Static.getClient();
		client.getActivePrayers().clear();
		client.perform("prayers off");
	}

	// a flick leaves exactly the given prayers on
	public static void flick(List<Prayer> prayers)
	{
		Client client = Static.getClient();
		client.getActivePrayers().clear();
		client.getActivePrayers().addAll(prayers);
		client.perform("flick " + prayers);
	}
}
