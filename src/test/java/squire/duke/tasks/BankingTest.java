/*
 * Tests banking and the path to the boss through a started World at the default Edgeville bank.
 * They cover walking to the bank by position or by instance template, the outcomes of withdrawing
 * a loadout (an error log, ending the engagement, taking the shortfall from the bank, walking
 * there), and when the boss path rests, stops the plug-in, walks or uses the entrance.
 */
package squire.duke.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.api.SetupChoice;
import gg.normetro.duke.BankLocation;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;

class BankingTest
{
	private static final WorldPoint BANK = BankLocation.EDGEVILLE.getLocation();

	private static World engagedAtBank(BankLoadout loadout) throws Exception
	{
		// Two tiles east of the bank counts as being there, so no walk is set.
		World world = new World(BANK.dx(2));
		world.plugin.setEngaged(true);
		if (loadout != null)
		{
			// Selects a loadout named "Duke" so the withdraw step has something to compare the
			// inventory against.
			world.set("bankLoadout", new SetupChoice("Duke", loadout));
		}
		return world;
	}

	private static BankLoadout sharks(int count)
	{
		BankLoadout loadout = new BankLoadout();
		loadout.getItems().put("Shark", count);
		return loadout;
	}

	@Test
	void walkToBankSendsAnEngagedPlayerToTheConfiguredBank() throws Exception
	{
		World away = new World();
		away.plugin.setEngaged(true);
		away.tick();
		// An engaged player who is not ready is sent to the bank; once ready, or already at the
		// bank, no destination is set.
		assertEquals(BANK, away.client.getDestination());

		World ready = new World();
		ready.plugin.setEngaged(true);
		ready.plugin.setReady(true);
		ready.tick();
		assertNull(ready.client.getDestination());

		World there = engagedAtBank(null);
		there.tick();
		assertNull(there.client.getDestination());
	}

	@Test
	void walkToBankReadsTheRegionFromTheInstanceTemplateInAnInstance() throws Exception
	{
		World world = new World();
		world.plugin.setEngaged(true);
		world.client.setInInstancedRegion(true);
		// the player's scene tile is copied from a tile of the bank's region
		world.client.setInstanceTemplate(BANK.dx(-(World.START.getX() - world.client.getBaseX())).dy(-(World.START.getY() - world.client.getBaseY())));
		world.tick();
		assertNull(world.client.getDestination());

		// A template from another region means the player is not at the bank, so it walks.
		world.client.setInstanceTemplate(new WorldPoint(2880, 10304, 0));
		world.tick();
		assertEquals(BANK, world.client.getDestination());
	}

	@Test
	void withdrawWithoutALoadoutLogsAnError() throws Exception
	{
		World world = engagedAtBank(null);
		assertTrue(world.tickLogging().contains("[ERROR]"));
		assertTrue(world.plugin.isEngaged());
	}

	@Test
	void withdrawEndsTheEngagementWhenTheLoadoutNeedsNothing() throws Exception
	{
		// The inventory already holds the 2 sharks the loadout asks for, so the engagement ends.
		World world = engagedAtBank(sharks(2));
		world.client.getInventory().add(new Item("Shark", 385, 2, "Eat"));
		world.tick();
		assertFalse(world.plugin.isEngaged());
	}

	@Test
	void withdrawTakesWhatTheLoadoutLacksFromTheOpenBank() throws Exception
	{
		// The loadout wants 4 sharks and 1 is held, so 3 are withdrawn: the inventory totals 4 and
		// the bank drops from 10 to 7, and the player stays engaged.
		World world = engagedAtBank(sharks(4));
		world.client.getInventory().add(new Item("Shark", 385, 1, "Eat"));
		world.client.getBank().add(new Item("Shark", 385, 10, "Eat"));
		world.client.setBankOpen(true);
		world.tick();
		assertEquals(4, world.client.getInventory().stream().mapToInt(Item::getQuantity).sum());
		assertEquals(7, world.client.getBank().get(0).getQuantity());
		assertTrue(world.plugin.isEngaged());
	}

	@Test
	void withdrawWalksToTheBankWhenItIsShutAndNoBankObjectIsNear() throws Exception
	{
		World world = engagedAtBank(sharks(4));
		world.tick();
		assertEquals(BANK, world.client.getDestination());
	}

	@Test
	void pathToBossRestsWhileEngaged() throws Exception
	{
		World world = new World();
		world.plugin.setEngaged(true);
		world.plugin.setReady(true);
		world.tick();
		assertNull(world.client.getDestination());
	}

	@Test
	void pathToBossStopsThePluginWhenTheStopFlagIsSet() throws Exception
	{
		World world = new World();
		// With the running flag set, one tick stops the plug-in: its overlays are removed and a
		// later tick performs nothing new.
		world.plugin.setRunning(true);
		world.tick();
		assertTrue(world.get(OverlayManager.class).getOverlays().isEmpty());
		int done = world.client.getPerformed().size();
		world.tick();
		assertEquals(done, world.client.getPerformed().size());
	}

	@Test
	void pathToBossUsesTheObjectAtItsFixedPointElseWalksToItsTarget() throws Exception
	{
		World world = new World();
		world.tick();
		// With no entrance object near, it walks to this fixed target.
		assertEquals(new WorldPoint(3039, 6417, 0), world.client.getDestination());

		// An "Enter" object with this id at the fixed point is interacted with instead of walking.
		TileObject entrance = new TileObject("Entrance", 46658, new WorldPoint(2927, 10341, 0), "Enter");
		world.client.getObjects().add(entrance);
		world.tick();
		assertTrue(world.did(entrance));
	}
}
