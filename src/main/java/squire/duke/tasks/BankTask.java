/*
 * Base for bank-phase tasks: run calls the subclass's execute only when duke.isEngaged() is true,
 * and otherwise returns false. Helpers compare the player's current region against the configured
 * bank's region, using the instance template for instanced areas, and read the selected bank
 * loadout from config.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

public abstract class BankTask extends Task {
    @Inject
    protected SquireDukeSucellus duke;
    @Inject
    protected Client client;
    @Inject
    protected SquireDukeSucellusConfig config;

    /**
     * Reached only through run, after the engaged check has passed.
     */
    protected abstract boolean execute();

    public boolean run() {
        if (!duke.isEngaged()) {
            return false;
        }

        return execute();
    }

    protected boolean isInBankRegion() {
        return isInRegion(config.bank().getRegionId());
    }

    public int getRegionId() {
        WorldPoint worldPoint = client.getLocalPlayer().getWorldLocation();
        LocalPoint localPoint = client.getLocalPlayer().getLocalLocation();
        // Inside an instance the real region comes from the instance template
        if (client.isInInstancedRegion()) {
            return WorldPoint.fromLocalInstance(client, localPoint).getRegionID();
        }
        return worldPoint.getRegionID();
    }

    /**
     * Recomputes the region on every call, so the result reflects the player's position at that
     * moment.
     */
    public boolean isInRegion(int region) {
        return getRegionId() == region;
    }

    protected BankLoadout getBankLoadout() {
        return config.bankLoadout().selected(BankLoadout.class);
    }
}
