// Stand-in for Minecraft 26.1's BlockTags: the tags the mod reads.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> LEAVES = new TagKey<>();
	public static final TagKey<Block> LOGS = new TagKey<>();
	public static final TagKey<Block> DIRT = new TagKey<>();
	public static final TagKey<Block> SAND = new TagKey<>();
	public static final TagKey<Block> BASE_STONE_OVERWORLD = new TagKey<>();
	public static final TagKey<Block> BASE_STONE_NETHER = new TagKey<>();

	private BlockTags() {
	}
}
