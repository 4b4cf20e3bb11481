// Stand-in for the host: a plug-in is a Guice module, installed in the child injector the client makes for it.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	private Injector injector;

	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}

	public Injector getInjector()
	{
		return injector;
	}

	public void setInjector(Injector injector)
	{
		this.injector = injector;
	}
}
