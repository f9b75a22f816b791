/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.ministl;

import java.util.Random;

public class MathUtil {
	private static Random rnd = new Random();

	/** Both ends in. */
	public static boolean inrange(int v, int min, int max) {
		return v >= min && v <= max;
	}

	public static float random(float min, float max) {
		return min + rnd.nextFloat() * (max - min);
	}
}
