/*
 * Wraps Android's ScaleGestureDetector as a GestureHandler. Touch events and the in-progress query
 * go to the detector, and its ScaleListener passes each scale step to the listener field inherited
 * from GestureHandler.
 */
package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class ScaleGestureHandler extends GestureHandler
{
	private ScaleGestureDetector scaleDetector = null;
	
	public ScaleGestureHandler(Context context)
	{
		ScaleListener scaleListener = new ScaleListener(ScaleGestureHandler.this);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return scaleDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean isInProgress()
	{
		return scaleDetector.isInProgress();
	}
}
