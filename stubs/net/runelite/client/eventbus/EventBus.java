// Stand-in for the host: hands each posted event to the @Subscribe methods that take its type.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class EventBus
{
	private static final class Handler
	{
		final Object owner;
		final Method method;
		final float priority;

		Handler(Object owner, Method method)
		{
			this.owner = owner;
			this.method = method;
			this.priority = method.getAnnotation(Subscribe.class).priority();
		}
	}

	private final List<Handler> handlers = new ArrayList<>();

	public synchronized void register(Object owner)
	{
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				// Methods with the wrong parameter count are skipped quietly here, unlike
				// RuneLite, which rejects them at registration.
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					handlers.add(new Handler(owner, method));
				}
			}
		}
		handlers.sort(Comparator.comparingDouble((Handler h) -> h.priority).reversed());
	}

	public synchronized void unregister(Object owner)
	{
		handlers.removeIf(h -> h.owner == owner);
	}

	public void post(Object event)
	{
		List<Handler> current;
		synchronized (this)
		{
			current = new ArrayList<>(handlers);
		}
		for (Handler h : current)
		{
			// This also matches subtypes of the parameter type, unlike RuneLite, which dispatches
			// on the event's exact class.
			if (!h.method.getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				h.method.invoke(h.owner, event);
			}
			catch (InvocationTargetException e)
			{
				System.out.println("[EventBus] " + h.method.getName() + " failed: " + e.getCause());
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
