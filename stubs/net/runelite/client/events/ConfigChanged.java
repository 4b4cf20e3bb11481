// Stand-in for the host: the event of a changed setting.
package net.runelite.client.events;

public class ConfigChanged
{
}
