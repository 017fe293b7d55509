/*
 * Receives a loaded drawable; ImageCache's delivery runnables call it on the handler thread.
 */
package com.mivorio.dev164625.app160239;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {

	public abstract void onLoaded(Drawable d);
}
