package squire.duke.tasks;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class TileAreas {
    public static WorldPoint getOriginTile(TileObject tileObject) {
        WorldPoint cornerTile = tileObject.getWorldLocation().dx(intConstants[0]);

        return cornerTile.dy(intConstants[1]);
    }

    public static WorldPoint getAltOriginTile(TileObject tileObject) {
        WorldPoint cornerTile = tileObject.getWorldLocation().dx(intConstants[0]);

        return cornerTile.dy(intConstants[4]);
    }

    public static WorldArea getTileArea(TileObject tileObject) {
        return new WorldArea(getOriginTile(tileObject), intConstants[2], intConstants[3]);
    }

    public static WorldArea getAltTileArea(TileObject tileObject) {
        return new WorldArea(getAltOriginTile(tileObject), intConstants[2], intConstants[4]);
    }

    public static WorldPoint getTileAboveOrigin(TileObject tileObject) {
        return getOriginTile(tileObject).dy(intConstants[5]);
    }

    public static WorldPoint getLocationNorth(TileObject tileObject) {
        return tileObject.getWorldLocation().dy(intConstants[10]);
    }

    public static WorldArea getWideArea(TileObject tileObject) {
        return new WorldArea(getEastTile(tileObject), intConstants[8], intConstants[9]);
    }

    public static WorldPoint getBaseTile(TileObject tileObject) {
        return getOriginTile(tileObject);
    }

    public static WorldPoint getEastTile(TileObject tileObject) {
        return tileObject.getWorldLocation().dx(intConstants[7]);
    }

    public static WorldPoint getSouthTile(TileObject tileObject) {
        WorldPoint topTile = getAltOriginTile(tileObject);

        return topTile.dy(intConstants[6]);
    }

    // Tile offsets and area sizes relative to the object's location.
    private static void initTileConstants() {
        intConstants = new int[11];
        intConstants[0] = -(0x24 ^ 0x2D);
        intConstants[1] = 18;
        intConstants[2] = "   ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = 9;
        intConstants[5] = " ".length();
        intConstants[6] = -" ".length();
        intConstants[7] = -6;
        intConstants[8] = 13;
        intConstants[9] = 8;
        intConstants[10] = 4;
    }

    private static int[] intConstants;

    static {
        initTileConstants();
    }
}
