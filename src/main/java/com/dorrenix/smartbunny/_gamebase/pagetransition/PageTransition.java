package com.dorrenix.smartbunny._gamebase.pagetransition;

import com.dorrenix.minifc.gameengine.gui.GameCanvas;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Desktop;

public class PageTransition {
	/** Mode 0 slides the page's scenes in from the right edge in a third of a second; others show it at once. */
	public static void performTransition(GameCanvas page, int mode) {
		if (mode != 0) return;
		// A snapshot: scenes added or dropped after this call are not moved.
		final Sprite[] scenes = new Sprite[page.scenes.size()];
		page.scenes.copyInto(scenes);
		final int[] endX = new int[scenes.length];
		for (int i = 0; i < scenes.length; i++) {
			endX[i] = scenes[i].x;
			// Starts one screen width right of where it ends.
			scenes[i].x += Desktop.width;
		}
		// Returns at once; the thread moves the scenes while frames draw.
		new Thread() {
			public void run() {
				long start = System.currentTimeMillis();
				int left;
				do {
					Application.sleep(20);
					// Time based: after 100 ms, left is 233 and a scene sits 233/333 of a width,
					// about 70%, off its spot. At 0 it lands exactly on endX.
					left = Math.max(0, 333 - (int)(System.currentTimeMillis() - start));
					for (int i = 0; i < scenes.length; i++) scenes[i].x = endX[i] + Desktop.width * left / 333;
				} while (left > 0);
			}
		}.start();
	}
}
