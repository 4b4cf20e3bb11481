/*
 * Fixed bank tiles that the plug-in can restock at, each holding its world point and giving the
 * map region id worked out from that point.
 */
package gg.normetro.duke;

import net.runelite.api.coords.WorldPoint;

public enum BankLocation {
    EDGEVILLE(new WorldPoint(3094, 3492, 0)),
    CASTLE_WARS(new WorldPoint(2443, 3083, 0)),
    FEROX_ENCLAVE(new WorldPoint(3130, 3631, 0));

    private final WorldPoint location;

    BankLocation(WorldPoint location) {
        this.location = location;
    }

    public WorldPoint getLocation() {
        return location;
    }

    public int getRegionId() {
        return location.getRegionID();
    }
}
