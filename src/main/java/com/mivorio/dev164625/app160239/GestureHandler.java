/*
 * Base for touch handlers that forward events and report scaling through listener.
 */
package com.mivorio.dev164625.app160239;

import android.view.MotionEvent;

public abstract class GestureHandler 
{
	ScaleCallback listener = null;
	
	public abstract boolean onTouchEvent(MotionEvent event);
	public abstract boolean isInProgress();	
}
