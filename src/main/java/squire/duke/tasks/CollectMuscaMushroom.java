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

@TaskDesc(name = "Collect Musca Mushroom", priority = 98, blocking = true)
public class CollectMuscaMushroom extends Task {

    private final SquireDukeSucellus duke;
    private final AreaTracker state;

    @Inject
    public CollectMuscaMushroom(SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getSubscriber();
    }

    @Override
    public boolean run() {
    	if(isNonZero(state.getMuscaMessageCount()))
        	return false;
    	TileObject treeMusca = TileObjects.getNearest(o->o.getName().equals(strings[constants[4]]) && o.hasAction(strings[constants[5]]));
    	if(isNull(treeMusca))
        	return false;
    	Player me = Players.getLocal();
    	if(isNull(me))
        	return false;
    	if(!TileObjectLocations.getBaseArea(treeMusca).contains(me))
        	return false;
    	Item mushrooms = Inventory.getFirst(strings[constants[0]]);
    	if(isNotNull(mushrooms) && isGreaterOrEqual(mushrooms.getQuantity(), constants[2]))
        	return false;
    	TileObject mushroomSource = TileObjects.getNearest(strings[constants[1]]);
    	if(isNull(mushroomSource))
        	return false;
    	mushroomSource.interact(strings[constants[3]]);
    	return true;
    }

    private static String[] strings;
    private static int[] constants;

    private static void initConstants() {
    	constants = new int[8];
    	constants[0] = 0;
    	constants[1] = 1;
    	constants[2] = 12;
    	constants[3] = 2;
    	constants[4] = 3;
    	constants[5] = 4;
    	constants[6] = 5;
    	constants[7] = 8;
    }

    private static void initStrings() {
    	strings = new String[constants[6]];
    	strings [constants[0]] = decryptBlowfish("","");strings [constants[1]] = decodeXor("","");strings [constants[3]] = decodeXor("","");strings [constants[4]] = decryptDes("","");strings [constants[5]] = decryptDes("","");
    }

    // Decodes the Base64 input and XORs it with the repeating key.
    private static String decodeXor(String input, String key) {

    	input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);

    	StringBuilder result = new StringBuilder();

    	char[] tempCryptKey = key.toCharArray();

    	for(int index = constants[0], encodedIndex = constants[0], length=input.length();index<length;index++) {

    		result.append((char)(input.charAt(encodedIndex) ^ tempCryptKey[index%tempCryptKey.length]));

    		encodedIndex++;
    	}

    	return String.valueOf(result);
    }

    // Decrypts a Base64 payload keyed by a digest of the key.
    private static String decryptBlowfish(String input, String key) {

    	try {

    		MessageDigest shaEncoder = MessageDigest.getInstance("");

    		byte[] inputKey = shaEncoder.digest(key.getBytes(StandardCharsets.UTF_8));

    		SecretKeySpec secretKey = new SecretKeySpec(inputKey,"");

    		Cipher cipher = Cipher.getInstance("");

    		cipher.init(constants[3],secretKey);

    		return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);

    	} catch(Exception ex) {

    		ex.printStackTrace();

    	}

    	return null;
    }

	// Decrypts a Base64 DES payload keyed by the first bytes of a digest of the key.
	private static String decryptDes(final String input,final String key) {
		try {
			MessageDigest shaEncoder = MessageDigest.getInstance("");
			byte[] inputKey = shaEncoder.digest(key.getBytes(StandardCharsets.UTF_8));
			inputKey = Arrays.copyOf(inputKey, constants[7]);
			SecretKeySpec secretKey = new SecretKeySpec(inputKey,"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3],secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

    private static boolean isGreaterOrEqual(int value, int minimum) {
    	return value >= minimum;
    }

    private static boolean isNonZero(int value) {
    	return value != 0;
    }

    private static boolean isNull(Object value) {
    	return value == null;
    }

    private static boolean isNotNull(Object value) {
    	return value != null;
    }

    static {
    	initConstants();
    	initStrings();
    }

}
