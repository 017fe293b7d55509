/*
 * Animates the owner's header scroll from one y to another in about 190 ms, reposting itself every
 * 16 ms on the handler until it lands on the target or is cancelled.
 */
package com.mivorio.dev164625.app160239;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class PullToRefreshScroller implements Runnable {
    final PullToRefreshBase owner;
    private boolean running;
    private long startTime;
    private int currentY;
    private final int from, to;
    private final Handler handler;
    private final Interpolator interpolator;

    public PullToRefreshScroller(PullToRefreshBase base, Handler handler, int scrollFrom, int scrollTo) {
        this.owner = base;
        this.running = true;
        this.startTime = -1;
        this.currentY = -1;
        this.handler = handler;
        this.from = scrollFrom;
        this.to = scrollTo;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    public final void run() {
        // The first frame only records the start time and moves nothing.
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        }
        else {
            // Elapsed milliseconds are scaled so that 190 ms maps to 1000, then clamped to
            // 0..1000; for example, from 0 to -100 at 95 ms gives 500, an eased fraction of 0.5, a
            // distance of 50 and a currentY of -50.
            long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - startTime) * 1000L / 190L, 1000L), 0L);

            float deltaY = from - to;
            int distance = Math.round(interpolator.getInterpolation(normalizedTime / 1000.0f) * deltaY);
            this.currentY = from - distance;
            this.owner.setHeaderScroll(this.currentY);
        }
        if (this.running && this.to != this.currentY) {
             this.handler.postDelayed(this, 16);
        }
    }

    public final void cancel() {
        this.running = false;
        // The flag stops a run already in progress from reposting, and removeCallbacks drops the
        // one already queued.
        this.handler.removeCallbacks(this);
   }
}
