// Stand-in for Minecraft 26.1's BlockBehaviour: holds the state base with the vanilla mining progress.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public abstract class BlockBehaviour {
	public abstract static class BlockStateBase {
		private final Block owner;

		protected BlockStateBase(Block owner) {
			this.owner = owner;
		}

		public Block getBlock() {
			return owner;
		}

		/**
		 * Only Blocks.AIR counts; Minecraft also treats cave and void air as air.
		 */
		public boolean isAir() {
			return owner == Blocks.AIR;
		}

		public boolean is(TagKey<Block> tag) {
			return owner.tags.contains(tag);
		}

		/**
		 * The player's speed against the block over its destroy time, over 30 where the held tool
		 * gets drops and 100 where it doesn't; a destroy time of -1 never breaks.
		 */
		public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
			BlockState state = (BlockState) this;
			if (owner.destroyTime == -1.0F) {
				return 0.0F;
			}
			return player.getDestroySpeed(state) / owner.destroyTime / (player.hasCorrectToolForDrops(state) ? 30 : 100);
		}
	}
}
