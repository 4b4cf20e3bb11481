// Stand-in for the host: withdraws from the open bank what a loadout still lacks.
package net.runelite.client.plugins.squire;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	public static Boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		Client client = Static.getClient();
		for (int attempt = 0; attempt < retries && client.isBankOpen() && loadout.needsToBank(); attempt++)
		{
			for (String name : loadout.getItems().keySet())
			{
				withdraw(client, name, loadout.missing(name));
			}
		}
		return !loadout.needsToBank();
	}

	private static void withdraw(Client client, String name, int wanted)
	{
		List<Item> bank = client.getBank();
		Item stack = bank.stream().filter(i -> name.equals(i.getName())).findFirst().orElse(null);
		if (wanted == 0 || stack == null)
		{
			return;
		}
		int taken = Math.min(wanted, stack.getQuantity());
		stack.setQuantity(stack.getQuantity() - taken);
		if (stack.getQuantity() == 0)
		{
			bank.remove(stack);
		}
		client.getInventory().add(new Item(name, stack.getId(), taken, stack.getActions().toArray(new String[0])));
		client.perform("withdraw " + taken + " x " + name);
	}
}
