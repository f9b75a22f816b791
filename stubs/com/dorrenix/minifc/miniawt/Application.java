/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.miniawt;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class Application extends MIDlet {
	private boolean created;

	/** The first start puts a full-screen Desktop on the Display, then calls onCreate(). */
	protected void startApp() {
		if (created) return;
		created = true;
		Display.getDisplay(this).setCurrent(new Desktop());
		onCreate();
	}

	protected void pauseApp() {}

	protected void destroyApp(boolean unconditional) {
		onDestroy();
	}

	public abstract void onCreate();

	public abstract void onDestroy();

	/** No string tables here: the text given is the text shown. */
	public static String LT_TEXT(String key, String text) {
		return text;
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
