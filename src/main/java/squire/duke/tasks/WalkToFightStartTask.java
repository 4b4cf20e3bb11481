/*
 * Blocking task, priority 201, that walks the player to a start point next to a chosen tile object
 * before a fight. run gives up, returning false, unless the tracker has counted at least two of
 * its messages, a local player exists, the inventory holds exactly two of one named item, and a
 * matching object is near. When the player is already in that object's small area, it does
 * nothing. A hazard NPC that shows a graphic makes it return true without moving. The static block
 * fills constants first, then strings, because the decoders and all the array indexes read
 * constants.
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

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Start Fight", priority = 201, blocking = true)
public class WalkToFightStartTask extends Task {
	/**
	 * Three names filled once by initStrings: an inventory item, an object name and an object
	 * action.
	 */
	private static String[] strings;
	/**
	 * After initConstants this holds 2, 0, 1, -1, 3, 8, so constants[1] != 0 is false and
	 * constants[2] != 0 is true throughout.
	 */
	private static int[] constants;

	final SquireDukeSucellus	plugin;
	/**
	 * The plug-in's event subscriber, used here only for its message count.
	 */
	final AreaTracker			context;

	@Inject
	public WalkToFightStartTask(SquireDukeSucellus plugin) {
		this.plugin = plugin;
		context = plugin.getSubscriber();
	}

	@Override
	public boolean run() {
		// Fewer than 2 counted messages means it is too early to act.
		if (isLessThan(context.getPoisonMessageCount(), constants[0]))
			return constants[1] != 0;
		Player player;
		if (isNull(player = Players.getLocal()))
			return constants[1] != 0;
		String[] array = new String[constants[2]];
		array[constants[1]] = strings[constants[1]];

		// Unless exactly 2 of the named item are held, the task does not act.
		if (isIntNotEqual(Inventory.getCount(array), constants[0]))
			return constants[1] != 0;
		TileObject to;
		// Nearest object whose name equals strings[1] and which offers the action strings[2]; any
		// other object is rejected.
		if (isNull(to = TileObjects.getNearest(objectProp -> {

			if (isNonZero((objectProp.getName().equals(strings[constants[2]])) ? 1 : 0)) {
				String[] array2 = new String[constants[2]];
				array2[constants[1]] = strings[constants[0]];
				return isNonZero(objectProp.hasAction(array2) ? 1 : 0) ? constants[2] != 0 : false;
			}
			return constants[1] != 0;
		})))
			return constants[1] != 0;
		// Already standing in the object's small area, so there is nothing to walk to.
		if (isNonZero((LootFilters.getSmallArea(to).contains(player) ? 1 : 0)))
			return constants[1] != 0;

		// A hazard NPC whose graphic is not -1 makes run report true without setting a
		// destination, so no walking starts while that graphic shows.
		if (isNotNull(NPCs.getNearest(npcProp -> {
			return (isIntEqual(npcProp.getId(), LootFilters.hazardNpcId)
					&& isIntNotEqual(npcProp.getGraphic(), constants[3])) ? constants[2] != 0 : false;
		})))
			return constants[2] != 0;
		// Walks to the point north of the object and reports that it acted.
		Movement.setDestination(LootFilters.getNorthPoint(to));
		return constants[2] != 0;

	}

	private static void initConstants() {
		constants = new int[6];
		constants[0] = 1 << 1;
		// Evaluates to 0: the left side is 13, the right side is ~13, and 13 & ~13 is 0.
		constants[1] = (0x9B ^ 0xA3 ^ (0xBE ^ 0x8B)) & (37 + 43 - 77 + 125 ^ 100 + 47 - 127 + 121 ^ -1);
		constants[2] = 1 << 0;
		constants[3] = -(1 << 0);
		constants[4] = 1 << 1 ^ 1 << 0;
		constants[5] = 0xB4 ^ 0xBC;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	/**
	 * Hashes the key text with the named digest to make the key bytes, Base64-decodes the input
	 * and decrypts it in mode 2 (Cipher.DECRYPT_MODE). Any exception is printed and turned into
	 * null.
	 */
	private static String decryptAes(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance(new String(new byte[0]))
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					new String(new byte[0]));
			final Cipher instance = Cipher.getInstance(new String(new byte[0]));
			instance.init(constants[0], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Works like decryptAes, but keeps only the first 8 bytes of the digest as the key.
	 */
	private static String decryptDes(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance(new String(new byte[0]))
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					constants[5]),
					new String(new byte[] { 68, 69, 83 }));
			final Cipher instance = Cipher.getInstance(new String(new byte[] { 68, 69, 83 }));
			instance.init(constants[0], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isIntEqual(final int n, final int n2) {
		return n == n2;
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isIntNotEqual(final int n, final int n2) {
		return n != n2;
	}

	private static void initStrings() {
		strings = new String[constants[4]];
		strings[constants[1]] = decryptDes("", "");
		strings[constants[2]] = decryptAes("", "");
		strings[constants[0]] = xorDecode("", "");
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	/**
	 * Base64-decodes the input, then XORs each character with the key characters in turn, wrapping
	 * the key index with %; a 3-character key is used at positions 0, 1, 2, 0, 1 and so on.
	 */
	private static String xorDecode(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		for (final char c : encoded.toCharArray()) {
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(sb);
	}

	static {
		initConstants();
		initStrings();
	}
}
