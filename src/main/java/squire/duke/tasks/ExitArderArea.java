/*
 * Walks the player toward a named anchor object when the tracked message count is exactly 0, the
 * player is outside the anchor's wide area, and the first matching inventory stack holds at least
 * 12. Inside the approach area but off its base tile, it walks to that base tile first, and
 * otherwise it heads for the tile north of the anchor. run returns true only when it sets a
 * destination, and labels come from a static table filled at class load.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Exit Arder Area", priority = 87, blocking = true)
public class ExitArderArea extends Task
{
    private static String[] strings;

    final SquireDukeSucellus squire;
    final AreaTracker state;

    static
    {
        strings = new String[3];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");
    }

    @Inject
    public ExitArderArea(SquireDukeSucellus squire)
    {
        this.squire = squire;
        this.state = squire.getSubscriber();
    }

    public boolean run() {
        // Only a count of 0 passes, whereas DepositArderMushroom accepts both 0 and 1.
        if (state.getArderMessageCount() != 0) {
            return false;
        }

        TileObject nearest = TileObjects.getNearest(object ->
                object.getName().equals(strings[1]) && object.hasAction(strings[2]));
        if (nearest == null) {
            return false;
        }

        Player local = Players.getLocal();
        if (local == null) {
            return false;
        }

        // A player already inside the wide area has nothing to walk to here.
        if (TileAreas.getWideArea(nearest).contains(local)) {
            return false;
        }

        Item first = Inventory.getFirst(strings[0]);
        // With 11 or fewer of the item, or none, no movement is set.
        if (first != null && first.getQuantity() >= 12) {
            // Walk to the approach tile first when inside the approach area and not on it yet
            if (TileAreas.getAltTileArea(nearest).contains(local)
                    && !TileAreas.getBaseTile(nearest).equals(local.getWorldLocation())) {
                // Returning here means the north tile becomes the target only once the player
                // stands on the base tile or is outside the approach area.
                Movement.setDestination(TileAreas.getBaseTile(nearest));
                return true;
            }
            Movement.setDestination(TileAreas.getLocationNorth(nearest));
            return true;
        }
        return false;
    }

    /**
     * Same repeating-key XOR over Base64-decoded text as in DepositArderMushroom.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
}
