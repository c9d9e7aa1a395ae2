// Stand-in for Fabric API's PlayerBlockBreakEvents: the event after a player broke a block.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class PlayerBlockBreakEvents {
	public static final Event<After> AFTER = new Event<>() {
		@Override
		public After invoker() {
			return (level, player, pos, state, blockEntity) -> listeners.forEach(listener -> listener.afterBlockBreak(level, player, pos, state, blockEntity));
		}
	};

	private PlayerBlockBreakEvents() {
	}

	@FunctionalInterface
	public interface After {
		void afterBlockBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
	}
}
