/*
 * Uses an inventory tool item, found by the numeric id in constants[3], on the first inventory
 * item whose name matches either of two entries in strings. Those two names are produced once, in
 * the static initializer, by decrypting Base64 text, and run reads them on every call. run returns
 * true only after issuing the use action, and false when either item is missing.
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
      // The lookup takes the names at indices 0 and 1. If neither is in the inventory, nothing is
      // used and run returns false before the tool is looked up.
      Item target = Inventory.getFirst(strings[0], strings[1]);
      
      if (target == null)
         return false;
      
      Item tool = Inventory.getFirst(constants[3]);
      
      if (tool == null)
         return false;
      
      // The tool is the acting item and the named item is the one it is applied to.
      tool.useOn(target);
      return true;
   }
   
   
   private static int[] constants;
   private static String[] strings;
   
   static {
      // initConstants must run before initStrings, because initStrings sizes and indexes its array
      // from constants and both ciphers take their mode from it.
      initConstants();
      initStrings();
   }
   
   
   /**
    * Hashes the key with the MessageDigest, uses the whole digest as the Blowfish key, and
    * decrypts the Base64-decoded input as UTF-8 text. On any exception it prints the stack trace
    * and returns null.
    */
   private static String decrypt(String input, String key) {
      
      try {
         final MessageDigest md = MessageDigest.getInstance("");
         SecretKeySpec secretKey = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // constants[0] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[0], secretKey);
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
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[0], secretKey);
         return new String (cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
      }
      
      return null;
      
   }
   
   private static void initStrings() {
      // constants[0] is 2, so the array holds exactly the two names read in run, at indices 0 and
      // 1. A failed decryption leaves its slot null.
      strings = new String[constants[0]];
      strings[constants[1]] = decrypt("","");
      strings[constants[2]] = decryptDes("","");
   }
   private static void initConstants() {
      constants = new int[5];
      constants[0] = 0x2;
      constants[1] = 0x0;
      constants[2] = 0x1;
      constants[3] = 233;
      constants[4] = 0x8;
   }
}
