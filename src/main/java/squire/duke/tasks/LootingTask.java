/*
 * Picks up listed ground loot inside instanced regions, making one interaction per run call. run
 * looks for the nearest ground item on the main loot list and falls back to a second list only for
 * ironman and group ironman accounts. When nothing is found, or no room can be made, it clears
 * duke's ready flag and returns false. With a full inventory it first uses an inventory item, so
 * the pickup happens on a later call.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.account.LocalPlayer;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Looting", blocking = true, priority = 5000)
public class LootingTask extends Task {
    /**
     * Action names used by run, three entries indexed through constants and filled by initStrings.
     */
    private static String[] lookupStrings;
    /**
     * Entries 0 to 3 hold 0 to 3, taken from string lengths, and entry 4 is the DES key length 8;
     * so constants[0] != 0 reads as false and constants[1] != 0 as true.
     */
    private static int[] constants;

    // Lookup tables are filled once when the class loads
    static {
        // initConstants must run first: initStrings sizes its array with constants[3] and both
        // decrypt methods read constants, so the reverse order would leave the class failing to
        // initialize.
        initConstants();
        initStrings();
    }

    private final SquireDukeSucellus duke;
    private AreaTracker taskState;
    private final SquireDukeSucellusConfig config;

    private static void initStrings() {
        lookupStrings = new String[constants[3]];
        lookupStrings[constants[0]] = decryptBlowfish("", "qbasD");
        lookupStrings[constants[1]] = decryptDes("", "");
        lookupStrings[constants[2]] = decryptDes("", "");
    }

    /**
     * Builds a DES key from the first 8 bytes of a digest of key, Base64-decodes msg and decrypts
     * it (Cipher mode 2 is DECRYPT_MODE); any exception is printed and null is returned, leaving
     * that table entry null.
     */
    private static String decryptDes(String msg, String key) {
        try {
            SecretKeySpec secretKey =
                    new SecretKeySpec(Arrays.copyOf(MessageDigest
                            .getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[4]
                    ), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    @Inject
    public LootingTask(SquireDukeSucellus duke, SquireDukeSucellusConfig config) {
        this.config = config;
        this.duke = duke;
        this.taskState = duke.getSubscriber();
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 8;
    }

    @Override
    public boolean run() {
        // Outside an instanced region nothing is looted and the task reports false.
        if (isZero(Static.getClient().isInInstancedRegion() ? 1 : 0))
            return constants[0] != 0;

        TileItem tileItem = TileItems.getNearest(item -> LootFilters.lootNames.contains(item.getName()));

        if (isNull(tileItem)) {
            // Accounts that are neither ironman nor group ironman have no second list, so finding
            // nothing on the main list clears ready and stops here.
            if (isZero(LocalPlayer.getAccountType().isIronman() ? 1 : 0) && isZero(LocalPlayer.getAccountType().isGroupIronman() ? 1 : 0)) {
                duke.setReady(constants[0] != 0);
                return constants[0] != 0;
            }

            // Ironmen also pick up the items of the second loot list
            tileItem = TileItems.getNearest(item -> LootFilters.ironmanLootNames.contains(item.getName()));
            if (isNull(tileItem)) {
                duke.setReady(constants[0] != 0);
                return constants[0] != 0;
            }
        }

        // A full inventory is handled before any pickup: the item found is used and true is
        // returned without touching the ground item, which is picked up on a later call.
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            Item edible = Inventory.getFirst(item -> item.hasAction(lookupStrings[constants[2]]));
            // With no item carrying that action no room can be made, so ready is cleared and
            // engaged is set to true.
            if (isNull(edible)) {
                duke.setReady(constants[0] != 0);
                duke.setEngaged(constants[1] != 0);
                return constants[0] != 0;
            }

            edible.interact(lookupStrings[constants[0]]);
            return constants[1] != 0;
        }

        // Picks up with action entry 1 and reports true because an interaction was made.
        tileItem.interact(lookupStrings[constants[1]]);
        return constants[1] != 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isNull(Object a) {
        return a == null;
    }

    /**
     * Same flow as decryptDes, but the whole digest is the key, since Blowfish accepts variable
     * key lengths.
     */
    private static String decryptBlowfish(String msg, String key) {
        try {
            SecretKeySpec secretKey =
                    new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
