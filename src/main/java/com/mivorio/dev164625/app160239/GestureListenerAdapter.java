/*
 * Passes each RotationGestureDetector scale event to the owning handler's ScaleCallback as a
 * factor and focus point. The handler's listener must be set first.
 */
package com.mivorio.dev164625.app160239;

final class GestureListenerAdapter extends GestureListener 
{
	final DefaultGestureHandler outer;
	
	GestureListenerAdapter(DefaultGestureHandler handler) 
	{ 
		super();
		outer = handler;
	}
	
	@Override
	public final boolean onScale(RotationGestureDetector detector)
	{
        return outer.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
	}
}
