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
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walk To Arder Mushroom", priority = 89, blocking = true)
public class WalkToArderMushroom extends Task {

    final AreaTracker state;
    final SquireDukeSucellus duke;

    @Inject
    public WalkToArderMushroom(SquireDukeSucellus duke) {
        this.duke = duke;
        this.state = duke.getSubscriber();
    }

    @Override
    public boolean run() {
    	if(isNonZero(state.getArderMessageCount()))
        	return false;
    	TileObject arderTreeMushrooms = TileObjects.getNearest(o->o.getName().equals(strings[constants[1]]) && o.hasAction(strings[constants[3]]));
    	if(isNull(arderTreeMushrooms))
        	return false;
    	Player me = Players.getLocal();
    	if(isNull(me))
        	return false;
    	if(TileAreas.getTileArea(arderTreeMushrooms).contains(me))
        	return false;
    	Item mushrooms = Inventory.getFirst(strings[constants[0]]);
    	if(isNotNull(mushrooms) && isGreaterOrEqual(mushrooms.getQuantity(), constants[2]))
        	return false;
    	if(!TileAreas.getAltTileArea(arderTreeMushrooms).contains(me) && !TileAreas.getSouthTile(arderTreeMushrooms).equals(me.getWorldLocation())) {
        	Movement.setDestination(TileAreas.getSouthTile(arderTreeMushrooms));
        	return true;
    	}
    	Movement.setDestination(TileAreas.getTileAboveOrigin(arderTreeMushrooms));
    	return true;
    }

    private static String[] strings;
    private static int[] constants;

    private static void initConstants() {
    	constants = new int[5];
    	constants[0] = 0;
    	constants[1] = 1;
    	constants[2] = 12;
    	constants[3] = 2;
    	constants[4] = 3;
    }

    private static void initStrings() {
    	strings = new String[constants[4]];
    	strings [constants[0]] = decodeXor("","");strings [constants[1]] = decryptBlowfish("","yYpct");strings [constants[3]] = decryptBlowfish("","");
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

    // Decrypts a Base64 Blowfish payload keyed by a digest of the key.
    private static String decryptBlowfish(String input, String key) {

    	try {

    		MessageDigest shaEncoder = MessageDigest.getInstance("");

    		byte[] inputKey = shaEncoder.digest(key.getBytes(StandardCharsets.UTF_8));

    		SecretKeySpec secretKey = new SecretKeySpec(inputKey,"Blowfish");

    		Cipher cipher = Cipher.getInstance("Blowfish");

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
