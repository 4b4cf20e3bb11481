package squire.duke.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(name = "Prayer Flicking", priority = Integer.MAX_VALUE - 1)
public class PrayerFlicker extends Task {

    // [0] object name, [1] object action, [2] NPC name, [3] NPC action
    private static String[] strings;

    static {
        initStrings();
    }

    private final SquireDukeSucellus plugin;
    private final SquireDukeSucellusConfig config;

    private List<Prayer> selectPrayers() {
        ArrayList<Prayer> prayers = new ArrayList<Prayer>();
        // Piety is only used once this varbit has reached 8; otherwise the lower-level prayers are combined
        if (Static.getClient().getVarbitValue(3909) != 8) {
            prayers.addAll(Arrays.asList(Prayer.INCREDIBLE_REFLEXES, Prayer.ULTIMATE_STRENGTH, Prayer.STEEL_SKIN));
        }
        else {
            prayers.add(Prayer.PIETY);
        }
        prayers.add(Prayer.PROTECT_FROM_MELEE);
        return prayers;
    }

    @Override
    public boolean run() {
        if (Prayers.getPoints() <= 0) {
            return false;
        }
        if (NPCs.getNearest(PrayerFlicker::isTargetNpc) == null) {
            Prayers.disableAll();
            return false;
        }
        if (TileObjects.getNearest(PrayerFlicker::isTargetObject) == null) {
            return false;
        }
        Prayers.flick(this.selectPrayers());
        return false;
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[4];
        strings[0] = decryptWithDigestKey("", "");
        strings[1] = xorDecode("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptWithDigestKey("", "");
    }

    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int n = 0;
        final char[] encodedChars = encoded.toCharArray();
        for (int length = encodedChars.length, i = 0; i < length; ++i) {
            sb.append((char)(encodedChars[i] ^ keyChars[n % keyChars.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    private static boolean isTargetObject(final TileObject object) {
        return object.getName().equals(strings[0]) && object.hasAction(strings[1]);
    }

    private static boolean isTargetNpc(final NPC npc) {
        return npc.getName().equals(strings[2]) && npc.hasAction(strings[3]);
    }

    @Inject
    public PrayerFlicker(final SquireDukeSucellus plugin, final SquireDukeSucellusConfig config) {
        this.plugin = plugin;
        this.config = config;
    }
}
