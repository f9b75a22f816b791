/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.miniawt.gdi;

public class Color {
	/** 0xRRGGBB. */
	public static int getColor(int r, int g, int b) {
		return (r << 16) | (g << 8) | b;
	}
}
