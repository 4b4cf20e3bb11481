// Stand-in for the host: a client event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Actor;

@Value
public class AnimationChanged
{
	Actor actor;
}
