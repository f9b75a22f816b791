/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.gameengine.gui;

import com.dorrenix.minifc.gameengine.ImageWarehouse;
import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.miniawt.Window;
import com.dorrenix.minifc.miniawt.gdi.Bitmap;
import com.dorrenix.minifc.miniawt.gdi.BitmapFont;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import java.util.Vector;

/**
 * A page of scenes. No template files here: loading one only names the page and drops its scenes,
 * and a scene is made the first time it is asked for by name.
 */
public class GameCanvas extends Window {
	public static boolean disableBitmapFont;
	public ImageWarehouse imageWarehouse = new ImageWarehouse();
	/** The scenes in the order made, the last drawn on top. */
	public Vector scenes = new Vector();
	private String templateName;
	private Sprite currentPickedSprite;
	private boolean customFocusBox;
	private static BitmapFont bitmapFont = new BitmapFont();

	public String getTemplateName() {
		return templateName;
	}

	public void loadTemplate(String name) {
		templateName = name;
		scenes.removeAllElements();
		templateOnLoad();
	}

	public Sprite getScene(String name) {
		for (int i = 0; i < scenes.size(); i++) {
			SceneSprite s = (SceneSprite)scenes.elementAt(i);
			if (s.name.equals(name)) return s;
		}
		SceneSprite s = new SceneSprite();
		s.name = name;
		scenes.addElement(s);
		return s;
	}

	public void startCanvas() {
		Desktop.redraw();
	}

	public Sprite getCurrentPickedSprite() {
		return currentPickedSprite;
	}

	public BitmapFont getBitmapFont(String name) {
		return bitmapFont;
	}

	public void useCustomFocusBox() {
		customFocusBox = true;
	}

	public boolean drawCustomFocusBox(SceneSprite scene, Sprite focusedSprite, float alpha) {
		return false;
	}

	public void handleCanvasMouseEvent(Window window, int type, int x, int y) {}

	public void onCreate() {}

	public void onDestroy() {}

	public void templateOnLoad() {}

	public void preRender(float timeDelta) {}

	private SceneSprite modalScene() {
		for (int i = scenes.size() - 1; i >= 0; i--) {
			SceneSprite s = (SceneSprite)scenes.elementAt(i);
			if (s.visible && s.modal) return s;
		}
		return null;
	}

	/**
	 * Taps, fire and tests all pick here: a visible sprite of a visible scene (or a modal scene
	 * itself) goes to its scene's pFocusItemActiveListener. While a modal scene is visible, only it
	 * and its sprites can be picked.
	 */
	public void pickSprite(Sprite sprite) {
		SceneSprite scene = sprite.parent != null ? sprite.parent : (SceneSprite)sprite;
		SceneSprite modal = modalScene();
		if (!sprite.visible || !scene.visible || (modal != null && scene != modal)) return;
		currentPickedSprite = sprite;
		GameCanvas listener = scene.pFocusItemActiveListener != null ? scene.pFocusItemActiveListener : this;
		listener.handleCanvasMouseEvent(this, 0, sprite.x, sprite.y);
	}

	/** Picks the topmost visible sprite under the point, last scene first. */
	public void pointerPressed(int x, int y) {
		SceneSprite modal = modalScene();
		for (int i = scenes.size() - 1; i >= 0; i--) {
			SceneSprite scene = (SceneSprite)scenes.elementAt(i);
			if (!scene.visible || (modal != null && scene != modal)) continue;
			for (int j = scene.sprites.size() - 1; j >= 0; j--) {
				Sprite s = (Sprite)scene.sprites.elementAt(j);
				int sx = x - scene.x - s.x, sy = y - scene.y - s.y;
				if (s.visible && sx >= 0 && sy >= 0 && sx < s.width && sy < s.height) {
					pickSprite(s);
					return;
				}
			}
		}
		if (modal != null) pickSprite(modal);
	}

	/** Arrows move the focus of the modal scene, else of the last visible one that has a focus. */
	public void keyPressed(int gameAction) {
		SceneSprite scene = modalScene();
		for (int i = scenes.size() - 1; scene == null && i >= 0; i--) {
			SceneSprite s = (SceneSprite)scenes.elementAt(i);
			if (s.visible && s.focusedItem != null) scene = s;
		}
		if (scene == null || scene.focusedItem == null) return;
		if (gameAction == Canvas.FIRE) pickSprite(scene.focusedItem);
		else moveFocus(scene, gameAction);
	}

	/** To the nearest visible guiType-1 sprite lying wholly beyond the focused one that way. */
	private void moveFocus(SceneSprite scene, int gameAction) {
		Sprite f = scene.focusedItem, best = null;
		long bestDist = Long.MAX_VALUE;
		for (int i = 0; i < scene.sprites.size(); i++) {
			Sprite s = (Sprite)scene.sprites.elementAt(i);
			boolean beyond = gameAction == Canvas.UP ? s.y + s.height <= f.y
					: gameAction == Canvas.DOWN ? s.y >= f.y + f.height
					: gameAction == Canvas.LEFT ? s.x + s.width <= f.x
					: gameAction == Canvas.RIGHT && s.x >= f.x + f.width;
			long dx = 2 * (s.x - f.x) + s.width - f.width, dy = 2 * (s.y - f.y) + s.height - f.height;
			if (beyond && s.visible && s.guiType == 1 && dx * dx + dy * dy < bestDist) {
				best = s;
				bestDist = dx * dx + dy * dy;
			}
		}
		if (best == null) return;
		f.status = 0;
		best.status = 1;
		scene.focusedItem = best;
	}

	/**
	 * Each visible sprite through its scene's renderer where one is set, then a plain box on the
	 * focused one. Sprites never placed and with no texture stand in a row along the scene's top.
	 */
	public void render(Bitmap bmp) {
		Graphics g = bmp.graphics;
		for (int i = 0; i < scenes.size(); i++) {
			SceneSprite scene = (SceneSprite)scenes.elementAt(i);
			if (!scene.visible) continue;
			SceneSprite.SpriteRenderingListener listener = scene.pSpriteRenderingListener;
			int rowX = 0;
			for (int j = 0; j < scene.sprites.size(); j++) {
				Sprite s = (Sprite)scene.sprites.elementAt(j);
				if (!s.placed && s.texture == null) {
					s.x = rowX;
					rowX += s.width + 2;
				}
				if (!s.visible) continue;
				if (listener != null) listener.renderSprite(s, bmp, false, 0, 255, 1f, false);
				else s.render(bmp, false, 0, 255, 1f, false);
			}
			Sprite f = scene.focusedItem;
			if (f != null && f.visible && !(customFocusBox && listener != null && listener.drawCustomFocusBox(scene, f, 1f))) {
				g.setColor(0xff8000);
				g.drawRect(scene.x + f.x - 1, scene.y + f.y - 1, f.width + 1, f.height + 1);
			}
		}
	}
}
