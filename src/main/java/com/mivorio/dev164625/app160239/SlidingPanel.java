/*
 * toggle flips open and runs a 250 ms slide by the panel's own height. Opening makes the panel
 * visible first and slides it up from below. Closing slides it down and leaves hiding to
 * PanelAnimListener. Restoring sets the visibility directly, with no animation.
 */
package com.mivorio.dev164625.app160239;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel of controls that slides in and out at the bottom; open at first. Its open state is kept
 * across a rotation.
 */
public final class SlidingPanel extends LinearLayout {
    private boolean open = true;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Slides the panel out when open, else in; PanelAnimListener hides it when it is out.
     */
    void toggle() {
        open = !open;
        final Animation slide = open ? new TranslateAnimation(0, 0, getHeight(), 0)
                : new TranslateAnimation(0, 0, 0, getHeight());
        if (open) {
            // Made visible before the slide-in starts so the motion is drawn; when closing, the
            // panel stays visible until the slide-out ends.
            setVisibility(VISIBLE);
        } else {
            slide.setAnimationListener(new PanelAnimListener(this));
        }
        slide.setDuration(250);
        startAnimation(slide);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState state = new SavedState(super.onSaveInstanceState());
        state.open = open;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        final SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        open = saved.open;
        setVisibility(open ? VISIBLE : GONE);
    }

    static final class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        boolean open;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            open = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written as an int, 1 for open, after the superclass data; the Parcel constructor
            // must read it back with readInt in the same order.
            out.writeInt(open ? 1 : 0);
        }
    }
}
