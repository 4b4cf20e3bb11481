package gg.normetro.duke;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.duke.overlay.SquireDukeSucellusInfoBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import squire.duke.tasks.AreaTracker;
import squire.duke.tasks.AttackDukeEastTask;
import squire.duke.tasks.AttackDukeWest;
import squire.duke.tasks.BankTask;
import squire.duke.tasks.CollectArderMushroomTask;
import squire.duke.tasks.CollectMuscaMushroom;
import squire.duke.tasks.CollectMushroomsTask;
import squire.duke.tasks.CollectPoisonTask;
import squire.duke.tasks.CollectSaltTask;
import squire.duke.tasks.DangerTileOverlay;
import squire.duke.tasks.DangerTileTask;
import squire.duke.tasks.DepositArderMushroom;
import squire.duke.tasks.DepositMuscaMushroomTask;
import squire.duke.tasks.DepositSalaxSaltTask;
import squire.duke.tasks.DodgeGaze;
import squire.duke.tasks.DrinkBoostTask;
import squire.duke.tasks.DrinkPrayerTask;
import squire.duke.tasks.EatFoodTask;
import squire.duke.tasks.ExitArderArea;
import squire.duke.tasks.ExitMuscaAreaTask;
import squire.duke.tasks.LootingTask;
import squire.duke.tasks.PathToBossTask;
import squire.duke.tasks.PostKillHandler;
import squire.duke.tasks.PrayerFlicker;
import squire.duke.tasks.RunToggleTask;
import squire.duke.tasks.SpecGearTask;
import squire.duke.tasks.StaminaTask;
import squire.duke.tasks.StartFightTask;
import squire.duke.tasks.TestTask;
import squire.duke.tasks.TimedGraphic;
import squire.duke.tasks.WalkToArderMushroom;
import squire.duke.tasks.WalkToBankTask;
import squire.duke.tasks.WalkToFightStartTask;
import squire.duke.tasks.WalkToMushroomTask;
import squire.duke.tasks.WithdrawItemsTask;

import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(
        name = "Squire Duke Sucellus",
        description = "Squire Duke Sucellus",
        enabledByDefault = false,
        tags = {"duke", "sucellus", "dt2"}
)
public class SquireDukeSucellus extends SquirePlugin {

    @Inject
    private EventBus eventBus;

    @Inject
    private SquireDukeSucellusConfig config;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private SquireDukeSucellusInfoBox infoBox;

    @Inject
    private AreaTracker subscriber;

    @Inject
    private DangerTileOverlay dangerTileOverlay;

    @Provides
    SquireDukeSucellusConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireDukeSucellusConfig.class);
    }

    private static final int[] constants = new int[36];

    static {
        initConstants();
    }

    private static boolean intToBoolean(int boolVal) {
        if (boolVal != 0) {
            return true;
        }
        return false;
    }

    private static void initConstants() {
        constants[0] = (87 ^ 62 ^ 87) & (0 & -" ".length() ^ 0 & " ".length());
        constants[1] = " ".length();
        constants[2] = 35;
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 8;
        constants[10] = 9;
        constants[11] = 10;
        constants[12] = 11;
        constants[13] = 12;
        constants[14] = 13;
        constants[15] = 14;
        constants[16] = 15;
        constants[17] = 16;
        constants[18] = 17;
        constants[19] = 18;
        constants[20] = 19;
        constants[21] = 20;
        constants[22] = 21;
        constants[23] = 22;
        constants[24] = 23;
        constants[25] = 24;
        constants[26] = 25;
        constants[27] = 26;
        constants[28] = 27;
        constants[29] = 28;
        constants[30] = 29;
        constants[31] = 30;
        constants[32] = 31;
        constants[33] = 32;
        constants[34] = 33;
        constants[35] = 34;
    }

    private InventorySetup inventorySetup;

    public InventorySetup getInventorySetup() {
        return inventorySetup;
    }

    public SquireDukeSucellus() {
        this.active = intToBoolean(constants[1]);
        this.targetTiles = new ArrayList<>();
        this.startTile = new WorldPoint(constants[0], constants[0], constants[0]);
        this.lastTile = new WorldPoint(constants[0], constants[0], constants[0]);
        this.tiles = new ArrayList<>();
        this.started = intToBoolean(constants[0]);
        this.inArea = intToBoolean(constants[0]);
        this.engaged = intToBoolean(constants[0]);
        this.entries = new ArrayList<>();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<TimedGraphic> getEntries() {
        return entries;
    }

    public void setEntries(List<TimedGraphic> entries) {
        this.entries = entries;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    private List<TimedGraphic> entries;
    int counter;


    public AreaTracker getSubscriber() {
        return subscriber;
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{

                DangerTileTask.class,
                WalkToBankTask.class,
                PathToBossTask.class,
                WithdrawItemsTask.class,
                PathToBossTask.class,
                SpecGearTask.class,
                PostKillHandler.class,
                PrayerFlicker.class,
                EatFoodTask.class,
                LootingTask.class,
                StaminaTask.class,
                DrinkBoostTask.class,
                DrinkPrayerTask.class,
                RunToggleTask.class,
                DodgeGaze.class,
                AttackDukeEastTask.class,
                AttackDukeWest.class,
                StartFightTask.class,
                CollectPoisonTask.class,
                WalkToFightStartTask.class,
                TestTask.class,
                DepositMuscaMushroomTask.class,

                CollectMushroomsTask.class,
                WalkToMushroomTask.class,
                CollectMuscaMushroom.class,
                ExitMuscaAreaTask.class,
                DepositArderMushroom.class,
                WalkToArderMushroom.class,
                CollectArderMushroomTask.class,
                ExitArderArea.class,
                CollectSaltTask.class,
                DepositSalaxSaltTask.class
        };
    }

    @Override
    protected void onStart() {
        eventBus.register(subscriber);
        subscriber.reset();
        overlayManager.add(infoBox);
        overlayManager.add(dangerTileOverlay);
        started = intToBoolean(constants[1]);
        counter = constants[0];
        engaged = intToBoolean(constants[0]);
        setRunning(intToBoolean(constants[0]));
        entries.clear();
        ready = intToBoolean(constants[0]);
        paused = intToBoolean(constants[0]);
    }


    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    boolean active, running, ready;

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    private final HashSet<Prayer> prayers = new HashSet<>();

    public HashSet<Prayer> getPrayers() {
        return prayers;
    }

    List<WorldPoint> targetTiles;

    public void setTargetTiles(List<WorldPoint> targetTiles) {
        this.targetTiles = targetTiles;
    }

    public List<WorldPoint> getTargetTiles() {
        return targetTiles;
    }

    int baseCount = constants[0];


    public int getBaseCount() {
        return baseCount;
    }


    @Override
    protected void onStop() {
        eventBus.unregister(subscriber);
        overlayManager.remove(infoBox);
        overlayManager.remove(dangerTileOverlay);
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event) {

    }


    boolean engaged;

    public boolean isEngaged() {
        return engaged;
    }

    public void setEngaged(boolean engaged) {
        this.engaged = engaged;
    }

    public void increment() {
        counter += constants[1];
    }

    boolean paused;

    public WorldPoint getStartTile() {
        return startTile;
    }

    public void setStartTile(WorldPoint startTile) {
        this.startTile = startTile;
    }


    List<WorldPoint> tiles;

    public void setTilesFromAreas(List<WorldArea> currentAreas) {
        tiles.clear();
        for (WorldArea a : currentAreas) {
            tiles.addAll(a.toWorldPointList());
        }
    }

    WorldPoint startTile;


    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    boolean started;

    public void addTiles(List<WorldPoint> tiles) {
        this.tiles.addAll(tiles);
    }

    public void clearTiles() {
        this.tiles.clear();
    }


    public void removeTiles(List<WorldPoint> tiles) {
        tiles.forEach(p -> {
            if (this.tiles.contains(p)) {
                this.tiles.remove(p);
            }
        });
    }


    public void removeTilesInArea(WorldArea area) {
        List<WorldPoint> list = area.toWorldPointList();
        list.forEach(p -> {
            if (this.tiles.contains(p)) {
                this.tiles.remove(p);
            }
        });
    }

    public List<WorldPoint> getTiles() {
        return tiles;
    }

    public void addTilesFromAreas(List<WorldArea> currentAreas) {
        for (WorldArea a : currentAreas) {
            this.tiles.addAll(a.toWorldPointList());
        }
    }

    public void addTilesFromArea(WorldArea area) {
        this.tiles.addAll(area.toWorldPointList());
    }


    public boolean isStarted() {
        return started;
    }


    public boolean isInArea() {
        return inArea;
    }

    public void setInArea(boolean inArea) {
        this.inArea = inArea;
    }


    boolean inArea;

    public WorldPoint getLastTile() {
        return lastTile;
    }

    public void setLastTile(WorldPoint lastTile) {
        this.lastTile = lastTile;
    }


    WorldPoint lastTile;


    public void setInventorySetup(InventorySetup setup) {
        this.inventorySetup = setup;

    }

    public void setStarted(boolean started) {
        this.started = started;
    }
}
