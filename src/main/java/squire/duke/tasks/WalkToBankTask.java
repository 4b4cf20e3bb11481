/*
 * Walks toward the configured bank location while engaged, stopping once the duke reports ready or
 * the player is inside the bank region.
 */
package squire.duke.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to the bank", priority = Integer.MAX_VALUE, blocking = true)
public class WalkToBankTask extends BankTask {
    @Override
    protected boolean execute() {
        if (duke.isReady()) {
            return false;
        }

        if (isInBankRegion()) {
            return false;
        }

        // Returns true after issuing the walk, and each later run walks again until a stop
        // condition holds.
        Movement.walkTo(config.bank().getLocation());
        return true;
    }
}
