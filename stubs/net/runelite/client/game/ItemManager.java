// Stand-in for the host: the client's item service; the plug-in injects it and calls nothing on it.
package net.runelite.client.game;

import javax.inject.Singleton;

@Singleton
public class ItemManager
{
}
