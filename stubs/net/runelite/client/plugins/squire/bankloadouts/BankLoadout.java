// Stand-in for the host: a saved bank loadout, the items to carry and the equipment to wear.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Inventory;

@Getter
public class BankLoadout
{
	private final Map<String, Integer> items = new LinkedHashMap<>();
	private final EquipmentSetup equipmentSetup = new EquipmentSetup();

	// how many of the named item the inventory still lacks
	public int missing(String name)
	{
		int carried = Inventory.getAll(i -> name.equals(i.getName())).stream().mapToInt(Item::getQuantity).sum();
		return Math.max(0, items.getOrDefault(name, 0) - carried);
	}

	public boolean needsToBank()
	{
		return items.keySet().stream().anyMatch(name -> missing(name) > 0);
	}
}
