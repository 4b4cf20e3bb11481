// Stand-in for the host: an item in the inventory or the bank.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.unethicalite.client.Static;

@Getter
@Setter
public class Item extends Interactable
{
	private int quantity;

	public Item(String name, int id, int quantity, String... actions)
	{
		super(name, id, null, actions);
		this.quantity = quantity;
	}

	public void useOn(Interactable target)
	{
		Static.getClient().perform(this + " used on " + target);
	}
}
