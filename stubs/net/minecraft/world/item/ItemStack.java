// Stand-in for Minecraft 26.1's ItemStack: one item in a hand.
package net.minecraft.world.item;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR);

	private final Item item;

	public ItemStack(Item item) {
		this.item = item;
	}

	public Item getItem() {
		return item;
	}

	/**
	 * Keeps no count; Minecraft's isEmpty is also true at a count of zero or less.
	 */
	public boolean isEmpty() {
		return item == Items.AIR;
	}
}
