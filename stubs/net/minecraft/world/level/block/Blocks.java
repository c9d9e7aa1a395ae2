// Stand-in for Minecraft 26.1's Blocks: those the mod names, and a few for the example and the tests.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

/**
 * Declares twelve blocks plus air, with tags fixed in code, unlike Minecraft, which registers
 * every block and loads tags from data packs.
 */
public final class Blocks {
	public static final Block AIR = new Block("air", 0.0F, "");
	public static final Block STONE = new Block("stone", 1.5F, "pickaxe", BlockTags.BASE_STONE_OVERWORLD);
	public static final Block COBBLESTONE = new Block("cobblestone", 2.0F, "pickaxe");
	public static final Block DEEPSLATE = new Block("deepslate", 3.0F, "pickaxe", BlockTags.BASE_STONE_OVERWORLD);
	public static final Block COBBLED_DEEPSLATE = new Block("cobbled_deepslate", 3.5F, "pickaxe");
	public static final Block NETHERRACK = new Block("netherrack", 0.4F, "pickaxe", BlockTags.BASE_STONE_NETHER);
	public static final Block END_STONE = new Block("end_stone", 3.0F, "pickaxe");
	public static final Block OBSIDIAN = new Block("obsidian", 50.0F, "pickaxe");
	public static final Block CRYING_OBSIDIAN = new Block("crying_obsidian", 50.0F, "pickaxe");
	public static final Block IRON_ORE = new Block("iron_ore", 3.0F, "pickaxe");
	public static final Block DEEPSLATE_IRON_ORE = new Block("deepslate_iron_ore", 4.5F, "pickaxe");
	public static final Block GOLD_ORE = new Block("gold_ore", 3.0F, "pickaxe");
	public static final Block OAK_LEAVES = new Block("oak_leaves", 0.2F, "hoe", BlockTags.LEAVES);

	private Blocks() {
	}
}
