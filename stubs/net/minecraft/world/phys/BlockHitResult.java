// Stand-in for Minecraft 26.1's BlockHitResult: the block a look ray met and the face it entered.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
	private final Direction direction;
	private final BlockPos blockPos;
	private final boolean miss;

	public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean miss) {
		super(location);
		this.direction = direction;
		this.blockPos = blockPos;
		this.miss = miss;
	}

	@Override
	public Type getType() {
		return miss ? Type.MISS : Type.BLOCK;
	}

	public Direction getDirection() {
		return direction;
	}

	public BlockPos getBlockPos() {
		return blockPos;
	}
}
