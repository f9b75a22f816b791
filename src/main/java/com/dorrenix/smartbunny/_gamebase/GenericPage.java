/*
 * The main menu page: once its MainEntry template loads, it focuses, labels and places Play, and
 * picking Play opens the game page on GameCanvas.txt.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.gui.GameCanvas;
import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.miniawt.Window;

/** The main menu: Play opens the game page. */
public class GenericPage extends GameCanvas {
	public GenericApp pApp;

	public GenericPage(GenericApp app) {
		pApp = app;
	}

	public void templateOnLoad() {
		// Runs after loadTemplate has dropped all scenes, so the menu is rebuilt on each load;
		// other templates get nothing.
		if (getTemplateName().indexOf("MainEntry") == -1) return;
		SceneSprite menu = (SceneSprite)getScene("MainMenu");
		menu.focusedItem = menu.getSprite("btnPlay");
		menu.focusedItem.setText(Application.LT_TEXT("PLAY", "Play"));
		menu.focusedItem.setLocation(Desktop.virtualToDesktop(96), Desktop.virtualToDesktop(140));
	}

	public void handleCanvasMouseEvent(Window window, int type, int x, int y) {
		if (getCurrentPickedSprite().name.equals("btnPlay")) pApp.gotoPage(pApp.pCanvas, "GameCanvas.txt");
	}
}
