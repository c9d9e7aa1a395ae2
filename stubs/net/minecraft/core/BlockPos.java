// Stand-in for Minecraft 26.1's BlockPos: a block's position, its neighbours and its packed form.
package net.minecraft.core;

public class BlockPos extends Vec3i {
	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public BlockPos relative(Direction direction) {
		return new BlockPos(getX() + direction.getStepX(), getY() + direction.getStepY(), getZ() + direction.getStepZ());
	}

	public BlockPos immutable() {
		return this;
	}

	/**
	 * Packs x and z into 26 bits each and y into 12.
	 */
	public long asLong() {
		return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getZ() & 0x3FFFFFFL) << 12 | (getY() & 0xFFFL);
	}
}
