// Stand-in for the host: the open dialog, its speaker and options.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog
{
	public static String getName()
	{
		return Static.getClient().getDialogName();
	}

	public static boolean isOpen()
	{
		return !getName().isEmpty() || isViewingOptions();
	}

	public static boolean isViewingOptions()
	{
		return !Static.getClient().getDialogOptions().isEmpty();
	}

	public static void chooseOption(String option)
	{
		Static.getClient().perform("choose option " + option);
	}

	public static void chooseOption(int index)
	{
		Static.getClient().perform("choose option " + index);
	}
}
