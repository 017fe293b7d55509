/*
 * Declares five constants: Center, Move, Zoom, Layout and Reset.
 */
package com.mivorio.dev164625.app160239;

public enum DisplayMode {
	Center,
	Move,
	Zoom,
	Layout, 
	Reset;
}
