/*
 * Tests the fight tasks inside the fight instance. They check the run energy threshold, eating and
 * drinking at the configured levels, turning prayers off, the lightbearer choice, unpausing after
 * a kill, and looting, including the ironman loot list and banking when the inventory is full.
 */
package squire.duke.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.account.LocalPlayer.AccountType;
import org.junit.jupiter.api.Test;

class FightTasksTest
{
	@Test
	void runToggleTurnsRunOnOnceThereIsEnergy() throws Exception
	{
		World world = World.inFight();
		// Run stays off at 9 energy and comes on at 10.
		world.client.setRunEnergy(9);
		world.tick();
		assertFalse(world.client.isRunEnabled());
		world.client.setRunEnergy(10);
		world.tick();
		assertTrue(world.client.isRunEnabled());
	}

	@Test
	void eatFoodWaitsAboveTheSettingAndGoesToBankWithoutFood() throws Exception
	{
		World world = World.inFight();
		// Above eatAt (default 50) nothing happens; at 50 with no food held, an error is logged
		// and the player becomes engaged to bank.
		world.client.setHealth(51);
		assertFalse(world.tickLogging().contains("[ERROR]"));
		assertFalse(world.plugin.isEngaged());

		world.client.setHealth(50);
		assertTrue(world.tickLogging().contains("[ERROR]"));
		assertTrue(world.plugin.isEngaged());
	}

	@Test
	void aUserSettingChangesWhenTheTaskActs() throws Exception
	{
		World world = World.inFight();
		// Health 60 is safe under the default, but raising eatAt to 70 takes effect on the next
		// tick, so the setting is read each time the task runs.
		world.client.setHealth(60);
		world.tick();
		assertFalse(world.plugin.isEngaged());
		world.set("eatAt", 70);
		world.tick();
		assertTrue(world.plugin.isEngaged());
	}

	@Test
	void drinkPrayerDrinksAtOrBelowTheSetting() throws Exception
	{
		World world = World.inFight();
		Item potion = new Item("Prayer potion(4)", 2434, 1, "Drink");
		world.client.getInventory().add(potion);
		world.client.setPrayerPoints(21);
		world.tick();
		assertFalse(world.did(potion));
		world.client.setPrayerPoints(20);
		world.tick();
		assertTrue(world.did(potion));
	}

	@Test
	void prayerFlickingNeedsPointsAndTurnsAllOffWithoutATarget() throws Exception
	{
		World world = World.inFight();
		world.client.getActivePrayers().add(Prayer.PIETY);
		// With 0 prayer points the active prayers are left alone; with points but no target, every
		// prayer is turned off.
		world.client.setPrayerPoints(0);
		world.tick();
		assertEquals(Set.of(Prayer.PIETY), world.client.getActivePrayers());
		world.client.setPrayerPoints(10);
		world.tick();
		assertTrue(world.client.getActivePrayers().isEmpty());
	}

	@Test
	void specGearUsesTheLightbearerOnlyWhenSetAndNoLightbearerIsNear() throws Exception
	{
		World world = World.inFight();
		Item lightbearer = new Item("Lightbearer", 25975, 1, "Wear");
		world.client.getInventory().add(lightbearer);
		world.tick();
		assertFalse(world.did(lightbearer));
		// The held lightbearer is equipped only once the setting is on.
		world.set("lightbearer", true);
		world.tick();
		assertTrue(world.did(lightbearer));
	}

	@Test
	void postKillHandlerUnpausesWhenNoBossObjectIsFound() throws Exception
	{
		World world = World.inFight();
		world.plugin.setPaused(true);
		world.tick();
		assertFalse(world.plugin.isPaused());
	}

	@Test
	void lootingWithNothingToLootIsNotReady() throws Exception
	{
		World world = World.inFight();
		world.plugin.setReady(true);
		// Bones are not looted, and the ready flag is cleared when nothing is worth looting.
		TileItem bones = new TileItem("Bones", 526, new WorldPoint(3011, 6400, 0));
		world.client.getGroundItems().add(bones);
		world.tick();
		assertFalse(world.plugin.isReady());
		assertFalse(world.did(bones));
	}

	@Test
	void lootingReadsTheIronmanListForIronmenAndBanksWhenFullWithoutFood() throws Exception
	{
		List<String> ironmanLoot = LootFilters.ironmanLootNames;
		// Swaps the shared static list and restores it in finally so other tests see the original
		// list.
		LootFilters.ironmanLootNames = List.of("Tooth");
		try
		{
			World world = World.inFight();
			TileItem tooth = new TileItem("Tooth", 1, new WorldPoint(3011, 6400, 0));
			world.client.getGroundItems().add(tooth);
			world.tick();
			// A normal account does not loot an item that is only on the ironman list.
			assertFalse(world.did(tooth));

			for (AccountType type : new AccountType[]{AccountType.IRONMAN, AccountType.GROUP_IRONMAN})
			{
				// Clears the performed log so each account type must loot the item again.
				world.client.getPerformed().clear();
				world.client.setAccountType(type);
				world.tick();
				assertTrue(world.did(tooth));
			}

			// Twenty-eight rocks fill the inventory; with no food held, the player is no longer
			// ready and is engaged to bank.
			for (int slot = 0; slot < 28; slot++)
			{
				world.client.getInventory().add(new Item("Rock", 1, 1));
			}
			world.plugin.setReady(true);
			world.tick();
			assertFalse(world.plugin.isReady());
			assertTrue(world.plugin.isEngaged());
		}
		finally
		{
			LootFilters.ironmanLootNames = ironmanLoot;
		}
	}
}
