// Stand-in for Minecraft 26.1's SimpleParticleType: a particle with no options.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
}
