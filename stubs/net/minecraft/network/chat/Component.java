// Stand-in for Minecraft 26.1's Component: a chat or overlay text.
package net.minecraft.network.chat;

public interface Component {
	String getString();

	static MutableComponent literal(String text) {
		return new MutableComponent(text);
	}
}
