/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.gameengine;

import java.util.Hashtable;

/** Loads each texture once. */
public class ImageWarehouse {
	private Hashtable textures = new Hashtable();

	public Texture getTexture(String base, String file, boolean unused) {
		Texture t = (Texture)textures.get(base + file);
		if (t == null) {
			t = Texture.load(base + file);
			textures.put(base + file, t);
		}
		return t;
	}
}
