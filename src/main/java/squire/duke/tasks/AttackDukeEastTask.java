/*
 * Decides each tick whether to attack or reposition near an NPC, using a tile object's bounds and
 * a tracker of recent graphics and animation ticks. run() looks up the NPC, the object and the
 * local player, and returns false if any is missing or the player fails the area checks. Inside
 * the area it refreshes the tracker, marks the plugin as started, and either attacks or walks to
 * the object's far east point. All names and menu actions come from a static string table decoded
 * at class load.
 */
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

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attack Duke East", priority = 300, blocking = true)
public class AttackDukeEastTask extends Task {

    final SquireDukeSucellus duke;
    /**
     * Tracker taken from the plugin's getSubscriber() in the constructor; run() calls update() on
     * it before reading its graphics and animation ticks.
     */
    final AreaTracker state;

    @Inject
    public AttackDukeEastTask(SquireDukeSucellus duke) {
        this.duke = duke;
        state = duke.getSubscriber();
    }

    @Override
    public boolean run() {
        // Each predicate turns a boolean into 1 or 0 and back through isNonZero, so it is just
        // that boolean: the name must equal strings[5] and the NPC must offer the strings[3]
        // action.
        NPC dukeSucellus = NPCs.getNearest(n ->
                isNonZero(n.getName().equals(strings[5]) ? 1 : 0) && isNonZero(n.hasAction(new String[] {strings[3]}) ? 1 : 0));

        // Every missing lookup returns nul(), which is false, before anything dereferences the
        // reference.
        if (isNull(dukeSucellus))
        {
            return nul();
        }

        TileObject dukeBorders = TileObjects.getNearest(o ->
                isNonZero(o.getName().equals(strings[2]) ? 1 : 0) &&
                        isNonZero(o.hasAction(new String[] {strings[4]}) ? 1 : 0));

        if (isNull(dukeBorders))
        {
            return nul();
        }

        Player local = Players.getLocal();

        if (isNull(local))
        {
            return nul();
        }

        // Both checks must pass: the player stands inside the object's small area, and
        // isFarWestOfLocal is true, since !isZero(1) is true.
        if (isNonZero(LootFilters.getSmallArea(dukeBorders).contains(local) ? 1 : 0) && !isZero(LootFilters.isFarWestOfLocal(dukeBorders) ? 1 : 0))
        {
            // The tracker is refreshed before the tick count is read, so both gaps below use
            // current values.
            state.update();
            int gameTicks = Static.getClient().getTickCount();
            duke.setStarted(yes());

            // Attacks only when more than 2 ticks have passed since the last graphics tick and the
            // animation gap is not exactly 5; at tick 100 with graphics at 97 and animation at 95,
            // 3 > 2 passes but the gap of 5 fails, so the player moves instead.
            if (isGreaterThan(gameTicks - state.getGraphicsTick(), 2) && isNotEqual(gameTicks - state.getAnimationTick(), 5))
            {
                Actor interacting = Players.getLocal().getInteracting();
                // already interacting with a target that offers the action
                if (isNonNull(interacting) && isNonZero(interacting.hasAction(d -> strings[0].equals(d)) ? 1 : 0)) {
                    return yes();
                }

                dukeSucellus.interact(strings[1]);
                return yes();
            }

            // Otherwise the player keeps walking to the object's far east point, and the task
            // still reports true.
            Movement.setDestination(LootFilters.getFarEastPoint(dukeBorders));
            return yes();
        }

        return nul();
    }

    private static boolean isNull(Object object)
    {
        return object == null;
    }

    private static boolean isNonNull(Object object)
    {
        return object != null;
    }

    private static boolean isNonZero(int condition)
    {
        return condition != 0;
    }

    /**
     * Returns false because numbers[0] is 0: the left operand is 16, the right is 16 ^ -1, which
     * is ~16, and 16 & ~16 = 0.
     */
    private static boolean nul()
    {
        return numbers[0] != 0;
    }

    private static boolean yes()
    {
        // numbers[1] is " ".length(), which is 1, so this is always true.
        return numbers[1] != 0;
    }

    private static boolean isZero(int n)
    {
        return n == 0;
    }

    private static boolean isGreaterThan(int left, int right)
    {
        return left > right;
    }

    private static boolean isLessThan(int left, int right)
    {
        return left < right;
    }

    private static boolean isNotEqual(int left, int right)
    {
        return left != right;
    }

    // decrypts the string table used by the task
    private static void loadStrings()
    {
        // numbers[6] is 6, and the six indices used, numbers[0] to numbers[5], are the values 0 to
        // 5 in some order, so every slot is filled once.
        strings = new String[numbers[6]];
        strings[numbers[0]] = decryptDes("", "");
        strings[numbers[1]] = xorDecode("", "");
        strings[numbers[2]] = decryptDigest("", "");
        strings[numbers[4]] = xorDecode("", "");
        strings[numbers[5]] = decryptDes("", "");
        strings[numbers[3]] = decryptDigest("", "");
    }

    private static String decryptDigest(String data, String key)
    {
        try
        {
            // The full digest of the key's UTF-8 bytes becomes the secret key; any failure prints
            // the trace and leaves null in that string slot.
            SecretKeySpec secretKey =
                    new SecretKeySpec(MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // numbers[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(numbers[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key)
    {
        try
        {
            SecretKeySpec secretKey =
                    new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), numbers[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encoded, String key)
    {
        // Base64-decodes the input to UTF-8 text, then XORs each char with the key char at
        // keyIndex modulo the key length; with a key of 3 chars, index 4 uses key char 1.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = numbers[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = numbers[0];
        while (isLessThan(index, length))
        {
            char c = chars[index];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(result);
    }

    private static void loadNumbers()
    {
        numbers = new int[8];
        // Each slot is built from XOR and length arithmetic that folds to a small constant;
        // loadStrings and all the decoders index this array.
        numbers[0] = (0x64 ^ 0x60 ^ (0xbd ^ 0xa9)) & (108 + 12 - 101 + 142 ^ 144 + 108 - 238 + 163 ^ -" ".length());
        numbers[1] = " ".length();
        numbers[2] = "  ".length();
        numbers[3] = 0xb9 ^ 0xbc;
        numbers[4] = "   ".length();
        numbers[5] = 6 ^ 2;
        numbers[6] = 0xee ^ 0xba ^ (0xf9 ^ 0xab);
        numbers[7] = 0x75 ^ 0x7d;
    }

    /**
     * loadNumbers must run first, since loadStrings and the decoders read numbers; the later field
     * declarations have no initializers, so they do not reset what this block assigned.
     */
    static
    {
        loadNumbers();
        loadStrings();
    }

    private static String[] strings;
    private static int[] numbers;
}
