/*
 * Switches between a special-attack gear setup and the bank loadout's gear once per run call. With
 * no matching boss NPC it can only use one inventory item, and only when the lightbearer option is
 * on. With a boss it also needs a matching pillar object, a local player and a selected spec gear
 * setup. When energy covers the weapon's cost and the lowHpSpec check passes, it equips the spec
 * setup and turns the special attack on; otherwise it swaps back to the loadout gear.
 */
package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.api.combat.CombatOptions;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Handling Spec and Gear", priority = 305)
public class SpecGearTask extends Task {
    /**
     * Seven entries (constants[11]); entries 0 to 4 come from the keyed and DES decryptors,
     * entries 5 and 6 from decodeXor.
     */
    private static String[] lookupStrings;
    /**
     * Holds small indexes (0 to 7) alongside fixed values: inventory item id 25975, varbit limit
     * 110, enum id 906, cost divisor 10 and DES key length 8.
     */
    private static int[] constants;

    // Lookup tables are filled once when the class loads
    static {
        // initConstants must run first because initStrings and every decoder index into constants.
        initConstants();
        initStrings();
    }

    /**
     * Taken from duke at construction; its varbit value gates the special attack when lowHpSpec is
     * on.
     */
    final AreaTracker taskState;
    final SquireDukeSucellusConfig config;
    final SquireDukeSucellus duke;

    /**
     * Decrypts Base64 msg with a key made from the full digest of key, mode constants[5] = 2
     * (DECRYPT_MODE); on any exception it prints the trace and returns null.
     */
    private static String decryptKeyed(String msg, String key) {
        try {
            SecretKeySpec secretKey =
                    new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static void initConstants() {
        constants = new int[13];
        constants[0] = 0;
        constants[1] = " ".length();
        constants[2] = 25975;
        constants[3] = 110;
        constants[4] = 906;
        constants[5] = "  ".length();
        constants[6] = 10;
        constants[7] = "   ".length();
        constants[8] = 4;
        constants[9] = 5;
        constants[10] = 6;
        constants[11] = 7;
        constants[12] = 8;
    }

    /**
     * Base64-decodes msg, then XORs each char with key chars in turn, wrapping around: with a
     * 3-char key the fourth char uses key[0] again.
     */
    private static String decodeXor(String msg, String key) {
        msg = new String(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();

        int j = constants[0];

        for (char c : msg.toCharArray())
            sb.append((char) (c ^ keyChars[j++ % keyChars.length]));

        return String.valueOf(sb);
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isNull(Object a) {
        return a == null;
    }

    private static void initStrings() {
        lookupStrings = new String[constants[11]];
        lookupStrings[constants[0]] = decryptKeyed("", "");
        lookupStrings[constants[1]] = decryptKeyed("", "");
        lookupStrings[constants[5]] = decryptDes("", "");
        lookupStrings[constants[7]] = decryptDes("", "");
        lookupStrings[constants[8]] = decryptDes("", "");
        lookupStrings[constants[9]] = decodeXor("", "");
        lookupStrings[constants[10]] = decodeXor("", "");
    }

    /**
     * Read from config on each call, so run and getSpecCost see the current selection.
     */
    private EquipmentSetup getSpecEquipment() {
        return config.specGear().selected(EquipmentSetup.class);
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    @Override
    public boolean run() {
        NPC boss = NPCs.getNearest(npc -> (npc.getName().equals(lookupStrings[constants[9]])) && (npc.hasAction(lookupStrings[constants[10]])));
        if (isNull(boss)) {
            // Without a boss the only action is using item 25975, and the task returns false even
            // after using it.
            if (!isNonZero(config.lightbearer() ? 1 : 0)) return constants[0] != 0;

            Item lightbearer = Inventory.getFirst(constants[2]);
            if (isNull(lightbearer)) return constants[0] != 0;

            lightbearer.interact(lookupStrings[constants[0]]);
            return constants[0] != 0;
        }

        // Gear changes need the pillar object present as well as the boss.
        TileObject pillar = TileObjects.getNearest(object -> ((object.getName().equals(lookupStrings[constants[7]])) && (object.hasAction(lookupStrings[constants[8]]))));
        if (isNull(pillar)) return constants[0] != 0;

        if (isNull(Players.getLocal())) return constants[0] != 0;

        String specGear = config.specGear().getSelected();
        // A null selection, or one equal to entry 1, stops gear handling for this call.
        if (!isNotNull(specGear) || isNonZero(specGear.equals(lookupStrings[constants[1]]) ? 1 : 0))
            return constants[0] != 0;

        // Spec is used only when energy is at least the cost and either lowHpSpec is off or the
        // varbit is at most 110: 110 passes, 111 falls through to the loadout swap.
        if (isAtLeast(CombatOptions.getSpecialAttackEnergy(), getSpecCost()) && (!isNonZero(config.lowHpSpec() ? 1 : 0) || !isGreater(taskState.getVarBitValue(), constants[3]))) {
            int weapon = getSpecEquipment().get(EquipmentInventorySlot.WEAPON);
            // The keys of enum 906 are the accepted spec weapon ids.
            int[] specWeapons = Static.getClient().getEnum(constants[4]).getKeys();

            // A weapon not among them logs warning entry 2 and changes no gear.
            if (isZero(Arrays.stream(specWeapons).anyMatch(id -> isEqual(id, weapon)) ? 1 : 0)) {
                Log.warn(lookupStrings[constants[5]]);
                return constants[0] != 0;
            }

            // Swaps only when not yet worn, so repeated calls do not swap again.
            if (isZero(getSpecEquipment().isEquipped() ? 1 : 0))
                getSpecEquipment().swap();

            // An already active special attack returns false so toggleSpec does not switch it off.
            if (isNonZero(CombatOptions.isSpecialAttackActivated() ? 1 : 0))
                return constants[0] != 0;

            Combat.toggleSpec();
            return constants[1] != 0;
        }

        swapToBankLoadout();
        return constants[0] != 0;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    // Special attack energy cost of the spec weapon, looked up from a client enum
    private int getSpecCost() {
        int weapon = getSpecEquipment().get(EquipmentInventorySlot.WEAPON);
        // Integer division by 10: an enum value of 500 gives 50, and 255 gives 25.
        return Static.getClient().getEnum(constants[4]).getIntValue(weapon) / constants[6];
    }

    /**
     * Same as the keyed decryptor, but only the first 8 digest bytes (constants[12]) form the DES
     * key.
     */
    private static String decryptDes(String msg, String key) {
        try {
            SecretKeySpec secretKey =
                    new SecretKeySpec(Arrays.copyOf(MessageDigest
                            .getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[12]
                    ), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void swapToBankLoadout() {
        // Uses the equipment of the loadout selected in config, swapping only if it is not already
        // worn.
        BankLoadout bankLoadout = config.bankLoadout().selected(BankLoadout.class);
        EquipmentSetup loadoutSetup = bankLoadout.getEquipmentSetup();

        if (isZero(loadoutSetup.isEquipped() ? 1 : 0))
            loadoutSetup.swap();
    }

    @Inject
    public SpecGearTask(SquireDukeSucellus duke, SquireDukeSucellusConfig config) {
        this.duke = duke;
        taskState = duke.getSubscriber();
        this.config = config;
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }
}
