package net.nortalio.example;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Mines the first block of a small iron vein with an iron pickaxe, aiming each tick at the latest
 * weak point that the client shows, until the break fractures the iron ore around it.
 */
public final class NortaLioExample {
	private NortaLioExample() {
	}

	public static void main(String[] args) {
		Level client = new Level(true);
		ServerLevel server = new ServerLevel();
		List<BlockPos> vein = List.of(new BlockPos(0, 64, 0), new BlockPos(0, 65, 0), new BlockPos(1, 64, 0), new BlockPos(-1, 64, 0));
		List<Block> blocks = List.of(Blocks.IRON_ORE, Blocks.DEEPSLATE_IRON_ORE, Blocks.IRON_ORE, Blocks.GOLD_ORE);
		for (int i = 0; i < vein.size(); i++) {
			client.setBlockAndUpdate(vein.get(i), blocks.get(i).defaultBlockState());
			server.setBlockAndUpdate(vein.get(i), blocks.get(i).defaultBlockState());
		}

		UUID uuid = UUID.randomUUID();
		Player clientPlayer = new Player(client, uuid);
		ServerPlayer serverPlayer = new ServerPlayer(server, uuid);
		clientPlayer.mainHandItem = new ItemStack(Items.IRON_PICKAXE);
		serverPlayer.mainHandItem = clientPlayer.mainHandItem;
		BlockPos source = vein.get(0);
		Vec3 eye = new Vec3(0.5, 64.5, -1.5);
		Vec3 aim = Vec3.atCenterOf(source);
		float progress = 0.0F;
		int tick = 0;
		String shown = null;
		while (progress < 1.0F) {
			tick++;
			for (Player player : List.of(clientPlayer, serverPlayer)) {
				player.tickCount = tick;
				player.lookAt(eye, aim);
			}
			client.getBlockState(source).getDestroyProgress(clientPlayer, client, source);
			progress += server.getBlockState(source).getDestroyProgress(serverPlayer, server, source);
			if (!client.particles.isEmpty()) {
				aim = client.particles.get(client.particles.size() - 1);
			}
			String overlay = serverPlayer.overlayMessage == null ? null : serverPlayer.overlayMessage.getString();
			if (!Objects.equals(overlay, shown)) {
				shown = overlay;
				System.out.println("tick " + tick + ": " + overlay);
			}
		}

		serverPlayer.gameMode.destroyBlock(source);
		System.out.println("tick " + tick + ": " + serverPlayer.overlayMessage.getString());
		StringBuilder left = new StringBuilder();
		for (BlockPos pos : vein) {
			if (!server.getBlockState(pos).isAir()) {
				left.append(' ').append(BuiltInRegistries.BLOCK.getKey(server.getBlockState(pos).getBlock()));
			}
		}
		System.out.println("Broken in " + tick + " ticks; left of the vein:" + left);
	}
}
