/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.miniawt;

import com.dorrenix.minifc.miniawt.gdi.Bitmap;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The screen: shows one window at a time, about 20 frames a second, and hands it taps and keys.
 * Virtual units are those of a 240-wide screen; scaling is 16.16 fixed point.
 */
public class Desktop extends Canvas implements Runnable {
	public static Font font;
	public static int scaling = 65536;
	public static int width;
	private static Window window;
	private static Desktop desktop;
	private Bitmap bitmap = new Bitmap();
	private long lastFrame = System.currentTimeMillis();

	Desktop() {
		setFullScreenMode(true);
		sizeChanged(getWidth(), getHeight());
		font = Font.getDefaultFont();
		desktop = this;
		new Thread(this).start();
	}

	protected void sizeChanged(int w, int h) {
		width = w;
		scaling = Math.min(w, h) * 65536 / 240;
		VirtualDevice.screenOrientation = w > h ? 1 : 0;
	}

	public static int virtualToDesktop(int v) {
		return (int)(((long)v * scaling) >> 16);
	}

	public static int desktopToVirtual(int d) {
		return (int)(((long)d << 16) / scaling);
	}

	public static void show(Window w) {
		window = w;
		redraw();
	}

	/** Draws the shown window now, where there is a screen. */
	public static void redraw() {
		if (desktop == null) return;
		desktop.repaint();
		desktop.serviceRepaints();
	}

	public void run() {
		while (true) {
			repaint();
			Application.sleep(50);
		}
	}

	protected void paint(Graphics g) {
		long now = System.currentTimeMillis();
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (window != null) {
			window.preRender((now - lastFrame) / 1000f);
			bitmap.graphics = g;
			window.render(bitmap);
		}
		lastFrame = now;
	}

	protected void pointerPressed(int x, int y) {
		if (window != null) window.pointerPressed(x, y);
	}

	protected void keyPressed(int keyCode) {
		if (window != null) window.keyPressed(getGameAction(keyCode));
	}
}
