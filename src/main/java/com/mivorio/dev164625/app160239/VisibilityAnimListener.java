/*
 * Sets a view's visibility to GONE when an animation ends; start and repeat events do nothing.
 */
package com.mivorio.dev164625.app160239;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimListener implements Animation.AnimationListener {

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        View view = this.viewRef.get();
        if (view != null)
            view.setVisibility(this.visibility);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    public VisibilityAnimListener(View view)
    {
        // A weak reference does not keep the view from being garbage collected; if it has been
        // collected by the time the animation ends, onAnimationEnd does nothing.
        this.viewRef = new WeakReference<View>(view);
        this.visibility = View.GONE;
    }

    final WeakReference<View> viewRef;
    final int visibility;
}
