/*
 * Starts a fight by using an inventory item on the nearest matching NPC, but only once the tracked
 * poison-message count reaches two and the local player stands in a small area around a matching
 * tile object. Each lookup that finds nothing makes run return false, and only a completed item
 * use returns true. The static initializer fills the constants table first and then decodes the
 * four strings that run matches against.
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

import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Start Fight", priority = 201, blocking = true)
public class StartFightTask extends Task {
    /**
     * Taken from the plugin's subscriber in the constructor; run reads only its poison message
     * count.
     */
    final AreaTracker state;
    final SquireDukeSucellus plugin;
    private static String[] strings;
    private static int[] constants;

    static {
        // Order matters: initStrings sizes its array and picks slots through constants, so it
        // needs the table filled first.
        initConstants();
        initStrings();
    }

    @Inject
    public StartFightTask(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        this.state = plugin.getSubscriber();
    }

    private static void initConstants() {
        // Indexed lookups: constants[1]=0 doubles as false, constants[2]=1 as true, constants[0]=2
        // is the poison threshold, constants[4]=4 the string count and constants[5]=8 the DES key
        // length.
        constants = new int[6];
        constants[0] = 2;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 8;
    }

    private static boolean isZero(int n) {
        return n == constants[1];
    }

    @Override
    public boolean run() {
        // A count of 1 gives 1 < 2, so the task returns false; from 2 onward the checks below run.
        if (isLessThan(this.state.getPoisonMessageCount(), constants[0])) {
            return constants[1] != 0;
        }

        // The name match is turned into 1 or 0 and back into a boolean by isNonZero; both
        // strings[2] and action strings[3] must hold.
        var tileObject = TileObjects.getNearest(o -> isNonZero(o.getName().equals(strings[constants[0]]) ? 1 : 0)
            && o.hasAction(strings[constants[3]]));

        if (isNull(tileObject)) {
            return constants[1] != 0;
        }

        var player = Players.getLocal();
        if (isNull(player)) {
            return constants[1] != 0;
        }

        // The area comes from LootFilters.getSmallArea around the found object; a player outside
        // it returns false.
        if (isZero(LootFilters.getSmallArea(tileObject).contains(player) ? 1 : 0)) {
            return constants[1] != 0;
        }

        // strings[0] names the item and strings[1] the NPC.
        var item = Inventory.getFirst(strings[constants[1]]);
        if (isNull(item)) {
            return constants[1] != 0;
        }

        var npc = NPCs.getNearest(strings[constants[2]]);
        if (isNull(npc)) {
            return constants[1] != 0;
        }

        item.useOn(npc);

        // constants[2] is 1, so this yields true.
        return constants[2] != 0;
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at a cycling
     * index; with a 3-character key the fifth character uses key index 4 % 3 = 1.
     */
    private static String xorDecode(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        var result = new StringBuilder();
        var chars = key.toCharArray();
        int j = constants[1];

        for (char c : input.toCharArray()) {
            result.append((char) (c ^ chars[j % chars.length]));
            j++;
        }

        return String.valueOf(result);
    }

    /**
     * Hashes the key and uses the digest bytes as the cipher key; any exception is printed and
     * null is returned, so a string slot can end up null.
     */
    private static String decryptAes(String ciphertext, String key) {
        try {
            var md = MessageDigest.getInstance("");
            var keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            var secretKey = new SecretKeySpec(keyBytes, "");

            var cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            var decodedBytes = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
            var decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String ciphertext, String key) {
        try {
            var md = MessageDigest.getInstance("");
            var keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so the digest is cut to its first constants[5] bytes.
            keyBytes = Arrays.copyOf(keyBytes, constants[5]);
            var secretKey = new SecretKeySpec(keyBytes, "DES");

            var cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            var decodedBytes = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
            var decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // The task's strings are stored encoded and decoded once at class load.
    private static void initStrings() {
        // Slots 0 and 1 come from the block-cipher decoders and slots 2 and 3 from the XOR
        // decoder.
        strings = new String[constants[4]];

        strings[constants[1]] = decryptAes("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[0]] = xorDecode("", "");
        strings[constants[3]] = xorDecode("", "");
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNonZero(int n) {
        return n != constants[1];
    }
}
