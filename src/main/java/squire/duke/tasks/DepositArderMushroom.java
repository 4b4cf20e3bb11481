/*
 * Decides whether to interact with an object near a named anchor object, as a Task whose run
 * returns true only when it issues that interaction. It finds the nearest anchor matching a name
 * and action, then checks four things: the local player exists, the tracked message count is below
 * 2, the player stands inside the anchor's wide area, and the first matching inventory stack holds
 * at least 6. When all pass, the count picks a second matching object east or west of the anchor,
 * and the task interacts with it. Every label comes from a static table filled once at class load
 * by the helpers at the bottom.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Deposit Arder Mushroom", priority = 91, blocking = true)
public class DepositArderMushroom extends Task
{
    /**
     * Indexes 4 and 5 are the anchor's name and action, 0 the inventory item, 2 and 3 the target's
     * action and name, and 1 the interaction sent to the target.
     */
    private static String[] strings;

    final SquireDukeSucellus squire;
    /**
     * Tracker whose arder message count gates this task and chooses the target side.
     */
    final AreaTracker state;

    static
    {
        strings = new String[6];
        strings[0] = decryptWithDigestKey("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");
        strings[3] = desDecrypt("", "");
        strings[4] = xorDecode("", "");
        strings[5] = desDecrypt("", "");
    }

    /**
     * getSubscriber is read once here, so the task keeps that returned tracker for its lifetime.
     */
    @Inject
    public DepositArderMushroom(SquireDukeSucellus squire)
    {
        this.squire = squire;
        this.state = squire.getSubscriber();
    }

    public boolean run() {
        TileObject nearest = TileObjects.getNearest(object ->
                object.getName().equals(strings[4]) && object.hasAction(strings[5]));
        if (nearest == null) {
            return false;
        }

        Player local = Players.getLocal();
        if (local == null) {
            return false;
        }

        // A count of 2 or more ends the task, while 0 and 1 are both allowed and steer the side
        // chosen below.
        int stage = state.getArderMessageCount();
        if (stage >= 2) {
            return false;
        }

        if (!TileAreas.getWideArea(nearest).contains(local)) {
            return false;
        }

        Item first = Inventory.getFirst(strings[0]);
        // Only the first matching stack is checked, so with 5 or no item the method returns false
        // and nothing is clicked.
        if (first != null && first.getQuantity() >= 6) {
            // Stage 1 uses the object east of the anchor, otherwise the one west of it
            TileObject target = TileObjects.getNearest(object -> {
                if (object.hasAction(strings[2]) && object.getName().equals(strings[3])) {
                    // With the anchor at x=100, count 1 accepts a target at x=103 and count 0 one
                    // at x=97, while one at x=100 matches neither.
                    if (stage == 1) {
                        return object.getWorldX() > nearest.getWorldX();
                    }
                    return object.getWorldX() < nearest.getWorldX();
                }
                return false;
            });
            if (target == null) {
                return false;
            }
            // This is the only path that returns true, and every failed check above returns false.
            target.interact(strings[1]);
            return true;
        }
        return false;
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each char with the key char at its index
     * modulo the key length, so a key "ab" is applied as a, b, a, b.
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

    /**
     * Hashes the key, keeps the first 8 digest bytes as a DES key, decrypts the Base64 input and
     * reads it as UTF-8. Any exception is printed and null is returned, leaving that table slot
     * null.
     */
    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like desDecrypt but uses the whole digest as key bytes with the algorithm names given
     * here. On any exception it prints it and returns null.
     */
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
