/*
 * Receives a pinch scale factor and focus point from gesture handlers.
 */
package com.mivorio.dev164625.app160239;

public interface ScaleCallback 
{
	boolean onScale(float factor, float focusX, float focusY);
}
