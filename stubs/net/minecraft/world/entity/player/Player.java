// Stand-in for Minecraft 26.1's Player: a main-hand item, creative and spectator flags and the last overlay message.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Player extends Entity {
	public ItemStack mainHandItem = ItemStack.EMPTY;
	public boolean creative;
	public boolean spectator;
	public Component overlayMessage;

	public Player(Level level, UUID uuid) {
		super(level, uuid);
	}

	public ItemStack getMainHandItem() {
		return mainHandItem;
	}

	public boolean isCreative() {
		return creative;
	}

	public boolean isSpectator() {
		return spectator;
	}

	public double blockInteractionRange() {
		return 4.5;
	}

	public float getDestroySpeed(BlockState state) {
		return mainHandItem.getItem().getDestroySpeed(state);
	}

	public boolean hasCorrectToolForDrops(BlockState state) {
		return mainHandItem.getItem().isCorrectToolForDrops(state);
	}

	public void sendOverlayMessage(Component message) {
		overlayMessage = message;
	}
}
