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
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walk To Musca Mushroom", priority = 99, blocking = true)
public class WalkToMushroomTask extends Task {

    final SquireDukeSucellus squire;
    final AreaTracker context;

    private static String[] strings;
    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    private static void initInts() {
        ints = new int[6];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 12;
        ints[3] = 2;
        ints[4] = 3;
        ints[5] = 4 ^ 0xC;
    }

    @Override
    public boolean run() {
        if (isNonZero(this.context.getMuscaMessageCount())) {
            return ints[0] != 0;
        }

        TileObject mushroom = TileObjects.getNearest(object -> {
            int n;
            if (isNonZero(object.getName().equals(strings[ints[1]]) ? 1 : 0) && isNonZero(object.hasAction(new String[]{strings[ints[3]]}) ? 1 : 0)) {
                n = ints[1];
                return (n & 1) != 0;
            }
            n = ints[0];
            return (n & 1) != 0;
        });

        if (isNull(mushroom)) {
            return ints[0] != 0;
        }

        Player local = Players.getLocal();
        if (isNull(local)) {
            return ints[0] != 0;
        }

        if (isNonZero(TileObjectLocations.getBaseArea(mushroom).contains(local) ? 1 : 0)) {
            return ints[0] != 0;
        }

        Item mushrooms = Inventory.getFirst(strings[ints[0]]);
        if (isNotNull(mushrooms) && isGreaterOrEqual(mushrooms.getQuantity(), ints[2])) {
            return ints[0] != 0;
        }

        if (isZero(TileObjectLocations.getOriginArea(mushroom).contains(local) ? 1 : 0)) {
            WorldPoint southWestPoint = TileObjectLocations.getSouthWestPoint(mushroom);
            if (!isNonZero(southWestPoint.equals(local.getWorldLocation()) ? 1 : 0)) {
                Movement.setDestination(TileObjectLocations.getSouthWestPoint(mushroom));
                return ints[1] != 0;
            }
        }

        Movement.setDestination(TileObjectLocations.getBaseCornerPoint(mushroom));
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

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initStrings() {
        strings = new String[ints[4]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[1]] = decryptBase64Cipher("", "");
        strings[ints[3]] = decryptXor("", "");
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
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = decoded.toCharArray();
        int length = chars.length;
        int index = ints[0];
        while (isLessThan(index, length)) {
            char c = chars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            ++index;
        }
        return String.valueOf(stringBuilder);
    }

    @Inject
    public WalkToMushroomTask(SquireDukeSucellus squire) {
        this.squire = squire;
        this.context = squire.getSubscriber();
    }

}
