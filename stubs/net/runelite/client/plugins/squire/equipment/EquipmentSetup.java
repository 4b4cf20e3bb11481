// Stand-in for the host: a saved set of equipment, an item id a slot.
package net.runelite.client.plugins.squire.equipment;

import java.util.EnumMap;
import java.util.Map;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.unethicalite.client.Static;

public class EquipmentSetup
{
	@Getter
	private final Map<EquipmentInventorySlot, Integer> items = new EnumMap<>(EquipmentInventorySlot.class);

	public int get(EquipmentInventorySlot slot)
	{
		return items.getOrDefault(slot, -1);
	}

	public boolean isEquipped()
	{
		return Static.getClient().getEquipment().entrySet().containsAll(items.entrySet());
	}

	public void swap()
	{
		Client client = Static.getClient();
		client.getEquipment().putAll(items);
		client.perform("equip " + items);
	}
}
