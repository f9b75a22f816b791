/*
 * Drives the game end to end: each test gets a fresh App with Play already tapped, taps cells and
 * buttons through pickSprite, where taps, fire and pad keys all end, and reads the result from
 * cell textures and status, the goes text, the message box and private Canvas fields.
 */
package com.dorrenix.smartbunny.gomoku;

import static org.junit.Assert.*;

import com.dorrenix.minifc.gameengine.Texture;
import com.dorrenix.minifc.gameengine.gui.GameCanvas;
import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.smartbunny._gamebase.Point;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/** The game as the program joins it: App, its pages, and taps through the engine's pick method. */
public class GameTest {
	private App app;
	private Canvas canvas;
	private Texture black, white;

	@Before
	public void start() {
		app = new App();
		app.onCreate();
		canvas = (Canvas)app.pCanvas;
		// The warehouse keeps one Texture per path, so where the game loads these files here,
		// cells can be matched and counted by identity.
		black = canvas.imageWarehouse.getTexture("/", "buttonBlack.png", false);
		white = canvas.imageWarehouse.getTexture("/", "buttonWhite.png", false);
		tap(app.pPage, "MainMenu", "btnPlay");
	}

	private void tap(GameCanvas page, String scene, String sprite) {
		page.pickSprite(((SceneSprite)page.getScene(scene)).getSprite(sprite));
	}

	private Sprite cell(int row, int col) {
		// Cells are named row * 15 + col: (8, 7) is sptCell127.
		return canvas.sceneGame.getSprite("sptCell" + (row * 15 + col));
	}

	private String goes() {
		return canvas.sceneGame.getSprite("txtTotalGoes").text;
	}

	private int count(Texture t) {
		int n = 0;
		for (int i = 0; i < 225; i++) if (cell(i / 15, i % 15).texture == t) n++;
		return n;
	}

	/** The box's text while it shows, else null. */
	private String message() {
		SceneSprite box = canvas.sceneMsgBox;
		return box.visible && box.modal ? box.getSprite("txtMessage").text : null;
	}

	private Object field(String name) throws Exception {
		// Reads a private Canvas field by name, so renaming that field breaks these tests.
		Field f = Canvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(canvas);
	}

	/** Taps cells far apart, skipping taken ones, until a box shows or moves run out. */
	private int playUntilBox(int moves) {
		int n = 0;
		for (int i = 0; n < moves && message() == null; i++) {
			// Stepping by 37 modulo 225 reaches every cell once per 225 steps, as 37 and 225 share
			// no factor: i = 1 gives 37, row 2, col 7.
			Sprite c = cell(i * 37 % 225 / 15, i * 37 % 225 % 15);
			// Taken cells, replies included, are skipped and not counted.
			if (c.texture == null) {
				canvas.pickSprite(c);
				n++;
			}
		}
		return n;
	}

	@Test
	public void playOpensTheBoardAtTheSetLevel() throws Exception {
		assertEquals("GameCanvas.txt", canvas.getTemplateName());
		assertEquals("Total Goes: 0", goes());
		assertFalse(canvas.sceneGame.getSprite("btnUndo").visible);
		assertEquals(1, cell(7, 7).status);
		// Setting.txt ships difficultyLevel.selected=1: the middle row of the table.
		assertEquals(80, ((int[])field("levelParams"))[4]);
	}

	@Test
	public void moveGetsReplyAndTakenCellIgnored() {
		canvas.pickSprite(cell(0, 0));
		assertSame(black, cell(0, 0).texture);
		assertEquals(1, count(white));
		// The count covers the human's stone and the reply.
		assertEquals("Total Goes: 2", goes());
		assertTrue(canvas.sceneGame.getSprite("btnUndo").visible);
		canvas.pickSprite(cell(0, 0));
		assertEquals("Total Goes: 2", goes());
		assertEquals(2, count(black) + count(white));
	}

	@Test
	public void undoTakesBackBothStonesAndTheScores() throws Exception {
		canvas.pickSprite(cell(3, 3));
		// Undo after one move must clear both stones.
		tap(canvas, "sceneGame", "btnUndo");
		assertEquals(0, count(black) + count(white));
		assertEquals("Total Goes: 0", goes());
		assertFalse(canvas.sceneGame.getSprite("btnUndo").visible);
		BoardState state = (BoardState)field("state");
		assertEquals(1144, state.freeWindows);
		for (int i = 0; i < 225; i++) assertEquals(0, state.scores[i / 15][i % 15][0] + state.scores[i / 15][i % 15][1]);
		// The human is to play again, and play goes on.
		canvas.pickSprite(cell(3, 3));
		assertSame(black, cell(3, 3).texture);
		assertEquals("Total Goes: 2", goes());
	}

	@Test
	public void gameEndsWithItsFiveMarkedAndBoxBackToMenu() throws Exception {
		// Nineteen moves stay below the trial's end, so the box must be a win or a loss.
		playUntilBox(19);
		String text = message();
		assertTrue(text, "Oh no, you lost...".equals(text) || "Congrats! You won!".equals(text));
		Texture winner = text.startsWith("Oh") ? white : black;
		Point[] five = (Point[])field("winningPoints");
		// The first two points fix one of eight unit steps that all five follow: from (3, 4) and
		// (4, 5) the last is (7, 8).
		int dR = five[1].x - five[0].x, dC = five[1].y - five[0].y;
		assertTrue(Math.abs(dR) <= 1 && Math.abs(dC) <= 1 && (dR != 0 || dC != 0));
		for (int i = 0; i < 5; i++) {
			assertEquals(five[0].x + i * dR, five[i].x);
			assertEquals(five[0].y + i * dC, five[i].y);
			assertSame(winner, cell(five[i].x, five[i].y).texture);
		}
		String total = goes();
		// The modal box makes pickSprite drop every cell tap.
		for (int i = 0; i < 225; i++) canvas.pickSprite(cell(i / 15, i % 15));
		assertEquals(total, goes());
		// The template name is unchanged, so a new scene shows that App sets reenterByGotoPage.
		Sprite menu = app.pPage.getScene("MainMenu");
		tap(canvas, "sceneMessageBox", "btnOK");
		assertNotSame(menu, app.pPage.getScene("MainMenu")); // the menu loaded anew
		tap(app.pPage, "MainMenu", "btnPlay");
		assertEquals(0, count(black) + count(white));
	}

	@Test
	public void trialEndsAtTheTwentiethMoveAcrossGames() {
		for (int n = 19; n > 0; ) {
			// Subtracting the moves made ends the loop after exactly 19 across games.
			n -= playUntilBox(n);
			assertNotEquals("The trial is over.", message());
			if (message() != null) {
				tap(canvas, "sceneMessageBox", "btnOK");
				tap(app.pPage, "MainMenu", "btnPlay");
			}
		}
		String total = goes();
		playUntilBox(1);
		assertEquals("The trial is over.", message());
		// substring(12) drops "Total Goes: "; the twentieth move adds the human's stone with no
		// reply.
		assertEquals(1, Integer.parseInt(goes().substring(12)) - Integer.parseInt(total.substring(12)));
		tap(canvas, "sceneMessageBox", "btnOK");
		tap(app.pPage, "MainMenu", "btnPlay");
		// A new game does not reset the count.
		playUntilBox(1);
		assertEquals("The trial is over.", message());
	}

	@Test
	public void padMovesTheFocusAndPlacesTheStone() {
		tap(canvas, "sceneTPad0", "btnTPad2"); // down
		assertEquals(0, cell(7, 7).status);
		assertEquals(1, cell(8, 7).status);
		tap(canvas, "sceneTPad0", "btnTPad4"); // OK
		assertSame(black, cell(8, 7).texture);
		assertEquals("Total Goes: 2", goes());
	}
}
