/*
 * Passes each ScaleGestureDetector scale step to the owning handler's ScaleCallback, with its
 * factor and focus coordinates.
 */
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
	
	/**
	 * Returning false makes the detector keep building on the same scale factor until a step is
	 * handled.
	 */
	@Override
    public final boolean onScale(ScaleGestureDetector detector) 
    {
        return outer.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
    }
}
