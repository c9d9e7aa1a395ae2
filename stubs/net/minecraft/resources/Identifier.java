// Stand-in for Minecraft 26.1's Identifier: a namespace and a path.
package net.minecraft.resources;

public final class Identifier {
	private final String namespace;
	private final String path;

	private Identifier(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	public String getPath() {
		return path;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
