package squire.duke.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.util.List;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@TaskDesc(priority = Integer.MAX_VALUE, name = "Danger Tile Handler")
public class DangerTileTask extends Task
{

    private final SquireDukeSucellus plugin;
    private final SquireDukeSucellusConfig config;

    private final int tickDelay = 2;

    @Inject
    DangerTileTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        final int tick = Static.getClient().getTickCount();
        List<TimedGraphic> entries = plugin.getEntries();
        // the index stays in place: each removal shifts the next entry into it
        for (int i = 0; i < entries.size(); )
        {
            TimedGraphic entry = entries.get(i);
            if (tick < entry.getTick() + tickDelay)
            {
                break;
            }
            entries.remove(i);
            WorldPoint point = WorldPoint.fromLocal(Static.getClient(), entry.getGraphic().getLocation());
            plugin.getTiles().add(point);
        }

        return false;
    }
}
