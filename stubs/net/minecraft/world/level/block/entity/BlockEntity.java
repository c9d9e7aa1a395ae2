// Stand-in for Minecraft 26.1's BlockEntity: no block here carries one.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
