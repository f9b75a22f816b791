/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.miniawt.gdi;

import javax.microedition.lcdui.Graphics;

public class Bitmap {
	public Graphics graphics;
}
