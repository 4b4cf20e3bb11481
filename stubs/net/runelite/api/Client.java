// Stand-in for the host: the game client, reduced to the plain world state that the plug-in reads and acts on.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.account.LocalPlayer;

@Getter
@Setter
public class Client
{
	private int tickCount;
	private Player localPlayer;
	// the scene: its south-west tile and plane; in an instance, the real tile its south-west corner is copied from
	private int baseX;
	private int baseY;
	private int plane;
	private int canvasWidth = LocalPoint.SCENE_SIZE * Perspective.TILE_PIXELS;
	private int canvasHeight = LocalPoint.SCENE_SIZE * Perspective.TILE_PIXELS;
	private boolean inInstancedRegion;
	private WorldPoint instanceTemplate;
	private boolean insideHouse;
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<Integer, EnumComposition> enums = new HashMap<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> objects = new ArrayList<>();
	private final List<TileItem> groundItems = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final List<Item> bank = new ArrayList<>();
	private boolean bankOpen;
	private final Map<EquipmentInventorySlot, Integer> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	private int health = 99;
	private int prayerPoints = 99;
	private final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	private int specEnergy = 100;
	private boolean specActivated;
	private int runEnergy = 100;
	private boolean runEnabled;
	private boolean staminaBoosted;
	private String dialogName = "";
	private final List<String> dialogOptions = new ArrayList<>();
	private LocalPlayer.AccountType accountType = LocalPlayer.AccountType.NORMAL;
	private WorldPoint destination;
	// what the plug-in did to the world, in order
	private final List<String> performed = new ArrayList<>();

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public EnumComposition getEnum(int id)
	{
		return enums.computeIfAbsent(id, k -> new EnumComposition());
	}

	public void perform(String action)
	{
		performed.add(action);
	}
}
