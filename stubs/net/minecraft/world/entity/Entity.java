// Stand-in for Minecraft 26.1's Entity: a level, an id, a tick count and an eye that the caller aims.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	public int tickCount;
	private final Level level;
	private final UUID uuid;
	private Vec3 eye = new Vec3(0.0, 0.0, 0.0);
	private Vec3 look = new Vec3(0.0, 0.0, 1.0);

	protected Entity(Level level, UUID uuid) {
		this.level = level;
		this.uuid = uuid;
	}

	public Level level() {
		return level;
	}

	public UUID getUUID() {
		return uuid;
	}

	/**
	 * Puts the eye at the given point and turns it toward the target.
	 */
	public void lookAt(Vec3 eye, Vec3 target) {
		double dx = target.x - eye.x;
		double dy = target.y - eye.y;
		double dz = target.z - eye.z;
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		this.eye = eye;
		this.look = new Vec3(dx / length, dy / length, dz / length);
	}

	/**
	 * Marches along the look ray in steps of 0.01 to the first block that is not air, and names
	 * the face through which the ray entered it. Fluids are not modelled.
	 */
	public HitResult pick(double range, float partialTick, boolean includeFluids) {
		BlockPos previous = BlockPos.containing(eye.x, eye.y, eye.z);
		for (double distance = 0.0; distance <= range; distance += 0.01) {
			Vec3 point = new Vec3(eye.x + look.x * distance, eye.y + look.y * distance, eye.z + look.z * distance);
			BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
			if (!level.getBlockState(pos).isAir()) {
				return new BlockHitResult(point, entered(previous, pos), pos, false);
			}
			previous = pos;
		}
		return new BlockHitResult(eye, Direction.UP, previous, true);
	}

	private static Direction entered(BlockPos from, BlockPos to) {
		for (Direction direction : Direction.values()) {
			if (direction.getStepX() * (from.getX() - to.getX()) + direction.getStepY() * (from.getY() - to.getY()) + direction.getStepZ() * (from.getZ() - to.getZ()) > 0) {
				return direction;
			}
		}
		return Direction.UP;
	}
}
