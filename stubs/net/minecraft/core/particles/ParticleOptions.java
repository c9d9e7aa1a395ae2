// Stand-in for Minecraft 26.1's ParticleOptions: what a level is asked to show.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
