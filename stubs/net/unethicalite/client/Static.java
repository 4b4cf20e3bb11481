// Stand-in for the host: the scripting API's handle on the client, injected statically by the host.
package net.unethicalite.client;

import javax.inject.Inject;

import net.runelite.api.Client;

public class Static
{
	@Inject
	private static Client client;

	public static Client getClient()
	{
		return client;
	}
}
