/*
 * Builds a table of integer constants and a table of 40 decoded strings in static initialisers,
 * then exposes parts of the string table as three lists and ten integers as public fields. Order
 * matters: the int table must exist before the string table, because every string slot index and
 * the table size come from it. Both tables must also exist before the list initialisers run, and
 * Java guarantees this by running static blocks top to bottom. The public methods derive tiles and
 * areas from a TileObject's world location by fixed offsets, or compare the local player's x
 * coordinate with an object's.
 */
package squire.duke.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

/**
 * All members are static, so the class holds no per-instance state.
 */
public class LootFilters {

	private static int[] intTable;
	public static int valueR;
	public static int valueL;
	public static int gazeAnimationId;
	public static int dangerGraphicId;
	public static int valueQ;
	public static int hazardNpcId;
	public static int valueP;
	public static int valueM;
	public static int valueJ;
	public static int clearTileGraphicId;
	private static String[] stringTable;

	static {

		// intTable must be filled first, because initStringTable sizes its array from intTable[53]
		// (40) and picks every slot through intTable.
		initIntTable();
		initStringTable();

		// The public ints are copied from slots 12 to 21 once, at class load; reassigning them
		// later does not change intTable.
		hazardNpcId = intTable[12];
		valueJ = intTable[13];
		gazeAnimationId = intTable[14];
		valueL = intTable[15];
		valueM = intTable[16];
		dangerGraphicId = intTable[17];
		clearTileGraphicId = intTable[18];
		valueP = intTable[19];
		valueQ = intTable[20];
		valueR = intTable[21];
	}

	public static List<String> lootNames;

	static {
		// intTable[22] is 32, so the list holds string slots 0 to 31 in order; each index
		// expression resolves to its own position, e.g. intTable[10] is 0 and intTable[26]
		// evaluates 128 ^ 138 to 10.
		String[] localArray = new String[intTable[22]];
		localArray[0] = stringTable[intTable[10]];
		localArray[1] = stringTable[intTable[4]];
		localArray[2] = stringTable[intTable[11]];
		localArray[3] = stringTable[intTable[6]];
		localArray[4] = stringTable[intTable[7]];
		localArray[5] = stringTable[intTable[0]];
		localArray[6] = stringTable[intTable[23]];
		localArray[7] = stringTable[intTable[24]];
		localArray[8] = stringTable[intTable[9]];
		localArray[9] = stringTable[intTable[25]];
		localArray[10] = stringTable[intTable[26]];
		localArray[11] = stringTable[intTable[3]];
		localArray[12] = stringTable[intTable[27]];
		localArray[13] = stringTable[intTable[28]];
		localArray[14] = stringTable[intTable[29]];
		localArray[15] = stringTable[intTable[30]];
		localArray[16] = stringTable[intTable[31]];
		localArray[17] = stringTable[intTable[32]];
		localArray[18] = stringTable[intTable[1]];
		localArray[19] = stringTable[intTable[33]];
		localArray[20] = stringTable[intTable[34]];
		localArray[21] = stringTable[intTable[35]];
		localArray[22] = stringTable[intTable[36]];
		localArray[23] = stringTable[intTable[37]];
		localArray[24] = stringTable[intTable[38]];
		localArray[25] = stringTable[intTable[39]];
		localArray[26] = stringTable[intTable[40]];
		localArray[27] = stringTable[intTable[41]];
		localArray[28] = stringTable[intTable[42]];
		localArray[29] = stringTable[intTable[43]];
		localArray[30] = stringTable[intTable[44]];
		localArray[31] = stringTable[intTable[45]];
		// Arrays.asList wraps the array in a fixed-size list: set works, but add and remove throw
		// UnsupportedOperationException.
		lootNames = Arrays.asList(localArray);
	}

	public static List<String> ironmanLootNames;

	static {
		// Slots 32 and 33, the two entries right after those used by lootNames.
		ironmanLootNames = Arrays.asList(stringTable[intTable[22]], stringTable[intTable[46]]);
	}

	public static List<String> actionNames;

	static {
		// Slots 34 to 39; intTable[49] evaluates 187 ^ 159 to 36.
		actionNames = Arrays.asList(stringTable[intTable[47]], stringTable[intTable[48]], stringTable[intTable[49]],
				stringTable[intTable[50]], stringTable[intTable[51]], stringTable[intTable[52]]);
	}

	/**
	 * Area of 11 by 8 tiles (intTable[3] is 137 ^ 130 = 11, intTable[9] is 8), anchored at the
	 * tile six west of the object.
	 */
	public static WorldArea getObjectArea(TileObject object) {
		return new WorldArea(getWestPoint(object), intTable[3], intTable[9]);
	}

	public static boolean isFarWestOfLocal(TileObject object) {
		Player localPlayer = Players.getLocal();
		if (isNull(localPlayer)) {
			// With no local player the result is false, since intTable[10] is 0.
			return ((intTable[10] & 1) != 0);
		}
		int bool;
		// True only when the player is more than two tiles east of the object: for an object at x
		// 3200, a player at 3205 gives 3203 > 3200, while a player at 3202 gives false.
		if (isGreater(localPlayer.getWorldX() - intTable[11], object.getWorldX())) {
			bool = intTable[4];
		} else {
			bool = intTable[10];
		}
		return ((bool & 1) != 0);
	}

	public static WorldPoint getWestPoint(TileObject object) {
		// intTable[8] is -6, so the point lies six tiles west of the object's location, with y and
		// plane unchanged.
		return object.getWorldLocation().dx(intTable[8]);
	}

	public static WorldPoint getNorthEastPoint(TileObject object) {
		// Offset (+3, +18); getNorthEastPointAlt returns the same point.
		return object.getWorldLocation().dx(intTable[6]).dy(intTable[1]);
	}

	public static WorldPoint getNorthEastPointAlt(TileObject object) {
		return object.getWorldLocation().dx(intTable[6]).dy(intTable[1]);
	}

	// Decodes every entry of the string table with its matching decoder
	private static void initStringTable() {
		stringTable = new String[intTable[53]];
		// Each slot from 0 to 39 is written exactly once. A failing decryptDes or decryptCipher
		// call leaves null in its slot, which then shows up in the lists. xorDecode has no catch,
		// so malformed Base64 there throws out of class initialisation.
		stringTable[intTable[10]] = decryptCipher(
				"",
				"");
		stringTable[intTable[4]] = decryptDes(
				"",
				"");
		stringTable[intTable[11]] = decryptCipher(
				"",
				"");
		stringTable[intTable[6]] = xorDecode(
				"",
				"");
		stringTable[intTable[7]] = decryptDes(
				"",
				"");
		stringTable[intTable[0]] = xorDecode(
				"",
				"");
		stringTable[intTable[23]] = xorDecode(
				"",
				"");
		stringTable[intTable[24]] = decryptCipher(
				"",
				"");
		stringTable[intTable[9]] = xorDecode(
				"",
				"");
		stringTable[intTable[25]] = decryptCipher(
				"",
				"");
		stringTable[intTable[26]] = decryptDes(
				"",
				"");
		stringTable[intTable[3]] = decryptCipher(
				"",
				"");
		stringTable[intTable[27]] = decryptDes(
				"",
				"");
		stringTable[intTable[28]] = decryptDes(
				"",
				"");
		stringTable[intTable[29]] = decryptDes(
				"",
				"");
		stringTable[intTable[30]] = decryptCipher(
				"",
				"");
		stringTable[intTable[31]] = xorDecode(
				"",
				"");
		stringTable[intTable[32]] = decryptDes(
				"",
				"");
		stringTable[intTable[1]] = decryptCipher(
				"",
				"");
		stringTable[intTable[33]] = decryptDes(
				"",
				"");
		stringTable[intTable[34]] = xorDecode(
				"",
				"");
		stringTable[intTable[35]] = xorDecode(
				"",
				"");
		stringTable[intTable[36]] = decryptDes(
				"",
				"");
		stringTable[intTable[37]] = xorDecode(
				"",
				"");
		stringTable[intTable[38]] = xorDecode(
				"",
				"");
		stringTable[intTable[39]] = xorDecode(
				"",
				"");
		stringTable[intTable[40]] = decryptCipher(
				"",
				"");
		stringTable[intTable[41]] = xorDecode(
				"",
				"");
		stringTable[intTable[42]] = xorDecode(
				"",
				"");
		stringTable[intTable[43]] = decryptCipher(
				"",
				"");
		stringTable[intTable[44]] = decryptCipher(
				"",
				"");
		stringTable[intTable[45]] = xorDecode(
				"",
				"");
		stringTable[intTable[22]] = xorDecode(
				"",
				"");
		stringTable[intTable[46]] = xorDecode(
				"",
				"");
		stringTable[intTable[47]] = decryptCipher(
				"",
				"");
		stringTable[intTable[48]] = xorDecode(
				"",
				"");
		stringTable[intTable[49]] = decryptCipher(
				"",
				"");
		stringTable[intTable[50]] = decryptCipher(
				"",
				"");
		stringTable[intTable[51]] = decryptCipher(
				"",
				"");
		stringTable[intTable[52]] = xorDecode(
				"",
				"");
	}

	public static WorldArea getSmallArea(TileObject object) {
		// Strip 11 tiles wide and 1 tall, anchored at getSouthEastPoint, which is offset (-5, +18)
		// from the object.
		return new WorldArea(getSouthEastPoint(object), intTable[3], intTable[4]);
	}

	private static boolean isGreater(int left, int right) {
		return left > right;
	}

	// Fills the table of integer constants used by the rest of the class
	private static void initIntTable() {
		// Values are written as literals, string lengths or bitwise expressions. Because + and -
		// bind tighter than ^, slot 7 is 196 ^ 192 = 4 and slot 5 is -(77 ^ 73) = -4.
		intTable = new int[54];
		intTable[0] = 5;
		intTable[1] = 18;
		intTable[2] = -5;
		intTable[3] = (13 + 112 - 47 + 59 ^ 70 + 114 - 163 + 109);
		intTable[4] = " ".length();
		intTable[5] = -(77 ^ 73);
		intTable[6] = "   ".length();
		intTable[7] = (130 + 65 - 12 + 13 ^ 49 + 104 - 19 + 58);
		intTable[8] = -6;
		intTable[9] = (165 ^ 173);
		intTable[10] = 0;
		intTable[11] = "  ".length();
		intTable[12] = 12198;
		intTable[13] = 2443;
		intTable[14] = ~2051 & 12231;
		intTable[15] = -(~8378 & 14526) & (~16 & 16347);
		intTable[16] = -(~2787 & 15095) & (~16904 & 31647);
		intTable[17] = -(~19476 & 32285) & (~16448 & 30703);
		intTable[18] = ~25888 & 26426;
		intTable[19] = -(~684 & 21229) & (~0 & 32743);
		intTable[20] = 12200;
		intTable[21] = -(~4616 & 21083) & (~4 & 28671);
		intTable[22] = 32;
		intTable[23] = 6;
		intTable[24] = 7;
		intTable[25] = 9;
		intTable[26] = 116 + 35 - 139 + 116 ^ 93 + 53 - 11 + 3;
		intTable[27] = 58 + 97 - 102 + 99 ^ 91 + 64 - 110 + 103;
		intTable[28] = 13;
		intTable[29] = 14;
		intTable[30] = 15;
		intTable[31] = (39 + 140 - 160 + 145 ^ 163 + 51 - 52 + 18);
		intTable[32] = 17;
		intTable[33] = (50 + 2 - 26 + 142 ^ 125 + 173 - 165 + 54);
		intTable[34] = 20;
		intTable[35] = (131 + 101 - 161 + 79 ^ 125 + 98 - 165 + 73);
		intTable[36] = (106 + 66 - 57 + 42 ^ 12 + 108 - 38 + 57);
		intTable[37] = 23;
		intTable[38] = 24;
		intTable[39] = 25;
		intTable[40] = 26;
		intTable[41] = (95 + 179 - 76 + 20 ^ 65 + 47 - 34 + 115);
		intTable[42] = (121 + 79 - 146 + 83 ^ 51 + 41 - -18 + 39);
		intTable[43] = 29;
		intTable[44] = 30;
		intTable[45] = 31;
		intTable[46] = 33;
		intTable[47] = 34;
		intTable[48] = 35;
		intTable[49] = (140 + 125 - 96 + 18 ^ 22 + 3 - -12 + 122);
		intTable[50] = 37;
		intTable[51] = 38;
		intTable[52] = 39;
		intTable[53] = 40;
	}

	public static WorldPoint getNorthWestPoint(TileObject object) {
		// intTable[5] is -4, giving offset (-4, +18).
		return object.getWorldLocation().dx(intTable[5]).dy(intTable[1]);
	}

	// Key is the digest of the given key truncated to 8 bytes
	private static String decryptDes(String cipherText, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// intTable[11] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(intTable[11], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);

		} catch (Exception ex) {
			// Any failure, such as a bad key, bad padding or bad Base64 text, is printed, and the
			// method falls through to return null.
			ex.printStackTrace();
		}
		return null;
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String xorDecode(String str, String key) {
		// The XOR runs on the chars of the UTF-8 decoded text, not on raw bytes, so a multi-byte
		// sequence is combined as a single char.
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keys = key.toCharArray();
		int loopInt = 0;
		char[] chars = str.toCharArray();
		int length = chars.length;
		for (int j = intTable[10];
				isLess(j, length); j++) {
			char c = chars[j];
			// loopInt always equals j, so the key index is j modulo the key length; a 3-char key
			// is applied at positions 0, 1, 2, 0, 1 and so on.
			result.append((char) (c ^ keys[(loopInt % keys.length)]));
			loopInt++;
		}
		return String.valueOf(result);
	}

	private static boolean isLess(int left, int right) {
		return left < right;
	}

	public static WorldPoint getFarEastPoint(TileObject object) {
		// intTable[7] is 4, giving offset (+4, +18).
		return object.getWorldLocation().dx(intTable[7]).dy(intTable[1]);
	}

	public static boolean isFarEastOfLocal(TileObject object) {
		Player localPlayer = Players.getLocal();
		if (isNull(localPlayer)) {
			return ((intTable[10] & 1) != 0);
		}
		int bool;
		// Mirror of isFarWestOfLocal: true only when the object's x exceeds player x + 2, and
		// false when there is no local player.
		if (isLess(localPlayer.getWorldX() + intTable[11], object.getWorldX())) {
			bool = intTable[4];
		} else {
			bool = intTable[10];
		}
		return ((bool & 1) != 0);
	}

	public static WorldPoint getNorthPoint(TileObject object) {
		// intTable[0] is 5, giving offset (+5, +18).
		return object.getWorldLocation().dx(intTable[0]).dy(intTable[1]);
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	public static WorldPoint getSouthEastPoint(TileObject object) {
		// intTable[2] is -5, giving offset (-5, +18); getSmallArea anchors on this point.
		return object.getWorldLocation().dx(intTable[2]).dy(intTable[1]);
	}

	/**
	 * Same flow as decryptDes, except the whole digest is used as key bytes, so the key length
	 * equals the digest length; errors likewise print and return null.
	 */
	private static String decryptCipher(String cipherText, String key) {
		try {

			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intTable[11], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
