// Stand-in for the host (task framework): one step the loop runs each game tick; true when it acted.
package gg.normetro.client.plugins.fw;

import net.unethicalite.client.Static;

public abstract class Task
{
	private int wakeTick;

	public abstract boolean run();

	// the loop passes this task over for the given number of ticks
	protected void sleep(int ticks)
	{
		wakeTick = Static.getClient().getTickCount() + ticks;
	}

	public boolean isAsleep()
	{
		return Static.getClient().getTickCount() < wakeTick;
	}
}
