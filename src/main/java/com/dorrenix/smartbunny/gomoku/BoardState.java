/*
 * Holds the evaluation state of a gomoku board: stone counts per five-cell window for four
 * directions and two players, per-cell scores per player, the number of window/player pairs still
 * without a stone, and a move history. Canvas updates it stone by stone, snapshots it with
 * copyFrom and restores it for undo.
 */
package com.dorrenix.smartbunny.gomoku;

import com.dorrenix.smartbunny._gamebase.Point;

import java.util.Vector;

final class BoardState {
	public int  freeWindows;
	public int[][][] scores;
	/**
	 * Indexed [direction][anchorRow][anchorCol][player]: how many stones that player has in the
	 * five-cell window anchored at that cell.
	 */
	public int[][][][] counts;
	public Vector moveHistory;
	
	public BoardState(Canvas gameCanvas) {
		scores = new int[15][15][2];
		counts = new int[4][15][15][2];
		moveHistory = new Vector();
	}
	
	public final void clear() {
		// 1144 is the count of five-cell windows on a 15x15 board over the four directions,
		// 165+121+121+165=572, times two players.
		freeWindows = 1144;
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 15; col++) {
				for (int owner = 0; owner < 2; owner++) {
					scores[row][col][owner] = 0;
					for (int direction = 0; direction < 4; direction++) {
						counts[direction][row][col][owner] = 0;
					}
				}
			}
		}
		moveHistory.removeAllElements();
	}
	
	public final void addMove(Point p, boolean clearHistory) {
		// True starts a new history, so it then holds just this move and any moves appended with
		// false.
		if (clearHistory) moveHistory.removeAllElements();
		moveHistory.addElement(new Point(p));
	}

	/**
	 * Copies freeWindows, scores and counts only. moveHistory is left as it is.
	 */
	public final void copyFrom(BoardState s) {
		freeWindows = s.freeWindows;
		for (int owner = 0; owner < 2; owner++) {
			for (int row = 0; row < 15; row++) {
				for (int col = 0; col < 15; col++) {
					scores[row][col][owner] = s.scores[row][col][owner];
					for (int direction = 0; direction < 4; direction++) {
						counts[direction][row][col][owner] = s.counts[direction][row][col][owner];
					}
				}
			}
		}
	}
	
}
