/*
 * Runs a single-player gomoku game on a 15x15 grid: the human clicks an empty cell sprite,
 * placeStone records the stone and updates the shared BoardState, and the computer answers by
 * taking the empty cell with the highest weighted sum of both players' scores. Before each human
 * move the state is snapshotted into undoState with a fresh move history, so Undo can take back
 * that move and the computer's reply. Rendering hooks draw the grid, labels and star points on the
 * board sprite and mark the five winning stones once the game ends. templateOnLoad must run before
 * any move, since it fills cellSprites and calls resetGame.
 */
package com.dorrenix.smartbunny.gomoku;

import com.dorrenix.minifc.gameengine.Texture;
import com.dorrenix.minifc.gameengine.gui.GameCanvas;
import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.miniawt.VirtualDevice;
import com.dorrenix.minifc.miniawt.Window;
import com.dorrenix.minifc.miniawt.gdi.Bitmap;
import com.dorrenix.minifc.miniawt.gdi.BitmapFont;
import com.dorrenix.minifc.miniawt.gdi.Color;
import com.dorrenix.minifc.ministl.MathUtil;
import com.dorrenix.minifc.ministl.Properties;
import com.dorrenix.smartbunny._gamebase.GenericCanvas;
import com.dorrenix.smartbunny._gamebase.MiscUtil;
import com.dorrenix.smartbunny._gamebase.Point;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

import javax.microedition.lcdui.Graphics;

public class Canvas extends GenericCanvas implements SceneSprite.SpriteRenderingListener {
	private boolean started;
	private boolean gameOver;
	/**
	 * Stones on the board: raised per placed stone, lowered per undone one.
	 */
	private int goCount;
	private int lineColor;

	/**
	 * Whose stone is placed next; the human is 1 after resetGame and the computer is its opponent,
	 * 0.
	 */
	private int currentPlayer;
	private Texture[] pieceTextures;
	private Texture maskTexture;
	/**
	 * Read only while gameOver is true.
	 */
	private int winner;
	/**
	 * 0 while there is no five, else the direction index plus one (1 to 4) of the first window
	 * that reached five in the last placeStone call.
	 */
	private int winDirection;
	private int[][] board = new int[15][15]; // owner of each cell, -1 for no piece
	
	/**
	 * A window holding k stones of one player and none of the other adds levelParams[k+1] to each
	 * of its five cells' scores for that player.
	 */
	private int[] levelParams;
	private BoardState state;
	/**
	 * Snapshot of state taken just before the human's latest move; its moveHistory holds that move
	 * and the computer's reply.
	 */
	private BoardState undoState;
	private Sprite boardSprite;
	private Sprite undoButton;
	private Sprite totalGoesText;
	
	/**
	 * Scratch point shared by templateOnLoad and the renderers; it carries no value between calls.
	 */
	private Point tmpPoint = new Point();

	private Point[] winningPoints = new Point[5];
	private Sprite[][] cellSprites = new Sprite[15][15];

	// score table per difficulty level, indexed by the number of own stones in a line
	private static final int[][] difficultyTable = {
		{ 0,    0, 4,   10,   50,  55,     0     },
        { 0,    0, 4,   20,  80,  100,   0     },
        { 0,    0, 4,   20,  100, 500,   0     }
      };
	
	public Canvas(App app) {
		super(app);
		// Preallocated so placeStone can fill them with set().
		for (int i = 0; i < 5; i++) winningPoints[i] = new Point();
		pieceTextures = new Texture[2];
	}

	private static int opponent(int player) {
		return player==1 ? 0 : 1;
	}

	private void resetGame() {
		goCount = 0;
		started = false;
		gameOver = false;
		
        Properties settings = new Properties();
        settings.load(pApp.guiBase, "Setting.txt");
        int difficultyLevel = settings.getPropertyAttributeInt("difficultyLevel", "selected", 0);
		// With no saved setting, index 0 picks the first row of the table.
		levelParams = difficultyTable[difficultyLevel];
		
		updateGoesText();
		// No template here to start Undo hidden.
		undoButton.visible = false;
		
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 15; col++) {
				board[row][col] = -1;
			}
		}

		state.clear();
		undoState.clear();
		// The human moves first, as player 1.
		currentPlayer = 1;
	}
	
	/**
	 * Puts a stone down and updates, incrementally, the per-window counts, freeWindows and both
	 * players' cell scores. It also sets gameOver and winDirection when any window reaches five.
	 */
	private void placeStone(int row, int col, int player) {
		board[row][col] = player;
		
		Sprite cellSprite = cellSprites[row][col];
		cellSprite.guiType = 0;
		cellSprite.texture = pieceTextures[player];
		cellSprite.status = 0;		
		
		startCanvas();
		
		goCount++;
		updateGoesText();
		
		// Both describe only this move, so a five is found afresh by the loop below.
		gameOver = false;
		winDirection = 0;
		
		// counts[d][r][c] covers the window starting at anchor (r,c) and running by (-dR,-dC):
		// down for 1, down-right for 2, up-right for 3, right for 4; the new stone lies in the
		// windows anchored at the stone plus offset*(dR,dC).
		for (int direction = 0; direction < 4; direction++) {
			int maxRow=14, maxCol=14, minRow=0, minCol=0;
			int dR=0, dC=0;

			// The min/max bounds keep every anchored window on the board, e.g. direction 1 anchors
			// rows 0 to 10 so the window reaches row 14 at most.
			switch (direction+1) { // directions are numbered 1 to 4
			case 1: maxRow = 10; dR = -1; break;
			case 2: maxRow = 10; dR = -1; maxCol = 10; dC = -1; break;
			case 3: minRow = 4; dR = 1; maxCol = 10; dC = -1; break;
			case 4: maxCol = 10; dC = -1; break;
			}
			
			for (int offset = 0; offset < 5; offset++) {
				int rr = row + offset * dR;
				int cc = col + offset * dC;
				// Anchors out of range would give windows leaving the board; a stone at (0,0) thus
				// lies in one window for directions 1, 2 and 4 and in none for direction 3.
				if (!MathUtil.inrange(rr, minRow, maxRow) || !MathUtil.inrange(cc, minCol, maxCol)) continue;
				// freeWindows counts the window/player pairs that still have no stone of that
				// player. It drops only on that player's first stone in a window.
				if (++(state.counts[direction][rr][cc][player]) == 1) state.freeWindows--;
				// Five of one player's stones in one window is five in a row.
				if (state.counts[direction][rr][cc][player] == 5) gameOver = true;
				if (gameOver && winDirection == 0) winDirection = direction+1;

				// Visits the five cells of this window.
				for (int offset2 = 0; offset2 < 5; offset2++) {
					int rr2 = rr - offset2 * dR;
					int cc2 = cc - offset2 * dC;
					int op = opponent(player);
					// Example at level 1: a window going from 2 to 3 own stones adds 80-20=60 to
					// each of its cells, so it then contributes levelParams[4]=80.
					if (state.counts[direction][rr][cc][op] == 0) {
						// line still free of opponent stones: raise this player's score
						state.scores[rr2][cc2][player] += levelParams[state.counts[direction][rr][cc][player]+1] - levelParams[state.counts[direction][rr][cc][player]];
					} else {
						// A count of 1 means this is the player's first stone in a window the
						// opponent already uses; later stones there change no score. At level 0
						// with the opponent holding 3, each cell loses 50.
						if (state.counts[direction][rr][cc][player] == 1) {
							// line now blocked: the opponent loses its score for it
							state.scores[rr2][cc2][op] -= levelParams[state.counts[direction][rr][cc][op]+1];
						}
					}
				}
			}
		}
		if (gameOver) {
			winner = player; // game over, we got a winner!
			
			// Mark all pieces that made up the 5-consecutive sequence
			int dR=0, dC=0;
			switch (winDirection) {
			case 1: dR = -1; break;
			case 2: dR = -1; dC = -1; break;
			case 3: dR = 1; dC = -1; break;
			case 4: dC = -1; break;
			}
			// Walks from the new stone along (dR,dC) to the far end of its run, then marks that
			// end and the four stones after it going back; e.g. direction 4, stones at columns 3
			// to 7, placing column 5: walks to column 3 and marks 3 to 7. In a run of six only the
			// five from that end are marked.
			int rr = row+dR, cc = col+dC;
			while (MathUtil.inrange(rr, 0, 14) && MathUtil.inrange(cc, 0, 14) && board[rr][cc] == player) {
				row = rr; col = cc;
				rr += dR;
				cc += dC;
			}
			for (int i = 0; i < 5; i++) {
				winningPoints[i].set(row - dR*i, col - dC*i);
			}
		}
		
		startCanvas();
	}

	private static void cellToPoint(int row, int col, Point p) {
		// Row maps to y and column to x; e.g. row 0, col 7 gives virtual (120, 33), matching the
		// 14-unit grid drawn in renderSprite.
		p.set(Desktop.virtualToDesktop(22 + col*14), Desktop.virtualToDesktop(33 + row*14));
	}
	
	private boolean isGameFinished() {
		// freeWindows at zero means every window holds stones of both players, so no five is
		// possible and the game is a tie.
		return gameOver || state.freeWindows <= 0;
	}
	
	private void updateGoesText() {
		totalGoesText.setText(Application.LT_TEXT("TOTAL_GOES", "Total Goes: ") + goCount);
	}

	// Sprite Renderer Listener ==============================================
	public boolean drawCustomFocusBox(SceneSprite scene, Sprite focusedSprite, float alpha) {
		// Cell sprites return true without calling the base method.
		if (focusedSprite.name.indexOf("sptCell") != -1) return true;
		return super.drawCustomFocusBox(scene, focusedSprite, alpha);
	}

	public void renderSprite(Sprite sprite, Object image, boolean mirror, int frame, int transparency, float scaling, boolean antiAliasing) {
		sprite.render(image, mirror, frame, transparency, scaling, antiAliasing);
		
		Bitmap bmp = (Bitmap)image;
		Graphics g = bmp.graphics;
		
		// Draws over the board image, offset by the scene position like the cells.
		if (sprite == boardSprite) {
			BitmapFont bfontProp = getBitmapFont("bitmapfontProp");				
			g.setFont(Desktop.font);
			g.setColor(lineColor);
			
			String str;
			
			int x = sceneGame.x + Desktop.virtualToDesktop(22);
			int y = sceneGame.y + Desktop.virtualToDesktop(33);
			
			// horizontal lines
			for (int i = 0; i < 15; i++) {
				g.drawLine(x, y + Desktop.virtualToDesktop(i*14),
						   x + Desktop.virtualToDesktop(196), y + Desktop.virtualToDesktop(i*14));

				// One-digit numbers get a leading space so " 9" and "10" take the same width.
				str = (i+1 < 10 ? " " : "") + String.valueOf(i+1);
				if (GameCanvas.disableBitmapFont) { 
					g.drawString(str, x - Desktop.virtualToDesktop(14), y + Desktop.virtualToDesktop(i*14 - 6), Graphics.TOP|Graphics.LEFT);
				} else {
					bfontProp.drawText(g, x - Desktop.virtualToDesktop(14), y + Desktop.virtualToDesktop(i*14 - 6), str, Desktop.virtualToDesktop(13));
				}
			}
			
			// vertical lines
			for (int i = 0; i < 15; i++) {
				g.drawLine(x + Desktop.virtualToDesktop(i*14), y, x + Desktop.virtualToDesktop(i*14), y + Desktop.virtualToDesktop(196));
				// Columns are labelled A to O.
				str = "" + (char)(i+'A');
				if (GameCanvas.disableBitmapFont) {
					g.drawString(str, Desktop.virtualToDesktop(i*14 - 2) + x, y - Desktop.virtualToDesktop(15), Graphics.TOP|Graphics.LEFT);
				} else {
					bfontProp.drawText(g, Desktop.virtualToDesktop(i*14 - 2) + x, y - Desktop.virtualToDesktop(15), str, Desktop.virtualToDesktop(13));
				}
			}
			
			int size = Desktop.virtualToDesktop(3); // half size

			// Row/column pairs (3,3), (3,11), (11,3), (11,11) and (7,7); each filled square is
			// 2*size+1 pixels wide, centred on its intersection.
			int[] pos = {3, 3, 11, 3, 3, 11, 11, 11, 7, 7};
			for (int i = 0; i < 5; i++) {
				cellToPoint(pos[2*i], pos[2*i+1], tmpPoint);
				g.fillRect(sceneGame.x + tmpPoint.x - size, sceneGame.y + tmpPoint.y - size, (size<<1)+1, (size<<1)+1);
			}
			
		} else if (sprite.name.indexOf("sptCell") != -1 && gameOver) {
			boolean markAsWinner = false;
			// Unpacks the row into x and the column into y, as winningPoints stores them.
			MiscUtil.getNumbersFrom1616(sprite.userDefined, tmpPoint);
			for (int i = 0; i < 5; i++) {
				if (winningPoints[i].x == tmpPoint.x && winningPoints[i].y == tmpPoint.y) {
					markAsWinner = true;
					break;
				}
			}
			// A red dot of virtual diameter 7 is centred on each winning cell.
			int size = Desktop.virtualToDesktop(7);
			if (markAsWinner) {
				g.setColor(0xff0000);
				g.fillArc(sceneGame.x + sprite.x + (sprite.width >> 1) - (size>>1), sceneGame.y + sprite.y + (sprite.height >> 1) - (size>>1), size, size, 0, 360);
			}
		}
	}
	
	public void handleCanvasMouseEvent(Window window, int type, int x, int y) {
		Sprite sprite = getCurrentPickedSprite();
		String name = sprite.name.toString();

		if (name.compareTo("btnUndo") == 0) {
			int size = undoState.moveHistory.size();
			// History holds the human's move then the computer's reply, so going backwards leaves
			// currentPlayer as the owner of the first entry, the human, who moves next.
			for (int i = size-1; i >= 0; i--) {
				Point p = (Point)undoState.moveHistory.elementAt(i);
				goCount--;
				updateGoesText();
				currentPlayer = board[p.x][p.y];
				board[p.x][p.y] = -1;

				Sprite cellSprite = cellSprites[p.x][p.y];
				// Reverses the changes placeStone made to the cell sprite.
				cellSprite.guiType = 1;
				cellSprite.texture = null;
				cellSprite.status = 0;
				startCanvas();
			}
			// copyFrom leaves moveHistory alone, so the history is kept. Only the counts, scores
			// and freeWindows go back to the snapshot taken before the human's last move.
			state.copyFrom(undoState);
			gameOver = false;
			// There is one snapshot, so the button stays hidden until the next human move takes a
			// new one.
			undoButton.visible = false;
		}
		else if (name.indexOf("sptCell") != -1) {
			// mouseEvent occur on one of the empty board cells
			int row, col;
			Point p = new Point();
			MiscUtil.getNumbersFrom1616(sprite.userDefined, p);
			row = p.x;
			col = p.y;

			// One player at a time. Make sure this spot is not taken yet
			if (board[row][col] == -1) {
				// Snapshot and history are taken before placeStone, so Undo restores the pre-move
				// counts and scores; addMove stores its own Point object, so reusing p below for
				// the computer's move leaves this entry unchanged.
				undoState.addMove(p, true);
				undoState.copyFrom(state);
				undoButton.visible = true;
				
				placeStone(row, col, currentPlayer);

				// When this returns true the trial-over box is shown and the computer does not
				// reply.
				if (pApp.updateActionCounter()) {
					showTrialOverMsgBox();
				} else {
					// The computer replies only if the human's stone did not end the game.
					if (!isGameFinished()) {
						// Computer's turn
						currentPlayer = opponent(currentPlayer);
						
						Application.sleep(300L);
						
						int me, you, val, bestVal = Integer.MIN_VALUE;
						me = currentPlayer;
						you = opponent(me);
						p.set(7,7);
						if (board[p.x][p.y] == -1) bestVal = 4; // prefer the centre while it is free
						
						// With the centre free another cell must score above 4 to win over it;
						// with the centre taken, bestVal starts at Integer.MIN_VALUE so some empty
						// cell is chosen. Strict > keeps the earliest cell in row-major order
						// among ties.
						for (row = 0; row < 15; row++) {
							for (col = 0; col < 15; col++) {
								if (board[row][col] == -1) {
									// Own score counts 20/16 = 1.25 times the human's, e.g. own 40
									// and human 50 give 50+50 plus the random term, truncated to
									// int.
									val = (int)(state.scores[row][col][me]*20/16f + state.scores[row][col][you] + MathUtil.random(0, 1.5f));
									if (val > bestVal) {
										bestVal = val;
										p.set(row, col);
									}
								}
							}
						}
						
						placeStone(p.x, p.y, currentPlayer);
						// False appends to the history the human's move just started.
						undoState.addMove(p, false);
						
						currentPlayer = opponent(currentPlayer);
					}
					
					// Checked after either move, so a human win that skipped the computer's turn
					// is reported too.
					if (isGameFinished()) {
						String gameOverMsg;
						if (gameOver) {
							// Player 1 is the human.
							if (winner == 1) gameOverMsg = Application.LT_TEXT("GAME_OVER_WON", "Congrats! You won!");
							else gameOverMsg = Application.LT_TEXT("GAME_OVER_LOST", "Oh no, you lost...");
							showMessageBox(gameOverMsg, winner==1 ? "GAME_OVER_WON" : "GAME_OVER_LOST", 0);
						} else {
							gameOverMsg = Application.LT_TEXT("GAME_OVER_TIE", "The game tied!");
							showMessageBox(gameOverMsg, "GAME_OVER_TIE", 0);
						}
					}
				}
			}
		}
		else super.handleCanvasMouseEvent(window, type, x, y);
	}
	
	public void onCreate() {
		super.onCreate();
		lineColor = Color.getColor(89, 64, 49);
		// resetGame, run from templateOnLoad, dereferences state and undoState, so both must exist
		// before the template loads.
		state = new BoardState(this);
		undoState = new BoardState(this);
	}
	
	public void onDestroy() {
		state = null;
		undoState = null;
	}
	
	public void templateOnLoad() {
		super.templateOnLoad();
		// Only the game template sets up the board; other templates just get the base behaviour.
		if (this.getTemplateName().indexOf("GameCanvas.txt") != -1) {
			sceneGame = (SceneSprite)getScene("sceneGame");
			sceneHelp = (SceneSprite)getScene("sceneHelp");
			sceneMsgBox = (SceneSprite)getScene("sceneMessageBox");
			sceneGame.pSpriteRenderingListener = this;
			sceneGame.pFocusItemActiveListener = this;
			sceneMsgBox.pFocusItemActiveListener = this;
			useCustomFocusBox();
			
			boardSprite = sceneGame.getSprite("sptGameBoard");
			undoButton = sceneGame.getSprite("btnUndo");
			this.totalGoesText = sceneGame.getSprite("txtTotalGoes");
			if (pApp.useCJK()) this.totalGoesText.y = 0;
			
			// Hi-res texture variants are used when Desktop.scaling exceeds 65536.
			boolean isHiRes = Desktop.scaling > 65536;
			pieceTextures[0] = imageWarehouse.getTexture(pApp.guiBase, isHiRes ? "buttonWhiteHiRes.png" : "buttonWhite.png", false);
			pieceTextures[1] = imageWarehouse.getTexture(pApp.guiBase, isHiRes ? "buttonBlackHiRes.png" : "buttonBlack.png", false);
			maskTexture = imageWarehouse.getTexture(pApp.guiBase, isHiRes ? "buttonMaskHiRes.png" : "buttonMask.png", false);
			
			// Initialize sprites here
			int row, col;
			Sprite cell;
			for (row = 0; row < 15; row++) {
				for (col = 0; col < 15; col++) {
					// Names follow row*15+col, e.g. row 2, col 3 gives "sptCell33".
					String name = "sptCell" + (row*15+col);
					cell = sceneGame.getSprite(name);
					cellToPoint(row, col, tmpPoint);
					// Centres the cell sprite on its grid intersection.
					cell.setLocation(tmpPoint.x - (cell.width>>1), 
									 tmpPoint.y - (cell.height>>1));
					cell.setTextures(null, maskTexture, null);
					// Row and column are packed here and read back by the click handler and the
					// renderer.
					cell.userDefined = new Integer(MiscUtil.putNumbersTo1616(row, col));
					cellSprites[row][col] = cell;
				}
			}

			sceneGame.focusedItem = cellSprites[7][7];
			sceneGame.focusedItem.status = 1;
			
			// Must come after undoButton and totalGoesText are fetched above, since resetGame uses
			// both.
			resetGame();
			
			// With orientation 0 the title moves up and the pad goes below the board; otherwise it
			// goes right of the board.
			if (VirtualDevice.screenOrientation == 0) {
				Sprite sptGomoku = sceneGame.getSprite("txtGomoku");
				sptGomoku.y = -30;
				initSingleLineTPad(0, false, 0, Desktop.desktopToVirtual(sceneGame.y + boardSprite.height) - 12, 15, 15, 15, 15, 
						   30, 30);
			} else {
				initSingleLineTPad(0, false, Desktop.desktopToVirtual(sceneGame.x + boardSprite.width) - 12, 0, 15, 15, 15, 15, 
						   30, 30);
			}
			
			PageTransition.performTransition(this, pApp.transitionMode);
		}
		
	}

}
