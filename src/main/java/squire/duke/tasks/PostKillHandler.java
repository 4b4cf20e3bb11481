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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Post Kill Handler", blocking = true, priority = 4999)
public class PostKillHandler extends Task
{
    private final SquireDukeSucellusConfig config;
    private final SquireDukeSucellus plugin;
    // encrypted string table, decrypted once at class load
    private static String[] decryptedStrings;
    private AreaTracker state;
    private static int[] intConstants;

    static {
        initIntConstants();
        initDecryptedStrings();
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = (0xFC ^ 0xA1) & ~(0xE2 ^ 0xBF);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x6C ^ 0x68;
        intConstants[5] = 0xA0 ^ 0xA5;
        intConstants[6] = 0xA9 ^ 0xAF;
        intConstants[7] = 0x30 ^ 0x37;
        intConstants[8] = 0xC9 ^ 0xC1;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants["  ".length()], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static void initDecryptedStrings() {
        decryptedStrings = new String[intConstants[8]];
        decryptedStrings[intConstants[0]] = decryptBlowfish("", "");
        decryptedStrings[intConstants[1]] = decryptBlowfish("", "");
        decryptedStrings[intConstants[2]] = decryptDes("", "");
        decryptedStrings[intConstants[3]] = decryptDes("", "");
        decryptedStrings[intConstants[4]] = decryptDes("", "");
        decryptedStrings[intConstants[5]] = decryptBlowfish("", "");
        decryptedStrings[intConstants[6]] = decryptDes("", "");
        decryptedStrings[intConstants[7]] = decryptBlowfish("", "");
    }

    @Inject
    public PostKillHandler(final SquireDukeSucellus plugin, final SquireDukeSucellusConfig config) {
        this.config = config;
        this.plugin = plugin;
        this.state = plugin.getSubscriber();
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants["  ".length()], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    public boolean run() {
        if (isZero(Static.getClient().isInInstancedRegion() ? " ".length() : "".length()) || isZero(plugin.isPaused()
                ? " ".length()
                : "".length())) {
            return "".length() > 1;
        }
        final TileObject boss = TileObjects.getNearest(object -> isNonZero(object.getName().equals(decryptedStrings[intConstants[6]]) ? " ".length() : "".length())
                &&
                isNonZero(object.hasAction(decryptedStrings[intConstants[7]]) ? " ".length() : "".length()));
        if (isNull(boss)) {
            plugin.setPaused("".length() != 0);
            return "".length() != 0;
        }
        final int prayPots = Inventory.getAll(it -> isNonZero(it.getName().contains(decryptedStrings[intConstants[4]]) ? " ".length() : "".length())
                || isNonZero(it.getName().contains(decryptedStrings[intConstants[5]]) ? " ".length() : "".length())).stream().mapToInt(it -> Integer.parseInt(it.getName().split(decryptedStrings[intConstants[1]])[intConstants[1]].replace(decryptedStrings[intConstants[2]], decryptedStrings[intConstants[3]]))).sum();
        if (isLessThan(prayPots, this.config.prayDoses())) {
            plugin.setReady(" ".length() != 0);
            plugin.setEngaged(" ".length() != 0);
            plugin.setPaused("".length() != 0);
            return "".length() != 0;
        }
        final int foodCount = Inventory.getCount(it -> it.hasAction(decryptedStrings[intConstants["".length()]]));
        if (isLessThan(foodCount, this.config.food())) {
            plugin.setReady(" ".length() != 0);
            plugin.setEngaged(" ".length() != 0);
            plugin.setPaused("".length() != 0);
            return "".length() != 0;
        }
        if (isNonZero(Players.getLocal().getWorldLocation().equals(TileObjectLocations.getOrigin(boss)) ? " ".length() : "".length())) {
            plugin.setPaused("".length() != 0);
            return "".length() != 0;
        }
        Movement.setDestination(TileObjectLocations.getOrigin(boss));
        return " ".length() != 0;
    }
}
