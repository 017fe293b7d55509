package com.mivorio.dev164625.app160239;

/**
 * Cubic ease-out: fast at first, slowing to a stop.
 */
final class Easing {
    /**
     * The part of distance covered after time of duration.
     */
    static float interpolate(float time, float distance, float duration) {
        // Time 0 gives t = -1 and so 0. At half the duration t = -0.5, giving 0.875 of distance.
        final float t = time / duration - 1f;
        return distance * (t * t * t + 1f);
    }
}
