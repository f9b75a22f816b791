/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.gameengine.sprite;

import com.dorrenix.minifc.gameengine.Texture;
import com.dorrenix.minifc.miniawt.gdi.Bitmap;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A thing on a scene, at (x, y) from the scene's corner, in screen pixels. guiType 1 can take the
 * focus, 0 cannot; status 1 is focused.
 */
public class Sprite {
	public String name;
	public int x, y, width, height;
	public boolean visible = true;
	public int guiType = 1;
	public int status;
	public Texture texture, focusedTexture;
	public Object userDefined;
	public String text;
	/** Virtual text size: under 14 the small device font, over 18 the large one. */
	public int textSize = 16;
	/** Whether the code has placed it; see GameCanvas.render. */
	public boolean placed;
	public SceneSprite parent;

	public void setText(String text) {
		this.text = text;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
		placed = true;
	}

	public void setTextures(Texture normal, Texture focused, Texture pressed) {
		texture = normal;
		focusedTexture = focused;
	}

	/**
	 * Draws the focused texture when focused, else the texture, else the text (or, given neither
	 * textures nor text, the name) on a plain box that grows to fit it.
	 */
	public void render(Object bitmap, boolean mirror, int frame, int transparency, float scaling, boolean antiAliasing) {
		Graphics g = ((Bitmap)bitmap).graphics;
		int sx = parent.x + x, sy = parent.y + y;
		Texture t = status == 1 && focusedTexture != null ? focusedTexture : texture;
		if (t != null) {
			t.draw(g, sx, sy);
		} else if (text != null || focusedTexture == null) {
			String s = text != null ? text : name;
			Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					textSize < 14 ? Font.SIZE_SMALL : textSize > 18 ? Font.SIZE_LARGE : Font.SIZE_MEDIUM);
			width = Math.max(width, f.stringWidth(s) + 4);
			height = Math.max(height, f.getHeight() + 2);
			g.setColor(0xf0f0f0);
			g.fillRect(sx, sy, width, height);
			g.setColor(0);
			g.drawRect(sx, sy, width - 1, height - 1);
			g.setFont(f);
			g.drawString(s, sx + (width >> 1), sy + 1, Graphics.TOP | Graphics.HCENTER);
		}
	}
}
