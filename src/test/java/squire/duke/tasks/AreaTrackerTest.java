/*
 * Tests the area tracker through a started World. They check that start registers the tracker and
 * two overlays and that shutdown removes both, that hazard NPCs add and remove danger tiles by
 * footprint, that danger graphics mark a tile only after two ticks, and how projectiles set the
 * in-area and flagged states.
 */
package squire.duke.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.duke.overlay.SquireDukeSucellusInfoBox;

import java.util.List;

import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;

class AreaTrackerTest
{
	private static final WorldPoint SPOT = new WorldPoint(3012, 6402, 0);

	/**
	 * Places an NPC with the given footprint size at SPOT, so its south-west corner is SPOT.
	 */
	private static NPC npc(int id, int size)
	{
		NPC npc = new NPC("Hazard", id, SPOT);
		npc.setSize(size);
		return npc;
	}

	@Test
	void startRegistersTheTrackerAndOverlaysAndStopTakesThemAway() throws Exception
	{
		World world = new World();
		List<Overlay> overlays = world.get(OverlayManager.class).getOverlays();
		// Start adds exactly two overlays, the danger tiles and the kill-counter box.
		assertEquals(2, overlays.size());
		assertTrue(overlays.stream().anyMatch(o -> o instanceof DangerTileOverlay));
		assertTrue(overlays.stream().anyMatch(o -> o instanceof SquireDukeSucellusInfoBox));
		world.bus.post(new NpcSpawned(npc(LootFilters.hazardNpcId, 1)));
		assertEquals(List.of(SPOT), world.plugin.getTiles());

		// After shutDown, a new spawn adds no tiles and a tick performs nothing, which shows the
		// tracker and the tasks are gone.
		world.plugin.shutDown();
		world.plugin.clearTiles();
		assertTrue(overlays.isEmpty());
		world.bus.post(new NpcSpawned(npc(LootFilters.hazardNpcId, 1)));
		assertTrue(world.plugin.getTiles().isEmpty());
		world.tick();
		assertTrue(world.client.getPerformed().isEmpty());
	}

	@Test
	void npcsAddTheirDangerTilesAndTakeThemAwayOnDespawn() throws Exception
	{
		World world = new World();
		NPC area = npc(LootFilters.hazardNpcId, 3);
		world.bus.post(new NpcSpawned(area));
		// A size-3 hazard NPC marks its whole 3 × 3 area, and despawning removes all 9 tiles.
		assertEquals(area.getWorldArea().toWorldPointList(), world.plugin.getTiles());
		world.bus.post(new NpcDespawned(area));
		assertTrue(world.plugin.getTiles().isEmpty());

		for (int id : new int[]{LootFilters.valueP, LootFilters.valueQ, LootFilters.valueR})
		{
			NPC tiles = npc(id, 5);
			world.bus.post(new NpcSpawned(tiles));
			List<WorldPoint> marked = world.plugin.getTiles();
			// For these three ids, a 5 × 5 footprint marks 17 tiles: 8 of the 25 are left out,
			// among them offsets (1,0) and (2,3), while the south-west corner stays.
			assertEquals(25 - 8, marked.size());
			assertTrue(marked.contains(SPOT));
			assertFalse(marked.contains(SPOT.dx(1)));
			assertFalse(marked.contains(SPOT.dx(2).dy(3)));
			world.bus.post(new NpcDespawned(tiles));
			assertTrue(world.plugin.getTiles().isEmpty());
		}

		// Any other id, such as one below the hazard id, marks nothing.
		world.bus.post(new NpcSpawned(npc(LootFilters.hazardNpcId - 1, 3)));
		assertTrue(world.plugin.getTiles().isEmpty());
	}

	@Test
	void graphicsMarkDangerTilesAfterTwoTicksAndClearThem() throws Exception
	{
		World world = World.inFight();
		AreaTracker tracker = world.plugin.getSubscriber();
		LocalPoint local = LocalPoint.fromWorld(world.client, SPOT);

		world.bus.post(new GraphicsObjectCreated(new GraphicsObject(LootFilters.dangerGraphicId, local)));
		tracker.update();
		// After update the graphic is pending; the tile is marked only on the second tick, and the
		// pending count then drops back to 0.
		assertEquals(1, tracker.getPendingCount());
		world.tick();
		assertFalse(world.plugin.getTiles().contains(SPOT));
		world.tick();
		assertTrue(world.plugin.getTiles().contains(SPOT));
		tracker.update();
		assertEquals(0, tracker.getPendingCount());

		// The clear-tile graphic takes the marked tile away straight away.
		world.bus.post(new GraphicsObjectCreated(new GraphicsObject(LootFilters.clearTileGraphicId, local)));
		assertFalse(world.plugin.getTiles().contains(SPOT));

		// A valueM graphic stores the current tick count as the graphics tick, which starts at 0.
		assertEquals(0, tracker.getGraphicsTick());
		world.bus.post(new GraphicsObjectCreated(new GraphicsObject(LootFilters.valueM, local)));
		assertEquals(world.client.getTickCount(), tracker.getGraphicsTick());
	}

	@Test
	void theTrackedProjectileMarksThePlayerInTheAreaAndCopiesTheStartedFlag() throws Exception
	{
		World world = new World();
		AreaTracker tracker = world.plugin.getSubscriber();
		world.plugin.setStarted(false);

		// A projectile of any other id leaves in-area false and flagged true.
		world.bus.post(new ProjectileSpawned(new Projectile(LootFilters.valueJ + 1)));
		assertFalse(world.plugin.isInArea());
		assertTrue(tracker.isFlagged());

		// The tracked id sets in-area and copies started, which is false here, into flagged.
		world.bus.post(new ProjectileSpawned(new Projectile(LootFilters.valueJ)));
		assertTrue(world.plugin.isInArea());
		assertFalse(tracker.isFlagged());
	}
}
