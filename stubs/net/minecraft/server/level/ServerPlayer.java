// Stand-in for Minecraft 26.1's ServerPlayer: a player on the server, with its game mode.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

	public ServerPlayer(ServerLevel level, UUID uuid) {
		super(level, uuid);
	}
}
