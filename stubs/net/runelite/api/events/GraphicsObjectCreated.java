// Stand-in for the host: a client event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GraphicsObject;

@Value
public class GraphicsObjectCreated
{
	GraphicsObject graphicsObject;
}
