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
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Collect Salax Salt", priority = 80, blocking = true)
public class CollectSaltTask extends Task {

    private final SquireDukeSucellus squire;
    private final AreaTracker context;

    private static String[] strings;
    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    private static void initInts() {
        ints = new int[9];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 12;
        ints[3] = 2;
        ints[4] = -1;
        ints[5] = 3;
        ints[6] = 4;
        ints[7] = 24 ^ 29;
        ints[8] = 0x7B ^ 0x73;
    }

    @Override
    public boolean run() {
        if (isNonZero(this.context.getSaltMessageCount())) {
            return ints[0] != 0;
        }

        TileObject salt = TileObjects.getNearest(object -> {
            int n;
            if (isNonZero(object.getName().equals(strings[ints[5]]) ? 1 : 0) && isNonZero(object.hasAction(new String[]{strings[ints[6]]}) ? 1 : 0)) {
                n = ints[1];
                return (n & 1) != 0;
            }
            n = ints[0];
            return (n & 1) != 0;
        });

        if (isNull(salt)) {
            return ints[0] != 0;
        }

        Player local = Players.getLocal();

        if (isNull(local)) {
            return ints[0] != 0;
        }

        Item salaxSalt = Inventory.getFirst(strings[ints[0]]);
        if (isNotNull(salaxSalt) && isGreaterOrEqual(salaxSalt.getQuantity(), ints[2])) {
            return ints[0] != 0;
        }

        TileObject rock = TileObjects.getNearest(new String[]{strings[ints[1]]});
        if (isNull(rock)) {
            return ints[0] != 0;
        }

        // Wait while a matching NPC with an active graphic is nearby in the salt area
        if (isNonZero(LootFilters.getObjectArea(salt).contains(local) ? 1 : 0) && isNotNull(NPCs.getNearest(npc -> {
            int n;
            if (isEqual(npc.getId(), LootFilters.hazardNpcId) && isNotEqual(npc.getGraphic(), ints[4])) {
                n = ints[1];
                return (n & 1) != 0;
            }
            n = ints[0];
            return (n & 1) != 0;
        }))) {
            return ints[1] != 0;
        }

        rock.interact(strings[ints[3]]);
        return ints[1] != 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    private static boolean isNotEqual(int n, int n2) {
        return n != n2;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static void initStrings() {
        strings = new String[ints[7]];
        strings[ints[0]] = decryptBase64Cipher("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[3]] = decryptDes("", "");
        strings[ints[5]] = decryptDes("", "");
        strings[ints[6]] = decryptDes("", "");
    }

    private static String decryptBase64Cipher(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Inject
    public CollectSaltTask(SquireDukeSucellus squire) {
        this.squire = squire;
        this.context = squire.getSubscriber();
    }

}
