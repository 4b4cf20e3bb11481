// Stand-in for the host (task framework): a saved inventory setup; the plug-in only holds one.
package gg.normetro.api;

public class InventorySetup
{
}
