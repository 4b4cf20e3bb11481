/*
 * Drives a banking step while the plugin is engaged: it stops when no loadout exists or when the
 * loadout no longer needs banking, clearing the engaged flag in the latter case. With the bank
 * closed it interacts with the nearest matching bank object, or walks to the configured bank
 * location if none is found. With the bank open it withdraws the loadout with up to 10 retries.
 * Log text and menu actions come from a string table decoded at class load.
 */
package squire.duke.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;

/**
 * The priority is Integer.MAX_VALUE minus 1000.
 */
@TaskDesc(name = "Withdrawing items", priority = 2_147_482_647, blocking = true)
public class WithdrawItemsTask extends BankTask
{
    @Override
    public boolean execute()
    {
        // The whole step runs only while duke.isEngaged() is true; otherwise it returns false at
        // once.
        if (isZero(duke.isEngaged() ? 1 : 0))
        {
            return nil();
        }

        BankLoadout loadout = getBankLoadout();

        if (isNull(loadout))
        {
            Log.error(strings[0]);
            return nil();
        }

        // Once the loadout needs nothing more from the bank, the engaged flag is cleared so later
        // calls return false at the first check.
        if (isZero(loadout.needsToBank() ? 1 : 0))
        {
            Log.info(strings[1]);
            duke.setEngaged(nil());
            return nil();
        }

        if (isZero(Bank.isOpen() ? 1 : 0))
        {
            // a bank object near the bank location: either it has the action or its name matches
            TileObject nearest = TileObjects.getNearest(config.bank().getLocation(), t ->
                    !(isZero(t.hasAction(new String[] {strings[6]}) ? 1 : 0) && !isNonZero(t.getName().contains(strings[4]) ? 1 : 0)));


            if (isNull(nearest))
            {
                Movement.walkTo(config.bank().getLocation());
                return yes();
            }

            // Either of the two menu options strings[2] and strings[3] is offered to the object.
            nearest.interact(new String[] {strings[2], strings[3]});

            return yes();
        }

        // A failed withdrawal is only logged; the task returns true on both outcomes.
        if (isZero(BankLoadouts.withdrawWithRetries(loadout, 10) ? 1 : 0))
        {
            Log.info(strings[5]);

        }

        return yes();
    }

    private static boolean isNull(Object object)
    {
        return object == null;
    }

    private static boolean isNonZero(int condition)
    {
        return condition != 0;
    }

    private static boolean isLessThan(int left, int right)
    {
        return left < right;
    }

    private static String decryptDigest(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE, and any exception leaves null in that string slot.
            cipher.init(numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void loadNumbers() {
        numbers = new int[10];
        // The left operand folds to 0x58 and the right to 0x58 ^ -1, which is ~0x58, so the AND
        // gives 0 and nil() returns false.
        numbers[0] = (6 ^ 0x50 ^ (0x2a ^ 0x24)) & (0x66 ^ 0x24 ^ (0x1f ^ 5) ^ -" ".length());
        numbers[1] = " ".length();
        numbers[2] = "  ".length();
        numbers[3] = "   ".length();
        numbers[4] = 0xb9 ^ 0xb3;
        numbers[5] = 115 + 104 - 188 + 110 ^ 18 + 29 - 8 + 98;
        numbers[6] = 0x1c ^ 0x19;
        numbers[7] = 7 ^ 1;
        numbers[8] = 0x64 ^ 0x63;
        numbers[9] = "   ".length() ^ (0xa9 ^ 0xa2);
    }

    // decrypts the string table used by the task
    private static void loadStrings()
    {
        // numbers[8] is 7, and the indices used, numbers[0] to numbers[3] and numbers[5] to
        // numbers[7], are 0 to 6, so each slot is filled once.
        strings = new String[numbers[8]];
        strings[numbers[0]] = decryptDigest("", "");
        strings[numbers[1]] = xorDecode("", "");
        strings[numbers[2]] = xorDecode("", "");
        strings[numbers[3]] = xorDecode("", "");
        strings[numbers[5]] = decryptDes("", "");
        strings[numbers[6]] = decryptDes("", "");
        strings[numbers[7]] = decryptDigest("", "");
    }

    private static String decryptDes(String s, String k) {
        try {
            // numbers[9] is 3 ^ 11 = 8, the DES key length in bytes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), numbers[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int n)
    {
        return n == 0;
    }

    private static boolean nil()
    {
        return numbers[0] != 0;
    }

    private static boolean yes()
    {
        return numbers[1] != 0;
    }

    private static String xorDecode(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder xor = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key position advances with every char and wraps by modulo, so the key repeats across
        // the whole input.
        int keyIndex = numbers[0];
        char[] inputChars = input.toCharArray();
        int length = inputChars.length;

        for (int index = numbers[0]; isLessThan(index, length); ++index) {
            char a = inputChars[index];
            char b = keyChars[keyIndex % keyChars.length];
            xor.append((char) (a ^ b));
            ++keyIndex;
        }

        return String.valueOf(xor);
    }

    private static String[] strings;
    private static int[] numbers;

    static {
        // Numbers must load before strings, because loadStrings and the decoders index the numbers
        // array.
        loadNumbers();
        loadStrings();
    }
}
