// Stand-in for the host: a client event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ChatMessageType;

@Value
public class ChatMessage
{
	ChatMessageType type;
	String message;
}
