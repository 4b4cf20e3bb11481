/*
 * Runs a blocking task that finds a reference object and, while fewer salt messages have been
 * counted than a limit and enough of a named item is carried, interacts with the nearest matching
 * object on the side of that reference chosen by the message count. Object names, actions and the
 * item name come from a static string table. That table is filled at class load by decode helpers
 * and is indexed through a static int table, which has to be filled first. The message count is
 * read from the subscriber that the plugin supplies at construction.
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

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Deposit Salax Salt",
        priority = 79,
        blocking = true
)
public class DepositSalaxSaltTask extends Task {
    /**
     * Holds every name and action used by run, filled once by initStrings and read only through
     * indexes taken from constants.
     */
    private static String[] strings;
    /**
     * Holds every index, threshold, cipher mode and key length used here; initStrings and the
     * decoders read it, so it must be filled before them.
     */
    private static int[] constants;
    /**
     * The subscriber taken from the plugin in the constructor; run reads the salt message count
     * from it on each call.
     */
    final AreaTracker state;
    final SquireDukeSucellus squire;

    /**
     * Every early exit returns constants[0] != 0, and only the path that reaches an interaction
     * returns constants[2] != 0.
     */
    public boolean run() {
        // Reference object whose world X decides which deposit target is chosen
        TileObject nearest = TileObjects.getNearest((object) -> {
            int i;
            // The reference must match a stored name and also offer a stored action; hasAction is
            // passed a one-element array holding that action.
            if (isTrue(object.getName().equals(strings[constants[5]]) ? 1 : 0)) {
                String[] ss1 = new String[constants[2]];
                ss1[constants[0]] = strings[constants[6]];
                if (isTrue(object.hasAction(ss1) ? 1 : 0)) {
                    i = constants[2];
                    if (" ".length() == 0) {
                        return ((0xb9 ^ 0x93 ^ (0x27 ^ 0x3c)) & (67 + 73 - 7 + 10 ^ 75 + 30 - 37 + 122 ^ -" ".length()) & 1) != 0;
                    }

                    return (i & 1) != 0;
                }
            }

            i = constants[0];
            return (i & 1) != 0;
        });
        // The reference object is checked first and the local player second; without either one,
        // nothing else is read.
        if (isNull(nearest)) {
            return constants[0] != 0;
        } else if (isNull(Players.getLocal())) {
            return constants[0] != 0;
        } else {
            // Read once so that the limit check and the side chosen later inside the lambda both
            // use the same count for this run.
            int msgCount = this.state.getSaltMessageCount();
            // Once the count reaches the limit at constants[1], no deposit is tried.
            if (isAtLeast(msgCount, constants[1])) {
                return constants[0] != 0;
            } else {
                String[] ss = new String[constants[2]];
                ss[constants[0]] = strings[constants[0]];
                // Looks up the first inventory item with one stored name; it must exist and hold
                // at least constants[3] of that item.
                Item first = Inventory.getFirst(ss);
                if (isNotNull(first) && !isLess(first.getQuantity(), constants[3])) {
                    // Value 1 picks a target with a greater world X than the reference, otherwise a smaller one
                    TileObject target = TileObjects.getNearest((object1) -> {
                        String[] ss1 = new String[constants[2]];
                        ss1[constants[0]] = strings[constants[1]];
						int i;
                        // A candidate must offer a stored action and carry a second stored name
                        // before its world X is compared.
                        if (isTrue(object1.hasAction(ss1) ? 1 : 0) && !isFalse(object1.getName().equals(strings[constants[4]]) ? 1 : 0)) {
                            if (isEqual(msgCount, constants[2])) {
                                if (isGreater(object1.getWorldX(), nearest.getWorldX())) {
                                    i = constants[2];
                                    if (-(0x1b ^ 0x1e) >= 0) {
                                        return ((0xd ^ 0xa) & ~(0x5f ^ 0x58) & 1) != 0;
                                    }
                                } else {
                                    i = constants[0];
                                }
                                return (i & 1) != 0;
                            } else {
                                // Any other count under the limit falls here, zero included; on
                                // either side, an object at exactly the reference's world X is
                                // rejected.
                                if (isLess(object1.getWorldX(), nearest.getWorldX())) {
                                    i = constants[2];
                                    if (-"  ".length() > 0) {
                                        return ((0xbd ^ 0xa8) & ~(0x90 ^ 0x85) & 1) != 0;
                                    }
                                } else {
                                    i = constants[0];
                                }

                                return (i & 1) != 0;
                            }
                        } else {
                            return constants[0] != 0;
                        }
                    });
                    // If no candidate lies on the required side, run gives up for this tick
                    // without interacting.
                    if (isNull(target)) {
                        return constants[0] != 0;
                    } else {
                        // Uses a third stored action on the chosen target; the task then reports
                        // that it acted.
                        target.interact(strings[constants[2]]);
                        return constants[2] != 0;
                    }
                } else {
                    return constants[0] != 0;
                }
            }
        }
    }

    /**
     * Receives the plugin through injection and keeps its subscriber, so the subscriber must
     * already exist when this task is built.
     */
    @Inject
    public DepositSalaxSaltTask(SquireDukeSucellus squire) {
        this.squire = squire;
        this.state = squire.getSubscriber();
    }

    static {
        // Order matters, because initStrings sizes and fills its table using entries of constants.
        initConstants();
        initStrings();
    }

    private static boolean isAtLeast(int i, int i1) {
        return i >= i1;
    }

    /**
     * Hashes the UTF-8 key with MessageDigest and uses the whole digest as the secret key, then
     * decrypts the Base64-decoded input and reads the result as UTF-8. Any failure prints the
     * stack trace and yields null, which leaves that table entry empty.
     */
    private static String decryptWithHashedKey(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), ""
            );
            Cipher cipher = Cipher.getInstance("");
            // constants[1] is passed as the Cipher mode.
            cipher.init(constants[1], secretKey);
            return new String(
                    cipher.doFinal(
                            Base64.getDecoder()
                                    .decode(encoded.getBytes(StandardCharsets.UTF_8))
                    ),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isGreater(int i, int i1) {
        return i > i1;
    }

    /**
     * Base64-decodes the input to text, then XORs each character with the key's characters in a
     * repeating cycle; for example, with a three-character key, character 4 uses keyChars[1].
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(
                Base64.getDecoder()
                        .decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8
        );
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex and i start from the same constant and advance together, so the key cycle
        // restarts at the first character of each call.
        int keyIndex = constants[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = constants[0];

        while (isLess(i, length)) {
            char c = cs[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
            if (((0x22 ^ 0x1f ^ (0x50 ^ 0xe)) & (0xa9 ^ 0xa0 ^ (0x30 ^ 0x5a) ^ -" ".length())) == "  ".length()) {
                return null;
            }
        }

        return String.valueOf(result);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    /**
     * Eight slots, which covers the highest index read, constants[7].
     */
    private static void initConstants() {
        constants = new int[8];
        constants[0] = (0x51 ^ 0xa ^ (0x7a ^ 0x1b)) & (22 + 136 - 53 + 81 ^ 102 + 55 - 86 + 57 ^ -" ".length());
        constants[1] = "  ".length();
        constants[2] = " ".length();
        constants[3] = 0xbd ^ 0xbb;
        constants[4] = "   ".length();
        constants[5] = 0x4c ^ 0x75 ^ (2 ^ 0x3f);
        constants[6] = 0x78 ^ 0x7d;
        constants[7] = 0x62 ^ 9 ^ (0xa2 ^ 0xc1);
    }

    private static boolean isTrue(int i) {
        return i != 0;
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    /**
     * Works like decryptWithHashedKey, but first cuts the digest to constants[7] bytes with
     * Arrays.copyOf (padding it with zeros if the digest is shorter) and uses that as a DES key.
     * Failures print the trace and return null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("")
                                    .digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[7]
                    ),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], secretKey);
            return new String(
                    cipher.doFinal(
                            Base64.getDecoder()
                                    .decode(encoded.getBytes(StandardCharsets.UTF_8))
                    ),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isFalse(int i) {
        return i == 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * The table is sized by constants[3], and each entry is filled by one of the three decoders;
     * if a decoder fails, that entry is null.
     */
    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[1]] = xorDecode("", "");
        strings[constants[4]] = decryptWithHashedKey("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decryptWithHashedKey("", "");
    }
}
