// Stand-in for Minecraft 26.1's ServerPlayerGameMode: breaks a block for its player, then fires Fabric API's AFTER event.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode {
	protected ServerLevel level;
	protected final ServerPlayer player;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
		this.level = (ServerLevel) player.level();
	}

	public boolean destroyBlock(BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		if (!level.destroyBlock(pos, player.hasCorrectToolForDrops(state), player, Block.UPDATE_LIMIT)) {
			return false;
		}
		PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, null);
		return true;
	}
}
