// Stand-in for the host (task framework): the special attack bar.
package gg.normetro.api.combat;

import net.unethicalite.client.Static;

public class CombatOptions
{
	public static int getSpecialAttackEnergy()
	{
		return Static.getClient().getSpecEnergy();
	}

	public static boolean isSpecialAttackActivated()
	{
		return Static.getClient().isSpecActivated();
	}
}
