/*
 * Adapts a RotationGestureDetector to the GestureHandler contract. Touch events and the
 * in-progress check go straight to the detector, and its scale events reach this handler's
 * listener through a GestureListenerAdapter.
 */
package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.view.MotionEvent;

final class DefaultGestureHandler extends GestureHandler
{
	private RotationGestureDetector gestureDetector = null;
	
	public DefaultGestureHandler(Context context)
	{
		GestureListenerAdapter listener = new GestureListenerAdapter(DefaultGestureHandler.this);
		gestureDetector = new RotationGestureDetector(context, listener);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean isInProgress()
	{
		return gestureDetector.isInProgress();
	}	
}
