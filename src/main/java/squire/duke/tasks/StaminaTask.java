package squire.duke.tasks;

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
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(priority = Integer.MAX_VALUE - 10000000, name = "Stamina handler")
public class StaminaTask extends Task
{
    private final SquireDukeSucellus plugin;
    private final SquireDukeSucellusConfig config;

    @Inject
    StaminaTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }
    @Override
    public boolean run()
    {
        Item stamina = Inventory.getFirst(
                i -> i.getName().contains(
                        decryptDes("hQjQJUsDmGw=", "sSYbU")
                )
        );

        if (stamina == null)
        {
            return false;
        }

        if (Movement.getRunEnergy() >= 30)
        {
            return false;
        }
        if (Movement.isStaminaBoosted())
        {
            if (Movement.getRunEnergy() < 10)
            {
                stamina.interact(decryptBlowfish("Wfo1/22qXfY=", "pbsrz"));
                return true;
            }
            return false;
        }
        stamina.interact(decryptBlowfish("kA+qykDXcyY=", "zWxnu"));
        return true;
    }

    private static String decryptBlowfish(String encryptedString, String secretKey)
    {
        try {
            // Create Blowfish cipher
            MessageDigest digest = MessageDigest.getInstance("MD5");
            SecretKeySpec key = new SecretKeySpec(digest.digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);

            // Decrypt the string
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedString, String secretKey)
    {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] keyBytes = Arrays.copyOf(digest.digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");

            // Create DES cipher
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);

            // Decrypt the string
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
