package squire.duke.tasks;

import net.runelite.api.GraphicsObject;

public class TimedGraphic
{

    private int tick;
    private GraphicsObject graphic;

    public int getTick()
    {
        return tick;
    }

    public GraphicsObject getGraphic()
    {
        return graphic;
    }

    public TimedGraphic(int tick, GraphicsObject graphic) {
        this.tick = tick;
        this.graphic = graphic;
    }

}
