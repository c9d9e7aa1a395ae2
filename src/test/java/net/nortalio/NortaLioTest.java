package net.nortalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Runs the mod as the loader stand-in weaves it, with one player mining on a client and a server
 * level that hold the same blocks.
 */
final class NortaLioTest {
	private static final BlockPos SOURCE = new BlockPos(0, 64, 0);
	private static final BlockPos NEIGHBOUR = new BlockPos(1, 64, 0);
	private static final BlockPos ABOVE = new BlockPos(0, 65, 0);
	private static final BlockState ORE = Blocks.IRON_ORE.defaultBlockState();

	private final Level client = new Level(true);
	private final ServerLevel server = new ServerLevel();
	private final UUID uuid = UUID.randomUUID();
	private final Player clientPlayer = new Player(client, uuid);
	private final ServerPlayer player = new ServerPlayer(server, uuid);

	NortaLioTest() {
		place(SOURCE, Blocks.IRON_ORE);
		place(NEIGHBOUR, Blocks.IRON_ORE);
		hold(Items.IRON_PICKAXE);
	}

	@Test
	void theRegisteredListenerFracturesServerBreaksOnly() {
		mine(8, true);
		PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(client, clientPlayer, SOURCE, ORE, null);
		assertFalse(server.getBlockState(NEIGHBOUR).isAir());
		PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(server, player, SOURCE, ORE, null);
		assertTrue(server.getBlockState(NEIGHBOUR).isAir());
	}

	@Test
	void miningSpeedFollowsTheToolTierAndTheCapButNotForCreativeOrLeaves() {
		assertEquals(6.0F / 3.0F / 30 * 0.32F * 0.85F, mine(1, false), 1e-6F);
		place(SOURCE, Blocks.NETHERRACK);
		assertEquals(0.1F, mine(1, false));
		place(SOURCE, Blocks.OAK_LEAVES);
		assertEquals(1.0F / 0.2F / 30, mine(1, false), 1e-6F);
		place(SOURCE, Blocks.IRON_ORE);
		player.creative = true;
		assertEquals(6.0F / 3.0F / 30, mine(1, false), 1e-6F);
	}

	@Test
	void hitsOnTheWeakPointBuildAStreakThatSpeedsMiningAndLookingAwayResets() {
		assertEquals(6.0F / 3.0F / 30 * (0.32F * 0.85F + 0.25F), mine(4, true), 1e-6F);
		assertEquals("CRITICAL x1", player.overlayMessage.getString());
		mine(4, true);
		assertEquals("FRACTURE", player.overlayMessage.getString());
		mine(3, false);
		mine(4, true);
		assertEquals("CRITICAL x1", player.overlayMessage.getString());
	}

	@Test
	void aBreakFracturesTheConnectedOreGroupUpToTheBoostedLimitOnce() {
		place(ABOVE, Blocks.GOLD_ORE);
		for (int x = 2; x <= 20; x++) {
			place(new BlockPos(x, 64, 0), x % 2 == 0 ? Blocks.DEEPSLATE_IRON_ORE : Blocks.IRON_ORE);
		}
		mine(8, true);
		player.gameMode.destroyBlock(SOURCE);
		// The hook before the break sees the source still standing, so it counts among the twelve.
		assertEquals("FRACTURE +12", player.overlayMessage.getString());
		assertTrue(server.getBlockState(new BlockPos(11, 64, 0)).isAir());
		assertFalse(server.getBlockState(new BlockPos(12, 64, 0)).isAir());
		assertFalse(server.getBlockState(ABOVE).isAir());

		place(NEIGHBOUR, Blocks.IRON_ORE);
		PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(server, player, SOURCE, ORE, null);
		assertFalse(server.getBlockState(NEIGHBOUR).isAir());
	}

	@ParameterizedTest
	@ValueSource(strings = {"another block", "another tool", "8", "7"})
	void anotherBlockOrToolOrAGapOverSevenTicksStartsANewAttempt(String change) {
		mine(8, true);
		switch (change) {
			case "another block" -> mine(NEIGHBOUR, 1, true);
			case "another tool" -> hold(Items.IRON_AXE);
			default -> {
				clientPlayer.tickCount += Integer.parseInt(change) - 1;
				player.tickCount += Integer.parseInt(change) - 1;
			}
		}
		mine(4, true);
		assertEquals("7".equals(change) ? "FRACTURE" : "CRITICAL x1", player.overlayMessage.getString());
	}

	@Test
	void theEmptyHandNeverArmsAnOreChainAndOreStaysForAnAxe() {
		hold(Items.AIR);
		mine(8, true);
		assertEquals("CRITICAL x2", player.overlayMessage.getString());
		hold(Items.IRON_AXE);
		mine(8, true);
		assertEquals("FRACTURE", player.overlayMessage.getString());
		player.gameMode.destroyBlock(SOURCE);
		assertFalse(server.getBlockState(NEIGHBOUR).isAir());
	}

	private void place(BlockPos pos, Block block) {
		client.setBlockAndUpdate(pos, block.defaultBlockState());
		server.setBlockAndUpdate(pos, block.defaultBlockState());
	}

	private void hold(Item item) {
		clientPlayer.mainHandItem = new ItemStack(item);
		player.mainHandItem = new ItemStack(item);
	}

	private float mine(int ticks, boolean aimed) {
		return mine(SOURCE, ticks, aimed);
	}

	/**
	 * Mines on both sides for the given ticks, aimed at the latest weak point that the client
	 * shows or straight up, and gives the server's last progress.
	 */
	private float mine(BlockPos pos, int ticks, boolean aimed) {
		float progress = 0.0F;
		for (int i = 0; i < ticks; i++) {
			Vec3 target = !aimed ? new Vec3(0.5, 80.0, -1.5) : client.particles.isEmpty() ? Vec3.atCenterOf(pos) : client.particles.get(client.particles.size() - 1);
			for (Player side : List.of(clientPlayer, player)) {
				side.tickCount++;
				side.lookAt(new Vec3(0.5, 64.5, -1.5), target);
			}
			client.getBlockState(pos).getDestroyProgress(clientPlayer, client, pos);
			progress = server.getBlockState(pos).getDestroyProgress(player, server, pos);
		}
		return progress;
	}
}
