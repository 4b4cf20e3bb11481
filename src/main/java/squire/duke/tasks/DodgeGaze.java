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
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Dodge Gaze", priority = 500, blocking = true)
public class DodgeGaze extends Task {

    final SquireDukeSucellus plugin;
    final AreaTracker tracker;
    final SquireDukeSucellusConfig config;

    @Inject
    public DodgeGaze(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.plugin = plugin;
        this.tracker = plugin.getSubscriber();
        this.config = config;
    }

    @Override
    public boolean run() {

        NPC duke = NPCs.getNearest(npc -> npc.getName().equals(strings[2]));

        if (Objects.isNull(duke)) {
            return false;
        }

        TileObject platform = TileObjects.getNearest(tileObject ->
                tileObject.getName().equals(strings[0]) && tileObject.hasAction(strings[1])
        );

        if (Objects.isNull(platform)) {
            return false;
        }

        Player player = Players.getLocal();

        if (Objects.isNull(player)) {
            return false;
        }

        int gameTick = Static.getClient().getTickCount();
        int tickDelta = gameTick - tracker.getAnimationTick();
        // Safe dodging moves within the first two ticks, otherwise only on exactly the second tick
        if (config.safeDodge() && tickDelta > 2
            || !config.safeDodge() && tickDelta != 2) {
            return false;
        }

        if (LootFilters.isFarWestOfLocal(platform)) {
            Movement.setDestination(LootFilters.getNorthEastPointAlt(platform));
            return true;
        }
        Movement.setDestination(LootFilters.getNorthWestPoint(platform));
        return true;
    }


    private static String[] strings;
    private static int[] ints;
    // Index and string tables are decoded once at class load
    static {
        initInts();
        initStrings();
    }

    private static String decryptDes(String toDecrypt, String strKey) {
        try {

            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.
                    getInstance("").digest(strKey.getBytes(StandardCharsets.UTF_8)),
                    ints[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        strings = new String[ints[3]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[2]] = xorDecode("", "");
        strings[ints[1]] = decryptDes("", "");
    }

    private static void initInts() {
        ints = new int[5];
        ints[0] = (0x1b ^ 0x51) & ~(0x5c ^ 0x16);
        ints[1] = "  ".length();
        ints[2] = " ".length();
        ints[3] = "   ".length();
        ints[4] = 0x1a ^ 0x42 ^ (0x6c ^ 0x3c);
    }

    private static String xorDecode(String base64String, String key) {
        base64String = new String(Base64.getDecoder().decode(base64String.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] charArray = key.toCharArray();
        int index = ints[0];
        for (char c : base64String.toCharArray()) {
            sb.append((char) (c ^ charArray[index % charArray.length]));
            index += " ".length();
        }
        return String.valueOf(sb);
    }
}
