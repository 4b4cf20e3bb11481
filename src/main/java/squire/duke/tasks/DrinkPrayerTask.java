package squire.duke.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Drinking prayer", priority = 10000)
public class DrinkPrayerTask extends Task
{
	private static String[] strings;
	private final SquireDukeSucellus squire;
	private final SquireDukeSucellusConfig config;
	private final AreaTracker state;
	
	static {
		DrinkPrayerTask.strings = new String[3];
		DrinkPrayerTask.strings[0] = xorDecode("", "");
		DrinkPrayerTask.strings[1] = xorDecode("", "");
		DrinkPrayerTask.strings[2] = decrypt("", "");
	}

	@Inject
	public DrinkPrayerTask(final SquireDukeSucellus squire, final SquireDukeSucellusConfig config) {
		this.squire = squire;
		this.config = config;
		this.state = squire.getSubscriber();
	}
	
	public boolean run() {
		if (Prayers.getPoints() > this.config.drinkPrayerAt()) {
			return false;
		}
		final Item item = Inventory.getFirst(i -> i.getName().toLowerCase().contains(DrinkPrayerTask.strings[1]) || i.getName().toLowerCase().contains(DrinkPrayerTask.strings[2]));
		if (item == null) {
			return false;
		}
		item.interact(DrinkPrayerTask.strings[0]);
		return true;
	}
	
	// Decodes Base64 text and XORs it with the repeating key
	private static String xorDecode(String text, final String key) {
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		int keyIndex = 0;
		final char[] keyChars = key.toCharArray();
		final char[] textChars = text.toCharArray();
		int index = 0;
		final int textLength = textChars.length;
		char c;
		while (index < textLength) {
			c = textChars[index];
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++index;
		}
		return String.valueOf(builder);
	}

	// Decrypts Base64 DES text with a key taken from a digest of the given key
	private static String decrypt(final String text, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
