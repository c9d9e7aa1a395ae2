// Stand-in for Minecraft 26.1's DefaultedRegistry: gives the id that a value is registered under.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface DefaultedRegistry<T> {
	Identifier getKey(T value);
}
