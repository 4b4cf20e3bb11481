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
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Exit Musca Area",
        priority = 97,
        blocking = true
)
public class ExitMuscaAreaTask extends Task {
    final AreaTracker context;
    final SquireDukeSucellus plugin;

    private static String[] strings;

    static {
        initStrings();
    }

    // The string table is stored encoded and decoded when the class is loaded
    private static void initStrings() {
        strings = new String[3];
        strings[0] = xorDecode("", "");
        strings[1] = desDecrypt("", "");
        strings[2] = desDecrypt("", "");
    }

    @Override
    public boolean run() {
        if(context.getMuscaMessageCount() != 0) {
            return false;
        }

        TileObject tile = TileObjects.getNearest(t -> {
            if(t.getName().equals(strings[1]) && t.hasAction(strings[2])) {
                return true;
            }

            return false;
        });

        if (tile == null) {
            return false;
        }

        Player player = Players.getLocal();

        if(player == null) {
            return false;
        }

        if(TileObjectLocations.getWestArea(tile).contains(player)) {
            return false;
        }

        Item item = Inventory.getFirst(strings[0]);

        if(item == null || item.getQuantity() < 12) {
            return false;
        }

        if(TileObjectLocations.getBaseArea(tile).contains(player) && !TileObjectLocations.getBaseEastPoint(tile).equals(player.getWorldLocation())) {
            Movement.setDestination(TileObjectLocations.getBaseEastPoint(tile));
        } else {
            Movement.setDestination(TileObjectLocations.getNorthPoint(tile));
        }

        return true;
    }

    @Inject
    public ExitMuscaAreaTask(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        this.context = plugin.getSubscriber();
    }

    // Base64-decodes the text, then XORs it with the repeated key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(builder);
    }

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
}
