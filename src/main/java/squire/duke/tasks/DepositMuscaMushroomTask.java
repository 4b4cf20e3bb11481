package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Deposit Musca Mushroom",
        priority = 101,
        blocking = true
)
public class DepositMuscaMushroomTask extends Task {
    final SquireDukeSucellus plugin;
    final AreaTracker context;

    private static String[] strings;

    static {
        initStrings();
    }

    // The string table is stored encoded and decoded when the class is loaded
    private static void initStrings() {
        strings = new String[6];
        strings[0] = decrypt("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");
        strings[3] = xorDecode("", "");
        strings[4] = decrypt("", "");
        strings[5] = xorDecode("", "");
    }

    @Override
    public boolean run() {
        TileObject tile = TileObjects.getNearest(t -> {
            if(t.getName().equals(strings[4]) && t.hasAction(strings[5])) {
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

        int msgCount = context.getMuscaMessageCount();

        if(msgCount >= 2) {
            return false;
        }

        if(!TileObjectLocations.getWestArea(tile).contains(player)) {
            return false;
        }

        Item item = Inventory.getFirst(strings[0]);

        if(item == null || item.getQuantity() < 6) {
            return false;
        }

        TileObject nearestTile = TileObjects.getNearest(t -> {
            if(t.hasAction(strings[2]) && t.getName().equals(strings[3])) {
                if(msgCount == 0) {
                    return t.getWorldX() > tile.getWorldX();
                }

                return t.getWorldX() < tile.getWorldX();
            }

            return false;
        });

        if(nearestTile == null) {
            return false;
        }

        nearestTile.interact(strings[1]);
        return true;
    }

    @Inject
    public DepositMuscaMushroomTask(SquireDukeSucellus plugin) {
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

    private static String decrypt(String encoded, String key) {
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
