/*
 * Clicks one of two same-named objects once the area tracker has counted at least two of each of
 * three message kinds and fewer than two of a fourth. The object is chosen by its position
 * relative to a nearby reference object. The tracker comes from the injected duke instance and is
 * only read here. Object names and action names are five strings built once in the static
 * initializer by two ciphers and a XOR decoder. run returns false whenever the counts, the
 * reference or the target rule out acting, and true after issuing the interaction.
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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Collect Poison", priority = 200, blocking = true)
public class CollectPoisonTask extends Task {
   
   final AreaTracker state;
   final SquireDukeSucellus duke;
   
   @Inject
   public CollectPoisonTask(final SquireDukeSucellus duke) {
      this.duke = duke;
      
      this.state = duke.getSubscriber();
   }
   
   @Override
   public boolean run() {
      final int arder = state.getArderMessageCount();
      final int musca = state.getMuscaMessageCount();
      final int salt = state.getSaltMessageCount();
      final int poison = state.getPoisonMessageCount();
      
      // The task acts only while poison is 0 or 1 and each other count is at least 2. For example,
      // counts of 2, 2, 2 and 1 pass, but 2, 2, 1, 0 or 2, 2, 2, 2 return false.
      if (poison>=2 || salt < 2 || musca < 2 || arder < 2)
         return false;
      
      // The reference must carry both the name at index 3 and the action at index 4. Without it
      // there is no X coordinate to split the candidates on.
      TileObject reference = TileObjects.getNearest(p->p.getName().equals(strings[3]) && p.hasAction(strings[4]));
      
      if (reference == null)
         return false;
      
      // pick an object east of the reference when the count is zero, west of it otherwise
      TileObject target = TileObjects.getNearest(p -> p.hasAction(strings[2]) && p.getName().equals(strings[0]) && (poison==0?p.getWorldX() > reference.getWorldX():p.getWorldX() < reference.getWorldX()));
      
      // With the reference at world X 100, poison 0 accepts only X above 100 and poison 1 only X
      // below 100. An object exactly at X 100 matches neither case.
      if (target == null)
         return false;
      
      // The interaction uses the action at index 1, which is a separate slot from the index 2
      // action used for filtering.
      target.interact(strings[1]);
      return true;
   }
   
   
   private static int[] constants;
   private static String[] strings;
   
   static {
      // The order matters: initStrings indexes its array and picks cipher modes from constants, so
      // initConstants must fill constants first.
      initConstants();
      initStrings();
   }
   
   // Base64-decodes the input, then XORs it with the repeated key
   private static String xorDecode(String input, String key) {
      // The decoded bytes are read back as UTF-8 text before the XOR, so the key is applied per
      // char, not per byte.
      input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
   StringBuilder ret = new StringBuilder();
   char[] keyChars = key.toCharArray();
   int i = constants[1];
   for (char c : input.toCharArray()) {
      // The key index starts at constants[1], which is 0, and wraps around. With a two-char key,
      // input chars 0, 1 and 2 are XORed with key chars 0, 1 and 0.
      ret.append( (char) (c ^ keyChars[i++ % keyChars.length]) );
   }

   return String.valueOf(ret);

   }
   
   
   /**
    * Follows the same digest-then-decrypt flow as decryptDes, but uses the whole digest as the
    * key. Any exception prints the stack trace and yields null.
    */
   private static String decrypt(String input, String key) {
      
      try {
         final MessageDigest md = MessageDigest.getInstance("");
         SecretKeySpec secretKey = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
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
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[0], secretKey);
         return new String (cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
      }
      
      return null;
      
   }
   
   private static void initStrings() {
      // constants[5] is 5, giving slots 0 to 4. Slots 0 and 1 come from DES, 2 and 3 from decrypt,
      // and 4 from XOR. A null from a failed decryption leaves that slot null.
      strings = new String[constants[5]];
      strings[constants[1]] = decryptDes("","");
      strings[constants[2]] = decryptDes("","");
      strings[constants[0]] = decrypt("","");
      strings[constants[3]] = decrypt("","");
      strings[constants[4]] = xorDecode("","");
   }
   private static void initConstants() {
      constants = new int[7];
      constants[0] = 0x2;
      constants[1] = 0x0;
      constants[2] = 0x1;
      constants[3] = 0x3;
      constants[4] = 0x4;
      constants[5] = 0x5;
      constants[6] = 0x8;
   }
   
}
