/*
 * Routes every block-state mining progress value through NortaLioState.adjustDestroyProgress,
 * which gets the state, player, level, position and vanilla result and decides the final progress.
 */
package net.nortalio.mixin;

import net.nortalio.NortaLioState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateMiningSpeedMixin {
	/**
	 * Injecting at RETURN lets the vanilla calculation finish first; cancellable is required
	 * because setReturnValue cancels the callback.
	 */
	@Inject(method = "getDestroyProgress", at = @At("RETURN"), cancellable = true)
	private void nortalio$boostWeakPointHits(
		Player player,
		BlockGetter level,
		BlockPos pos,
		CallbackInfoReturnable<Float> cir
	) {
		// At runtime the mixin target is always a BlockState instance.
		BlockState state = (BlockState) (Object) this;
		// The vanilla progress is passed in, not recomputed.
		cir.setReturnValue(NortaLioState.adjustDestroyProgress(
			state,
			player,
			level,
			pos,
			cir.getReturnValue()
		));
	}
}
