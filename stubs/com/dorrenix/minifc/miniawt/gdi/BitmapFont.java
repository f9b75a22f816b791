/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.miniawt.gdi;

import com.dorrenix.minifc.miniawt.Desktop;

import javax.microedition.lcdui.Graphics;

/** No bitmap fonts here: draws with the device font. */
public class BitmapFont {
	public void drawText(Graphics g, int x, int y, String s, int size) {
		g.setFont(Desktop.font);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
