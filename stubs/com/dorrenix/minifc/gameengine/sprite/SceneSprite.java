/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.gameengine.sprite;

import com.dorrenix.minifc.gameengine.Texture;
import com.dorrenix.minifc.gameengine.gui.GameCanvas;
import com.dorrenix.minifc.miniawt.Desktop;

import java.util.Vector;

/**
 * A group of sprites, drawn in the order made. No templates here: a sprite is made the first time
 * it is asked for, 14 x 14 virtual units, or the size of the resource image named after it.
 */
public class SceneSprite extends Sprite {
	public Vector sprites = new Vector();
	public Sprite focusedItem;
	public SpriteRenderingListener pSpriteRenderingListener;
	/** Takes the picks of this scene's sprites; the page itself where none is set. */
	public GameCanvas pFocusItemActiveListener;
	/** While visible, a modal scene takes every tap. */
	public boolean modal;

	public interface SpriteRenderingListener {
		boolean drawCustomFocusBox(SceneSprite scene, Sprite focusedSprite, float alpha);

		void renderSprite(Sprite sprite, Object image, boolean mirror, int frame, int transparency, float scaling, boolean antiAliasing);
	}

	public Sprite getSprite(String name) {
		for (int i = 0; i < sprites.size(); i++) {
			Sprite s = (Sprite)sprites.elementAt(i);
			if (s.name.equals(name)) return s;
		}
		Sprite s = new Sprite();
		s.name = name;
		s.parent = this;
		s.texture = Texture.load("/" + name + ".png");
		s.width = s.texture != null ? s.texture.width : Desktop.virtualToDesktop(14);
		s.height = s.texture != null ? s.texture.height : Desktop.virtualToDesktop(14);
		sprites.addElement(s);
		return s;
	}
}
