/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.miniawt;

public class VirtualDevice {
	/** 0 portrait, 1 landscape: set by the Desktop from the screen. */
	public static int screenOrientation;
}
