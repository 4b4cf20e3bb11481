// Stand-in for the host: the prayers the plug-in names.
package net.runelite.api;

public enum Prayer
{
	STEEL_SKIN, ULTIMATE_STRENGTH, INCREDIBLE_REFLEXES, PROTECT_FROM_MELEE, PIETY
}
