/*
 * Turns block mining into an aiming game. While a block is being broken, adjustDestroyProgress
 * scales vanilla progress by the held tool and block. Every few ticks it also tests whether the
 * player's aim lies on a seeded weak point of the hit face; hits build a streak that adds speed
 * for a short window, kept in an Attempt per player and logical side. When the streak meets the
 * tool's requirement the attempt becomes chain-ready, and breaking that block on the server makes
 * fracture break connected matching blocks up to a tool-dependent limit. Tools are told apart only
 * by their item id path.
 */
package net.nortalio;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class NortaLioState {
	/**
	 * Aim is tested only once this many ticks have passed since the last test.
	 */
	private static final int CHECK_INTERVAL_TICKS = 3;
	/**
	 * Ticks a crit boost lasts after each hit.
	 */
	private static final int BOOST_WINDOW_TICKS = 8;
	private static final float BASELINE_SPEED_MULTIPLIER = 1.0F;
	private static final float CRIT_SPEED_STEP = 0.25F;
	/**
	 * Allowed hit distance in face coordinates, where a face spans 0 to 1 on both axes.
	 */
	private static final double WEAK_POINT_RADIUS = 0.28;
	/**
	 * Cap on positions one fracture search visits, even if the break limit is not yet reached.
	 */
	private static final int MAX_SCAN_BLOCKS = 192;

	/**
	 * One attempt per player and side; an entry stays until fracture removes it or a new attempt
	 * replaces it. Both logical sides use this map and can run on separate threads.
	 */
	private static final Map<StateKey, Attempt> ATTEMPTS = new ConcurrentHashMap<>();

	private NortaLioState() {
	}

	/**
	 * Example, diamond pickaxe on stone: the baseline is 0.24 × 0.75 = 0.18. During a boost with
	 * streak 2 it is 0.18 + 0.5 = 0.68, and the result is min(vanilla × 0.68, 0.1) because of the
	 * stone cap.
	 */
	public static float adjustDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos, float vanillaProgress) {
		// These cases keep vanilla progress and create or touch no attempt.
		if (vanillaProgress <= 0.0F || player.isCreative() || player.isSpectator() || isIgnoredState(state)) {
			return vanillaProgress;
		}

		boolean clientSide = player.level().isClientSide();
		StateKey key = new StateKey(player.getUUID(), clientSide);
		int tick = player.tickCount;
		String toolKey = toolKey(player);
		Attempt attempt = ATTEMPTS.get(key);

		// Changing the target block or the held item, or a gap of 8 ticks or more, starts a fresh
		// attempt with no streak; e.g. last seen at 100 and called at 108 gives 8 > 7.
		if (attempt == null || !attempt.sameAttempt(pos, toolKey) || tick - attempt.lastSeenTick > BOOST_WINDOW_TICKS - 1) {
			attempt = new Attempt(pos.immutable(), toolKey);
			ATTEMPTS.put(key, attempt);
		}

		attempt.lastSeenTick = tick;
		if (clientSide) {
			showWeakPointMarker(player, pos, attempt);
		}

		if (tick - attempt.lastCheckTick >= CHECK_INTERVAL_TICKS) {
			attempt.lastCheckTick = tick;
			evaluateStrike(state, player, pos, attempt);
		}

		float multiplier = baselineSpeedMultiplier(state, player);
		// Each streak hit adds 0.25, counting at most 4 hits, so the bonus tops out at 1.0.
		if (tick <= attempt.boostUntilTick) {
			multiplier += Math.min(attempt.streak, 4) * CRIT_SPEED_STEP;
		}

		return Math.min(vanillaProgress * multiplier, maxDestroyProgressPerTick(state, player));
	}

	/**
	 * Reads the state while the block is still present. Whichever of this and afterBlockBroken
	 * runs first removes the attempt, so one break fractures at most once.
	 */
	public static void beforeDestroyBlock(ServerLevel level, ServerPlayer player, BlockPos pos) {
		BlockState sourceState = level.getBlockState(pos);
		fracture(level, player, pos, sourceState);
	}

	public static void afterBlockBroken(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState sourceState) {
		fracture(level, player, pos, sourceState);
	}

	private static void fracture(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState sourceState) {
		if (isIgnoredState(sourceState)) {
			return;
		}

		// The server attempt is removed before any check, so breaking a different block, or
		// breaking this one before it is ready, also ends the streak.
		StateKey key = new StateKey(player.getUUID(), false);
		Attempt attempt = ATTEMPTS.remove(key);
		if (attempt == null || !attempt.pos.equals(pos) || !attempt.chainReady) {
			return;
		}

		int limit = chainLimit(sourceState, player);
		if (limit <= 0) {
			return;
		}

		int broken = breakConnected(level, player, pos, sourceState, limit);
		if (broken > 0) {
			player.sendOverlayMessage(Component.literal("FRACTURE +" + broken));
			Vec3 center = Vec3.atCenterOf(pos);
			level.sendParticles(ParticleTypes.CRIT, center.x, center.y, center.z, 12, 0.35, 0.35, 0.35, 0.02);
		}
	}

	/**
	 * The per-tick guard keeps repeated calls in one tick to a single particle, drawn only while
	 * the look ray still hits this block.
	 */
	private static void showWeakPointMarker(Player player, BlockPos pos, Attempt attempt) {
		if (player.tickCount == attempt.lastMarkerTick) {
			return;
		}

		HitResult hit = player.pick(player.blockInteractionRange(), 0.0F, false);
		if (!(hit instanceof BlockHitResult blockHit) || hit.getType() == HitResult.Type.MISS || !blockHit.getBlockPos().equals(pos)) {
			return;
		}

		attempt.lastMarkerTick = player.tickCount;
		Direction face = blockHit.getDirection();
		Vec3 marker = weakPointWorldPos(pos, face, weakPoint(pos, face, attempt.weakPointIndex));
		player.level().addParticle(ParticleTypes.CRIT, marker.x, marker.y, marker.z, 0.0, 0.0, 0.0);
	}

	/**
	 * Looking off the block resets the combo, but hitting it outside the radius leaves streak and
	 * boost unchanged. A hit advances weakPointIndex so the next hit needs a new spot, renews the
	 * boost, and recomputes chain readiness for the current block and tool.
	 */
	private static void evaluateStrike(BlockState state, Player player, BlockPos pos, Attempt attempt) {
		HitResult hit = player.pick(player.blockInteractionRange(), 0.0F, false);
		if (!(hit instanceof BlockHitResult blockHit) || hit.getType() == HitResult.Type.MISS || !blockHit.getBlockPos().equals(pos)) {
			attempt.resetCombo();
			return;
		}

		Direction face = blockHit.getDirection();
		WeakPoint weakPoint = weakPoint(pos, face, attempt.weakPointIndex);
		FacePoint cursor = facePoint(pos, face, blockHit.getLocation());
		double dx = cursor.u - weakPoint.u;
		double dy = cursor.v - weakPoint.v;
		// Squared distances: offsets 0.2 and 0.15 give 0.0625, under 0.28² = 0.0784, so that is a
		// hit.
		if (dx * dx + dy * dy <= WEAK_POINT_RADIUS * WEAK_POINT_RADIUS) {
			attempt.streak++;
			attempt.weakPointIndex++;
			attempt.boostUntilTick = player.tickCount + BOOST_WINDOW_TICKS;
			attempt.chainReady = attempt.streak >= chainRequirement(state, player);
			if (!player.level().isClientSide()) {
				player.sendOverlayMessage(Component.literal(attempt.chainReady ? "FRACTURE" : "CRITICAL x" + attempt.streak));
			}
		}
	}

	/**
	 * Breadth-first search from the source's six neighbours. Only destroyed blocks queue their
	 * neighbours, so the chain spreads through matching blocks the tool can harvest and stops
	 * elsewhere. Revisits are skipped, and the loop ends at the scan cap or after limit breaks.
	 */
	private static int breakConnected(ServerLevel level, ServerPlayer player, BlockPos sourcePos, BlockState sourceState, int limit) {
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		Set<BlockPos> visited = new HashSet<>();
		for (Direction direction : Direction.values()) {
			queue.add(sourcePos.relative(direction));
		}

		int broken = 0;
		while (!queue.isEmpty() && visited.size() < MAX_SCAN_BLOCKS && broken < limit) {
			BlockPos current = queue.removeFirst();
			if (!visited.add(current)) {
				continue;
			}

			BlockState candidate = level.getBlockState(current);
			if (!matchesChain(sourceState, candidate) || !player.hasCorrectToolForDrops(candidate)) {
				continue;
			}

			// Drops items as if mined by the player.
			if (level.destroyBlock(current, true, player, Block.UPDATE_LIMIT)) {
				broken++;
				Vec3 center = Vec3.atCenterOf(current);
				level.sendParticles(ParticleTypes.CRIT, center.x, center.y, center.z, 4, 0.25, 0.25, 0.25, 0.01);
				for (Direction direction : Direction.values()) {
					queue.add(current.relative(direction));
				}
			}
		}

		return broken;
	}

	private static boolean isIgnoredState(BlockState state) {
		return is(state, BlockTags.LEAVES);
	}

	/**
	 * Ores chain by ore group, so iron ore and deepslate iron ore join. Grouped materials chain
	 * within their group, and other blocks need the same block. Air never matches.
	 */
	private static boolean matchesChain(BlockState source, BlockState candidate) {
		if (candidate.isAir()) {
			return false;
		}

		String oreGroup = oreGroup(source);
		if (oreGroup != null) {
			return oreGroup.equals(oreGroup(candidate));
		}

		String materialGroup = materialGroup(source);
		if (materialGroup != null) {
			return materialGroup.equals(materialGroup(candidate));
		}

		if (is(source, BlockTags.LOGS)) {
			return is(candidate, BlockTags.LOGS);
		}

		if (is(source, BlockTags.DIRT)) {
			return is(candidate, BlockTags.DIRT);
		}

		if (is(source, BlockTags.SAND)) {
			return is(candidate, BlockTags.SAND);
		}

		return candidate.getBlock() == source.getBlock();
	}

	/**
	 * Obsidian and ores need 999 crits when the tool's limit for them is zero. Blocks outside
	 * every group need one more crit than grouped materials.
	 */
	private static int chainRequirement(BlockState state, Player player) {
		ToolProfile profile = toolProfile(player);
		if (state.getBlock() == Blocks.OBSIDIAN || state.getBlock() == Blocks.CRYING_OBSIDIAN) {
			return profile.hardLimit > 0 ? profile.hardCrits : 999;
		}
		if (oreGroup(state) != null) {
			return profile.oreLimit > 0 ? profile.oreCrits : 999;
		}

		if (materialGroup(state) != null) {
			return profile.commonCrits;
		}

		return profile.commonCrits + 1;
	}

	/**
	 * Example: an iron pickaxe on iron ore has oreLimit 8, raised to 12 by boostedLimit. Ungrouped
	 * blocks get half the common limit, but at least 4.
	 */
	private static int chainLimit(BlockState state, Player player) {
		ToolProfile profile = toolProfile(player);
		if (state.getBlock() == Blocks.OBSIDIAN || state.getBlock() == Blocks.CRYING_OBSIDIAN) {
			return profile.hardLimit;
		}
		if (oreGroup(state) != null) {
			return boostedLimit(profile.oreLimit, player, "pickaxe");
		}

		String materialGroup = materialGroup(state);
		if (materialGroup != null) {
			return boostedLimit(profile.commonLimit, player, preferredTool(materialGroup));
		}

		return Math.max(4, profile.commonLimit / 2);
	}

	/**
	 * Since progress adds up to 1, caps of 0.08, 0.1 and 0.12 mean at least 13, 10 and 9 ticks per
	 * block; unmatched cases keep 1.0.
	 */
	private static float maxDestroyProgressPerTick(BlockState state, Player player) {
		String path = toolPath(player);
		String materialGroup = materialGroup(state);
		if (path.isEmpty() && ("dirt".equals(materialGroup) || "sand".equals(materialGroup) || "logs".equals(materialGroup))) {
			return 0.08F;
		}

		if ("logs".equals(materialGroup) && path.endsWith("_axe")) {
			return 0.08F;
		}

		if (("dirt".equals(materialGroup) || "sand".equals(materialGroup)) && path.endsWith("_shovel")) {
			return 0.08F;
		}

		if (materialGroup != null && path.endsWith("_pickaxe")) {
			return 0.1F;
		}

		if (oreGroup(state) != null && path.endsWith("_pickaxe")) {
			return 0.12F;
		}

		return 1.0F;
	}

	/**
	 * Lower is slower. An empty hand gives 0.5 and an unrecognised item 1.0; a tool gives its tier
	 * value, times the material factor when it fits the block, clamped to 0.08 to 1.0.
	 */
	private static float baselineSpeedMultiplier(BlockState state, Player player) {
		String path = toolPath(player);
		if (path.isEmpty()) {
			return 0.5F;
		}

		float multiplier = tierSpeedMultiplier(path);
		String materialGroup = materialGroup(state);
		String preferredTool = oreGroup(state) != null ? "pickaxe" : materialGroup == null ? "" : preferredTool(materialGroup);

		if (!preferredTool.isEmpty() && path.endsWith("_" + preferredTool)) {
			multiplier *= materialSpeedFactor(state, materialGroup);
		}

		return Math.max(0.08F, Math.min(BASELINE_SPEED_MULTIPLIER, multiplier));
	}

	private static float tierSpeedMultiplier(String path) {
		if (path.startsWith("netherite_")) {
			return 0.20F;
		}

		if (path.startsWith("diamond_")) {
			return 0.24F;
		}

		if (path.startsWith("iron_")) {
			return 0.32F;
		}

		if (path.startsWith("stone_")) {
			return 0.40F;
		}

		if (path.startsWith("golden_")) {
			return 0.18F;
		}

		if (path.startsWith("wooden_")) {
			return 0.55F;
		}

		if (path.endsWith("_pickaxe") || path.endsWith("_axe") || path.endsWith("_shovel") || path.endsWith("_hoe")) {
			return 0.35F;
		}

		return BASELINE_SPEED_MULTIPLIER;
	}

	private static float materialSpeedFactor(BlockState state, String materialGroup) {
		if (state.getBlock() == Blocks.OBSIDIAN || state.getBlock() == Blocks.CRYING_OBSIDIAN) {
			return 1.00F;
		}

		if (oreGroup(state) != null) {
			return 0.85F;
		}

		if ("dirt".equals(materialGroup) || "sand".equals(materialGroup) || "logs".equals(materialGroup)) {
			return 0.60F;
		}

		if (materialGroup != null) {
			return 0.75F;
		}

		return 1.00F;
	}

	private static String preferredTool(String materialGroup) {
		return switch (materialGroup) {
			case "stone", "cobblestone", "deepslate", "cobbled_deepslate", "netherrack", "end_stone", "natural_overworld_stone", "natural_nether_stone" -> "pickaxe";
			case "dirt", "sand" -> "shovel";
			case "logs" -> "axe";
			default -> "";
		};
	}

	/**
	 * E.g. a netherite shovel on dirt turns 64 into 96; a zero limit stays zero.
	 */
	private static int boostedLimit(int baseLimit, Player player, String preferredTool) {
		if (baseLimit <= 0) {
			return 0;
		}

		String path = toolPath(player);
		if (preferredTool.isEmpty() || !path.endsWith("_" + preferredTool)) {
			return baseLimit;
		}

		return Math.round(baseLimit * 1.5F);
	}

	/**
	 * Fields follow ToolProfile order. An empty hand and any item that is not a recognised tool
	 * share the weakest profile.
	 */
	private static ToolProfile toolProfile(Player player) {
		String path = toolPath(player);
		if (path.isEmpty()) {
			return new ToolProfile(3, 0, 0, 2, 999, 999);
		}

		if (path.startsWith("netherite_")) {
			return new ToolProfile(64, 16, 3, 2, 2, 3);
		}

		if (path.startsWith("diamond_")) {
			return new ToolProfile(48, 12, 2, 2, 2, 3);
		}

		if (path.startsWith("iron_")) {
			return new ToolProfile(32, 8, 2, 2, 2, 3);
		}

		if (path.startsWith("stone_")) {
			return new ToolProfile(16, 6, 0, 2, 3, 999);
		}

		if (path.startsWith("golden_")) {
			return new ToolProfile(12, 4, 0, 2, 3, 999);
		}

		if (path.startsWith("wooden_")) {
			return new ToolProfile(8, 4, 0, 2, 3, 999);
		}

		if (path.endsWith("_pickaxe") || path.endsWith("_axe") || path.endsWith("_shovel") || path.endsWith("_hoe")) {
			return new ToolProfile(16, 6, 0, 2, 3, 999);
		}

		return new ToolProfile(3, 0, 0, 2, 999, 999);
	}

	/**
	 * Ignores the namespace, so any item whose path has a known tier prefix or tool suffix counts
	 * as that tool.
	 */
	private static String toolPath(Player player) {
		if (player.getMainHandItem().isEmpty()) {
			return "";
		}

		return BuiltInRegistries.ITEM.getKey(player.getMainHandItem().getItem()).getPath();
	}

	/**
	 * Tags come first, so a log, dirt or sand block never lands in a stone group. The base-stone
	 * tags catch natural stones not listed by name.
	 */
	private static String materialGroup(BlockState state) {
		if (is(state, BlockTags.LOGS)) {
			return "logs";
		}

		if (is(state, BlockTags.DIRT)) {
			return "dirt";
		}

		if (is(state, BlockTags.SAND)) {
			return "sand";
		}

		Block block = state.getBlock();
		if (block == Blocks.STONE) {
			return "stone";
		}

		if (block == Blocks.COBBLESTONE) {
			return "cobblestone";
		}

		if (block == Blocks.DEEPSLATE) {
			return "deepslate";
		}

		if (block == Blocks.COBBLED_DEEPSLATE) {
			return "cobbled_deepslate";
		}

		if (block == Blocks.NETHERRACK) {
			return "netherrack";
		}

		if (block == Blocks.END_STONE) {
			return "end_stone";
		}

		if (is(state, BlockTags.BASE_STONE_OVERWORLD)) {
			return "natural_overworld_stone";
		}

		if (is(state, BlockTags.BASE_STONE_NETHER)) {
			return "natural_nether_stone";
		}

		return null;
	}

	/**
	 * Strips one deepslate_ prefix, then one nether_ prefix, so nether_gold_ore and
	 * deepslate_gold_ore both give gold_ore.
	 */
	private static String oreGroup(BlockState state) {
		String path = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
		if (!path.endsWith("_ore")) {
			return null;
		}

		if (path.startsWith("deepslate_")) {
			path = path.substring("deepslate_".length());
		}

		if (path.startsWith("nether_")) {
			path = path.substring("nether_".length());
		}

		return path;
	}

	private static boolean is(BlockState state, TagKey<Block> tag) {
		return state.is(tag);
	}

	/**
	 * Keeps the namespace; it only tells held items apart for attempt tracking.
	 */
	private static String toolKey(Player player) {
		return BuiltInRegistries.ITEM.getKey(player.getMainHandItem().getItem()).toString();
	}

	// Deterministic weak point per block, face and hit index, kept away from the face edges.
	private static WeakPoint weakPoint(BlockPos pos, Direction face, int index) {
		// Mixing in the index moves the spot after each hit; u and v stay within 0.18 to 0.82.
		long seed = pos.asLong() ^ ((long) face.ordinal() << 48) ^ (index * 0x9E3779B97F4A7C15L);
		double u = 0.18 + unit(seed) * 0.64;
		double v = 0.18 + unit(seed * 31L + 17L) * 0.64;
		return new WeakPoint(u, v);
	}

	// Mixes the bits of the value and maps the result to [0, 1).
	private static double unit(long value) {
		long x = value;
		x ^= x >>> 33;
		x *= 0xFF51AFD7ED558CCDL;
		x ^= x >>> 33;
		x *= 0xC4CEB9FE1A85EC53L;
		x ^= x >>> 33;
		return (x >>> 11) * 0x1.0p-53;
	}

	/**
	 * Lifts the marker 0.0125 off the face. The u and v axes per face must match facePoint, or the
	 * marker and the hit test would disagree.
	 */
	private static Vec3 weakPointWorldPos(BlockPos pos, Direction face, WeakPoint weakPoint) {
		double x = pos.getX();
		double y = pos.getY();
		double z = pos.getZ();
		double offset = 0.0125;
		return switch (face) {
			case UP -> new Vec3(x + weakPoint.u, y + 1.0 + offset, z + weakPoint.v);
			case DOWN -> new Vec3(x + weakPoint.u, y - offset, z + weakPoint.v);
			case NORTH -> new Vec3(x + weakPoint.u, y + weakPoint.v, z - offset);
			case SOUTH -> new Vec3(x + weakPoint.u, y + weakPoint.v, z + 1.0 + offset);
			case EAST -> new Vec3(x + 1.0 + offset, y + weakPoint.v, z + weakPoint.u);
			case WEST -> new Vec3(x - offset, y + weakPoint.v, z + weakPoint.u);
		};
	}

	private static FacePoint facePoint(BlockPos pos, Direction face, Vec3 hit) {
		double x = hit.x - pos.getX();
		double y = hit.y - pos.getY();
		double z = hit.z - pos.getZ();
		return switch (face) {
			case UP, DOWN -> new FacePoint(clamp01(x), clamp01(z));
			case NORTH, SOUTH -> new FacePoint(clamp01(x), clamp01(y));
			case EAST, WEST -> new FacePoint(clamp01(z), clamp01(y));
		};
	}

	private static double clamp01(double value) {
		return Math.max(0.0, Math.min(1.0, value));
	}

	private static final class Attempt {
		private final BlockPos pos;
		private final String toolKey;
		private int streak;
		private int weakPointIndex;
		/**
		 * Starts at minus the interval so the first call of a fresh attempt runs a check at once.
		 */
		private int lastCheckTick = -CHECK_INTERVAL_TICKS;
		private int lastSeenTick;
		private int boostUntilTick;
		private boolean chainReady;
		private int lastMarkerTick;

		private Attempt(BlockPos pos, String toolKey) {
			this.pos = pos;
			this.toolKey = toolKey;
		}

		private boolean sameAttempt(BlockPos pos, String toolKey) {
			return this.pos.equals(pos) && this.toolKey.equals(toolKey);
		}

		/**
		 * Keeps weakPointIndex, so the spot to hit does not move after the player looks away.
		 */
		private void resetCombo() {
			this.streak = 0;
			this.chainReady = false;
			this.boostUntilTick = 0;
		}
	}

	/**
	 * The side flag keeps client and server attempts apart, since both sides compute progress.
	 */
	private record StateKey(UUID player, boolean clientSide) {
	}

	private record WeakPoint(double u, double v) {
	}

	private record FacePoint(double u, double v) {
	}

	/**
	 * Limits count the blocks a fracture may break for common materials, ores and obsidian; crits
	 * are the streaks each one needs.
	 */
	private record ToolProfile(int commonLimit, int oreLimit, int hardLimit, int commonCrits, int oreCrits, int hardCrits) {
	}
}
