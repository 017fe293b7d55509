package com.mivorio.dev164625.app160239;

import android.view.ScaleGestureDetector;

final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener 
{
	final ScaleGestureHandler outer;
	
	ScaleListener(ScaleGestureHandler handler) 
	{ 
		super();
		outer = handler;
	}
	
	@Override
    public final boolean onScale(ScaleGestureDetector detector) 
    {
        // listener must be set before a pinch starts, or this throws.
        ScaleCallback callback = outer.listener;
        float currentSpan = detector.getCurrentSpan();
        float previousSpan = detector.getPreviousSpan();
        return callback.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
    }
}
