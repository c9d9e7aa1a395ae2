// Stand-in for Minecraft 26.1's Items: the empty hand and the tools that the example and the tests hold.
package net.minecraft.world.item;

public final class Items {
	public static final Item AIR = new Item("air");
	public static final Item IRON_PICKAXE = new Item("iron_pickaxe");
	public static final Item IRON_AXE = new Item("iron_axe");

	private Items() {
	}
}
