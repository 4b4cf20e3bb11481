// Stand-in for the host: posted once each game tick.
package net.runelite.api.events;

public class GameTick
{
}
