/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.miniawt;

import com.dorrenix.minifc.miniawt.gdi.Bitmap;

/** What the Desktop shows: it is drawn each frame and takes taps and game actions. */
public abstract class Window {
	public abstract void preRender(float timeDelta);

	public abstract void render(Bitmap bmp);

	public abstract void pointerPressed(int x, int y);

	public abstract void keyPressed(int gameAction);
}
