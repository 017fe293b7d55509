package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout that holds a PullToRefreshHeader above its content. Pulling the content down
 * while it is at its top scrolls the header in; a release past the header's height refreshes and
 * runs the callback, any other release scrolls back.
 */
abstract class PullToRefreshBase extends LinearLayout {
    private static final int RESET = 0;
    private static final int PULLING = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    final PullToRefreshHeader header;
    private final Handler handler = new Handler();
    /**
     * A pull starts only past the touch slop, so taps and small moves still reach the list.
     */
    private final int touchSlop;
    private PullToRefreshScroller scroller;
    private int state = RESET;
    private float startY;
    private boolean dragging;
    ActionCallback callback;

    PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The first text is shown once pulled past the threshold, the second at rest.
        header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release),
                context.getString(R.string.pull_to_refresh_pull), context.getString(R.string.pull_to_refresh_refreshing));
        header.reset();
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** True when the content is scrolled to its top, so a pull down moves the header. */
    abstract boolean isReadyForPull();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header sits above the top edge until it is pulled in.
        header.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Negative top padding equal to the header's height hides it above the top. Scrolling to
        // minus that height shows it fully.
        setPadding(0, -header.getMeasuredHeight(), 0, 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    private void smoothScrollTo(int y) {
        // The running scroll is cancelled so two scrolls never fight over the position.
        if (scroller != null) {
            scroller.cancel();
        }
        scroller = new PullToRefreshScroller(this, handler, getScrollY(), y);
        handler.post(scroller);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && state != REFRESHING && isReadyForPull()
                && event.getY() - startY > touchSlop) {
            dragging = true;
        }
        // Once dragging, later events come to onTouchEvent instead of the list.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down events are accepted here so that the moves that follow arrive too.
        if (!onInterceptTouchEvent(event)) {
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
        final int height = header.getHeight();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The header follows half the finger's travel and never goes positive: 200 px down
            // scrolls to -100; upward moves stay at 0.
            final int scroll = Math.round(Math.min(startY - event.getY(), 0f) / 2f);
            setHeaderScroll(scroll);
            // Crossing the header's height either way switches state, so the header shows the
            // matching text.
            if (state != RELEASE_TO_REFRESH && -scroll > height) {
                state = RELEASE_TO_REFRESH;
                header.pull();
            } else if (state == RELEASE_TO_REFRESH && -scroll <= height) {
                state = PULLING;
                header.release();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (state == RELEASE_TO_REFRESH) {
                // The header is already in its refreshing state when the callback runs.
                prepareForRefresh();
                if (callback != null) {
                    callback.execute();
                }
            } else {
                // Any release short of the threshold scrolls the header back out.
                state = RESET;
                smoothScrollTo(0);
            }
        }
        return true;
    }

    /** Shows the header as refreshing, without running the callback. */
    final void prepareForRefresh() {
        state = REFRESHING;
        header.refreshing();
        // Scrolled to minus its height, the header stays fully visible while refreshing.
        smoothScrollTo(-header.getHeight());
    }

    final boolean isRefreshing() {
        return state == REFRESHING;
    }

    /** Ends the refreshing state and hides the header. */
    final void onRefreshComplete() {
        // Also the way out of REFRESHING; nothing else leaves that state.
        state = RESET;
        header.reset();
        smoothScrollTo(0);
    }
}
