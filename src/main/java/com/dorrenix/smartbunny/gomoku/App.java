/*
 * Registers the gomoku Page and Canvas before the base onCreate runs, and sets maxTrialAction to
 * 20.
 */
package com.dorrenix.smartbunny.gomoku;

import com.dorrenix.smartbunny._gamebase.GenericApp;

public class App extends GenericApp {
	public App() {
		reenterByGotoPage = true;
		maxTrialAction = 20;
	}
	public void onCreate() {
		pPage = new Page(this);
		pCanvas = new Canvas(this);
		super.onCreate();
	}
}
