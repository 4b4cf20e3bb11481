package squire.duke.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.unethicalite.api.game.Vars;
import net.unethicalite.client.Static;

@Singleton
public class AreaTracker {
     int arderMessageCount;
     int muscaMessageCount;
     int saltMessageCount;
     int poisonMessageCount;
     int killTick;
     @Inject private ItemManager itemManager;
     private int animationTick;
     private int graphicsTick;
     GraphicsObject lastGraphicsObject;
     int pendingCount;
    private boolean flagged;
    final Client client;
    final SquireDukeSucellus squireDuke;

    @Inject
    public AreaTracker(SquireDukeSucellus squireDuke, Client client) {
        this.squireDuke = squireDuke;
        this.client = client;
    }

    private void setSquirePaused(boolean paused) {
        squireDuke.setPaused(paused);
    }

    // The NPC's area tiles, minus a fixed set of offsets from its south-west tile.
    private List<WorldPoint> getDangerTiles(NPC npc) {
        if (isNull(npc)) {
            return Collections.emptyList();
        }

        WorldPoint locationTile = npc.getWorldLocation();
        List<WorldPoint> areaTiles = npc.getWorldArea().toWorldPointList();

        areaTiles.remove(locationTile.dx(1));
        areaTiles.remove(locationTile.dx(2));
        areaTiles.remove(locationTile.dx(3));

        areaTiles.remove(locationTile.dx(2).dy(1));
        areaTiles.remove(locationTile.dx(1).dy(4));
        areaTiles.remove(locationTile.dx(2).dy(4));
        areaTiles.remove(locationTile.dx(3).dy(4));
        areaTiles.remove(locationTile.dx(2).dy(3));

        return areaTiles;
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onAnimationChanged(AnimationChanged animationChanged) {
        Actor actor = animationChanged.getActor();
        if (isNull(actor)) {
            return;
        }

        if (isNonZero(actor.getName().equals(stringLookups[0]) ? " ".length() : "".length())
                && intsEqual(actor.getAnimation(), LootFilters.gazeAnimationId)) {
            animationTick = Static.getClient().getTickCount();
        }
    }

    public boolean isFlagged() {
        return flagged;
    }

    public int getMuscaMessageCount() {
        return muscaMessageCount;
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onNpcDespawned(NpcDespawned npcDespawned) {
        NPC npc = npcDespawned.getNpc();
        int npcId = npc.getId();

        if (intsEqual(npcId, LootFilters.hazardNpcId)) {
            squireDuke.removeTilesInArea(npc.getWorldArea());
        }

        if (!intsDiffer(npcId, LootFilters.valueP)
                || !intsDiffer(npcId, LootFilters.valueQ)
                || intsEqual(npcId, LootFilters.valueR)) {
            squireDuke.removeTiles(getDangerTiles(npc));
        }
    }

    public int getAnimationTick() {
        return animationTick;
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onProjectileSpawned(ProjectileSpawned projectileSpawned) {
        if (intsEqual(projectileSpawned.getProjectile().getId(), LootFilters.valueJ)) {
            flagged = squireDuke.isStarted();
            squireDuke.setInArea(true);
        }
    }

    public int getArderMessageCount() {
        return arderMessageCount;
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onNpcSpawned(NpcSpawned npcSpawned) {
        NPC npc = npcSpawned.getNpc();
        int npcId = npc.getId();

        if (intsEqual(npcId, LootFilters.hazardNpcId)) {
            squireDuke.addTilesFromArea(npc.getWorldArea());
        }

        if (!intsDiffer(npcId, LootFilters.valueP)
                || !intsDiffer(npcId, LootFilters.valueQ)
                || intsEqual(npcId, LootFilters.valueR)) {
            squireDuke.addTiles(getDangerTiles(npc));
        }
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onGraphicsObjectCreated(GraphicsObjectCreated graphicsObjectCreated) {
        GraphicsObject graphicsObject = graphicsObjectCreated.getGraphicsObject();
        int currentTick = Static.getClient().getTickCount();

        if (intsEqual(graphicsObject.getId(), LootFilters.valueM)) {
            graphicsTick = Static.getClient().getTickCount();
            lastGraphicsObject = graphicsObject;
        }

        if (intsEqual(graphicsObject.getId(), LootFilters.dangerGraphicId)) {
            TimedGraphic timedGraphic = new TimedGraphic(currentTick, graphicsObject);
            squireDuke.getEntries().add(timedGraphic);
        }

        if (intsEqual(graphicsObject.getId(), LootFilters.clearTileGraphicId)) {
            WorldPoint worldPoint = WorldPoint.fromLocal(client, graphicsObject.getLocation());
            squireDuke.getTiles().remove(worldPoint);
        }
    }

    public int getSaltMessageCount() {
        return saltMessageCount;
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onChatMessage(ChatMessage chatMessage) {
        String message = chatMessage.getMessage();

        if (notSame(chatMessage.getType(), ChatMessageType.GAMEMESSAGE)
                && notSame(chatMessage.getType(), ChatMessageType.SPAM)) {
            return;
        }

        if (isNonZero(message.contains(stringLookups[1]) ? " ".length() : "".length())) {
            arderMessageCount += 1;
        }

        if (isNonZero(message.contains(stringLookups[2]) ? " ".length() : "".length())) {
            muscaMessageCount += 1;
        }

        if (isNonZero(message.contains(stringLookups[3]) ? " ".length() : "".length())) {
            saltMessageCount += 1;
        }

        if (isNonZero(message.contains(stringLookups[4]) ? " ".length() : "".length())) {
            poisonMessageCount += 1;
        }

        if (isNonZero(message.contains(stringLookups[5]) ? " ".length() : "".length())) {
            reset();
            squireDuke.increment();
            System.out.println(stringLookups[6]);

            killTick = Static.getClient().getTickCount();

            setSquirePaused(true);
            squireDuke.setReady(true);
        }

        if (isNonZero(message.contains(stringLookups[7]) ? " ".length() : "".length())) {
            setSquireRunning(true);
            reset();
        }
    }

    public GraphicsObject getGraphicsObject() {
        return lastGraphicsObject;
    }

    public int getVarBitValue() {
        return Vars.getBit(intConstants[8]);
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void update() {
        pendingCount = squireDuke.getEntries().size();
    }

    public void reset() {
        squireDuke.clearTiles();
        arderMessageCount = 0;
        muscaMessageCount = 0;
        saltMessageCount = 0;
        poisonMessageCount = 0;
        graphicsTick = 0;
        flagged = " ".length() != 0;
        squireDuke.setInArea("".length() != 0);
    }

    public int getGraphicsTick() {
        return graphicsTick;
    }

    private void setSquireRunning(boolean running) {
        squireDuke.setRunning(running);
    }

    public int getKillTick() {
        return killTick;
    }

    public int getPoisonMessageCount() {
        return poisonMessageCount;
    }

    // Index 8 holds the varbit id, index 9 the DES key length and string table size.
    private static void initIntConstants() {
        intConstants = new int[10];
        intConstants[0] = (0x71 ^ 0x35) & ~(0x80 ^ 0xC4);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 6099;
        intConstants[9] = 8;
    }

    private static boolean isNonZero(int input) {
        return input != 0;
    }

    private static void initStringLookups() {
        stringLookups = new String[intConstants[9]];
        stringLookups[0] = decryptDes("", "");
        stringLookups[1] = decryptBlowfish("", "");
        stringLookups[2] = decryptDes("", "");
        stringLookups[3] = decryptBlowfish("", "");
        stringLookups[4] = decryptDes("", "");
        stringLookups[5] = decryptDes("", "");
        stringLookups[6] = decryptBlowfish("", "");
        stringLookups[7] = decryptDes("", "");
    }

    private static boolean intsEqual(int first, int second) {
        return first == second;
    }

    private static boolean intsDiffer(int first, int second) {
        return first != second;
    }

    private static boolean notSame(Object first, Object second) {
        return first != second;
    }

    // Decodes a Base64 DES-encrypted string using a key derived from the digest of the passphrase.
    private static String decryptDes(String encodedData, String passphrase) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(keyBytes, intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 Blowfish-encrypted string using the digest of the passphrase as key.
    private static String decryptBlowfish(String encodedData, String passphrase) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object instance) {
        return instance == null;
    }

     private static int[] intConstants;
     private static String[] stringLookups;

    static {
        initIntConstants();
        initStringLookups();
    }
}
