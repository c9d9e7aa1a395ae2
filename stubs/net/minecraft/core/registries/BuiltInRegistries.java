// Stand-in for Minecraft 26.1's BuiltInRegistries: items and blocks carry their own ids here.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
	public static final DefaultedRegistry<Item> ITEM = item -> item.id;
	public static final DefaultedRegistry<Block> BLOCK = block -> block.id;

	private BuiltInRegistries() {
	}
}
