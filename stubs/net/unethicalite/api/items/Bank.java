// Stand-in for the host: whether the bank is open.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().isBankOpen();
	}
}
