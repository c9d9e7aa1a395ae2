// Stand-in for Minecraft 26.1's Block: a registry id, a destroy time, its tags and the tool kind that suits it.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	public static final int UPDATE_LIMIT = 512;

	public final Identifier id;
	public final float destroyTime;
	/**
	 * Minecraft gives the suiting tool through mineable tags instead.
	 */
	public final String tool;
	public final Set<TagKey<Block>> tags;
	private final BlockState defaultState = new BlockState(this);

	@SafeVarargs
	public Block(String path, float destroyTime, String tool, TagKey<Block>... tags) {
		this.id = Identifier.fromNamespaceAndPath("minecraft", path);
		this.destroyTime = destroyTime;
		this.tool = tool;
		this.tags = Set.of(tags);
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}
}
