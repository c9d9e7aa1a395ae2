// Stand-in for Minecraft 26.1's ParticleTypes: the one particle the mod shows.
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final SimpleParticleType CRIT = new SimpleParticleType();

	private ParticleTypes() {
	}
}
