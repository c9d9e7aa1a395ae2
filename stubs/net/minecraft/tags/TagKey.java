// Stand-in for Minecraft 26.1's TagKey: a tag, equal only to itself.
package net.minecraft.tags;

public final class TagKey<T> {
}
