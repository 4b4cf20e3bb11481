/*
 * Settings stored under the "squireduke" group that the plug-in reads: the bank to use, two saved
 * setups, three on/off choices and four thresholds. The tests change these at runtime through
 * ConfigManager.setConfiguration with the same group and key names, so renaming a key or the group
 * breaks them.
 */
package gg.normetro.duke;

import gg.normetro.api.SetupChoice;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squireduke")
public interface SquireDukeSucellusConfig extends Config {

    @ConfigItem(keyName = "bank", name = "Bank", description = "The bank to restock at")
    default BankLocation bank() {
        return BankLocation.EDGEVILLE;
    }

    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout withdrawn at the bank")
    default SetupChoice bankLoadout() {
        // A SetupChoice with no name and no setup means nothing is chosen; BankingTest shows that
        // withdrawing with this default logs an error and leaves the player engaged.
        return new SetupChoice(null, null);
    }

    @ConfigItem(keyName = "specGear", name = "Spec gear", description = "The equipment worn to special attack")
    default SetupChoice specGear() {
        return new SetupChoice(null, null);
    }

    @ConfigItem(keyName = "lightbearer", name = "Lightbearer", description = "Equip the lightbearer while the boss is away")
    default boolean lightbearer() {
        return false;
    }

    @ConfigItem(keyName = "lowHpSpec", name = "Low HP spec", description = "Only special attack once the boss's health is low")
    default boolean lowHpSpec() {
        return false;
    }

    @ConfigItem(keyName = "safeDodge", name = "Safe dodge", description = "Dodge the gaze within the first two ticks")
    default boolean safeDodge() {
        return true;
    }

    @ConfigItem(keyName = "prayDoses", name = "Prayer doses", description = "Restock below this many prayer doses")
    default int prayDoses() {
        return 8;
    }

    @ConfigItem(keyName = "food", name = "Food", description = "Restock below this many pieces of food")
    default int food() {
        return 4;
    }

    @ConfigItem(keyName = "eatAt", name = "Eat at", description = "Eat at or below this health")
    default int eatAt() {
        // Inclusive: with the default 50, health 50 triggers eating and 51 does not, as
        // FightTasksTest checks.
        return 50;
    }

    @ConfigItem(keyName = "drinkPrayerAt", name = "Drink prayer at", description = "Drink prayer at or below these points")
    default int drinkPrayerAt() {
        // Inclusive as well: with the default 20, 20 prayer points triggers a drink and 21 does
        // not.
        return 20;
    }
}
