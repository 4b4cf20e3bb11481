// Stand-in for the host: the marker of a settings interface.
package net.runelite.client.config;

public interface Config
{
}
