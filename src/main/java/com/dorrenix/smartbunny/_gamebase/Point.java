/*
 * A mutable pair of ints; MiscUtil unpacks 16.16 numbers into it.
 */
package com.dorrenix.smartbunny._gamebase;

public class Point {
	public int x, y;

	public Point() {}

	public Point(Point p) {
		set(p.x, p.y);
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
