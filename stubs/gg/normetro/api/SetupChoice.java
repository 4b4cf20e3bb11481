// Stand-in for the host (task framework): the saved setup a setting chose, by name.
package gg.normetro.api;

public class SetupChoice
{
	private final String selected;
	private final Object setup;

	public SetupChoice(String selected, Object setup)
	{
		this.selected = selected;
		this.setup = setup;
	}

	public String getSelected()
	{
		return selected;
	}

	public <T> T selected(Class<T> type)
	{
		return type.isInstance(setup) ? type.cast(setup) : null;
	}
}
