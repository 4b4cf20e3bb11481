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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Collect Musca Mushrooms", priority = 100, blocking = true)
public class CollectMushroomsTask extends Task {
   final AreaTracker state;
   final SquireDukeSucellus duke;
   
   @Inject
   public CollectMushroomsTask(final SquireDukeSucellus duke) {
      this.duke = duke;
      
      this.state = duke.getSubscriber();
   }
   
   @Override
   public boolean run() {
      Item target = Inventory.getFirst(plaintext[0], plaintext[1]);
      
      if (target == null)
         return false;
      
      Item tool = Inventory.getFirst(ciphertext[3]);
      
      if (tool == null)
         return false;
      
      tool.useOn(target);
      return true;
   }
   
   
   private static int[] ciphertext;
   private static String[] plaintext;
   
   static {
      ciphertext();
      plaintext();
   }
   
   
   private static String decrypt(String input, String key) {
      
      try {
         final MessageDigest md = MessageDigest.getInstance("");
         SecretKeySpec secretKey = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(ciphertext[0], secretKey);
         return new String (cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
      }
      
      return null;
      
   }
   
   // DES key is the first 8 bytes of the key digest
   private static String decryptDes(String input, String key) {
      
      try {
         final MessageDigest md = MessageDigest.getInstance("");
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), ciphertext[4]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ciphertext[0], secretKey);
         return new String (cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
      }
      
      return null;
      
   }
   
   private static void plaintext() {
      plaintext = new String[ciphertext[0]];
      plaintext[ciphertext[1]] = decrypt("","");
      plaintext[ciphertext[2]] = decryptDes("","");
   }
   private static void ciphertext() {
      ciphertext = new int[5];
      ciphertext[0] = 0x2;
      ciphertext[1] = 0x0;
      ciphertext[2] = 0x1;
      ciphertext[3] = 233;
      ciphertext[4] = 0x8;
   }
}
