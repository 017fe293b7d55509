/*
 * Sets the SlidingPanel to GONE when its animation ends, so it no longer takes layout space; start
 * and repeat events are ignored.
 */
package com.mivorio.dev164625.app160239;

import android.view.View;
import android.view.animation.Animation;

final class PanelAnimListener implements Animation.AnimationListener {

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.panel.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	PanelAnimListener(SlidingPanel panel) {
		this.panel = panel;
	}

	final SlidingPanel panel;
}
