package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.gui.GameCanvas;
import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.miniawt.Window;

import javax.microedition.lcdui.Canvas;

/** The game page: its message box, help and touch pad. The subclass sets the three scenes. */
public class GenericCanvas extends GameCanvas {
	public GenericApp pApp;
	public SceneSprite sceneGame, sceneHelp, sceneMsgBox;
	/**
	 * Lines up with TPAD_TEXTS, and index i is the sprite btnTPad<i>. 0 is no game action and
	 * marks the help button.
	 */
	private static final int[] TPAD_ACTIONS = { Canvas.LEFT, Canvas.UP, Canvas.DOWN, Canvas.RIGHT, Canvas.FIRE, 0 };
	private static final String[] TPAD_TEXTS = { "<", "^", "v", ">", "OK", "?" };

	public GenericCanvas(GenericApp app) {
		pApp = app;
	}

	/** A modal box with the text and, for type 0, one OK button. */
	public void showMessageBox(String text, String id, int type) {
		Sprite msg = sceneMsgBox.getSprite("txtMessage");
		msg.setText(text);
		// Type 0 keeps the text out of focus moves, so arrows can only reach the button.
		msg.guiType = 0;
		msg.setLocation(Desktop.virtualToDesktop(40), Desktop.virtualToDesktop(100));
		if (type == 0) {
			Sprite ok = sceneMsgBox.getSprite("btnOK");
			ok.setText(Application.LT_TEXT("OK", "OK"));
			ok.setLocation(Desktop.virtualToDesktop(104), Desktop.virtualToDesktop(130));
			ok.status = 1;
			sceneMsgBox.focusedItem = ok;
		}
		// While modal and visible, the box takes the taps meant for other scenes, the board
		// included.
		sceneMsgBox.modal = true;
		sceneMsgBox.visible = true;
	}

	public void showTrialOverMsgBox() {
		showMessageBox(Application.LT_TEXT("TRIAL_OVER", "The trial is over."), "TRIAL_OVER", 0);
	}

	/**
	 * One line of buttons (left, up, down, right, OK, help) at virtual (x, y) inside its margins,
	 * across unless vertical: for fingers too big for a cell.
	 */
	public void initSingleLineTPad(int id, boolean vertical, int x, int y, int marginLeft, int marginTop,
			int marginRight, int marginBottom, int buttonWidth, int buttonHeight) {
		SceneSprite pad = (SceneSprite)getScene("sceneTPad" + id);
		for (int i = 0; i < TPAD_ACTIONS.length; i++) {
			Sprite b = pad.getSprite("btnTPad" + i);
			b.setText(TPAD_TEXTS[i]);
			b.userDefined = new Integer(TPAD_ACTIONS[i]);
			b.width = Desktop.virtualToDesktop(buttonWidth);
			b.height = Desktop.virtualToDesktop(buttonHeight);
			// Summed in virtual units and scaled once, so rounding happens once: across, with x 0,
			// margin 4 and width 30, button 3 sits at virtual 94.
			b.setLocation(Desktop.virtualToDesktop(x + marginLeft + (vertical ? 0 : i * buttonWidth)),
					Desktop.virtualToDesktop(y + marginTop + (vertical ? i * buttonHeight : 0)));
		}
	}

	/**
	 * Acts on the picked sprite only; type, x and y are not read.
	 */
	public void handleCanvasMouseEvent(Window window, int type, int x, int y) {
		Sprite s = getCurrentPickedSprite();
		// While help shows, any pick only closes it.
		if (sceneHelp.modal && sceneHelp.visible) {
			sceneHelp.visible = false;
		} else if (s.name.equals("btnOK")) {
			// Every box shown here ends a game or the trial.
			sceneMsgBox.visible = false;
			pApp.gotoPage(pApp.pPage, "MainEntry.txt");
		} else if (s.name.startsWith("btnTPad")) {
			// Arrows and OK do what the keys do: only sceneGame has a focus here.
			int action = ((Integer)s.userDefined).intValue();
			// Action 0, the help button, opens the rules instead.
			if (action != 0) keyPressed(action);
			else {
				Sprite rules = sceneHelp.getSprite("txtRules");
				rules.setText(Application.LT_TEXT("HELP_RULES", "Five in a row, any way, wins."));
				rules.setLocation(Desktop.virtualToDesktop(20), Desktop.virtualToDesktop(100));
				sceneHelp.modal = true;
				sceneHelp.visible = true;
			}
		}
	}
}
