package com.mivorio.dev164625.app160239;

/**
 * Told of a pinch by RotationGestureDetector; does nothing unless overridden.
 */
class GestureListener {
    /**
     * False reports the scale step as not handled.
     */
    public boolean onScale(RotationGestureDetector detector) {
        return false;
    }
}
