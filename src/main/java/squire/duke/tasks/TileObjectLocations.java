package squire.duke.tasks;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class TileObjectLocations
{
    public static WorldPoint getBasePoint(TileObject object)
    {
        WorldPoint location = object.getWorldLocation();
        return location.dx(7).dy(9);
    }

    public static WorldPoint getBaseCornerPoint(TileObject object)
    {
        WorldPoint base = getBasePoint(object);
        return base.dx(2).dy(-1);
    }

    public static WorldPoint getBaseEastPoint(TileObject object)
    {
        WorldPoint origin = getOrigin(object);
        return origin.dx(2);
    }

    public static WorldPoint getWestPoint(TileObject object)
    {
        return object.getWorldLocation().dx(-6);
    }

    public static WorldPoint getOrigin(TileObject object)
    {
        return object.getWorldLocation().dx(7).dy(18);
    }

    public static WorldPoint getSouthWestPoint(TileObject object)
    {
        return getOrigin(object).dx(2).dy(1);
    }

    public static WorldPoint getNorthPoint(TileObject object)
    {
        return object.getWorldLocation().dy(4);
    }

    public static WorldArea getOriginArea(TileObject object)
    {
        return new WorldArea(getOrigin(object), 3, 2);
    }

    public static WorldArea getWestArea(TileObject object)
    {
        return new WorldArea(getWestPoint(object), 13, 8);
    }

    public static WorldArea getBaseArea(TileObject object)
    {
        return new WorldArea(getBasePoint(object), 3, 9);
    }
}
