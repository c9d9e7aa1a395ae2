// Stand-in for Minecraft 26.1's Level: block states by position (absent is air), a client-side flag and the particles shown.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Level implements BlockGetter {
	public final List<Vec3> particles = new ArrayList<>();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final boolean clientSide;

	public Level(boolean clientSide) {
		this.clientSide = clientSide;
	}

	public boolean isClientSide() {
		return clientSide;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	public void setBlockAndUpdate(BlockPos pos, BlockState state) {
		blocks.put(pos, state);
	}

	/**
	 * Turns a block into air and says whether there was one. Drops are not modelled.
	 */
	public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker, int updateLimit) {
		// Breaker and updateLimit are ignored; Minecraft also plays break effects.
		return !getBlockState(pos).isAir() && blocks.remove(pos) != null;
	}

	public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		particles.add(new Vec3(x, y, z));
	}
}
