// Stand-in for the host (task framework): creates the plug-in's tasks and runs them each game tick, highest priority first.
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	private final List<Task> loop = new ArrayList<>();

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void startUp()
	{
		onStart();
		for (Class<?> type : tasks())
		{
			loop.add((Task) getInjector().getInstance(type));
		}
		loop.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
	}

	@Override
	public void shutDown()
	{
		forceStop();
	}

	public void forceStop()
	{
		loop.clear();
		onStop();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		for (Task task : new ArrayList<>(loop))
		{
			if (task.isAsleep())
			{
				continue;
			}
			try
			{
				if (task.run() && describe(task).blocking())
				{
					return;
				}
			}
			catch (Exception e)
			{
				Log.error(describe(task).name() + " failed: " + e);
			}
		}
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
