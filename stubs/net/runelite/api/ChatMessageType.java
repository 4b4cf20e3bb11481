// Stand-in for the host: chat message kinds.
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE, SPAM, PUBLICCHAT
}
