// Stand-in for Minecraft 26.1's Item: a registry id, from whose path a tool takes its tier's speed and its kind.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
	private static final Map<String, Float> TIER_SPEEDS = Map.of("wooden", 2.0F, "stone", 4.0F, "iron", 6.0F, "diamond", 8.0F, "netherite", 9.0F, "golden", 12.0F);

	public final Identifier id;

	public Item(String path) {
		this.id = Identifier.fromNamespaceAndPath("minecraft", path);
	}

	public float getDestroySpeed(BlockState state) {
		return suits(state) ? TIER_SPEEDS.getOrDefault(id.getPath().split("_")[0], 1.0F) : 1.0F;
	}

	/**
	 * Here only blocks that suit a pickaxe need their tool for drops.
	 */
	public boolean isCorrectToolForDrops(BlockState state) {
		return !"pickaxe".equals(state.getBlock().tool) || suits(state);
	}

	private boolean suits(BlockState state) {
		return id.getPath().endsWith("_" + state.getBlock().tool);
	}
}
