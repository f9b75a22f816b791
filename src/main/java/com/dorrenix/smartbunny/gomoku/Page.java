/*
 * Plays the page transition on each template load and, on the main entry template, drives the
 * MainMenu scene's text size from accumulated time.
 */
package com.dorrenix.smartbunny.gomoku;

import com.dorrenix.smartbunny._gamebase.GenericPage;
import com.dorrenix.smartbunny._gamebase.MiscUtil;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

public class Page extends GenericPage {
	Page(App app) { super(app); }
	
	/**
	 * Static and never reset, so the time keeps growing across page instances.
	 */
	private static float elapsedTime = 0f;
	
	public void preRender(float timeDelta) {
		if (getTemplateName().indexOf("MainEntry") != -1) {
			MiscUtil.changeSpriteTextSize(getScene("MainMenu"), 16, elapsedTime);
			elapsedTime += timeDelta;
		}
	}
	
	public void templateOnLoad() {
		super.templateOnLoad();
		PageTransition.performTransition(this, pApp.transitionMode);
	}
}
