package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;

public class MiscUtil {
	/** The scene's texts swing gently around size as seconds go by. */
	public static void changeSpriteTextSize(Sprite scene, int size, float seconds) {
		// scene must be a SceneSprite, or the cast throws.
		SceneSprite s = (SceneSprite)scene;
		for (int i = 0; i < s.sprites.size(); i++) {
			((Sprite)s.sprites.elementAt(i)).textSize = size + (int)(4 * Math.sin(seconds * 4));
		}
	}

	/** hi in the upper 16 bits, lo in the lower. */
	public static int putNumbersTo1616(int hi, int lo) {
		// (3, 5) gives 0x00030005. Bits of hi above 16 are lost.
		return (hi << 16) | (lo & 0xffff);
	}

	/** Unpacks an Integer from putNumbersTo1616 into p.x (hi) and p.y (lo). */
	public static void getNumbersFrom1616(Object packedInteger, Point p) {
		int v = ((Integer)packedInteger).intValue();
		// hi keeps its sign through >>; lo comes back in 0..65535, so a packed lo of -1 returns as
		// 65535.
		p.set(v >> 16, v & 0xffff);
	}
}
