/*
 * Decides, each time the framework calls run, whether to click the nearest object matching a
 * stored name. It first steps aside when the shared area tracker has counted any Arder messages.
 * It then needs an object that matches one stored name and action, a local player inside that
 * object's tile area, and fewer than twelve of one inventory item. Only when every check passes
 * does it interact and return true. The static block must fill the constants table before the
 * string table, since the table size and every index come from it.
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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Collect Arder Mushroom", priority = 88, blocking = true)
public class CollectArderMushroomTask extends Task {
	/**
	 * Filled by initConstants with 0, 1, 12, 2, 3, 4, 5 and 8 at indexes 0 to 7; these serve as
	 * array indexes, the item limit, the cipher mode and the key length.
	 */
	private static int[]		constants;
	private final SquireDukeSucellus	plugin;
	/**
	 * Five entries, each set once in the static initializer and then used by run.
	 */
	private static String[]		strings;
	/**
	 * Shared tracker from the plugin; run reads only its Arder message count.
	 */
	private final AreaTracker	context;

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	@Inject
	public CollectArderMushroomTask(SquireDukeSucellus plugin) {
		this.plugin = plugin;
		context = plugin.getSubscriber();
	}

	/**
	 * Hashes the key, keeps the first constants[7] bytes (8) as a DES key, then decrypts the
	 * Base64 input; constants[3] is 2, the value of Cipher.DECRYPT_MODE. Any exception is printed
	 * and null is returned.
	 */
	private static String decryptDes(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance(new String(new byte[0]))
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					constants[7]),
					new String(new byte[] { 68, 69, 83 }));
			final Cipher instance = Cipher.getInstance(new String(new byte[] { 68, 69, 83 }));
			instance.init(constants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the input and XORs each char with the key char at its position modulo the key
	 * length, so a three-char key repeats every three chars.
	 */
	private static String xorDecode(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		final char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = constants[0];
		while (isLessThan(index, length)) {
			final char c = chars[index];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++index;
		}
		return String.valueOf(sb);
	}

	/**
	 * For example, index 0 is 0x54 & ~0x54, which is 0.
	 */
	private static void initConstants() {
		constants = new int[8];
		constants[0] = (0xD2 ^ 0x86) & ~(0x97 ^ 0xC3);
		constants[1] = 1 << 0;
		constants[2] = 0x32 ^ 0x3E;
		constants[3] = 1 << 1;
		constants[4] = 1 << 1 ^ 1 << 0;
		constants[5] = 0x15 ^ 0xA ^ (0x84 ^ 0x9F);
		constants[6] = 0x65 ^ 0x60;
		constants[7] = 0x36 ^ 0x25 ^ (0x6E ^ 0x75);
	}

	/**
	 * Like decryptDes, but the whole digest becomes the key.
	 */
	private static String decryptAes(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance(new String(new byte[0]))
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					new String(new byte[0]));
			final Cipher instance = Cipher.getInstance(new String(new byte[0]));
			instance.init(constants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isGreaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	@Override
	public boolean run() {
		// Any counted message makes this task return false, so the framework can move on.
		if (isNonZero(context.getArderMessageCount()))
			return constants[0] != 0;

		TileObject nearest;
		if (isNull(nearest = TileObjects.getNearest(objectProp -> {

			// Accepts only an object named strings[3] that also offers the action strings[4].
			if (isNonZero((objectProp.getName().equals(strings[constants[4]])) ? 1 : 0)) {
				String[] array2 = new String[constants[1]];
				array2[constants[0]] = strings[constants[5]];
				return isNonZero(objectProp.hasAction(array2) ? 1 : 0) ? constants[1] != 0 : false;
			}
			return constants[0] != 0;
		}))) {
			return constants[0] != 0;
		}

		Player player;
		if (isNull(player = Players.getLocal())) {
			return constants[0] != 0;
		}
		// Stops unless the player stands inside the area built around that object.
		if (isZero((TileAreas.getTileArea(nearest).contains(player) ? 1 : 0))) {
			return constants[0] != 0;
		}
		String[] array = new String[constants[1]];
		array[constants[0]] = strings[constants[0]];
		// A missing item, or a quantity of 11, goes on; a quantity of 12 or more returns false.
		final Item first = Inventory.getFirst(array);
		if (isNotNull(first)) {
			if (isGreaterOrEqual(first.getQuantity(), constants[2])) {
				return constants[0] != 0;
			}
		}
		String[] array2 = new String[constants[1]];
		array2[constants[0]] = strings[constants[1]];
		TileObject mushroomSource;
		// The object named strings[1] is clicked with the action strings[2].
		if (isNull(mushroomSource = TileObjects.getNearest(array2))) {
			return constants[0] != 0;
		}
		mushroomSource.interact(strings[constants[3]]);
		// True reports that this task acted on this call.
		return constants[1] != 0;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}

	private static void initStrings() {
		strings = new String[constants[6]];
		strings[constants[0]] = decryptAes("", "");
		strings[constants[1]] = decryptAes("", "");
		strings[constants[3]] = xorDecode("", "");
		strings[constants[4]] = xorDecode("", "");
		strings[constants[5]] = decryptDes("", "");
	}

	static {
		// Must come first, because initStrings sizes and indexes its table from constants.
		initConstants();
		initStrings();
	}
}
