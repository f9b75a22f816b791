/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.gameengine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A PNG from the resources. Its size is read from the file's header, and the image is made when
 * first drawn, so nothing here needs a display before then.
 */
public class Texture {
	public int width, height;
	private String path;
	private Image image;

	private Texture(String path) {
		this.path = path;
	}

	/** Null where the resource does not exist. */
	public static Texture load(String path) {
		InputStream in = Texture.class.getResourceAsStream(path);
		if (in == null) return null;
		Texture t = new Texture(path);
		try {
			DataInputStream din = new DataInputStream(in);
			din.skip(16); // signature, IHDR length and type
			t.width = din.readInt();
			t.height = din.readInt();
			din.close();
		} catch (IOException e) {
			throw new RuntimeException(path + ": " + e);
		}
		return t;
	}

	public void draw(Graphics g, int x, int y) {
		try {
			if (image == null) image = Image.createImage(path);
		} catch (IOException e) {
			throw new RuntimeException(path + ": " + e);
		}
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
