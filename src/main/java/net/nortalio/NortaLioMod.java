/*
 * Hooks the after-break event so each block broken in a server level by a server player goes to
 * NortaLioState.afterBlockBroken, which may fracture connected blocks, then logs a startup line.
 */
package net.nortalio;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NortaLioMod implements ModInitializer {
	public static final String MOD_ID = "nortalio";
	public static final Logger LOGGER = LoggerFactory.getLogger("Critical Mining");

	@Override
	public void onInitialize() {
		PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
			if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
				NortaLioState.afterBlockBroken(serverLevel, serverPlayer, pos, state);
			}
		});

		LOGGER.info("Critical Mining is watching for weak points.");
	}

	/**
	 * Builds an identifier in this mod's own namespace from the given path.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
