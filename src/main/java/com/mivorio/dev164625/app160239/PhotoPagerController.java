/*
 * Forwards paging, pause, resume and readiness calls to a PhotoViewPager, and holds the current
 * ImageView weakly so it can be collected. Paging needs both the pager and a still-living view;
 * otherwise it does nothing.
 */
package com.mivorio.dev164625.app160239;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class PhotoPagerController {
    
    private PhotoViewPager pager = null;
    private WeakReference<ImageView> viewRef = null;
    
    public PhotoPagerController(PhotoViewPager photoPager) {
        super();
        this.pager = photoPager;
        // Starts with a reference to null, so paging does nothing until setView gives it a real
        // view.
        setView(null);
    }
    
    public final void setView(ImageView view) {
        viewRef = new WeakReference<ImageView>(view);    
    }
    
    private ImageView getView() {
        ImageView result = null;
        if (viewRef != null) {
            result = viewRef.get();
        }        
        return result;
    }
    
    public final void loadForward() {
        ImageView view = getView();
        if (view != null && pager != null) {
            // true steps forward, and false, used in loadBackward, steps back.
            pager.showAdjacent(view, true);
        }
    }

    public final void loadBackward() {
        ImageView view = getView();
        if (view != null && pager != null) {
            pager.showAdjacent(view, false);
        }
    }

    public final void pause() {
        if (pager != null) {
            pager.pause();
        }
    }

    public final void resume() {
        if (pager != null) {
            pager.resume();
        }
    }

    public final boolean isReady() {
        // Without a pager the controller reports not ready.
        boolean result = false;
        if (pager != null) {
            result = pager.isReady();
        }
        return result;
    }

}
