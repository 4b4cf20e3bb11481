// Stand-in for the host: a projectile.
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile
{
	int id;
}
