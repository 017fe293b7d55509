package com.mivorio.dev164625.app160239;

/**
 * Passes the detector's factor and focus to the handler's listener, which must not be null.
 */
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
        ScaleCallback callback = outer.listener;
        // Spans are read but not used.
        float currentSpan = detector.getCurrentSpan();
        float previousSpan = detector.getPreviousSpan();
        float scaleFactor = detector.getScaleFactor();
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        return callback.onScale(scaleFactor, focusX, focusY);
	}
}
