// Stand-in for the host: health, the special attack switch and boosting potions.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class Combat
{
	public static int getCurrentHealth()
	{
		return Static.getClient().getHealth();
	}

	public static void toggleSpec()
	{
		Client client = Static.getClient();
		client.setSpecActivated(!client.isSpecActivated());
		client.perform("special attack " + (client.isSpecActivated() ? "on" : "off"));
	}

	// drinks the first potion the inventory holds; no levels are kept, so the threshold is not read
	public static boolean drinkBoostingPotion(int belowBoost)
	{
		Item potion = Inventory.getFirst(i -> i.hasAction("Drink"));
		if (potion == null)
		{
			return false;
		}
		potion.interact("Drink");
		return true;
	}
}
