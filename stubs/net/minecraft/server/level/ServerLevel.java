// Stand-in for Minecraft 26.1's ServerLevel: the server's level, which sends particles to its players.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public ServerLevel() {
		super(false);
	}

	public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
		addParticle(particle, x, y, z, 0.0, 0.0, 0.0);
		return count;
	}
}
