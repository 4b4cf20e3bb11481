package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.House;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Pathing to Boss", priority = 2147483547, blocking = true)
public class PathToBossTask extends BankTask {

    private WorldArea northArea, eastArea, southArea, dialogArea;
    private WorldPoint spawnPoint, objectPoint, walkTarget;

    private final SquireDukeSucellus duke;
    private final AreaTracker state;

    private final SquireDukeSucellusConfig config2;

    private static String[] strings;

    private WorldArea originArea = new WorldArea(
            new WorldPoint(constants[0], constants[1], constants[2]),
            new WorldPoint(constants[3], constants[4], constants[2])
    );
    private WorldArea westArea = new WorldArea(
            new WorldPoint(constants[5], constants[6], constants[2]),
            new WorldPoint(constants[7], constants[8], constants[2])
    );
    private static int[] constants;
    private static final int bitVarId;

    static {
        initConstants();
        initStrings();
        bitVarId = constants[42];
    }

    // Fills the string table from its encoded forms
    private static void initStrings() {
        strings = new String[constants[45]];
        strings[constants[2]] = decodeXorString("", "");
        strings[constants[29]] = decodeXorString("", "");
        strings[constants[31]] = decryptAes("", "");
        strings[constants[32]] = decodeXorString("", "");
        strings[constants[35]] = decryptAes("", "");
        strings[constants[36]] = decodeXorString("", "");
        strings[constants[37]] = decodeXorString("", "");
        strings[constants[38]] = decryptAes("", "");
        strings[constants[39]] = decryptAes("", "");
        strings[constants[41]] = decryptAes("", "");
        strings[constants[43]] = decryptDes("", "");
        strings[constants[44]] = decryptAes("", "");
    }

    private static String decodeXorString(String encodedData, String keyData) {
        byte[] decodeBuffer = Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8));
        String data = new String(decodeBuffer, StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        int keyPos = constants[2];
        for (char ch : data.toCharArray()) {
            output.append((char) (ch ^ keyData.toCharArray()[keyPos % keyData.length()]));
            keyPos++;
        }
        return String.valueOf(output);
    }

    private static String decryptDes(String encryptedData, String keyData) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").
                    digest(keyData.getBytes(
                            StandardCharsets.UTF_8)), constants[39]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[31], secretKey);
            byte[]
                    decryptedDataB64 = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedDataB64, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptAes(String encryptedData, String keyData) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").
                            digest(keyData.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[31], secretKey);
            byte[]
                    decryptedDataB64 = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedDataB64, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Inject
    public PathToBossTask(SquireDukeSucellus duke, SquireDukeSucellusConfig config2) {
        northArea = new WorldArea(new WorldPoint(constants[7], constants[9], constants[2]), new WorldPoint(constants[10], constants[11], constants[2]));
        eastArea = new WorldArea(new WorldPoint(constants[12], constants[13], constants[2]), new WorldPoint(constants[14], constants[15], constants[2]));
        southArea = new WorldArea(new WorldPoint(constants[16], constants[17], constants[2]), new WorldPoint(constants[18], constants[19], constants[2]));
        dialogArea = new WorldArea(new WorldPoint(constants[20], constants[21], constants[2]), new WorldPoint(constants[22], constants[23], constants[2]));
        spawnPoint = new WorldPoint(constants[24], constants[25], constants[2]);
        objectPoint = new WorldPoint(constants[24], constants[26], constants[2]);
        walkTarget = new WorldPoint(constants[27], constants[28], constants[2]);
        this.duke = duke;
        this.state = duke.getSubscriber();
        this.config2 = config2;
    }

    @Override
    public boolean run() {
if (isNonZero(duke.isEngaged() ? constants[29] : constants[2])) return constants[2] != 0;
return execute();
    }

    @Override
    public boolean execute() {
if (isNonZero(Static.getClient().isInInstancedRegion() ? constants[29] : constants[2]) && isZero(House.isInside() ? constants[29] : constants[2])) {return constants[2] != 0;}
if (isNonZero(duke.isRunning() ? constants[29] : constants[2])) {
            duke.forceStop();
            return constants[29] != 0;
        }

        state.reset();

        Player local = Players.getLocal();
        if (isNull(local)) return constants[2] != 0;

        if (isNonZero(northArea.contains(local) ? constants[29] : constants[2])) {
            interactWithObject(strings[constants[2]], strings[constants[29]], constants[30], local);
            return constants[29] != 0;
        }

        if (isNonZero(westArea.contains(local) ? constants[29] : constants[2])) {
            interactWithObject(strings[constants[31]], strings[constants[32]], constants[33], local);
            return constants[29] != 0;
        }

        TileObject objectAt = TileObjects.getFirstAt(objectPoint, constants[34]);
        if (isNotNull(objectAt)) {
            objectAt.interact(strings[constants[35]]);
            return constants[29] != 0;
        }

        if (isNonZero(dialogArea.contains(local) ? constants[29] : constants[2])) {
            if (isNonZero(Dialog.getName().contains(strings[constants[36]]) ? constants[29] : constants[2])) {
                Dialog.chooseOption(strings[constants[37]]);
                return constants[29] != 0;
            }

            interactWithObject(strings[constants[38]], strings[constants[39]],
                    constants[40], local);
            return constants[29] != 0;
        }

        if (isZero(southArea.contains(local) ? constants[29] : constants[2]) && isZero(dialogArea.contains(local) ? constants[29] : constants[2])) {
            if (isNonZero(Inventory.contains(strings[constants[41]]) ? constants[29] : constants[2]) && intEquals(Vars.getBit(bitVarId), constants[29])) {
                if (isNonZero(Dialog.isOpen() ? constants[29] : constants[2]) && isNonZero(Dialog.isViewingOptions() ? constants[29] : constants[2])) {
                    Dialog.chooseOption(constants[31]);
                }
                Inventory.getFirst(strings[constants[43]]).interact(strings[constants[44]]);
                return constants[29] != 0;
            }
        }

        Movement.walkTo(walkTarget);

        return constants[29] != 0;
    }

    private static boolean isNonZero(int i) {
        return (i != constants[2]);
    }

    private static boolean isNull(Object object) {
        return (null == object);
    }

    private static boolean isZero(int i) {
        return (i == constants[2]);
    }

    private static boolean intEquals(int v, int c) {
        return (v == c);
    }

    private static boolean isNotNull(Object object) {
        return (null != object);
    }


    private void interactWithObject(String s, String action, int id, Player local) {
        TileObject object = TileObjects.getNearest(obj -> intEquals(obj.getId(), id) && isNonZero(obj.getName().equals(s) ? constants[29] : constants[2])
                && isNonZero(obj.hasAction(action) ? constants[29] : constants[2]));

        if (isNull(object)) return;
        if (isNonZero(local.isMoving() ? constants[29] : constants[2])) return;

        object.interact(action);
    }

    private static boolean isLess(int v, int c) {
        return (v < c);
    }

    private static void initConstants() {
        constants = new int[46];
        constants[0] = 2837;
        constants[1] = 3927;
        constants[2] = 0;
        constants[3] = 2851;
        constants[4] = 3944;
        constants[5] = 2852;
        constants[6] = 3931;
        constants[7] = 2866;
        constants[8] = 3941;
        constants[9] = 3930;
        constants[10] = 2879;
        constants[11] = 3943;
        constants[12] = 2825;
        constants[13] = 10324;
        constants[14] = 2867;
        constants[15] = 10358;
        constants[16] = 2896;
        constants[17] = 10330;
        constants[18] = 2936;
        constants[19] = 10357;
        constants[20] = 3024;
        constants[21] = 6414;
        constants[22] = 3054;
        constants[23] = 6433;
        constants[24] = 2927;
        constants[25] = 10353;
        constants[26] = 10341;
        constants[27] = 3039;
        constants[28] = 6417;
        constants[29] = 1;
        constants[30] = 33234;
        constants[31] = 2;
        constants[32] = 3;
        constants[33] = 46815;
        constants[34] = 46658;
        constants[35] = 4;
        constants[36] = 5;
        constants[37] = 6;
        constants[38] = 7;
        constants[39] = 8;
        constants[40] = 49138;
        constants[41] = 9;
        constants[42] = 15142;
        constants[43] = 10;
        constants[44] = 11;
        constants[45] = 12;
    }
}
