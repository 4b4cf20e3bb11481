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

import net.runelite.api.Client;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Drinking boost", priority = 9999)
public class DrinkBoostTask extends Task
{
	private static String[] strings;
	private final Client client;
	private final SquireDukeSucellusConfig config;
	private final SquireDukeSucellus squire;
	
	static {
		DrinkBoostTask.strings = new String[2];
		DrinkBoostTask.strings[0] = decrypt("", "");
		DrinkBoostTask.strings[1] = decrypt("", "");
	}

	@Inject
	public DrinkBoostTask(final Client client, final SquireDukeSucellus squire, final SquireDukeSucellusConfig config) {
		this.client = client;
		this.squire = squire;
		this.config = config;
	}
	
	public boolean run()
	{
		// Only boost while the matching NPC is present
		if (NPCs.getNearest(npc -> npc.getName().equals(DrinkBoostTask.strings[0]) && npc.hasAction(DrinkBoostTask.strings[1])) == null) {
			return false;
		}
		return
		Combat.drinkBoostingPotion(50);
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
