package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attack Duke West", priority = 300, blocking = true)
public class AttackDukeWest extends Task {

    final AreaTracker tracker;
    final SquireDukeSucellus plugin;

    @Inject
    public AttackDukeWest(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        this.tracker = plugin.getSubscriber();
    }

    @Override
    public boolean run() {

        NPC duke = NPCs.getNearest(npc ->
                npc.getName().equals(strings[4]) && npc.hasAction(strings[5])
        );

        if (Objects.isNull(duke)) {
            return false;
        }

        TileObject platform = TileObjects.getNearest(tileObject ->
                tileObject.getName().equals(strings[2]) && tileObject.hasAction(strings[3])
        );

        if (Objects.isNull(platform)) {
            return false;
        }

        Player player = Players.getLocal();

        if (Objects.isNull(player)) {
            return false;
        }

        if (!LootFilters.getObjectArea(platform).contains(player) || !LootFilters.isFarEastOfLocal(platform)) {
            return false;
        }

        int gameTick = Static.getClient().getTickCount();
        plugin.setStarted(true);

        // Attack only when neither tracked tick window is active; otherwise step to the dodge tile
        if (gameTick - tracker.getGraphicsTick() > 2 && gameTick - tracker.getAnimationTick() != 5) {
            Actor opponent = Players.getLocal().getInteracting();
            boolean attackingDuke = false;
            if (Objects.nonNull(opponent) && opponent.hasAction(s -> strings[0].equals(s))) {
                attackingDuke = true;
            }

            if (!attackingDuke) {
                duke.interact(strings[1]);
            }
        } else {
            Movement.setDestination(LootFilters.getNorthWestPoint(platform));
        }
        return true;
    }


    private static String[] strings;
    private static int[] ints;
    // Index and string tables are decoded once at class load
    static {
        initInts();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[ints[6]];
        strings[ints[0]] = xorDecode("", "");
        strings[ints[3]] = decryptBase64Cipher("", "");
        strings[ints[1]] = decryptBase64Cipher("", "");
        strings[ints[4]] = decryptDes("", "");
        strings[ints[5]] = decryptBase64Cipher("", "");
        strings[ints[2]] = decryptDes("", "");
    }

    private static String decryptDes(String toDecrypt, String strKey) {
        try {

            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.
                    getInstance("").digest(strKey.getBytes(StandardCharsets.UTF_8)),
                    ints[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initInts() {
        ints = new int[8];
        ints[0] = (0xed ^ 0xa4) & ~(0xe9 ^ 0xa0);
        ints[1] = "  ".length();
        ints[2] = 88 + 50 - 82 + 115 ^ 131 + 61 - 111 + 93;
        ints[3] = " ".length();
        ints[4] = "   ".length();
        ints[5] = 0x4a ^ 0x4e;
        ints[6] = 0x5a ^ 0x5c;
        ints[7] = 86 + 70 - 43 + 63 ^ 51 + 29 - 77 + 181;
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

    private static String decryptBase64Cipher(String toDecrypt, String strKey) {
        try {

            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(strKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
